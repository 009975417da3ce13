/*
 * Shows the details of the lottery passed in through the navigation arguments, in one of two modes
 * chosen by the lottery's name. Lotteries other than "OTHER_LOTTERY" get header and footer text
 * built from their fields and a prize list that a search box filters. "OTHER_LOTTERY" instead
 * loads a draw file into a web view through an embedded viewer URL. The view binding is inflated
 * once in onCreateView and then read with safe calls by the other callbacks. Every lifecycle
 * override that changes the status bar sets the draw-backgrounds flag before it sets the colour.
 */
package com.lanvorio.lotteryresults.ui.detail

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvorio.lotteryresults.R
import app.detail.DetailFragmentArgs
import app.detail.DetailWebViewClient
import app.lottery.adapters.PrizeDetailAdapter
import app.lottery.prefs.AppPreferences
import ui.binding.FragmentDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailFragment : Fragment() {

    private val args: DetailFragmentArgs by navArgs()

    /**
     * Holds the binding across callbacks; because every use is a safe call, a null binding skips
     * the update instead of throwing.
     */
    var binding: FragmentDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The null check reuses the view inflated on an earlier call instead of inflating the
        // layout again.
        if (binding == null) {
            val view = inflater.inflate(R.layout.fragment_detail, container, false)
            binding = FragmentDetailBinding.bind(view)
        }
        return binding?.rootLayout
    }

    /**
     * Sets the status bar back to white when the fragment is destroyed, after onStop has set it to
     * blue.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireActivity().apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the status bar to white each time the fragment becomes visible.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    /**
     * Sets the status bar to blue when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        requireActivity().apply {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.material_blue)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.backImage?.setOnClickListener { requireActivity().onBackPressed() }
        binding?.backImage?.isVisible = true
        // An exact match is needed: a name of "OTHER_LOTTERY" opens the web view branch, and any
        // other spelling or case shows prizes.
        val showsPrizes = (args.lottery.name != "OTHER_LOTTERY")

        if (showsPrizes) {
            binding?.scrollView?.isVisible = true
            binding?.contentLayout?.isVisible = false
            // Work on Dispatchers.Main runs on the UI thread, so these launches may change views
            // directly.
            CoroutineScope(Dispatchers.Main).launch {
                binding?.footerText?.text = String.format(
                    "%s",
                    args.lottery.name + " " + args.lottery.number
                )
                // The draw value is converted with toLong and read as epoch milliseconds; if that
                // throws, the exception text appears where the date would be.
                args.lottery.nextDraw?.let { draw ->
                    binding?.actionText?.text = String.format(
                        "%s", "Next Draw will be held on " + try {
                            SimpleDateFormat(
                                "dd/MM/yyyy",
                                Locale.getDefault()
                            ).format(
                                Date(
                                    draw.toLong()
                                )
                            )
                        } catch (e: Exception) {
                            e.toString()
                        }
                    )
                }
                // The header reads "DRAW held on <date>, <time>", where the time is appended as
                // stored with no formatting.
                args.lottery.date?.let { draw ->
                    binding?.headerText?.text = String.format(
                        "%s", "DRAW held on " + try {
                            SimpleDateFormat(
                                "dd/MM/yyyy",
                                Locale.getDefault()
                            ).format(
                                Date(
                                    draw.toLong()
                                )
                            )
                        } catch (e: Exception) {
                            e.toString()
                        } + ", " + args.lottery.time
                    )
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                binding?.recyclerView?.layoutManager =
                    LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                val adapter = PrizeDetailAdapter()
                binding?.recyclerView?.adapter = adapter
                // The list starts with every prize from AppPreferences.prizesOf, and the search
                // listener below narrows it.
                adapter.setItems(AppPreferences.prizesOf(args.lottery))
                binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Filtering copies allItems and removes misses: a single prizeNumber must
                        // contain the query, and for a prizeNumbers list any one element is
                        // enough. An item with neither field is always kept. For a query of "12",
                        // "4512" stays and "4521" is removed.
                        if (!newText.isNullOrBlank()) {
                            adapter.filter = newText
                            adapter.visibleItems = ArrayList(adapter.allItems)
                            adapter.allItems.forEach { it ->
                                if (it.prizeNumber != null) {
                                    if (!it.prizeNumber.contains(newText.orEmpty())) {
                                        adapter.visibleItems.remove(it)
                                    }
                                } else if (it.prizeNumbers != null) {
                                    var found = false
                                    it.prizeNumbers.forEach {
                                        if (it.contains(newText.orEmpty())) {
                                            found = true
                                        }
                                    }
                                    if (!found) adapter.visibleItems.remove(it)
                                }
                            }
                            // A full refresh is needed because visibleItems was replaced rather
                            // than edited item by item.
                            adapter.notifyDataSetChanged()
                        } else {
                            // A null or blank query clears the filter and restores the complete
                            // list.
                            adapter.filter = null
                            adapter.setItems(adapter.allItems)
                        }

                        // Returning true tells the SearchView that the change was handled here.
                        return true
                    }
                })
            }

        } else {
            val lottery = args.lottery
            binding?.messageText?.isVisible = false

            binding?.webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            binding?.webView?.settings?.let {
                // Lets the page load HTTP resources from an HTTPS page and use DOM storage.
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                it.allowContentAccess = true
                it.domStorageEnabled = true
            }

            binding?.scrollView?.isVisible = false
            binding?.contentLayout?.isVisible = true
            // In this mode the lottery's number is used as the title.
            binding?.titleText?.text = lottery.number

            binding?.webView?.webViewClient = DetailWebViewClient(this)
            // The progress bar is shown before the page starts loading.
            binding?.progressBar?.isVisible = true

            binding?.webView?.settings?.javaScriptEnabled = true
            binding?.webView?.settings?.displayZoomControls = true


            // The draw file URL is built from the lottery's path.
            val url = "https://draw-files.example/${lottery.path}"
            // Uri.encode leaves ':' and '/' unescaped and escapes the rest, so a path like "a
            // b.pdf" becomes "a%20b.pdf" inside the single url parameter.
            binding?.webView?.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url, ":/")}")
        }
    }
}
