/*
 * Reacts to the status of a fetch Resource on the history screen. LOADING shows the activity's
 * progress dialog, and SUCCESS and ERROR dismiss it. The result is stored in the shared "fetchAll"
 * preference: true after a success with data, false after an error, which also shows a toast.
 */
package app.history

import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.auth.Resource
import app.network.auth.Status
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.ui.history.HistoryFragment

class FetchStateObserver<T>(val fragment: HistoryFragment) : Observer<Resource<T>> {
    override fun onChanged(t: Resource<T>) {
        when (t.status) {
            Status.SUCCESS -> {
                (fragment.requireActivity() as MainActivity).dismissProgressDialog()
                // Any non-null data, true or false, sets fetchAll to true; null data leaves the
                // preference untouched.
                val data: Boolean? = t.data as Boolean?
                if (data != null) {
                    AppPreferences.preferences?.edit()?.putBoolean("fetchAll", true)?.apply()
                }
            }
            Status.ERROR -> {
                (fragment.requireActivity() as MainActivity).dismissProgressDialog()
                Toast.makeText(fragment.requireActivity(), "Something went wrong, please try again.", Toast.LENGTH_LONG).show()
                AppPreferences.preferences?.edit()?.putBoolean("fetchAll", false)?.apply()
            }
            Status.LOADING -> {
                (fragment.requireActivity() as MainActivity).showProgressDialog()
            }
        }
    }
}
