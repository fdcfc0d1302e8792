package upload

import android.content.Context
import java.io.File

class UploadParams(val context: Context, fileList: ArrayList<File>) {
    val fileList: List<File> = fileList
}
