/*
 * When a WebView page finishes loading, hides the fragment's web progress indicator and reveals
 * the other-lottery view; with no binding, nothing changes.
 */
package app.result

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import com.lanvorio.lotteryresults.ui.result.ResultFragment

class ResultWebViewClient(private val fragment: ResultFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.binding?.webViewProgress?.isVisible = false
        fragment.binding?.otherLotteryView?.isVisible = true
    }
}
