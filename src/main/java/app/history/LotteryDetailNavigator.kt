/*
 * Handles a three-argument callback from the history screen by opening the detail screen for the
 * lottery in the first argument; the other two are ignored. The lottery goes into a Bundle under
 * "lottery", the key that DetailFragmentArgs.fromBundle reads back. After a successful navigation,
 * an ad is shown through StartAppAd.
 */
package app.history

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.navigation.fragment.findNavController
import app.callback.ThreeArgCallback
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.ui.history.HistoryFragment
import com.startapp.sdk.adsbase.StartAppAd
import java.io.Serializable

class LotteryDetailNavigator(val fragment: HistoryFragment) : ThreeArgCallback {
    override fun invoke(one: Any?, two: Any?, three: Any?) {
        // This cast sits outside the try, so a null or non-Lottery first argument throws to the
        // caller.
        val lottery = one as Lottery
        try {
            fragment.findNavController().navigate(
                    R.id.action_navigation_history_to_navigation_detail,
                    Bundle().apply {
                        // Parcelable is checked first, so a type that implements both is stored as
                        // Parcelable.
                        if (Parcelable::class.java.isAssignableFrom(Lottery::class.java))
                            putParcelable("lottery", lottery as Parcelable)
                        else if (Serializable::class.java.isAssignableFrom(Lottery::class.java))
                            putSerializable("lottery", lottery as Serializable)
                        else
                            throw UnsupportedOperationException(Lottery::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                    },
                    null)
            StartAppAd.showAd(fragment.requireActivity() as MainActivity)
        } catch (e: Exception) {
            Log.e("LotteryDetailNavigator", "Opening the detail screen failed", e)
        }
    }
}
