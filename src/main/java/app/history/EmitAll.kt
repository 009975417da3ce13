/*
 * Emits loading, then getAll's result as success, or on any exception an error with its message or
 * a fixed fallback text.
 */
package app.history

import androidx.lifecycle.LiveDataScope
import app.network.auth.Resource

suspend fun LiveDataScope<Resource<Boolean>>.emitAll(viewModel: HistoryViewModel) {
    emit(Resource.loading(null))
    try {
        val response = viewModel.mainRepository.getAll()
        emit(Resource.success(response))
    } catch (exception: Exception) {
        emit(Resource.error(exception.message ?: "Error Occurred!", null))
    }
}
