package app.model

/** 文件的长度与路径；name 不保存。 */
class FileEntry(
    val length: Long,
    val path: String,
    name: String,
)
