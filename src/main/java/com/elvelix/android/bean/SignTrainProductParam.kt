/*
 * Immutable set of six required strings: a product id plus contact, species, age and remark
 * values.
 */
package com.elvelix.android.bean

class SignTrainProductParam(val productid: String,
                            val name: String,
                            val phone: String,
                            val species: String,
                            val age: String,
                            val remark: String)
