/*
 * Supplies downsample output files in ToastUtils.pictureDir, each named by the current millisecond
 * plus ".jpg".
 */
package app.media2

import app.util.ToastUtils
import java.io.File

object TempImageFileFactory : Function0<File> {
    override fun invoke(): File = File(ToastUtils.pictureDir, "${System.currentTimeMillis()}.jpg")
}
