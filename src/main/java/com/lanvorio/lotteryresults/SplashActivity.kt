/*
 * Shows the splash screen and decides how the app starts. It first opens encrypted preferences and
 * stores them in the shared AppPreferences holder, because the login and results steps read and
 * write tokens there. If a refresh token is already stored, it fetches today's results; otherwise
 * it logs in with a per-install UUID, saves the returned tokens and then fetches. When results
 * arrive, the activity opens MainActivity and finishes; the action button also does this. The logo
 * and container animations start each time the window gains focus.
 */
package com.lanvorio.lotteryresults

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.liveData
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.detail.visibility
import app.lottery.getResultCoroutine
import app.lottery.loginCoroutine
import app.lottery.MainViewModel
import app.lottery.SplashAnimationListener
import ui.binding.ActivitySplashBinding
import app.network.ApiClient
import app.network.ApiServiceHolder
import app.network.auth.Status
import app.lottery.prefs.AppPreferences
import app.lottery.viewmodel.ViewModelFactory
import com.airbnb.lottie.LottieAnimationView
import com.lanvorio.lotteryresults.models.RequestLogin
import com.google.android.material.button.MaterialButton
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.Date
import java.util.UUID

class SplashActivity : AppCompatActivity() {

    private lateinit var viewModel: MainViewModel

    /**
     * Built by hand in onCreate; onWindowFocusChanged dereferences it with !!, so it relies on
     * onCreate having already run.
     */
    private var binding: ActivitySplashBinding? = null
    /**
     * Holds the logo's animator, assigned inside the apply block of onWindowFocusChanged.
     */
    private var animator: ViewPropertyAnimatorCompat? = null

    /**
     * Timings in milliseconds; for example, the container child at index 2 starts after 300 * 2 +
     * 500 = 1100 ms.
     */
    private val logoStartDelay = 300
    private val logoDuration = 5000
    private val itemDelayStep = 300

    override fun onCreate(savedInstanceState: Bundle?) {

        // Preferences encrypted with a master key kept in the Android keystore
        val masterKey = MasterKey.Builder(this)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        val prefFile = "android_data"

        // Must be assigned before the request branch below, which reads refreshToken from this
        // holder.
        AppPreferences.preferences = EncryptedSharedPreferences.create(
            applicationContext,
            prefFile,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // Android applies statusBarColor only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_button)
        // Set before super.onCreate so the theme is in place before any view is inflated.
        setTheme(R.style.Theme_LotteryResult)

        FirebaseMessaging.getInstance().subscribeToTopic("results")


        // API 30 and above use setDecorFitsSystemWindows; older versions use the legacy flags, so
        // in both cases content is laid out behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)

        // Each required view is looked up by ID, and a missing one fails immediately with its
        // resource name in the message.
        val actionButton = view.findViewById<MaterialButton>(R.id.action_submit)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.action_submit)
            )
        val animationView = view.findViewById<LottieAnimationView>(R.id.animation_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.animation_view)
            )
        val containerLayout = view.findViewById<LinearLayout>(R.id.container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.container)
            )
        // Assumes the layout's root is a LinearLayoutCompat; any other root type throws
        // ClassCastException.
        val root = view as LinearLayoutCompat
        binding = ActivitySplashBinding(root, actionButton, animationView, containerLayout)
        setContentView(root)


        // The factory receives the API service holder and the base context; the provider keeps the
        // same MainViewModel across configuration changes.
        viewModel = ViewModelProviders.of(
            this, ViewModelFactory(
                ApiServiceHolder(ApiClient.api),
                baseContext
            )
        ).get(MainViewModel::class.java)


        // Only whether a refresh token is stored decides the path; its value is not checked here,
        // and any exception thrown while starting either request is swallowed.
        try {
            val refreshToken = AppPreferences.preferences?.getString("refreshToken", null)
            if (refreshToken != null) {
                fetchTodayResults()
            } else {
                loginWithUuid()
            }
        } catch (ex: Exception) {
            // Failures while starting the requests are ignored
        }

        // Lets the user leave the splash screen without waiting for results.
        binding?.actionButton?.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()

        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Runs on every focus gain, so the animations restart whenever the window regains focus.
        if (hasFocus) {

            val logoAnimationView = binding?.animationView!!
            ViewCompat.animate(logoAnimationView).apply {
                translationY(-60f)
                setStartDelay(logoStartDelay.toLong())
                setDuration(logoDuration.toLong())
                setInterpolator(DecelerateInterpolator(1.2f))
                setListener(SplashAnimationListener())
                // Inside apply the receiver is the animator, so this stores the same object that
                // start() is called on.
                also { animator = it }
            }.start()

            val itemsContainer: LinearLayout = binding?.containerLayout!!
            val itemCount = itemsContainer.childCount
            for (i in 0 until itemCount) {
                val child = itemsContainer.getChildAt(i)
                // Buttons scale to full size over 500 ms, and other children move down 50 px and
                // fade in over 1000 ms. The apply block returns its animator, so the shared
                // interpolator and start() apply to whichever branch ran.
                when (child) {
                    is Button -> ViewCompat.animate(child).apply {
                        scaleY(1f)
                        scaleX(1f)
                        setStartDelay((itemDelayStep * i + 500).toLong())
                        setDuration(500L)
                    }
                    else -> ViewCompat.animate(child).apply {
                        translationY(50f)
                        alpha(1f)
                        setStartDelay((itemDelayStep * i + 500).toLong())
                        setDuration(1000L)
                    }
                }
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }

            super.onWindowFocusChanged(hasFocus)
        }
    }

    /**
     * Requests results between local midnight and the last millisecond of the current day; at
     * 14:30 this gives 00:00:00.000 to 23:59:59.999, passed as epoch milliseconds.
     */
    fun fetchTodayResults() {

        val startCalendar = Calendar.getInstance()
        startCalendar.time = Date()
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)
        val start: Date = startCalendar.time

        val endCalendar = Calendar.getInstance()
        endCalendar.time = Date()
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        endCalendar.set(Calendar.SECOND, 59)
        endCalendar.set(Calendar.MILLISECOND, 999)
        val end: Date = endCalendar.time

        // The liveData block runs on the IO dispatcher once observed, and the observer stops with
        // the activity's lifecycle. Only SUCCESS with non-null data navigates, and LOADING passes
        // true to visibility. Any other status, or SUCCESS with null data, leaves the splash
        // screen showing.
        liveData(Dispatchers.IO) { getResultCoroutine(this, viewModel, start.time, end.time) }.observe(this) {

            when (it?.status) {
                Status.SUCCESS -> {
                    val lotteries = it.data
                    if (lotteries != null) {
                        binding?.actionButton?.visibility(false)
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
                Status.LOADING -> {
                    binding?.actionButton?.visibility(true)

                }
                else -> {
                }
            }

        }

    }

    /**
     * Logs in anonymously with a per-install identifier, then fetches results.
     */
    fun loginWithUuid() {
        // The UUID is generated once and then kept in the preferences
        val uuid: String?
        if (AppPreferences.preferences?.getString("uuid", null) == null) {
            // Generated only when none is stored, so later launches reuse the same UUID.
            uuid = UUID.randomUUID().toString()
            AppPreferences.preferences?.edit()?.putString("uuid", uuid)?.apply()
        } else {
            uuid = AppPreferences.preferences?.getString("uuid", null)
        }
        // The user and pass come from string resources; the UUID identifies this install.
        val auth = RequestLogin(
            getString(R.string.user),
            getString(R.string.pass),
            uuid
        )

        liveData(Dispatchers.IO) { loginCoroutine(this, viewModel, auth) }.observe(this) {


            when (it?.status) {
                Status.SUCCESS -> {
                    val login = it.data

                    login?.let {


                        // Saving refreshToken means the next launch takes the fetch path in
                        // onCreate and skips login.
                        AppPreferences.preferences?.edit()
                            ?.putString("refreshToken", login.refreshToken)
                            ?.putString("access_token", login.accessToken)
                            ?.apply()

                        // Results are fetched only after the tokens have been saved.
                        fetchTodayResults()

                    }
                }
                Status.LOADING -> {

                    binding?.actionButton?.visibility(true)
                }
                else -> {
                }
            }

        }

    }


}
