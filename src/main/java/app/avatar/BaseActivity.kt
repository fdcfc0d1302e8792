/*
 * Base for the app's activities. onCreate makes the window draw behind the system bars with a
 * transparent status bar, picks light or dark status bar icons through usesLightStatusBar, and
 * adds the activity to ActivityStack. If a coach message screen opens without user data, it sends
 * the user to login. onResume and onPause keep ActivityStack.current and isInForeground in step.
 * setupTitleArea wires the top area and refresh layout, then installs a WindowInsetsApplier
 * through addInsetsListener so reported insets become margins and paddings. The permission helpers
 * pick media or storage permissions by API level and report results through onPermissionResult.
 */
package app.avatar

import album.CallbackRunnable
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.display.ActivityStack
import app.display.Dimens
import app.display.IntentParams
import app.display.MainHandler
import app.display.addLaunchFlags
import app.display.startActivityWithParam
import app.display.startActivityWithParams
import androidx.core.view.WindowInsetsCompat
import app.store.AliCloudSession
import app.util.ToastUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.recorder.VideoRecorderActivity
import com.elvelix.android.ui.find_coach.CoachMsgActivity
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.app.ActivityCompat

open class BaseActivity : AppCompatActivity() {
	companion object {
		@JvmField
		val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
		@JvmField
		val LEGACY_STORAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		@JvmField
		val IMAGE_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
		@JvmField
		val VIDEO_PERMISSIONS = arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
		@JvmField
		val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

		/**
		 * launchActivity in the static form the Java listeners call: a null string counts as "", and
		 * the last argument (which of the parameters were left out) is not needed for that.
		 */
		@JvmStatic
		fun launchActivity(activity: BaseActivity, cls: Class<*>, stringParam1: String?, stringParam2: String?, stringParam3: String?, stringParam4: String?, stringParam5: String?, stringParam6: String?, boolParam: Boolean, intParam: Int, omitted: Int) =
			activity.launchActivity(cls, stringParam1 ?: "", stringParam2 ?: "", stringParam3 ?: "", stringParam4 ?: "", stringParam5 ?: "", stringParam6 ?: "", boolParam, intParam)
	}
	class TopAreaHolder (val topArea: TopWhiteAreaLayout, val refreshLayout: SwipeRefreshLayout?)

	fun setRefreshProgressOffset(refreshLayout: SwipeRefreshLayout?, top: Int) {
		/**
		 * The spinner starts at the top inset and comes to rest 64dp lower, with no scaling; for
		 * example, a top of 72px at density 3 gives an end of 72 + 192 = 264px.
		 */
		refreshLayout?.setProgressViewOffset(false, top, top + Dimens.dpToPx(64f))
	}

	/**
	 * Each argument left at its default reaches startActivityWithParams as "", false or 0.
	 */
	fun launchActivity(cls: Class<*>, stringParam1: String = "", stringParam2: String = "", stringParam3: String = "", stringParam4: String = "", stringParam5: String = "", stringParam6: String = "", boolParam: Boolean = false, intParam: Int = 0) {
		startActivityWithParams(this, cls, stringParam1, stringParam2, stringParam3, stringParam4, stringParam5, stringParam6, boolParam, intParam)
	}

	fun setupInsets(refreshLayout: SwipeRefreshLayout?, topArea: TopWhiteAreaLayout?, contentView: View?, bottomView: View?) {
		// WindowInsetsApplier is itself an (Int, Int) -> Unit, so it can be passed directly as the
		// listener.
		addInsetsListener(WindowInsetsApplier(this, refreshLayout, topArea, contentView, bottomView))
	}

	/**
	 * onCreate calls this and usesLightStatusBar, so an override must not depend on state that the
	 * subclass sets after calling super.onCreate.
	 */
	open fun isCoachMessageScreen(): Boolean {
		return this is CoachMsgActivity
	}

	open fun usesLightStatusBar(): Boolean {
		return this !is VideoRecorderActivity
	}

	fun hasStoragePermission(): Boolean {
		// On API 33 (TIRAMISU) and above, the check is for READ_MEDIA_IMAGES; below that, it is
		// for READ_EXTERNAL_STORAGE.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ToastUtils.hasPermissions(this, IMAGE_PERMISSIONS)
		} else {
			ToastUtils.hasPermissions(this, STORAGE_PERMISSIONS)
		}
	}

	fun requestMediaPermissions() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Request code 101 is the value that onPermissionResult receives for both branches.
			ActivityCompat.requestPermissions(this, IMAGE_PERMISSIONS, 101)
		} else {
			ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 101)
		}
	}

	open fun onPermissionResult(requestCode: Int, success: Boolean) {

	}

	fun runDelayed(action: () -> Unit) {
		// The action runs on the main thread after 200 ms.
		MainHandler.handler.postDelayed(CallbackRunnable(action, 2), 200)
	}

	var isInForeground: Boolean = false
	val intentParams: IntentParams
		@JvmName("readIntentParams") get() = IntentParams(intent)
	fun getIntentParams(): IntentParams = intentParams
	val stringParam: String
		/**
		 * A missing "string_param1" extra reads as "".
		 */
		@JvmName("readStringParam") get() = intent.getStringExtra("string_param1") ?: ""
	fun getStringParam(): String = stringParam

	fun setDarkStatusBarMode() {
		val window = window
		// Setting this to false gives light-coloured icons, which suit dark content under the
		// transparent bar.
		WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = false
	}

	fun setLightStatusBarMode() {
		val window = window
		WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = true
	}

	fun openActivityWithId(value: Int, cls: Class<*>) {
		val intent = Intent(this, cls)

		// The value travels under the "int_param" key, and addLaunchFlags must adjust the intent
		// before it is started.
		intent.putExtra("int_param", value)
		addLaunchFlags(intent)
		startActivity(intent)
	}

	fun <T : BaseActivity> openActivityWithParam(cls: Class<T>, param: String) {
		startActivityWithParam(this, cls, param)
	}

	fun addInsetsListener(listener: (Int, Int) -> Unit) {
		val decorView: View = window.decorView
		// Reports the system bars' (and an open keyboard's) top and bottom insets in pixels.
		ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
			val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
			listener(bars.top, bars.bottom)
			// The insets also go to the decor view's own handling, and that result is returned.
			ViewCompat.onApplyWindowInsets(view, insets)
		}
	}

	@SuppressLint("MissingSuperCall")
	override fun onBackPressed() {
		// The first back press only closes an open keyboard. A later press with the keyboard
		// hidden navigates back, so super is called only in that branch.
		if (ToastUtils.isKeyboardShown(this)) {
			ToastUtils.hideKeyboard(this)
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		if (savedInstanceState != null) {
			savedInstanceState.keySet()?.toString()?.let { Log.i("savedInstanceState", it) }
		}
		// Drop saved fragment state so fragments are not restored
		savedInstanceState?.remove("android:support:fragments")
		// The trimmed bundle must be ready before super.onCreate receives it.
		super.onCreate(savedInstanceState)
		val window = window
		// Content now lies under the system bars, which is why setupInsets pads the views.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		window.statusBarColor = Color.TRANSPARENT
		if (usesLightStatusBar()) {
			setLightStatusBarMode()
		} else {
			setDarkStatusBarMode()
		}
		// The activity stays in the list until onDestroy removes it.
		ActivityStack.activities.add(this)
		// finish() does not stop onCreate from returning normally, so the subclass code after
		// super.onCreate still runs.
		if (isCoachMessageScreen() && !AliCloudSession.hasUserData()) {
			startActivity(Intent(this, LoginActivity::class.java))
			finish()
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		ActivityStack.activities.remove(this)
	}

	override fun onPause() {
		super.onPause()
		ActivityStack.currentName = javaClass.simpleName
		// The identity check keeps this pause from clearing a different activity that has already
		// made itself current.
		if (ActivityStack.current === this) {
			ActivityStack.current = null
		}
		isInForeground = false
	}

	/**
	 * This is final, so any layout that contains hide_keyboard_view gets ActionClickListener(this,
	 * 0) on it.
	 */
	final override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)
		findViewById<View>(R.id.hide_keyboard_view)?.setOnClickListener(ActionClickListener(this, 0))
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// success is true only when results exist and none is denied; for example, [GRANTED,
		// DENIED] gives false and an empty array gives false.
		onPermissionResult(requestCode, grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED))
	}

	override fun onResume() {
		super.onResume()
		if (ActivityStack.currentName != null) {
			ActivityStack.currentName!!.equals((javaClass.simpleName))
		}
		ActivityStack.current = this
		isInForeground = true
	}

	fun getRefreshLayoutByRes(titleRes: Int): SwipeRefreshLayout? {
		return getRefreshLayout(DreamApp.getStr(titleRes))
	}
	fun getRefreshLayout(title: String): SwipeRefreshLayout? {
		return setupTitleArea(title).refreshLayout
	}

	fun getTitleAreaByRes(titleRes: Int): TopAreaHolder {
		return setupTitleArea(DreamApp.getStr(titleRes))
	}

	/**
	 * The layout must contain top_area. refresh_layout may be absent, in which case it is null.
	 */
	fun setupTitleArea(title: String): TopAreaHolder {
		val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
		topArea.setActivityBack(this)
		topArea.setTitle(title)
		val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
		// topArea serves both as the margin target and as contentView, so it gets a top margin of
		// the inset plus 48dp and a top padding of the inset; the refresh layout gets the bottom
		// padding.
		setupInsets(refreshLayout, topArea, topArea, refreshLayout)
		return TopAreaHolder(topArea, refreshLayout)
	}
}

val BaseActivity.TopAreaHolder.topLayout: TopWhiteAreaLayout
	get() = topArea
