// Stand-in for the transport runtime's obfuscated request/response pair used when following redirects.
package g.e.a.a.i;

import java.net.URL;

public class d_2 {
    /** HTTP request: target URL, request body and API key header value. */
    public static final class a {
        public final URL a;
        public final Object b;
        public final String c;

        public a(URL a, Object b, String c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** HTTP response: status code, redirect location (or null) and next request wait in millis. */
    public static final class b {
        public final int a;
        public final URL b;
        public final long c;

        public b(int a, URL b, long c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }
}
