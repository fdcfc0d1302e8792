/*
 * Immutable parameter carrying one non-null name string, fixed at construction.
 */
package com.elvelix.android.bean

class NameParam(val name: String)
