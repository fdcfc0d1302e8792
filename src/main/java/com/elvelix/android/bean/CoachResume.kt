/*
 * Both strings are non-null and read-only once constructed.
 */
package com.elvelix.android.bean

class CoachResume(val datetime: String, val remark: String)        //添加教练成绩内容
