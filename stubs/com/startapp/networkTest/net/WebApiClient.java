// Stand-in for the ad SDK's network-test HTTP client: a plain HttpURLConnection request.
package com.startapp.networkTest.net;

import com.startapp.sdk.network.WebResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class WebApiClient {
    public enum RequestMethod { GET }

    private WebApiClient() {}

    /** Returns the body as UTF-8 text; a non-2xx status or a connection failure throws IOException. */
    public static WebResponse sendRequest(RequestMethod method, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                return new WebResponse(status, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            conn.disconnect();
        }
    }
}
