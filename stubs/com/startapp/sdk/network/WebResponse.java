// Stand-in for the ad SDK's HTTP response holder: status code and body text.
package com.startapp.sdk.network;

public final class WebResponse {
    public final int statusCode;
    public final String body;

    public WebResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
