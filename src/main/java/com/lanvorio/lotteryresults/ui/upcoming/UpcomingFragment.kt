/*
 * Builds its binding once and an UpcomingViewModel from a ViewModelFactory in onCreateView.
 * onViewCreated then observes getAll with FetchResultObserver when fetchAll is false or unset, and
 * fills the list through loadRecyclerView on an IO coroutine.
 */
package com.lanvorio.lotteryresults.ui.upcoming

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvorio.lotteryresults.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lottery.prefs.AppPreferences
import app.lottery.viewmodel.ViewModelFactory
import app.network.ApiClient
import app.network.ApiServiceHolder
import app.ui.upcoming.FetchResultObserver
import app.ui.upcoming.loadRecyclerView
import app.ui.upcoming.UpcomingViewModel
import ui.binding.FragmentUpcomingBinding

class UpcomingFragment : Fragment() {

    var binding: FragmentUpcomingBinding? = null
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: UpcomingViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (binding == null) {
            binding = FragmentUpcomingBinding.inflate(inflater, container, false)
        }
        // The cast's result is not kept; it throws ClassCastException when the host activity is
        // not a MainActivity.
        requireActivity() as MainActivity
        val api = ApiServiceHolder(ApiClient.api)
        viewModel = ViewModelProvider(
            this, ViewModelFactory(api, requireActivity())
        )[UpcomingViewModel::class.java]
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fetchAll = AppPreferences.preferences?.getBoolean("fetchAll", false)
        if (fetchAll == false) {
            viewModel.getAll().observe(viewLifecycleOwner, FetchResultObserver(this))
        }
        // loadRecyclerView starts on every onViewCreated, whether or not getAll is observed.
        CoroutineScope(Dispatchers.IO).launch { loadRecyclerView() }
    }
}
