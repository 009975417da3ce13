/*
 * Carries the detail screen's Lottery argument as navigation arguments. fromBundle rebuilds it
 * from a Bundle by reading the "lottery" key, which the history screen's navigator writes. It
 * rejects a missing key, a null value, or a Lottery type that is neither Parcelable nor
 * Serializable. Equality, hashing and the text form all depend on the lottery alone.
 */
package app.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvorio.lotteryresults.models.Lottery
import java.io.Serializable

class DetailFragmentArgs(
        val lottery: Lottery
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): app.detail.DetailFragmentArgs {
            val __lottery : Lottery?
            bundle.classLoader = app.detail.DetailFragmentArgs::class.java.classLoader
            if (bundle.containsKey("lottery")) {
                if (Parcelable::class.java.isAssignableFrom(Lottery::class.java) || Serializable::class.java.isAssignableFrom(Lottery::class.java)) {
                    __lottery = bundle.get("lottery") as Lottery?
                    if (__lottery == null)
                        throw IllegalArgumentException("Argument \"lottery\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Lottery::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lottery\" is missing and does not have an android:defaultValue")
            }
            return app.detail.DetailFragmentArgs(__lottery)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never compares equal.
        if (other == null || other::class != app.detail.DetailFragmentArgs::class) return false
        other as app.detail.DetailFragmentArgs
        if (lottery != other.lottery) return false
        return true
    }

    override fun hashCode(): Int {
        return lottery.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("DetailFragmentArgs(")
                .append("lottery=")
                .append(lottery)
                .append(")")
                .toString()
    }
}
