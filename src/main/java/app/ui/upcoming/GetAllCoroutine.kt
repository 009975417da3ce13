/*
 * Emits loading first, then the repository's getAll result as success, or an error carrying the
 * exception message, with fallback text when that is null.
 */
package app.ui.upcoming

import androidx.lifecycle.LiveDataScope
import app.network.auth.Resource

internal suspend fun LiveDataScope<Resource<Boolean>>.getAll(viewModel: UpcomingViewModel) {
    emit(Resource.loading(data = null))
    try {
        emit(Resource.success(data = viewModel.mainRepository.getAll()))
    } catch (exception: Exception) {
        emit(Resource.error(data = null, message = exception.message ?: "Error Occurred!"))
    }
}
