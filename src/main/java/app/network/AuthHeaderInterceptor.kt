/*
 * Adds a bearer Authorization header, built from the stored access token, to every outgoing
 * request.
 */
package app.network

import app.lottery.prefs.AppPreferences
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headerBuilder: Headers.Builder = request.headers.newBuilder()
        // add appends rather than replaces, so a request that already has Authorization ends up
        // with two such headers.
        headerBuilder.add("Authorization", "Bearer ${AppPreferences.preferences?.getString("access_token" , null)}")
        val headers: Headers = headerBuilder.build()
        //http request with new headers
        val newRequest = request.newBuilder()
            .headers(headers)
            .build()
        return chain.proceed(newRequest)
    }

}
