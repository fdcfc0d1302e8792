/*
 * Extends HttpResult with a list of athlete profiles in which every field, age included, is a
 * nullable string that starts null.
 */
package com.elvelix.android.bean

import com.elvelix.android.http.HttpResult

class AuthAthleteBean : HttpResult(){

    var datas: List<Data>? = null

    class Data{
        var age: String? = null //年龄
        var birthday: String? = null //出生日期
        var name: String? = null //注册名称
        var photoUrl: String? = null //头像地址
        var registerCode: String? = null //选手注册编号
        var sex: String? = null //性别
        var species: String? = null //项目种类
    }
}
