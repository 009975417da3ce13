/*
 * Reports one results fetch to a LiveData builder: first a loading value, then either the
 * repository's list as success or an error.
 */
package app.lottery

import androidx.lifecycle.LiveDataScope
import app.network.auth.Resource
import com.lanvorio.lotteryresults.models.Lottery

suspend fun getResultCoroutine(
    emitter: LiveDataScope<Resource<ArrayList<Lottery>?>>,
    viewModel: MainViewModel,
    minutes: Long,
    localTS: Long
) {
    emitter.emit(Resource.loading(data = null))
    try {
        emitter.emit(
            Resource.success(
                data = viewModel.mainRepository.getResult(minutes, localTS)
            )
        )
    } catch (exception: Exception) {
        // Any exception ends up here, and one without a message still gets a fixed fallback text.
        emitter.emit(
            Resource.error(
                data = null,
                message = exception.message ?: "Error Occurred!"
            )
        )
    }
}
