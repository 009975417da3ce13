/*
 * Reports one login call to a LiveData builder: first a loading value, then either the service's
 * response as success or an error.
 */
package app.lottery

import androidx.lifecycle.LiveDataScope
import app.network.auth.Resource
import com.lanvorio.lotteryresults.models.RequestLogin
import com.lanvorio.lotteryresults.models.ResponseLogin

suspend fun loginCoroutine(
    emitter: LiveDataScope<Resource<ResponseLogin?>>,
    viewModel: MainViewModel,
    requestLogin: RequestLogin
) {
    emitter.emit(Resource.loading(data = null))
    try {
        // Calls the API service directly instead of a MainRepository method, so the response is
        // neither cached nor written to the database.
        emitter.emit(
            Resource.success(
                data = viewModel.mainRepository.apiHelper.apiService.login(
                    requestLogin
                )
            )
        )

    } catch (exception: Exception) {
        emitter.emit(
            Resource.error(
                data = null,
                message = exception.message ?: "Error Occurred!"
            )
        )
    }
}
