/*
 * Prefixes log tags and formats log messages for a transport runtime, and holds helpers for
 * interleaving strings, calling a callback with null defaults, and following HTTP redirects.
 * followRedirects calls a backend function repeatedly, logging each redirect through logDebug, and
 * every log method passes its tag through tag().
 */
package app.lottery;

import android.util.Log;

import java.net.URL;

import app.callback.ThreeArgCallback;
import cct.CctTransportBackend;
import com.google.android.datatransport.runtime.retries.Function;
import com.google.android.datatransport.runtime.retries.RetryStrategy;
import text.util.StringBuilderUtils;

public final class TransportRuntimeLog {
    /**
     * The message must be a format string for exactly this one value; a specifier it cannot match
     * throws from String.format before anything is logged.
     */
    public static void logDebug(String tag, String message, Object value) {
        Log.d(tag(tag), String.format(message, value));
    }

    public static void logDebugArgs(String tag, String message, Object... values) {
        Log.d(tag(tag), String.format(message, values));
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag(tag), message, throwable);
    }

    /**
     * With this prefix, a tag of "CctTransportBackend" is written as
     * "TransportRuntime.CctTransportBackend".
     */
    public static String tag(String tag) {
        return StringBuilderUtils.concatTwo("TransportRuntime.",tag);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag(tag), message);
    }

    /**
     * str1 must be as long as str2 or one character longer; characters alternate starting with
     * str1, so "ace" and "bd" give "abcde".
     */
    public static String interleave(String str1, String str2){
        int delta = str1.length() - str2.length();
        if (delta < 0 || delta > 1){
            throw new IllegalArgumentException("Invalid input received");
        }

        StringBuilder result = new StringBuilder(str1.length() + str2.length());

        for (int i=0; i<str1.length(); i+=1){
            result.append(str1.charAt(i));
            if (str2.length() > i){
                result.append(str2.charAt(i));
            }
        }

        return result.toString();
    }

    public static void sendWithDefaults(ThreeArgCallback block, Object callback, Object param1, Object param2, int mask, Object unused) {
        // Only bits 2 and 4 are read, so mask 6 passes callback, null, null, and mask 2 passes
        // callback, null, param2.
        int firstMask = mask & 2;
        int secondMask = mask & 4;
        // A set mask bit stands for an argument left out, which defaults to null.
        block.invoke(callback, firstMask != 0 ? null : param1, secondMask != 0 ? null : param2);
    }
    public static <TInput, TResult, TException extends Throwable> TResult followRedirects(
        int maxRetries,
        TInput initialInput,
        Function<TInput, TResult, TException> backendCall,
        RetryStrategy<TInput, TResult> redirectHandler) throws TException {

        // When maxRetries is below one, the backend runs once and any redirect in the response is
        // not followed.
        if (maxRetries < 1) {
            return backendCall.apply(initialInput);
        }

        TResult result;
        TInput input = initialInput;

        do {
            result = backendCall.apply(input);
            // These casts require the inputs and results to be the transport's request and
            // response types; any other type throws ClassCastException.
            CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) input;
            CctTransportBackend.HttpResponse response = (CctTransportBackend.HttpResponse) result;
            URL redirectUrl = response.redirectUrl;

            if (redirectUrl != null) {
                logDebug(
                    "CctTransportBackend",
                    "Following redirect to: %s",
                    redirectUrl
                );
                input = (TInput) new CctTransportBackend.HttpRequest(redirectUrl, request.requestBody, request.apiKey);
            } else {
                input = null;
            }
        } while (input != null && --maxRetries >= 1);

        return result;
    }
}
