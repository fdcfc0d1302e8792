/*
 * Immutable parameter bundling a videoid, an optype string and a non-null TagData.
 */
package com.elvelix.android.bean

class OperateVideoTagParam(val videoid: String, val optype: String, val tagdata: TagData)
