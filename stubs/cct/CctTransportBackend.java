// Stand-in for the transport library's HTTP request/response pair used when following redirects;
// the library keeps its own pair package-private.
package cct;

import java.net.URL;

public class CctTransportBackend {
    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        /** Value of the API key header. */
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        /** Where the server redirects to, or null. */
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
