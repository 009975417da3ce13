/*
 * Each call to getAll builds a new LiveData that runs the repository fetch on the IO dispatcher.
 */
package app.ui.upcoming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.lottery.MainRepository
import kotlinx.coroutines.Dispatchers

class UpcomingViewModel(
    val mainRepository: MainRepository
) : ViewModel() {
    fun getAll() = liveData(Dispatchers.IO) { getAll(this@UpcomingViewModel) }
}
