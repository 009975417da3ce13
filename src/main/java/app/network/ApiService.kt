/*
 * Declares the Retrofit endpoints, relative to ApiClient's base URL: login, token refresh, and
 * three result queries that all return ResponseResult.
 */
package app.network

import com.lanvorio.lotteryresults.models.RequestLogin
import com.lanvorio.lotteryresults.models.RequestRefreshToken
import com.lanvorio.lotteryresults.models.ResponseLogin
import com.lanvorio.lotteryresults.models.ResponseResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @POST("auth/login")
    suspend fun login(@Body requestLogin: RequestLogin): ResponseLogin

    /**
     * Returns a Call instead of suspending, so TokenAuthenticator can run it blocking with
     * execute() inside OkHttp's non-suspending authenticate.
     */
    @POST("auth/refresh-token")
    fun refreshToken(@Body requestRefreshToken: RequestRefreshToken): Call<ResponseLogin>

    @GET("result")
    suspend fun getResultsBetween(@Query("start") startDate: Long, @Query("end") endDate: Long): ResponseResult

    @GET("all")
    suspend fun getAllResults(): ResponseResult

    @GET("live")
    suspend fun getLiveResults(): ResponseResult

}
