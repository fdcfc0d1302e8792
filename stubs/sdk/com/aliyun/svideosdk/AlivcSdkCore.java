/*
 * Stand-in for the Aliyun short-video SDK (com.aliyun.svideosdk), which no registry serves.
 * register is the SDK's licence check: this stand-in holds no licence, so it always refuses;
 * nothing (key, setting or switch) makes it pass. The log levels are only remembered.
 */
package com.aliyun.svideosdk;

import android.content.Context;
import android.util.Log;

public final class AlivcSdkCore {

    public enum AlivcLogLevel { AlivcLogDebug }

    public enum AlivcDebugLoggerLevel { AlivcDLNormal }

    /** Whether register passed; the recorder starts nothing until it has. Never true here. */
    public static final boolean licensed = false;

    static AlivcLogLevel logLevel;
    static AlivcDebugLoggerLevel debugLoggerLevel;

    private AlivcSdkCore() {
    }

    /** The licence check: always refused here. */
    public static boolean register(Context context) {
        Log.w("AlivcSdkCore", "stand-in SDK: no licence, register refused");
        return false;
    }

    public static void setLogLevel(AlivcLogLevel level) {
        logLevel = level;
    }

    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) {
        debugLoggerLevel = level;
    }
}
