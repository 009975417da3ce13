/*
 * Only exposes the MainRepository that the coroutine helpers call into.
 */
package app.lottery

import androidx.lifecycle.ViewModel

class MainViewModel constructor(
    val mainRepository: MainRepository
) : ViewModel()
