/*
 * Builds the dialog's content in code as a vertical LinearLayout. A spinner is added only when the
 * "dialog_type" argument is DialogType.PROGRESS. Then a TextView is added for "title" and one for
 * "message", each only if that string argument is present. Nothing here sets or reads the
 * companion's shared progressDialog slot.
 */
package app.lottery.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Shows a progress spinner, with the optional title and message of its arguments.
 */
class ProgressDialogFragment : DialogFragment() {

    enum class DialogType { PROGRESS }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        // Null arguments or an absent key give a null type, so no spinner is added.
        val type = arguments?.getSerializable("dialog_type") as DialogType?
        if (type == DialogType.PROGRESS) {
            layout.addView(ProgressBar(requireContext()))
        }
        for (key in arrayOf("title", "message")) {
            arguments?.getString(key)?.let { text ->
                layout.addView(TextView(requireContext()).apply { this.text = text })
            }
        }
        return layout
    }

    companion object {
        var progressDialog: ProgressDialogFragment? = null
    }
}
