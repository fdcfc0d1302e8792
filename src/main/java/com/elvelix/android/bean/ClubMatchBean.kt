/*
 * Response wrapper that adds a nullable list of LorveRaData entries to HttpResult.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class ClubMatchBean: HttpResult() {

    var datas: List<LorveRaData>? = null
}
