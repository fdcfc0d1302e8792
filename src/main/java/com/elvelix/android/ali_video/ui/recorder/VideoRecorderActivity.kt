/*
 * Runs a portrait camera-recording screen on top of the Aliyun short-video recorder SDK. onCreate
 * builds the helper objects and checks permissions, using the legacy set below Android 13. If
 * permissions are held it calls setupRecorder at once; otherwise a bottom sheet starts the
 * request, and a fully granted result reaches setupRecorder through PermissionHelper.onGranted.
 * setupRecorder creates the recorder inside a DialogController, links it with RecordState,
 * ButtonHelper's sub-holders, the focus controller and RingingHelper, then sets isRecorderReady.
 * The lifecycle callbacks pause and resume preview and orientation, register and drop a call-state
 * listener, and release the recorder only after setup has finished.
 */
package com.elvelix.android.ali_video.ui.recorder

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.avatar.BaseActivity
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.recorder.views.AUIFocusPanel
import media.config.MediaConfig as RecordConfig
import app.ui.common.BottomSheet
import share.CallStateHelper
import share.OrientationListener
import share.PermissionUtil
import share.ToastHolder
import app.util2.FastClickGuard
import app.video.ButtonHelper
import video.CallStateListener
import app.video.DialogController
import app.video.CloudFragment as FocusZoomController
import video.FrameCallback
import app.video.PermissionHelper
import androidx.core.app.ActivityCompat
import video.RecordCallback
import app.video.RecordState
import app.video.RingingHelper
import app.video.VideoRenamer

class VideoRecorderActivity : BaseActivity() {
    companion object { const val STATE_IDLE = 0 }

    lateinit var surfaceView: SurfaceView
    lateinit var surfaceViewHelper: FocusZoomController

    lateinit var stateHelper: RecordState
    lateinit var btnHelper: ButtonHelper
    lateinit var permissionHelper: PermissionHelper
    /**
     * Nullable because it is assigned only in setupRecorder, which may never run if permissions
     * are refused; lifecycle methods reach it with safe calls.
     */
    var recorderHelper: DialogController? = null
    lateinit var ringingHelper: RingingHelper
    lateinit var finishHelper: VideoRenamer

    /**
     * Set true only as the last step of setupRecorder, so onDestroy tears down the recorder and
     * its tasks only when they were fully wired.
     */
    var isRecorderReady: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_recorder)

        val root: View = findViewById(R.id.activity_layout)
        setupInsets(null, null, root, root)

        surfaceView = findViewById(R.id.video_view)
        val focusLayout: AUIFocusPanel = findViewById(R.id.focus_layout)

        // helpers
        surfaceViewHelper = FocusZoomController(surfaceView, focusLayout)
        stateHelper = RecordState(this)
        btnHelper = ButtonHelper(this)
        ringingHelper = RingingHelper(this)
        finishHelper = VideoRenamer(this)

        // The chain ends here: the recorder's saveListener passes the saved path to rename, and
        // once renaming reports back the screen closes.
        finishHelper.onRenamed = { finish() }

        // permission flow
        permissionHelper = PermissionHelper(this)
        // Runs from onRequestPermissionsResult when every requested permission comes back granted.
        permissionHelper.onGranted = Runnable { setupRecorder() }

        val perms =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionHelper.LEGACY_PERMISSIONS
            } else {
                PermissionHelper.PERMISSIONS
            }
        val hasPerms = PermissionUtil.hasPermissions(this, perms)
        // The sheet cannot be cancelled or dismissed by an outside touch, so the user has to
        // either request the permissions (answered in onRequestPermissionsResult) or leave.
        if (!hasPerms) {
            BottomSheet(this).apply {
                setInfoText(DreamApp.getLocalizedString(R.string.take_vidoe_permission_request))
                callback = object : BottomSheet.BottomSheetCallback {
                    override fun onConfirm() {
                        ActivityCompat.requestPermissions(this@VideoRecorderActivity, perms, 1000)
                    }

                    override fun onCancel() {
                        finish()
                    }
                }
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                show()
            }
        }

        // When permissions are already held the recorder is built now; otherwise building waits
        // for the permission result.
        if (hasPerms) {
            setupRecorder()
        }
    }

    override fun onDestroy() {
        if (isRecorderReady) {
            // Deletes recorded clip parts, clears the part list and resets the buttons before the
            // recorder itself is released.
            resetRecording()
            val recordFinishHelper = btnHelper.recordFinishHelper
            val task = recordFinishHelper.task
            if (task != null) {
                // Cancels the finish task with interruption and clears the field, so no finish
                // work runs against a released recorder.
                task.cancel(true)
                recordFinishHelper.task = null
            }
            recorderHelper?.let { r ->
                val recorder = r.recorder
                if (recorder != null) {
                    // The recorder is released once and its reference nulled, so a second pass
                    // finds nothing to release.
                    recorder.release()
                    r.recorder = null
                    Log.i("RecorderHelper", "recorder destroy")
                }
                // Detaching the listener stops orientation events from reaching the controller
                // after destruction.
                r.orientationListener.listener = null
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        // The paused flag is set before the state-specific handling below.
        stateHelper.paused = true
        when (stateHelper.state) {
            // In state 2, a countdown whose own state is 2 has its view stopped and its state
            // moved to 1; other countdown states are left alone.
            2 -> {
                val cv = btnHelper.countdownViewHolder
                if (cv.countdownState.state == 2) {
                    cv.countdownView.setRunning(false)
                    cv.countdownState.changeState(1)
                }
            }
            3 -> {
                // In state 3 the controller pauses the recording; any other state only loses
                // preview and orientation below.
                recorderHelper?.pauseRecording()
            }
        }
        // Preview and orientation tracking stop on every pause, whatever the record state; before
        // setup there is no controller and nothing happens.
        recorderHelper?.let { it.recorder.stopPreview() }
        recorderHelper?.let { it.orientationListener.disable() }
        super.onPause()

        // Hides any call toast still on screen and drops the reference so onRestart can set a new
        // one.
        ringingHelper.toast?.cancel(); ringingHelper.toast = null
    }

    override fun onRestart() {
        super.onRestart()
        // When RingingHelper recorded a call, a toast reports it as the screen comes back.
        if (ringingHelper.wasCalling) {
            val activity = ringingHelper.activity
            val text = activity.resources.getString(R.string.ugsv_recorder_toast_phone_state_calling)
            // a single shared toast is reused so messages replace each other
            val toast = ToastHolder.toast
            // One shared Toast in ToastHolder is created with the application context and reused,
            // so later messages replace the text rather than stacking.
            if (toast == null) {
                ToastHolder.toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
            } else {
                toast.duration = Toast.LENGTH_SHORT
                ToastHolder.toast.setText(text)
            }
            ToastHolder.toast.show()
            // Kept so onPause can cancel this toast.
            ringingHelper.toast = ToastHolder.toast
        }
    }

    override fun onResume() {
        super.onResume()
        stateHelper.paused = false
        recorderHelper?.let { r ->
            r.pendingAction?.let {
                it.run(); r.pendingAction = null
            }
            r.recorder.startPreview()
            // Orientation tracking is turned on only when the device can detect orientation.
            if (r.orientationListener.canDetectOrientation()) {
                r.orientationListener.enable()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop sets this field to null, so every onStart registers a new call-state helper and
        // listener.
        if (ringingHelper.callStateHelper == null) {
            val callStateHelper = CallStateHelper(ringingHelper.activity)
            ringingHelper.callStateHelper = callStateHelper
            val context = callStateHelper.contextRef.get()
            // If the referenced context is already gone no phone listener is registered, but the
            // callback below is still assigned.
            if (context != null) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // Registration failures are caught and printed, so the recorder screen keeps
                    // working without call tracking.
                    try {
                        val listener = CallStateHelper.StateListener(callStateHelper)
                        callStateHelper.listener = listener
                        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // Call-state changes are routed to RingingHelper through this callback.
            ringingHelper.callStateHelper.callback = CallStateListener(ringingHelper)
        }
    }

    override fun onStop() {
        super.onStop()
        val callStateHelper = ringingHelper.callStateHelper
        // Clearing the callback, the listener's helper reference and the context reference cuts
        // the links from the call listener back to this screen.
        if (callStateHelper != null) {
            callStateHelper.callback = null
            val listener = callStateHelper.listener
            if (listener != null) {
                (getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.listen(listener, PhoneStateListener.LISTEN_NONE)
                val helperRef = listener.helperRef
                if (helperRef != null) {
                    helperRef.clear()
                    listener.helperRef = null
                }
                callStateHelper.listener = null
            }
            val contextRef = callStateHelper.contextRef
            if (contextRef != null) {
                contextRef.clear()
                callStateHelper.contextRef = null
            }
            callStateHelper.callback = null
            ringingHelper.callStateHelper = null
        }

        // The focus panel is hidden and its timers and animations are stopped, so nothing fires
        // after the screen leaves view.
        val focusPanel = surfaceViewHelper.focusPanel
        if (focusPanel != null) {
            focusPanel.visibility = View.GONE
            val panelHandler = focusPanel.panelHandler
            if (panelHandler != null) {
                panelHandler.panelRef?.clear()
                // Removes pending messages of type 1000 before the handler is dropped.
                focusPanel.panelHandler.removeMessages(1000)
                focusPanel.panelHandler = null
            }
            val showAnimator = focusPanel.showAnimator
            if (showAnimator != null) {
                showAnimator.cancel()
                // Listeners are removed after cancel, and the animator is nulled so it is not
                // reused.
                focusPanel.showAnimator.removeAllListeners()
                focusPanel.showAnimator = null
            }
            val hideAnimator = focusPanel.hideAnimator
            if (hideAnimator != null) {
                hideAnimator.cancel()
                focusPanel.hideAnimator.removeAllListeners()
                focusPanel.hideAnimator = null
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val helper = permissionHelper
        // Only results for request code 1000 are handled here; other codes get only the superclass
        // handling.
        if (requestCode == 1000) {
            var allGranted = grantResults.isNotEmpty()
            // A single denied entry makes allGranted false and stops the scan.
            for (result in grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    break
                }
            }
            if (allGranted) {
                helper.onGranted?.run()
                return
            }
            // The reminder dialog is built once and reused; the isShowing check keeps repeated
            // denials from showing it twice.
            if (helper.dialog == null) {
                // The message is the app name followed by the permission reminder text.
                val message = DreamApp.getLocalizedString(R.string.app_name) +
                    DreamApp.getLocalizedString(R.string.ugsv_recorder_permission_remind)
                helper.dialog = AlertDialog.Builder(helper.activity)
                    .setMessage(message)
                    .setPositiveButton(
                        DreamApp.getLocalizedString(R.string.alivc_record_request_permission_positive_btn_text),
                        { dialog, _ ->
                            dialog.dismiss()
                            helper.activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + helper.activity.packageName)))
                        }
                    )
                    .setCancelable(false)
                    .setNegativeButton(
                        DreamApp.getLocalizedString(R.string.ugsv_recorder_permission_not_set),
                        { dialog, _ -> dialog.dismiss() }
                    )
                    .create()
            }
            if (!helper.dialog.isShowing) {
                helper.dialog.show()
            }
        }
    }

    // ---------- UI ----------
    fun resetRecording() {
        // Clears the SDK's clip parts, then the local part list, then the button state, keeping
        // the three in step.
        recorderHelper?.clipManager?.deleteAllPart()
        stateHelper.parts.clear()
        btnHelper.resetButtons(true)
    }

    fun setupRecorder() {
        // These config values are used below as the clip manager's minimum and maximum durations.
        stateHelper.bitrate = RecordConfig.getInstance().bitrate
        stateHelper.maxBitrate = RecordConfig.getInstance().maxBitrate

        val recorder = AliyunRecorderCreator.getRecorderInstance(this)

        // The controller is fully configured inside also before it is stored in recorderHelper.
        recorderHelper = DialogController(this, recorder, surfaceView).also { r ->
            r.buttonHelper = btnHelper
            r.recordState = stateHelper
            r.recorder.setVideoFlipH(false)
            r.clipManager = r.recorder.clipManager
            // Negative values are clamped to 0, for example -5 becomes 0; the minimum duration is
            // not clamped.
            r.clipManager.setMaxDuration(stateHelper.maxBitrate.coerceIn(0, Int.MAX_VALUE))
            r.clipManager.setMinDuration(stateHelper.bitrate)
            r.recorder.setFocusMode(0)
            r.recorder.setCamera(RecordState.CAMERA_ID)
            r.recorder.setBeautyLevel(0)

            r.orientationListener = OrientationListener(applicationContext)
            r.orientationListener.listener =
                OrientationListener.OnOrientationChangedListener { orientation -> r.onOrientationChanged(orientation) }
            r.recorder.needFaceTrackInternal(false)
            r.recorder.setDisplayView(surfaceView)
            r.recorder.setOnRecordCallback(
                RecordCallback(r)
            )
            r.recorder.setOnFrameCallback(FrameCallback())
            r.recorder.setOnAudioCallback(FastClickGuard())
            // A finished recording's path goes to VideoRenamer, whose onRenamed callback then
            // closes the activity.
            r.saveListener = { path: String -> finishHelper.rename(path) }
        }

        // wire helper trees
        stateHelper.buttonHelper = btnHelper
        stateHelper.recorderHelper = recorderHelper

        btnHelper.recorder = recorderHelper
        btnHelper.recordState = stateHelper
        btnHelper.recordButtonViewHolder.progressState = recorderHelper
        btnHelper.recordButtonViewHolder.recordState = stateHelper
        btnHelper.aspectRatioViewHolder.recordState = stateHelper
        btnHelper.aspectRatioViewHolder.zoomController = surfaceViewHelper
        btnHelper.deleteButtonHelper.recordHelper = recorderHelper
        btnHelper.deleteButtonHelper.recordState = stateHelper
        btnHelper.countdownViewHolder.countdownHelper = recorderHelper
        btnHelper.countdownViewHolder.countdownState = stateHelper
        btnHelper.recordFinishHelper.recorder = recorderHelper
        btnHelper.recordFinishHelper.recordState = stateHelper
        btnHelper.modeHelper.recordState = stateHelper

        // The mode is set only after the mode helper has received its RecordState.
        btnHelper.setMode(1)

        // The focus and zoom controller reaches the recorder preview through the controller.
        surfaceViewHelper.preview = recorderHelper

        ringingHelper.recorderHelper = recorderHelper
        // Set last, so onDestroy sees a fully wired recorder or none at all.
        isRecorderReady = true
    }
}
