/*
 * Plain holder for one coach or referee record; every field is a nullable string and stays null
 * when the key is absent.
 */
package com.elvelix.android.bean

class CoachData {

    var photoUrl: String? = null            //照片地址

    var name: String? = null                //姓名

    var gradeCert: String? = null           //裁判等级

    var gradeStatus: String? = null         //执裁状态

    var teachingSword: String? = null       //教练剑种

    var registerCode: String? = null        //注册码
}
