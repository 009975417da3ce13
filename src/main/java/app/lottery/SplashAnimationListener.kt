package app.lottery

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

/**
 * The splash logo's animation needs no action at its start, end or cancel.
 */
class SplashAnimationListener : ViewPropertyAnimatorListener {
    override fun onAnimationStart(view: View) {}

    override fun onAnimationEnd(view: View) {}

    override fun onAnimationCancel(view: View) {}
}
