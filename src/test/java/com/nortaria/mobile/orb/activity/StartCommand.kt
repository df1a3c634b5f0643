package com.nortaria.mobile.orb.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (README, "Start"), not one of the tests: starts the app from the manifest's
 * launcher activity against the back-end stand-in, follows the screens its own start opens until
 * one waits for the user, prints it with its visible texts and saves a PNG of it to -Dstart.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartTestApp::class, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            repeat(50) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        // A dialog that waits for the user (the data disclosure on a first start) is what the screen shows.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("Screen: ${activity.javaClass.simpleName} (${activity.title})" + if (dialog != null) ", a dialog:" else "")
        val root = (dialog?.window ?: activity.window).decorView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $png")
    }

    /** A web view draws nothing under Robolectric: its page's text is read from the server. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is WebView -> listOf("web page ${view.url}:") + pageText(view.url!!)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pageText(url: String) = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
        response.body!!.string().replace(Regex("(?s)<(script|style).*?</\\1>|<[^>]+>"), "\n").lines().map { it.trim() }.filter { it.isNotEmpty() }
    }
}
