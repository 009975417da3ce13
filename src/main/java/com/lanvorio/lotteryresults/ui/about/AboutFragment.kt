/*
 * Shows the about screen. onCreateView inflates fragment_about once, checks that each required
 * child view exists and wraps them in a FragmentAboutBinding. onViewCreated then wires the back
 * icon and the rate card through that binding. The binding is kept for the fragment's lifetime and
 * reused on later onCreateView calls, so onCreateView must run before onViewCreated for the
 * listeners to attach.
 */
package com.lanvorio.lotteryresults.ui.about

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.lanvorio.lotteryresults.R
import ui.binding.FragmentAboutBinding

class AboutFragment : Fragment() {
    private var binding: FragmentAboutBinding? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflation and lookups happen only on the first call; later calls skip to returning the
        // cached root view.
        if (binding == null) {
            val view = inflater.inflate(R.layout.fragment_about, container, false)
            // Id of the view that is checked next, reported if it is missing
            var missingId = R.id.action_back
            // Each lookup runs only if the previous one succeeded, so the first missing view ends
            // the chain.
            val actionBack = view.findViewById<AppCompatImageView>(R.id.action_back)
            if (actionBack != null) {
                missingId = R.id.action_rate_us
                val actionRateUs = view.findViewById<CardView>(R.id.action_rate_us)
                if (actionRateUs != null) {
                    missingId = R.id.animation_view
                    val animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)
                    if (animationView != null) {
                        missingId = R.id.disclaimer
                        val disclaimer = view.findViewById<AppCompatTextView>(R.id.disclaimer)
                        if (disclaimer != null) {
                            missingId = R.id.happy
                            val happy = view.findViewById<AppCompatTextView>(R.id.happy)
                            if (happy != null) {
                                binding = FragmentAboutBinding(view as ConstraintLayout, actionBack, actionRateUs, animationView, disclaimer, happy)
                                return binding?.rootLayout
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; missingId then names the first view that
            // was not found.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return binding?.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hands the click to the activity's back handling.
        binding?.iconImage?.setOnClickListener { requireActivity().onBackPressed() }
        binding?.cardView?.setOnClickListener {
            val packageName = requireActivity().packageName
            try {
                // Opens the app's own listing by its package name through the market scheme, which
                // throws ActivityNotFoundException when no activity can handle it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (anfe: ActivityNotFoundException) {
                // No store app installed, open the store page in a browser
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }
}
