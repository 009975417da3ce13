package app.history

import androidx.lifecycle.ViewModel
import app.lottery.MainRepository

/**
 * Holds only the repository, which emitAll reads to fetch history.
 */
class HistoryViewModel(val mainRepository: MainRepository) : ViewModel()
