/*
 * Holds the repository that emitLive reads through the public mainRepository property.
 */
package app.result

import androidx.lifecycle.ViewModel
import app.lottery.MainRepository

class ResultViewModel(val mainRepository: MainRepository) : ViewModel()
