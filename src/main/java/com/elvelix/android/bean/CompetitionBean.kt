/*
 * Response wrapper that adds a nullable list of CompetitionData entries to HttpResult.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class CompetitionBean : HttpResult() {

    var datas: List<CompetitionData>? = null
}
