/*
 * Request body listing the ids of the videos to delete in one call.
 */
package com.elvelix.android.bean

class DelVideoParam(val videoids: List<String>)         //删除视频的参数内容
