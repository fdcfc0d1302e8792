/*
 * Base of the screens that take or pick a photo and upload it (avatars, logos, complaint and
 * refund pictures). showPhotoDialog and showSecondaryPhotoPicker set usePhotoHelper, and that flag
 * later routes permission grants (codes 100 and 101) and activity results to the matching helper,
 * so a picker must be shown before those callbacks arrive. Captured or picked images go to
 * ImageDownsampler.downsample with a callback. UploadFileCallback and PickedFileCallback hand
 * files to uploadFile, which sends one multipart part named file and, 3 seconds after the reply,
 * passes the uploaded url to onUrlReceived. On destroy, the files in ToastUtils' external cache and
 * picture directories are deleted.
 */
package app.avatar

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import app.switchanim.WaitDialogHelper
import app.api.ApiConfig
import app.api.BaseCallback
import app.common.MainRunnable
import app.dialog.ChoiceDialog
import app.display.ImageDownsampler
import android.widget.AdapterView
import app.display.MainHandler
import app.ui.AppUtils
import app.coach.CallbackDispatcher
import app.display.FileUtils
import app.ixvenix.ListenerWrapper
import app.display.CameraLauncher
import app.ui.PhotoResultCallback
import app.ui.base.UploadFileCallback
import app.util.ToastUtils
import app.display.FileSelector
import app.ui.base.PickedFileCallback
import com.elvelix.android.R
import com.elvelix.android.bean.UploadDataBean
import com.elvelix.android.http.HttpResult
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

abstract class AvatarEditActivity : BaseActivity() {
    /**
     * Both helpers are created in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoHelper: CameraLauncher
    lateinit var photoHelper2: FileSelector
    @JvmField
    var usePhotoHelper = true
    lateinit var waitDialogHelper: WaitDialogHelper

    /**
     * Final, so subclasses see permission grants only through this routing. Denials and codes
     * other than 100 and 101 are ignored.
     */
    final override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (granted) {
            if (requestCode == 100) {
                if (this.usePhotoHelper) {
                    photoHelper.openCamera()
                    return
                } else {
                    photoHelper2.openCamera()
                    return
                }
            }
            if (requestCode == 101) {
                if (this.usePhotoHelper) {
                    photoHelper.openGallery()
                } else {
                    photoHelper2.openGallery()
                }
            }
        }
    }

    /**
     * These are created after super.onCreate, so subclass code may use them only after its own
     * super call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.waitDialogHelper = WaitDialogHelper(this)
        photoHelper = CameraLauncher(this)
        photoHelper2 = FileSelector(this)
    }

    /**
     * Deletes only the direct files of each directory. listFiles gives null for a missing
     * directory, and then nothing happens. Each block catches any Throwable, so a failure in the
     * first still lets the second run.
     */
    override fun onDestroy() {
        super.onDestroy()
        val cacheDirectory = ToastUtils.externalCacheDir

        try {
            val listFiles = cacheDirectory.listFiles()
            if (listFiles != null) for (file in listFiles) file.delete()
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        val tempDirectory = ToastUtils.pictureDir

        try {
            val listTmpFiles = tempDirectory.listFiles()
            if (listTmpFiles != null) for (file in listTmpFiles) file.delete()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * photoHelper's cropped results go to PickedFileCallback. The items are take photo then select
     * photo, and the row listener runs the take and pick actions in that same order.
     */
    open fun showPhotoDialog() {
        this.usePhotoHelper = true
        photoHelper.callback = PickedFileCallback(this)
        val takePhotoAction = HostActionRunnable(this, 0)
        val selectPhotoAction = HostTaskRunnable(this, 0)
        val picker = ChoiceDialog(photoHelper.activity)
        picker.items = arrayOf(
            photoHelper.activity.getString(R.string.take_photo),
            photoHelper.activity.getString(R.string.select_photo)
        )
        // Refreshes the list so it shows the new items array.
        picker.adapter.notifyDataSetChanged()
        val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position == 0) takePhotoAction.run() else selectPhotoAction.run()
            picker.dismiss()
        }
        picker.listView.setOnItemClickListener(listener)
        picker.show()
    }

    /**
     * Receives the url of an uploaded image (see uploadFile).
     */
    open fun onUrlReceived(url: String) {
    }

    /**
     * The second picker's camera item: opens photoHelper2's camera, or asks for the camera with
     * code 100, which onPermissionResult routes back here once granted.
     */
    fun openCameraWithPermission() {
        if (ToastUtils.hasPermissions(this, CAMERA_PERMISSIONS)) {
            photoHelper2.openCamera()
        } else {
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 100)
        }
    }

    /**
     * The second picker's gallery item, the same way with the storage permission and code 101.
     */
    fun openGalleryWithPermission() {
        if (hasStoragePermission()) {
            photoHelper2.openGallery()
        } else {
            requestMediaPermissions()
        }
    }

    /**
     * Mirror of showPhotoDialog for photoHelper2, using mode 1 actions; its image is shown in the
     * rotate dialog (CallbackDispatcher kind 1) before it is uploaded.
     */
    fun showSecondaryPhotoPicker() {
        this.usePhotoHelper = false
        photoHelper2.callback = ListenerWrapper(0, this)
        val selectPhotoAction = HostTaskRunnable(this, 1)
        val takePhotoAction = HostActionRunnable(this, 1)
        val picker = ChoiceDialog(photoHelper2.activity)
        picker.items = arrayOf(
            photoHelper2.activity.getString(R.string.take_photo),
            photoHelper2.activity.getString(R.string.select_photo)
        )
        picker.adapter.notifyDataSetChanged()
        val listener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position == 0) takePhotoAction.run() else selectPhotoAction.run()
            picker.dismiss()
        }
        picker.listView.setOnItemClickListener(listener)
        picker.show()
    }

    /**
     * Anything other than RESULT_OK is ignored. For example, with usePhotoHelper true and code
     * 773, the Uri is kept in sourceUri, turned into a path by FileUtils, and compressed with
     * CallbackDispatcher kind 0, which starts the crop. Codes 772 and 774 report the cropped
     * outputFile.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 771-774 belong to the first photo helper, 781-782 to the second one.
        if (this.usePhotoHelper) {
            val helper = this.photoHelper
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    771 -> ImageDownsampler.downsample(helper.photoFile, 1000000) { ok, f -> PhotoResultCallback(helper).invoke(ok, f) }
                    772 -> helper.callback?.invoke(helper.outputFile!!, helper.outputUri!!)
                    773 -> if (data != null) {
                        val uri = data.data
                        helper.sourceUri = uri
                        // If AppUtils.isEmpty finds the path empty, nothing happens and no
                        // callback fires.
                        val path = FileUtils.getFilePath(helper.activity, uri)
                        if (!ToastUtils.isEmpty(path)) {
                            val file = File(path)
                            ImageDownsampler.downsample(file, 1000000) { ok, f -> CallbackDispatcher(0, helper).invoke(ok, f) }
                        }
                    }
                    774 -> helper.callback?.invoke(helper.outputFile!!, helper.outputUri!!)
                }
            }
        } else {
            val helper = this.photoHelper2
            if (resultCode == RESULT_OK) {
                if (requestCode == 781) {
                    // The second helper's camera image is compressed with 640000, while every
                    // other compress call here uses 1000000.
                    ImageDownsampler.downsample(helper.photoFile, 640000) { ok, f -> CallbackDispatcher(1, helper).invoke(ok, f) }
                } else if (requestCode == 782 && data != null) {
                    val uri = data.data
                    val path = FileUtils.getFilePath(helper.activity, uri)
                    if (!ToastUtils.isEmpty(path)) {
                        val file = File(path)
                        helper.file = file
                        helper.fileUri = uri
                        ImageDownsampler.downsample(file, 1000000) { ok, f -> CallbackDispatcher(1, helper).invoke(ok, f) }
                    }
                }
            }
        }
    }

    /**
     * Logs the absolute path and passes the upload_image_now string to waitDialogHelper before
     * building the multipart body.
     */
    fun uploadFile(file: File) {
        Log.e("UploadImageActivity", file.getAbsolutePath())
        waitDialogHelper.show(R.string.upload_image_now, false)
        val uploadApi = ApiConfig.listener
        // MediaType.parse gives null for an unparsable type, and the body is then sent without one.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)

        // The call is enqueued, so these callbacks run later. Both schedule their follow-up 3000
        // ms ahead on MainHandler.handler.
        uploadApi.uploadFile(MultipartBody.Part.createFormData("file", file.name, requestBody)).enqueue(object : BaseCallback<UploadDataBean>() {
            public override fun onSuccess(result: HttpResult) {
                result as UploadDataBean
                val url = result.getUrl()
                // A success without a url schedules nothing further.
                if (url != null) {
                    MainHandler.handler.postDelayed(
                        MainRunnable(
                            this@AvatarEditActivity,
                            2,
                            url
                        ),
                        3000
                    )
                }
            }

            // Both flags are ignored; every finished request, failed or not, closes the wait dialog
            // three seconds later.
            public override fun onFinished(error: Boolean, timeout: Boolean) {
                MainHandler.handler.postDelayed(
                    HostActionRunnable(
                        this@AvatarEditActivity,
                        2
                    ), 3000
                )
            }
        })
    }
}
