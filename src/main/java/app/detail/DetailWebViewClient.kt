/*
 * When a page finishes loading, sets the progress bar's visibility to false and the content
 * layout's to true; a null binding skips both.
 */
package app.detail

import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanvorio.lotteryresults.ui.detail.DetailFragment

class DetailWebViewClient(val fragment: DetailFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        fragment.binding?.progressBar?.visibility(false)
        fragment.binding?.contentLayout?.visibility(true)
    }
}
