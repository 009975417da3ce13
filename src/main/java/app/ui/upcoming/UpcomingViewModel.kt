package app.ui.upcoming

import androidx.lifecycle.ViewModel
import app.lottery.MainRepository

/**
 * The repository is public so getAll can call it.
 */
class UpcomingViewModel(
    val mainRepository: MainRepository
) : ViewModel()
