/*
 * The start command's host (not a test; surefire only runs it when asked by name, see README): Robolectric
 * stands in for the device. It starts the backend stand-in, starts the app through its manifest's launcher
 * entry (DreamApp, then the launcher activity), prints which screen shows (activity, fragments, an open
 * dialog) and saves a PNG of it as target/start.png. Where Robolectric's native graphics are missing
 * (Linux on Arm) it says so and saves no PNG.
 */
package host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import com.elvelix.android.AppTestRunner
import com.elvelix.android.awaitMain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import java.io.File

private val canDraw = !(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch") in setOf("aarch64", "arm64"))

/** Chooses the graphics mode before Robolectric makes its sandbox: native where its runtime has a build. */
class StartRunner(testClass: Class<*>) : AppTestRunner(testClass.also {
    System.setProperty("robolectric.graphicsMode", if (canDraw) "NATIVE" else "LEGACY")
})

@RunWith(StartRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().get()
        runCatching { awaitMain(1500) { false } }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }.orEmpty()
        println("Started ${app.javaClass.name}; showing ${activity.javaClass.name}" +
            (if (fragments.isNotEmpty()) " with $fragments" else "") +
            (if (dialog != null) " under the dialog ${dialog.javaClass.name}" else ""))
        if (!canDraw) {
            println("No PNG: Robolectric's native graphics runtime has no build for Linux on Arm.")
            return
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        dialog?.window?.decorView?.let { drawCentered(canvas, it, root) }
        val out = File(System.getProperty("user.dir"), "target/start.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${out.path}")
    }

    private fun drawCentered(canvas: Canvas, view: View, root: View) {
        canvas.drawColor(0x66000000)
        canvas.save()
        canvas.translate(((root.width - view.width) / 2).toFloat(), ((root.height - view.height) / 2).toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
