// Stand-in for the ad SDK's string helper: null-safe trimming.
package com.startapp.networkTest.utils;

public final class StringHelper {
    private StringHelper() {}

    /** null becomes "", anything else is trimmed. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }
}
