/*
 * Bundles a recordid and an optype with newdata, an optional AlthleteRecord that may be null.
 */
package com.elvelix.android.bean

class ProcessAthleteRecordParam(val recordid:String,val optype:String,val newdata:AlthleteRecord?)
