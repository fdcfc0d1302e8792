/*
 * Plain settings object handed to the native engine at init, where its public fields are read; the
 * initializer sets the defaults.
 */
package com.aliyun.android.libqueen.aio;

import android.support.annotation.Keep;

@Keep
public class QueenConfig {

    public String cachePath;
    public int licenseVer;
    public String licenseFile;
    public String licenseKey;
    public String extraInfo;
    public int countryCode;
    public boolean withContext;
    public boolean withNewGlThread;
    public boolean toScreen;


    public boolean enableStats;
    public boolean enableDebugLog;
    public String resDir;

    public long shareGlContext;
    public int algInputMode;

    {
        // A null cachePath is filled in by QueenEngine with the app cache directory.
        cachePath = null;
        licenseFile = null;
        licenseKey = null;
        countryCode = 0;
        extraInfo = null;
        withContext = false;
        withNewGlThread = false;
        toScreen = false;
        resDir = null;
        // Stats are the only flag on by default; licenseVer is not set here and keeps Java's
        // default of 0.
        enableStats = true;
        enableDebugLog = false;
        shareGlContext = 0;
        algInputMode = 0;
    }
}
