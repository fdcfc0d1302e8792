/*
 * Adds photo picking and uploading to BaseActivity through two helpers. showPhotoPicker and
 * showSecondaryPhotoPicker set usePhotoHelper, and that flag later routes permission grants (codes
 * 100 and 101) and activity results to the matching helper, so a picker must be shown before those
 * callbacks arrive. Captured or picked images go to ActivityHelper.compressImage with a callback.
 * UploadFileCallback and PickedFileCallback hand files to uploadFile, which sends one multipart
 * part named file and schedules follow-up work 3 seconds after the reply. On destroy, the files in
 * ActivityHelper's cache and temp directories are deleted.
 */
package app.ui.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.c0_2
import app.api.ApiConfig
import app.api.BaseCallback
import app.bridge.JsBridgeTask
import app.dialog.ChoiceDialog
import app.helper.ActivityHelper
import app.ui.AppHandler
import app.ui.AppUtils
import app.ui.CameraPhotoCallback
import app.ui.FileUtils
import app.ui.PhotoChoiceListener
import app.ui.PhotoHelper
import app.ui.PhotoResultCallback
import app.ui.RefreshListener
import app.ui.SecondaryChoiceListener
import app.ui.SecondaryCropCallback
import app.ui.SecondaryPhotoHelper
import com.elvelix.android.R
import com.elvelix.android.bean.UploadDataBean
import com.elvelix.android.http.HttpResult
import java.io.File
import v7.t
import v7.w_2
import v7.x_2

open class ImageUploadActivity : BaseActivity() {
    /**
     * Both helpers are created in onCreate; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photoHelper: PhotoHelper
    lateinit var photoHelper2: SecondaryPhotoHelper
    @JvmField
    var usePhotoHelper = true
    lateinit var waitDlgHelper: c0_2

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
        this.waitDlgHelper = c0_2(this)
        photoHelper = PhotoHelper(this)
        photoHelper2 = SecondaryPhotoHelper(this)
    }

    /**
     * Deletes only the direct files of each directory. listFiles gives null for a missing
     * directory, and then nothing happens. Each block catches any Throwable, so a failure in the
     * first still lets the second run.
     */
    override fun onDestroy() {
        super.onDestroy()
        val cacheDirectory = ActivityHelper.cacheDir

        try {
            val listFiles = cacheDirectory.listFiles()
            if (listFiles != null) for (file in listFiles) file.delete()
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        val tempDirectory = ActivityHelper.tempDir

        try {
            val listTmpFiles = tempDirectory.listFiles()
            if (listTmpFiles != null) for (file in listTmpFiles) file.delete()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * photoHelper's results go to PhotoResultCallback mode 1. The items are take photo then select
     * photo, and PhotoChoiceListener gets the take and pick actions in that same order.
     */
    open fun showPhotoPicker() {
        this.usePhotoHelper = true
        photoHelper.callback = PhotoResultCallback(1, this)
        val takePhotoAction = PhotoAction(this, 0)
        val selectPhotoAction = PhotoPickAction(this, 0)
        val picker = ChoiceDialog(photoHelper.activity)
        picker.items = arrayOf(
            photoHelper.activity.getString(R.string.take_photo),
            photoHelper.activity.getString(R.string.select_photo)
        )
        // Refreshes the list so it shows the new items array.
        picker.adapter.notifyDataSetChanged()
        val listener = PhotoChoiceListener(photoHelper, takePhotoAction, selectPhotoAction, picker)
        picker.listView.setOnItemClickListener(listener)
        picker.show()
    }

    /**
     * Nothing in this class calls this hook.
     */
    open fun onImageUploaded(str: String) {
    }

    /**
     * Mirror of showPhotoPicker for photoHelper2, using mode 1 actions and a RefreshListener mode
     * 2 callback. Unlike the first picker, SecondaryChoiceListener receives the pick action before
     * the take action.
     */
    fun showSecondaryPhotoPicker() {
        this.usePhotoHelper = false
        photoHelper2.callback = RefreshListener(2, this)
        val selectPhotoAction = PhotoPickAction(this, 1)
        val takePhotoAction = PhotoAction(this, 1)
        val picker = ChoiceDialog(photoHelper2.activity)
        picker.items = arrayOf(
            photoHelper2.activity.getString(R.string.take_photo),
            photoHelper2.activity.getString(R.string.select_photo)
        )
        picker.adapter.notifyDataSetChanged()
        val listener =
            SecondaryChoiceListener(photoHelper2, selectPhotoAction, takePhotoAction, picker)
        picker.listView.setOnItemClickListener(listener)
        picker.show()
    }

    /**
     * Anything other than RESULT_OK is ignored. For example, with usePhotoHelper true and code
     * 773, the Uri is kept in pickedUri, turned into a path by FileUtils, and compressed with
     * PhotoResultCallback mode 0. Code 772 reports cropFile with true, and 774 reports
     * pickedCropFile with false.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes 771-774 belong to the first photo helper, 781-782 to the second one.
        if (this.usePhotoHelper) {
            val helper = this.photoHelper
            if (resultCode == RESULT_OK) {
                when (requestCode) {
                    771 -> ActivityHelper.compressImage(helper.photoFile, 1000000, CameraPhotoCallback(helper))
                    772 -> helper.callback?.onPhotoResult(true, helper.cropFile, helper.cropUri)
                    773 -> if (data != null) {
                        val uri = data.data
                        helper.pickedUri = uri
                        // If AppUtils.isEmpty finds the path empty, nothing happens and no
                        // callback fires.
                        val path = FileUtils.getPath(helper.activity, uri)
                        if (!AppUtils.isEmpty(path)) {
                            val file = File(path)
                            ActivityHelper.compressImage(file, 1000000, PhotoResultCallback(0, helper))
                        }
                    }
                    774 -> helper.callback?.onPhotoResult(false, helper.pickedCropFile, helper.pickedCropUri)
                }
            }
        } else {
            val helper = this.photoHelper2
            if (resultCode == RESULT_OK) {
                if (requestCode == 781) {
                    // The second helper's camera image is compressed with 640000, while every
                    // other compress call here uses 1000000.
                    ActivityHelper.compressImage(helper.photoFile, 640000, PhotoResultCallback(1, helper))
                } else if (requestCode == 782 && data != null) {
                    val uri = data.data
                    val path = FileUtils.getPath(helper.activity, uri)
                    if (!AppUtils.isEmpty(path)) {
                        val file = File(path)
                        ActivityHelper.compressImage(file, 1000000, SecondaryCropCallback(helper, file, uri))
                    }
                }
            }
        }
    }

    /**
     * Logs the absolute path and passes the upload_image_now string to waitDlgHelper before
     * building the multipart body.
     */
    fun uploadFile(file: File) {
        Log.e("UploadImageActivity", file.getAbsolutePath())
        waitDlgHelper.n(R.string.upload_image_now, false)
        val uploadApi = ApiConfig.listener
        val name = file.name
        var mediaType: w_2? = null
        // If w_2.b throws IllegalArgumentException, the body is built with a null media type.
        try {
            mediaType = w_2.b("multipart/form-data")
        } catch (e: IllegalArgumentException) {
            // An unparsable media type is sent as none.
        }
        val requestBody = v7.c0_2.create(mediaType, file)

        // Multipart "file" part with its Content-Disposition header.
        val disposition = StringBuilder("form-data; name=")
        x_2.a(disposition, "file")
        // The filename is added only when file.name is non-null; x_2.a writes each name into the
        // header value.
        if (name != null) {
            disposition.append("; filename=")
            x_2.a(disposition, name)
        }
        val headersBuilder = t.a_2()
        val dispositionValue = disposition.toString()
        t.a("Content-Disposition")
        headersBuilder.b("Content-Disposition", dispositionValue)

        // The call is enqueued, so these callbacks run later. Both schedule their follow-up 3000
        // ms ahead on AppHandler.handler.
        uploadApi.uploadFile(x_2.b_2.a(t(headersBuilder), requestBody)).enqueue(object : BaseCallback<UploadDataBean>() {
            public override fun onSuccess(result: HttpResult) {
                result as UploadDataBean
                val url = result.getUrl()
                // A success without a url schedules nothing further.
                if (url != null) {
                    AppHandler.handler.postDelayed(
                        JsBridgeTask(
                            this@ImageUploadActivity,
                            1,
                            url
                        ),
                        3000
                    )
                }
            }

            // Both flags are ignored; every finished request, failed or not, schedules PhotoAction
            // mode 2 three seconds later.
            public override fun onFinished(error: Boolean, timeout: Boolean) {
                AppHandler.handler.postDelayed(
                    PhotoAction(
                        this@ImageUploadActivity,
                        2
                    ), 3000
                )
            }
        })
    }
}
