/*
 * Lets the user name a finished recording and moves it into the video album directory. rename
 * stores the pending file, pre-fills the dialog with its name and shows it. On confirmation the
 * init-block handler renames the file to "<fileName>.mp4" in the album and stores the formatted
 * duration in the "video-store-info" preferences, keyed by the new absolute path. If the target
 * exists or the rename fails, saveToFolder moves the file under its original name instead.
 * duration, showResultToast and onRenamed are read at confirmation time, so they must be set
 * before then.
 */
package app.video

import android.content.Context
import android.view.View
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import timeutil.TimeFormat as Lists
import app.dialog.InputNameDialog
import app.display.EditTextBinder
import app.display.formatTimestamp
import app.ui.actions.ActionClickListener
import app.util.ToastUtils
import java.io.File

/**
 * 录像重命名与保存
 */

class VideoRenamer(
    context: Context
) {

    @JvmField val dialogView = InputNameDialog(context)
    var fileName = ""

    /** 当前待处理的文件 */
    @JvmField var pendingFile: File? = null

    /** 当前视频时长 */
    @JvmField var duration: Long = 0L

    /** 是否提示保存结果 */
    @JvmField var showResultToast: Boolean = false

    /** 保存成功后的回调 */
    var onRenamed: (() -> Unit)? = null

    init {
        fileName = ""
        dialogView.apply {
            titleView.setText(R.string.rename)
            rightButton.apply {
                setText(R.string.save)
                setOnClickListener(ActionClickListener(5, this@VideoRenamer))
            }
            iconView.visibility = View.GONE
        }
        // fileName follows the input through the binder; the value passed to onNameConfirmed is
        // ignored.
        EditTextBinder.bind(dialogView.inputView) { fileName = it }
        dialogView.onNameConfirmed = { _ ->
            val rootDir = ToastUtils.videoAlbumDir
            if (fileName.isBlank()) {
                // A blank name falls back to the original file name, or to a "yyyy-MM-dd HHmmss"
                // timestamp when there is no pending file.
                fileName = pendingFile?.nameWithoutExtension
                    ?: formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HHmmss")
            }
            val reNameFile = File(rootDir, "$fileName.mp4")

            if (reNameFile.isFile) {
                ToastUtils.showToast(R.string.file_exist)
                saveToFolder(rootDir)
            } else {
                // A null pendingFile counts as a failed rename.
                val success = pendingFile?.renameTo(reNameFile) == true

                if (success) {
                    if (showResultToast) {
                        ToastUtils.showToast(R.string.save_video_album)
                    }

                    // 保存时长信息
                    DreamApp.instance.getSharedPreferences("video-store-info", Context.MODE_PRIVATE).edit()
                        .putString(reNameFile.absolutePath, Lists.formatDuration(duration))
                        .apply()

                    // 执行额外动作
                    onRenamed?.invoke()
                } else {
                    if (showResultToast) {
                        ToastUtils.showToast(R.string.rename_fail)
                    }
                    saveToFolder(rootDir)
                }
            }


        }
    }

    /** A finished recording: asks for its name; confirming moves it into the video album (see init). */
    fun rename(path: String) {
        pendingFile = File(path)
        dialogView.inputView.setText(pendingFile?.nameWithoutExtension)
        dialogView.show()
    }

    /**
     * 以原文件名（没有文件时以当前时间）将视频移动到指定目录，并记录时长
     */
    fun saveToFolder(parentFile: File) {
        val todayName = pendingFile?.nameWithoutExtension ?: formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HHmmss")
        val file = File(parentFile, "$todayName.mp4")
        // On failure nothing is recorded and no message is shown.
        val result = pendingFile?.renameTo(file) == true
        if (result) {
            DreamApp.instance.getSharedPreferences("video-store-info", Context.MODE_PRIVATE).edit()
                .putString(file.absolutePath, Lists.formatDuration(duration))
                .apply()
        }
    }
}
