/*
 * Holds a single password string in a read-only property set at construction.
 */
package com.elvelix.android.bean

class LoginParam(val pwd: String)
