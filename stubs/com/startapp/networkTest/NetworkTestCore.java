// Stand-in for the ad SDK's network-test core: only the web API base URL, taken from a system property.
package com.startapp.networkTest;

public final class NetworkTestCore {
    private static final NetworkTestCore INSTANCE = new NetworkTestCore();

    private NetworkTestCore() {}

    public static NetworkTestCore getInstance() {
        return INSTANCE;
    }

    /** Base URL ending in "/"; a test sets "networktest.webapi.url" to point it at a local server. */
    public String getWebApiUrl() {
        return System.getProperty("networktest.webapi.url", "http://127.0.0.1/");
    }
}
