/*
 * Reacts to each state of a background fetch for the upcoming screen. It shows the host activity's
 * progress dialog while loading and hides it on success or error. It records the outcome in shared
 * preferences under the "fetchAll" flag, and on error it also shows a long toast asking the user
 * to retry.
 */
package app.ui.upcoming

import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.auth.Resource
import app.network.auth.Status
import app.lottery.prefs.AppPreferences
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.ui.upcoming.UpcomingFragment

class FetchResultObserver(private val fragment: UpcomingFragment) :
    Observer<Resource<Boolean>> {

    override fun onChanged(result: Resource<Boolean>) {
        when (result.status) {
            Status.SUCCESS -> {
                (fragment.requireActivity() as MainActivity)
                    .dismissProgressDialog()
                // The flag becomes true only when the success result carries non-null data, so a
                // null payload leaves the stored value as it was.
                result.data?.let {
                    AppPreferences.preferences?.edit()?.putBoolean("fetchAll", true)?.apply()
                }
            }
            Status.ERROR -> {
                (fragment.requireActivity() as MainActivity)
                    .dismissProgressDialog()
                Toast.makeText(
                    fragment.requireActivity(),
                    "Something went wrong, please try again.",
                    Toast.LENGTH_LONG
                ).show()
                AppPreferences.preferences?.edit()?.putBoolean("fetchAll", false)?.apply()
            }
            Status.LOADING -> {
                (fragment.requireActivity() as MainActivity).showProgressDialog()
            }
        }
    }
}
