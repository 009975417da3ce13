package com.lanvorio.lotteryresults

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a user does, under Robolectric: the results-API stand-in serves the draws
 * file named by -Ddraws, SplashActivity is launched through the manifest's launcher intent, and
 * the screen it reaches is written to the PNG named by -Dpng (README: "Start the app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @After
    fun tearDown() = TestHost.tearDown()

    @Test
    fun start() {
        TestHost.setUp()
        TestHost.dataFile.writeText(File(System.getProperty("draws", "stubs/resultsapi/draws.json")).readText())
        println("results API stand-in: ${TestHost.server.baseUrl()}")
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var next: Intent? = null
        try {
            TestHost.waitFor("the splash to open the main window") {
                next = shadowOf(screen).peekNextStartedActivity(); next != null
            }
            screen = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
            TestHost.waitFor("the result screen", 5_000) { false }
        } catch (timeout: AssertionError) {
            // The screen reached so far is the one shown.
        }
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("png", "target/app-start.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${screen.javaClass.simpleName} reached; screen written to $png")
    }
}
