package com.elvelix.android.utils.share;

import android.content.Context;
import android.content.Intent;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;

/**
 * The system share of plain text (title, description and link in one string) through the chooser;
 * the screens use it in place of the WeChat ShareDialog when the UI is not Chinese.
 */
public final class ShareUtils {

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, DreamApp.getLocalizedString(R.string.select_share)));
    }

    public static void shareText(Context context, String text) {
        share(context, text);
    }
}
