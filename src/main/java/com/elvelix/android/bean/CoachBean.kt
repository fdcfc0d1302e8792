/*
 * Response wrapper that adds a nullable list of CoachData entries to HttpResult.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CoachBean: HttpResult() {

    var datas: List<CoachData>? = null  //官员数据集合
}
