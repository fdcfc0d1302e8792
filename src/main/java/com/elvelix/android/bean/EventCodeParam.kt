/*
 * Request body identifying an event by its single eventcode string.
 */
package com.elvelix.android.bean

class EventCodeParam(val eventcode: String)        //运动会code参数
