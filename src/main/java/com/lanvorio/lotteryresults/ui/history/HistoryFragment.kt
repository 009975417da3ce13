/*
 * Lists stored lottery results, narrowed to one lottery name and ordered by date. onCreateView
 * builds the binding and a HistoryViewModel from a ViewModelFactory. onViewCreated starts
 * background loaders for history and filters, may observe getAll, and ties both spinners to
 * filterLotteries. filterLotteries turns the spinner positions into a SimpleSQLiteQuery for
 * FilterLotteriesCoroutine, and showLotteries puts a list into the RecyclerView. Both companion
 * functions reach the binding and allLotteryNames through their fragment argument.
 */
package com.lanvorio.lotteryresults.ui.history

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SimpleSQLiteQuery
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvorio.lotteryresults.R
import com.lanvorio.lotteryresults.models.Lottery
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.history.FetchStateObserver
import app.history.FilterLotteriesCoroutine
import app.history.HistoryViewModel
import app.history.LoadFiltersCoroutine
import app.history.LoadHistoryCoroutine
import app.history.LotteryDetailNavigator
import app.lottery.prefs.AppPreferences
import app.lottery.viewmodel.ViewModelFactory
import app.lottery.adapters.HistoryAdapter
import app.network.ApiClient
import app.network.ApiServiceHolder
import ui.binding.FragmentHistoryBinding

class HistoryFragment : Fragment() {

    var binding: FragmentHistoryBinding? = null
    var viewModel: HistoryViewModel? = null
    /**
     * filterLotteries indexes this list with the start spinner's position, so its order must match
     * the spinner's items.
     */
    var allLotteryNames = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only on the first call, so a later onCreateView on the same
        // instance returns the same root layout.
        if (binding == null) {
            binding = FragmentHistoryBinding.inflate(inflater, container, false)
        }
        // ViewModelProvider keyed on this fragment returns the existing HistoryViewModel on later
        // calls instead of building another.
        val api = ApiServiceHolder(ApiClient.api)
        viewModel = ViewModelProvider(
            this, ViewModelFactory(api, requireActivity())
        )[HistoryViewModel::class.java]
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The two loaders run on separate IO coroutines, so neither waits for the other and they
        // can finish in either order.
        CoroutineScope(Dispatchers.IO).launch { LoadHistoryCoroutine(this@HistoryFragment).load() }
        CoroutineScope(Dispatchers.IO).launch { LoadFiltersCoroutine(this@HistoryFragment).load() }
        // getAll is observed only when preferences exist and fetchAll is false or unset. A null
        // preferences object yields null here, and null == false is false, so observation is
        // skipped.
        val fetchAll = AppPreferences.preferences?.getBoolean("fetchAll", false)
        if (fetchAll == false) {
            viewModel?.let { viewModel ->
                viewModel.getAll().observe(viewLifecycleOwner, FetchStateObserver(this))
            }
        }
        binding?.startSpinner?.setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener<String> { _, _, _, _ ->
                filterLotteries(this)
            }
        )
        binding?.endSpinner?.setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener<String> { _, _, _, _ ->
                filterLotteries(this)
            }
        )
    }

    companion object {

        @JvmStatic
        fun filterLotteries(fragment: HistoryFragment) {
            val items = fragment.resources.getStringArray(R.array.sort_date_items)
            // Picks a lottery name by indexing allLotteryNames with the start spinner's position;
            // while that list is empty, or nothing is selected (-1), the filter uses "ALL".
            val lotteryName = fragment.binding?.startSpinner?.selectedIndex?.let {
                if (it != -1 && fragment.allLotteryNames.isNotEmpty()) {
                    fragment.allLotteryNames[it]
                } else {
                    "ALL"
                }
            } ?: "ALL"
            // An unselected end spinner (-1) takes the first sort item, and a missing binding or
            // spinner gives "ASCENDING".
            val sortOrder = fragment.binding?.endSpinner?.selectedIndex?.let {
                if (it == -1) {
                    items[0]
                } else {
                    items[it]
                }
            } ?: "ASCENDING"

            // Build the query for the selected lottery and date order
            val querySQL: SimpleSQLiteQuery = when {
                // The lottery name is passed as the bound argument for the ? placeholder, not
                // spliced into the SQL text.
                sortOrder == "ASCENDING" && lotteryName != "ALL" ->
                    SimpleSQLiteQuery(
                        "SELECT * FROM lotteries WHERE name=? ORDER BY date ASC",
                        arrayOf<Any>(lotteryName)
                    )

                sortOrder == "DESCENDING" && lotteryName != "ALL" ->
                    SimpleSQLiteQuery(
                        "SELECT * FROM lotteries WHERE name=? ORDER BY date DESC",
                        arrayOf<Any>(lotteryName)
                    )

                // A sortOrder matching neither literal reaches the else branch, which lists every
                // lottery by ascending date whatever name was chosen.
                sortOrder == "ASCENDING" && lotteryName == "ALL" ->
                    SimpleSQLiteQuery("SELECT * FROM lotteries ORDER BY date ASC")

                sortOrder == "DESCENDING" && lotteryName == "ALL" ->
                    SimpleSQLiteQuery("SELECT * FROM lotteries ORDER BY date DESC")

                else -> SimpleSQLiteQuery("SELECT * FROM lotteries ORDER BY date ASC")
            }
            CoroutineScope(Dispatchers.IO).launch { FilterLotteriesCoroutine(fragment, querySQL).load() }
        }

        @JvmStatic
        fun showLotteries(fragment: HistoryFragment, filteredItems: List<Lottery>) {
            // filteredItems must be an ArrayList at runtime, or the cast throws. Each call
            // installs a new adapter and a new vertical layout manager.
            fragment.binding?.recyclerView?.adapter =
                HistoryAdapter(filteredItems as ArrayList, LotteryDetailNavigator(fragment))
            fragment.binding?.recyclerView?.layoutManager =
                LinearLayoutManager(fragment.requireActivity(), RecyclerView.VERTICAL, false)
        }
    }
}
