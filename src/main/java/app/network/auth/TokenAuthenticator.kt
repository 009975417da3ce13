/*
 * Answers a 401 by refreshing the tokens and retrying the request. It runs the refresh call
 * synchronously through ApiClient and stores both returned tokens in AppPreferences. It then
 * returns a copy of the failed request with its Authorization header replaced by the new access
 * token. Returning null lets OkHttp hand the 401 to the caller.
 */
package app.network.auth

import app.network.ApiClient
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.models.RequestRefreshToken
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

object TokenAuthenticator : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A refused refresh is final; refreshing again here would recurse without end.
        if (response.request.url.encodedPath.endsWith("/auth/refresh-token")) return null
        val preference = AppPreferences.preferences
        // Blocks on OkHttp's thread; a non-2xx refresh gives a null body, which leads to the null
        // return below.
        val responseLogin = ApiClient.api.refreshToken(
            RequestRefreshToken(
                preference?.getString(
                    "refreshToken",
                    null
                )
            )
        ).execute().body()
        AppPreferences.preferences?.edit()
            ?.putString("refreshToken", responseLogin?.refreshToken)
            ?.putString("access_token", responseLogin?.accessToken)
            ?.apply()
        // No new tokens: give up, and the 401 reaches the caller.
        if (responseLogin == null) return null


        val newAccessToken = "Bearer " + responseLogin.accessToken

        val request = response.request
        val headerBuilder = request.headers.newBuilder()
        headerBuilder.removeAll("Authorization")
        headerBuilder["Authorization"] = newAccessToken
        val headers = headerBuilder.build()
        //http request with new headers
        return request.newBuilder()
            .headers(headers)
            .build()

    }
}
