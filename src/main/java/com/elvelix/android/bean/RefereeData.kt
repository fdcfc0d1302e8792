/*
 * A mutable referee record in which every field is a nullable string that starts as null.
 */
package com.elvelix.android.bean

class RefereeData
{
    var fieGrade : String? = null
    var grade : String? = null
    var gradeidPro : String? = null
    var mainSword : String? = null
    var name : String? = null
    var photoUrl : String? = null
    var registerCode : String? = null
}
