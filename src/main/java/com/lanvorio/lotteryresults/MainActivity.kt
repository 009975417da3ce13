/*
 * Hosts the app's main screen. It fixes the font scale, inflates the view binding and links the
 * bottom navigation bar and two buttons to one NavController. It also starts the StartApp ad SDK.
 * Both buttons share that controller through NavButtonListener instances that differ only in mode.
 * The progress-dialog helpers keep the current dialog in a static field on ProgressDialogFragment,
 * so dismissProgressDialog acts on whichever dialog showProgressDialog created last.
 */
package com.lanvorio.lotteryresults

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import ui.binding.ActivityMainBinding
import app.lottery.dialog.ProgressDialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.startapp.sdk.adsbase.AutoInterstitialPreferences
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so any code that runs before then sees null.
     */
    var binding: ActivityMainBinding? = null

    /**
     * This will return the resource with no changes in font scale.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // Works on a copy of the incoming configuration, so only the override carries the changed
        // font scale.
        val configuration: Configuration = Configuration(newBase?.resources?.configuration)
        configuration.fontScale = 1.0f // Make to original Scale
        // The override has to be applied before the activity's resources are first used, and
        // attachBaseContext runs before onCreate.
        applyOverrideConfiguration(configuration)
    }


    override fun onBackPressed() {
        // Gives the ad SDK the back press first, then the default handling pops or finishes.
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is in place when the layout is inflated.
        setTheme(R.style.Theme_LotteryResult)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.rootLayout)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)

        binding?.fab?.setOnClickListener (NavButtonListener(0, navController))

        // Auto Interstitial Ad across Activities
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        // With 60, an auto interstitial shown now keeps another from appearing for the next
        // minute.
        val autoPreferences = AutoInterstitialPreferences().setSecondsBetweenAds(60)
        StartAppAd.setAutoInterstitialPreferences(autoPreferences)

        binding?.navButton?.setOnClickListener (NavButtonListener(1, navController))

    }

    // Mode 0 opens the results screen, mode 1 opens the about screen
    internal class NavButtonListener(private val mode: Int, private val controller: NavController) : View.OnClickListener {

        /**
         * In mode 1 a failed navigation is swallowed.
         */
        override fun onClick(view: View?) {
            when (mode) {
                0 -> {
                    controller.navigate(R.id.navigation_result, null, null)
                }
                1 -> try {
                    controller.navigate(R.id.aboutFragment, null, null)
                } catch (e: Exception) {
                    // Navigation failures to the about screen are ignored
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }
    }

    fun showProgressDialog() {
        val dialogType = ProgressDialogFragment.DialogType.PROGRESS
        val dialogProperties = Bundle()
        dialogProperties.putSerializable("dialog_type", dialogType) //Serializable wrapper of the enum
        dialogProperties.putString("title", null)
        dialogProperties.putString("message", null)

        // Each call replaces the static reference, so an earlier dialog still showing can no
        // longer be reached by dismissProgressDialog.
        ProgressDialogFragment.progressDialog = ProgressDialogFragment()
        ProgressDialogFragment.progressDialog!!.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
        )
        // Arguments must be set before the dialog is shown
        ProgressDialogFragment.progressDialog!!.arguments = dialogProperties

        // Shown with no fragment tag, so it can only be found again through the static field.
        ProgressDialogFragment.progressDialog?.show(supportFragmentManager, null)
    }

    fun dismissProgressDialog() {
        if (ProgressDialogFragment.progressDialog != null) {
            // Dismisses even after state has been saved, without an exception. The static
            // reference is not cleared, so a later call targets the same fragment.
            ProgressDialogFragment.progressDialog!!.dismissAllowingStateLoss()
        }
    }
}
