/*
 * Reacts to live-result states for a result fragment: loading shows the activity's progress
 * dialog, while success and error dismiss it and show the result view. Success also fills the
 * lottery number and HTML content from the first lottery, and error adds a long toast. The
 * fragment must be attached to a MainActivity, since every branch casts its context to it.
 */
package app.result

import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.network.auth.Resource
import app.network.auth.Status
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.models.ResponseResult
import com.lanvorio.lotteryresults.ui.result.ResultFragment

class ResultObserver(
    private val fragment: ResultFragment
) : Observer<Resource<ResponseResult>> {
    override fun onChanged(value: Resource<ResponseResult>) {
        when (value.status) {
            Status.SUCCESS -> {
                (fragment.requireContext() as MainActivity).dismissProgressDialog()
                // Both branches show the result view; a null or empty list stops there, so zero
                // lotteries show the view with the number and HTML text left as they were.
                if (value.data?.lotteries.isNullOrEmpty()) {
                    ResultFragment.showResultView(fragment)
                } else {
                    ResultFragment.showResultView(fragment)
                    // Only the first lottery is read, and only when its html is non-null; a first
                    // entry without html leaves the number unchanged too.
                    value.data?.lotteries?.get(0)?.let { result ->
                        result.html?.let {
                            fragment.binding?.lotteryNumber?.text =
                                value.data.lotteries[0].number
                            // Recolors highlights, drops ad markup and comments out images
                            fragment.binding?.htmlContent?.text =
                                HtmlCompat.fromHtml(
                                    it.replace("#ffa400;", "#EB5757;")
                                        .replace(
                                            "<div><br></div><div><br></div>",
                                            "<div><br></div>"
                                        )
                                        .replace(
                                            "(adsbygoogle = window.adsbygoogle || []).push({});",
                                            ""
                                        )
                                        .replace("Advertisement", "").replace(
                                            "<img alt=",
                                            "<!--"
                                        ).replace("---", ""), HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                        }
                    }
                }
            }

            // The result view is still shown after the toast, so the screen changes even without
            // data.
            Status.ERROR -> {
                (fragment.requireContext() as MainActivity).dismissProgressDialog()
                Toast.makeText(
                    fragment.requireContext(),
                    "Something went wrong, please try again.",
                    Toast.LENGTH_LONG
                ).show()
                ResultFragment.showResultView(fragment)
            }

            // With emitLive, loading is always followed by success or error, and both of them
            // dismiss this dialog.
            Status.LOADING -> {
                (fragment.requireContext() as MainActivity).showProgressDialog()
            }
        }
    }
}
