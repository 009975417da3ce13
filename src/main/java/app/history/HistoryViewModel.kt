/*
 * Each getAll call returns a new LiveData that runs emitAll on the IO dispatcher once observed.
 */
package app.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.lottery.MainRepository
import kotlinx.coroutines.Dispatchers

class HistoryViewModel(val mainRepository: MainRepository) : ViewModel() {
    fun getAll() = liveData(Dispatchers.IO) { emitAll(this@HistoryViewModel) }
}
