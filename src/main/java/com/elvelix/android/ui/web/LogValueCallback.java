/*
 * Prints each string value delivered to it to standard output. The id chosen at construction
 * selects a switch branch, but both branches print the same way.
 */
package com.elvelix.android.ui.web;

import android.webkit.ValueCallback;

public final class LogValueCallback implements ValueCallback<String> {
    public final int id;


    public LogValueCallback(int i) {
        this.id = i;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(String obj) {
        switch (this.id) {
            case 0:
                System.out.println((String) obj);
                return;
            default:
                System.out.println((String) obj);
                return;
        }
    }
}
