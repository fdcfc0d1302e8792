/*
 * Extends HttpResult with a two-level label and value tree in which each top entry holds CityData
 * children.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class EltaTiaListBean : HttpResult(){

    var datas: List<Data>? = null

    class Data{
        var children: List<CityData>? = null
        var label: String? = null
        var value: String? = null
    }

    class CityData{
        var label: String? = null
        var value: String? = null
    }
}
