/*
 * Extends HttpResult with a nullable list of RefereeData entries.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class RefereeBean : HttpResult()
{
    var datas : List<RefereeData>? = null
}
