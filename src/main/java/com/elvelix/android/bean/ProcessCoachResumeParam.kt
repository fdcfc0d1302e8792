/*
 * Bundles a recordid and an optype with newdata, an optional CoachResume that may be null.
 */
package com.elvelix.android.bean

class ProcessCoachResumeParam(val recordid:String,val optype:String,val newdata:CoachResume?)
