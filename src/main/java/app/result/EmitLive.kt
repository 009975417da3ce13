/*
 * Emits loading, then the repository's live result as success; any exception becomes an error
 * holding its message, or a fixed fallback text, with null data.
 */
package app.result

import androidx.lifecycle.LiveDataScope
import app.network.auth.Resource
import com.lanvorio.lotteryresults.models.ResponseResult

suspend fun LiveDataScope<Resource<ResponseResult>>.emitLive(viewModel: ResultViewModel) {
    emit(Resource.loading(null))
    try {
        val responseResult = viewModel.mainRepository.getLive()
        emit(Resource.success(responseResult))
    } catch (exception: Exception) {
        emit(Resource.error(exception.message ?: "Error Occurred!", null))
    }
}
