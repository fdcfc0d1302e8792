/*
 * Extends HttpResult with one nullable ProductInfo held in datas.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class TrainProductDataBean:HttpResult() {
    var datas:ProductInfo?=null
}
