/*
 * Immutable wrapper around a single required sportcode string.
 */
package com.elvelix.android.bean

class SportCodeParam(val sportcode: String)
