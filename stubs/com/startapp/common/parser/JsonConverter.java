// Stand-in for the ad SDK's JSON parser: hands on to Gson.
package com.startapp.common.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public final class JsonConverter {
    private static final Gson GSON = new Gson();

    private JsonConverter() {}

    /** Returns null for empty or malformed text instead of throwing. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
