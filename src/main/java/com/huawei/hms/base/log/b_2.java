/*
 * Builds log entries and forwards them to the object held in c, dropping any entry whose level is
 * below the threshold in a. An OutOfMemoryError while building or forwarding is caught and
 * reported as a single Log.e line instead of propagating.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

public class b_2
{
    /**
     * Minimum level that a(int) lets through. a(Context, int, String) replaces it.
     */
    private int a = 4;
    private d_2 c = new c();
    private String b;
    
    public b_2() {
    }
    
    private e_2 a(final int level, final String s, final String s2, final Throwable t) {
        // Passes b, which stays null until a(Context, int, String) runs.
        final e_2 logMessage = new e_2(8, this.b, level, s);
        logMessage.a(s2);
        logMessage.a(t);
        return logMessage;
    }
    
    private void b() {
        try {
            // Any Throwable from this log call is swallowed, so the OOM handler itself never
            // throws.
            Log.e("HMSSDK_LogAdaptor", "log happened OOM error.");
        }
        catch (Throwable t) {}
    }
    
    public d_2 a() {
        return this.c;
    }
    
    /**
     * Always forwards at level 4 with no threshold check, and joins the two entry parts with a
     * newline, unlike the other forwarding methods.
     */
    public void a(final String s, final String s2) {
        try {
            final e_2 message = this.a(4, s, s2, null);
            this.c.a(message.c() + "\n" + message.a(), 4, s, s2);
        }
        catch (OutOfMemoryError result) {
            b();
        }
    }
    
    public void a(final Context context, final int level, final String tag) {
        this.a = level;
        this.b = tag;
        // Only the c current at this call receives the context. An object set later through a(d_2)
        // never gets this call.
        this.c.a(context, "HMSCore");
    }
    
    public boolean a(final int n) {
        // With the default threshold of 4, level 3 returns false, and levels 4 and 6 return true.
        return n >= this.a;
    }
    
    public void a(final int n, final String s, final String s2) {
        try {
            if (this.a(n)) {
                final e_2 message = this.a(n, s, s2, null);
                this.c.a(message.c() + message.a(), n, s, s2);
            }
        }
        catch (OutOfMemoryError result) {
            b();
        }
    }
    
    public void b(final int n, final String s, final String s2, final Throwable t) {
        try {
            if (this.a(n)) {
                final e_2 message = this.a(n, s, s2, t);
                // The stack trace is added only to the last argument. The first string is built
                // the same way as in a(int, String, String).
                this.c.a(message.c() + message.a(), n, s, s2 + "\n" + Log.getStackTraceString(t));
            }
        }
        catch (OutOfMemoryError result) {
            b();
        }
    }
    
    public void a(final d_2 printer) {
        this.c = printer;
    }
}
