/*
 * Casts each received value to String and prints it to standard output, so a non-String value
 * throws ClassCastException.
 */
package com.elvelix.android.ui.web;

import android.webkit.ValueCallback;

public final class PrintValueCallback implements ValueCallback {
    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        System.out.println((String) obj);
    }
}
