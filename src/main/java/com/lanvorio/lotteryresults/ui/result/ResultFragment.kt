/*
 * Shows today's lottery result. It builds a ResultViewModel, opens or reuses the Room database,
 * and observes the lotteries dated within the current local day on the view lifecycle. Each
 * emitted value picks one panel: the live result view filled by bindLottery, a WebView that loads
 * the lottery's document through an embedded viewer when the name is "OTHER_LOTTERY", or the
 * no-result panel, which also starts emitLive through the view model. Two click listeners share
 * the stored lottery and binding: one shows an ad and opens the detail screen, the other shows the
 * no-result panel and reloads. viewModel must be set in onCreateView before showNoResultAndLoad
 * runs.
 */
package com.lanvorio.lotteryresults.ui.result

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.navigation.fragment.findNavController
import androidx.room.Room
import com.lanvorio.lotteryresults.MainActivity
import com.lanvorio.lotteryresults.R
import app.network.ApiClient
import app.network.ApiServiceHolder
import app.result.ResultObserver
import app.result.ResultViewModel
import app.result.ResultWebViewClient
import app.result.bindLottery
import app.result.emitLive
import ui.binding.FragmentResultBinding
import com.lanvorio.lotteryresults.models.Lottery
import com.lanvorio.lotteryresults.room.AppDatabase
import app.lottery.viewmodel.ViewModelFactory
import com.startapp.sdk.adsbase.StartAppAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable
import java.util.Calendar

class ResultFragment : Fragment() {

    /**
     * Set in onCreateView and read by showNoResultAndLoad, so that function must not run before
     * the view has been created.
     */
    private lateinit var viewModel: ResultViewModel
    /**
     * The last lottery the database emitted. It stays null until one arrives, and the detail
     * button does nothing while it is null.
     */
    private var lottery: Lottery? = null
    /**
     * Inflated only once and kept across onCreateView calls, so a recreated view returns the same
     * root.
     */
    var binding: FragmentResultBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press finishes the whole activity instead of popping the navigation stack. Because
        // it is registered with this fragment as lifecycle owner, it is only active while the
        // fragment is started.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        activity?.onBackPressedDispatcher?.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentResultBinding.inflate(inflater, container, false)
        }
        val api = ApiClient.api
        val apiServiceHolder = ApiServiceHolder(api)
        // Scoped to this fragment, so the same ResultViewModel survives view recreation. The
        // factory gets a holder wrapping ApiClient.api.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                apiServiceHolder,
                requireActivity()
            )
        )[ResultViewModel::class.java]

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mainActivity = requireActivity() as MainActivity
        binding?.actionDetail?.setOnClickListener(ResultClickListener(0, this, mainActivity))
        binding?.actionRefresh?.setOnClickListener(ResultClickListener(1, this, mainActivity))

        // Start and end of today, in milliseconds
        val startCalendar = Calendar.getInstance()
        startCalendar.time = Calendar.getInstance().time
        // For example, at 14:35:10.250 the start becomes 00:00:00.000 of that day and the end
        // becomes 23:59:59.999, so the query covers exactly one local calendar day.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val fromDate = startCalendar.time.time

        val endCalendar = Calendar.getInstance()
        endCalendar.time = Calendar.getInstance().time
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        endCalendar.set(Calendar.SECOND, 59)
        endCalendar.set(Calendar.MILLISECOND, 999)
        val toDate = endCalendar.time.time

        // Database work runs on the IO dispatcher. This scope is not tied to the fragment, so
        // requireContext throws if the fragment is detached by the time the block runs.
        CoroutineScope(Dispatchers.IO).launch {
            val context = requireContext()
            // Double-checked locking: the outer check skips the lock once the database exists, and
            // the inner check stops two threads that both saw null from building two databases.
            if (AppDatabase.instance == null) {
                synchronized(AppDatabase::class) {
                    if (AppDatabase.instance == null) AppDatabase.instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "lottery_db"
                    ).addCallback(AppDatabase.callback).build()
                }
            }
            // SELECT * FROM lotteries WHERE date BETWEEN ? AND ?
            val lotteriesAsLiveData = AppDatabase.instance?.lotteryDao()
                ?.getLotteriesBetweenDatesAsLiveData(fromDate, toDate)
            // LiveData.observe must be called on the main thread, hence the switch back.
            CoroutineScope(Dispatchers.Main).launch {
                // The observer is bound to the view's lifecycle, so it is removed with the view and
                // a new view observes afresh; a view already gone observes nothing.
                lotteriesAsLiveData?.observe(viewLifecycleOwnerLiveData.value ?: return@launch) { lottery ->
                    if (lottery != null) {
                        this@ResultFragment.lottery = lottery
                        // Emissions can arrive after the fragment is removed. The lottery is still
                        // stored, but views are only touched while the fragment is added.
                        if (isAdded) {
                            if (lottery.name != "OTHER_LOTTERY") {
                                CoroutineScope(Dispatchers.Main).launch {
                                    showResultView(this@ResultFragment)
                                    // Checked again because the inner launch runs later, after the
                                    // fragment may have been removed.
                                    if (isAdded) {
                                        binding?.tvHeading?.text = lottery.number
                                        binding?.tvName?.text = lottery.name
                                        bindLottery(lottery)
                                    }
                                }
                            } else {
                                binding?.webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                                val webSettings: WebSettings? = binding?.webView?.settings
                                webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                                webSettings?.allowContentAccess = true
                                webSettings?.setDomStorageEnabled(true)
                                binding?.liveResultView?.isVisible = false
                                binding?.resultContent?.isVisible = false
                                binding?.otherLotteryView?.isVisible = true
                                binding?.noResultView?.isVisible = false
                                binding?.tvHeading?.text = lottery.number
                                binding?.webView?.webViewClient =
                                    ResultWebViewClient(this@ResultFragment)
                                binding?.webViewProgress?.visibility =
                                    View.VISIBLE
                                binding?.webView?.settings?.javaScriptEnabled = true
                                binding?.webView?.settings?.setDisplayZoomControls(
                                    true
                                )
                                val url =
                                    "https://lottery-results.example/" + lottery.path
                                binding?.webView?.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=${Uri.encode(url, ":/")}")
                            }
                        }
                    } else {
                        // A null emission means there is no lottery for today.
                        showNoResultAndLoad(this@ResultFragment)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Switches to the no-result panel. If the fragment is still added, it runs emitLive inside
         * a LiveData builder on IO and feeds its values to ResultObserver on the view lifecycle;
         * the builder block starts once that observer becomes active.
         */
        fun showNoResultAndLoad(containerFragment: ResultFragment) {
            containerFragment.binding?.liveResultView?.isVisible = false
            containerFragment.binding?.resultContent?.isVisible = false
            containerFragment.binding?.otherLotteryView?.isVisible = false
            containerFragment.binding?.noResultView?.isVisible = true
            if (containerFragment.isAdded) {
                liveData(Dispatchers.IO) {
                    emitLive(containerFragment.viewModel)
                }.observe(
                    containerFragment.viewLifecycleOwner,
                    ResultObserver(containerFragment)
                )
            }
        }

        /**
         * Shows only the live result panel. Each branch in this fragment leaves exactly one of the
         * four panels visible.
         */
        fun showResultView(containerFragment: ResultFragment) {
            containerFragment.binding?.liveResultView?.isVisible = true
            containerFragment.binding?.resultContent?.isVisible = false
            containerFragment.binding?.otherLotteryView?.isVisible = false
            containerFragment.binding?.noResultView?.isVisible = false

        }
    }

    /**
     * id selects the action: 0 opens the detail screen, 1 refreshes, and any other value does
     * nothing.
     */
    class ResultClickListener(
        val id: Int,
        val containerFragment: ResultFragment,
        val activity: MainActivity

    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (id) {
                0 -> {
                    containerFragment.lottery?.let { lottery ->
                        try {
                            // Ad errors are swallowed so that navigation still runs.
                            StartAppAd.showAd(activity)
                        } catch (e: Exception) {
                        }
                        try {
                            val navController = containerFragment.findNavController()
                            navController.navigate(R.id.action_navigation_result_to_navigation_detail,
                                Bundle().also { bundle ->
                                    if (Parcelable::class.java.isAssignableFrom(Lottery::class.java)) {
                                        bundle.putParcelable("lottery", lottery as Parcelable)
                                    } else if (Serializable::class.java.isAssignableFrom(Lottery::class.java)
                                    ) {
                                        bundle.putSerializable(
                                            "lottery",
                                            lottery as Serializable
                                        )
                                    } else {
                                        throw UnsupportedOperationException(
                                            Lottery::class.java.name +
                                                    " must implement Parcelable or Serializable or must be an Enum."
                                        )
                                    }
                                }, null
                            )
                        } catch (e: Exception) {
                            Log.e("ResultFragment", "Opening the detail screen failed", e)
                        }
                    }
                }

                1 -> {
                    // Refresh reuses the no-result path, which starts emitLive again. The ad is
                    // shown afterwards, and its errors are ignored.
                    showNoResultAndLoad(containerFragment)
                    try {
                        StartAppAd.showAd(activity)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
