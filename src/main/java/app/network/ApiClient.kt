/*
 * Builds one shared Retrofit ApiService when the object is first used, over an OkHttp client with
 * ten-second timeouts. Each request gets the stored bearer token from AuthHeaderInterceptor and
 * then passes through RetryInterceptor. A 401 response goes to TokenAuthenticator, which calls
 * back into api to refresh the tokens.
 */
package app.network

import app.network.auth.RetryInterceptor
import app.network.auth.TokenAuthenticator
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {

    val api : ApiService
    // A run or test points this at another server with the "api.base.url" system property.
    private val baseUrl = System.getProperty("api.base.url", "https://results-api.example/")

    init {
        // AuthHeaderInterceptor is added first, so every retried attempt already carries the
        // header.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .authenticator(TokenAuthenticator)
            .addInterceptor(AuthHeaderInterceptor())
            .addInterceptor(RetryInterceptor)
            .build()

        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()

        api = retrofit.create(ApiService::class.java)
    }

}
