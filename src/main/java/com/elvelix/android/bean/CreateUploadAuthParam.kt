/*
 * Request body for obtaining upload credentials; every value, including videotime, is a required
 * string.
 */
package com.elvelix.android.bean

class CreateUploadAuthParam(val title: String,             //标题
                            val remark: String,            //备注
                            val filepath: String,          //文件名
                            val categoryid: String,        //分类id
                            val videotime: String)               //视频时长
