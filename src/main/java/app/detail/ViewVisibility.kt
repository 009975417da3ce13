package app.detail

import android.view.View
import androidx.core.view.isVisible

/**
 * Shows the view, or removes it from the layout.
 */
fun View.visibility(visible: Boolean) {
    isVisible = visible
}
