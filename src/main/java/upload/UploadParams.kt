/*
 * Bundles the context and files that UploadFilesAction reads for one batch.
 */
package upload

import android.content.Context
import java.io.File

class UploadParams(val context: Context, fileList: List<File>) {
    val fileList: List<File> = fileList
}
