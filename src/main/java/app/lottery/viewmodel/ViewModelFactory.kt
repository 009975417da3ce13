/*
 * Maps a requested view model class to a new instance and hands each one the repository built for
 * that call.
 */
package app.lottery.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.history.HistoryViewModel
import app.lottery.MainRepository
import app.lottery.MainViewModel
import app.network.ApiServiceHolder
import app.result.ResultViewModel
import app.ui.upcoming.UpcomingViewModel

/**
 * Creates the screens' view models over one MainRepository.
 */
class ViewModelFactory(private val apiHelper: ApiServiceHolder, private val context: Context) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A fresh repository is built on every create call, so view models created by one factory
        // each get their own.
        val repository = MainRepository(apiHelper, context)
        // Matching is by exact class. A subclass or any other class falls to the else branch and
        // throws IllegalArgumentException.
        return when (modelClass) {
            MainViewModel::class.java -> MainViewModel(repository)
            ResultViewModel::class.java -> ResultViewModel(repository)
            HistoryViewModel::class.java -> HistoryViewModel(repository)
            UpcomingViewModel::class.java -> UpcomingViewModel(repository)
            else -> throw IllegalArgumentException("Unknown class name")
        } as T
    }
}
