/*
 * Abstract base for fragments. Subclasses build their view once in createContentView; onCreateView
 * caches it in rootView and returns the same view on later calls. Two helpers post actions to the
 * main handler, one after a fixed 200 ms and one after the next global layout pass plus a chosen
 * delay. Both helpers do nothing when the fragment is not added. Permission results become a
 * single success flag for onPermissionResult.
 */
package app.avatar

import album.CallbackRunnable
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import app.api.ToastRunnable
import app.display.MainHandler

abstract class BaseFragment : Fragment() {
	companion object {
		@JvmField
		val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
		@JvmField
		val LEGACY_STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		@JvmField
		val IMAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
		@JvmField
		val VIDEO_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
		@JvmField
		val MEDIA_WRITE_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
	}

	abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?

	class LayoutListener(
		private val view: View,
		private val delay: Long,
			private val action: () -> Unit
	) : ViewTreeObserver.OnGlobalLayoutListener {
		override fun onGlobalLayout() {
			// Removing itself first makes the listener fire only once, although layout passes
			// repeat.
			view.viewTreeObserver.removeOnGlobalLayoutListener(this)
			MainHandler.handler.postDelayed(CallbackRunnable(action, 3), delay)
		}
	}

	fun runWhenAdded(action: () -> Unit) {
		if (!isAdded) {
			return
		}
		// isAdded is checked when the action is posted, not when it runs 200 ms later.
		MainHandler.handler.postDelayed(ToastRunnable(action, 1), 200)
	}

	fun runAfterLayout(view: View, delay: Long, action: () -> Unit) {
		if (!isAdded) {
			return
		}
		view.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(view, delay, action))
	}

	open fun onPermissionResult(requestCode: Int, success: Boolean) {

	}

	final override fun onAttach(context: Context) {
		super.onAttach(context)
	}

	private var rootView: View? = null
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		var view = rootView
		if (view == null) {
			view = createContentView(inflater, container)
			rootView = view
		} else {
			// A reused view may still be attached to its old container, and a View can have only
			// one parent, so re-adding it without this removal would throw.
			val parent = view.parent as ViewGroup?
			parent?.removeView(view)
		}
		return view
	}

	final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// success is true only if at least one result came back and none was denied.
		onPermissionResult(requestCode, grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED))
	}

	final override fun onSaveInstanceState(outState: Bundle) {
	}
}
