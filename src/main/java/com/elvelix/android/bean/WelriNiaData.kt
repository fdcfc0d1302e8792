/*
 * Groups four mutable nullable Strings; unlike the response beans here, it does not extend
 * HttpResult.
 */
package com.elvelix.android.bean

class WelriNiaData {
    var nickname:String?= null
    var photo:String?= null
    var userid:String?= null
    var state:String?= null
}
