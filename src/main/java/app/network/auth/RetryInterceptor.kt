package app.network.auth

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

object RetryInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response: Response? = null
        var responseOK = false
        var tryCount = 0
        // At most two attempts, stopping at the first 2xx response. Unsuccessful responses retry
        // immediately; only an exception waits 5000 ms.
        while (!responseOK && tryCount < 2) {
            try {
                // OkHttp makes the call again only once the previous response is closed.
                response?.close()
                response = chain.proceed(request)
                responseOK = response.isSuccessful
            } catch (e: Exception) {
                Thread.sleep(5000)
                Log.d("intercept", "Request is not successful - $tryCount")
            } finally {
                tryCount++
            }
        }

        // return the last response, or proceed once more if every attempt threw
        return response ?: chain.proceed(request)
    }
}
