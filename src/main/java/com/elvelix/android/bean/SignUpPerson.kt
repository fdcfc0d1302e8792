/*
 * Immutable person entry in which age is an Int, while the other fields are strings.
 */
package com.elvelix.android.bean

class SignUpPerson(val registercode: String,
                   val name: String,
                   val species: String,
                   val sex: String,
                   val age: Int)
