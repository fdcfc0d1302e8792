/*
 * Holds a single message type string in a read-only property.
 */
package com.elvelix.android.bean

class MsgTypeParam(val msgtype: String)
