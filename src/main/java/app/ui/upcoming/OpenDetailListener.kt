/*
 * Handles a tap on a lottery row. The first argument is taken as the Lottery and passed under the
 * "lottery" key to the detail destination, and then a StartApp ad is shown from the host activity.
 * An exception thrown by navigation or by the ad call is caught and ignored, so a failed tap shows
 * nothing.
 */
package app.ui.upcoming

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import app.callback.ThreeArgCallback
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.ui.upcoming.UpcomingFragment
import com.startapp.sdk.adsbase.StartAppAd
import java.io.Serializable

class OpenDetailListener(private val fragment: UpcomingFragment) : ThreeArgCallback {

    override fun invoke(one: Any?, two: Any?, three: Any?) {
        // This cast runs outside the try block, so a first argument that is not a Lottery throws
        // to the caller. The second and third arguments are unused.
        val lottery: Lottery = one as Lottery
        try {
            fragment.findNavController().navigate(
                R.id.action_navigation_upcoming_to_navigation_detail,
                Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(Lottery::class.java)) {
                        putParcelable("lottery", lottery as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(Lottery::class.java)) {
                        putSerializable("lottery", lottery as Serializable)
                    } else {
                        throw java.lang.UnsupportedOperationException(Lottery::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                })
            StartAppAd.showAd(fragment.requireActivity() as MainActivity)
        } catch (ex: Exception) {
        }
    }
}
