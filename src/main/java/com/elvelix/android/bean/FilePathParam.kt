/*
 * Wraps one non-null path string in an immutable object, with no validation.
 */
package com.elvelix.android.bean

class FilePathParam (
    val filepath: String //文件路径
)
