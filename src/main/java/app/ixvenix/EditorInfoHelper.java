/*
 * Stores a copy of the text around the cursor, plus the selection head and end offsets, in an
 * EditorInfo's extras under the EditorInfoCompat content keys, creating the extras bundle first
 * when it is absent.
 */
package app.ixvenix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

/**
 * 编辑器信息助手
 * <p>
 * 向 {@link EditorInfo#extras} 写入编辑框周围文本及选区的起止位置。
 */
@SuppressLint({"PrivateConstructorForUtilityClass"})
public final class EditorInfoHelper {

    public static void putSurroundingText(
            EditorInfo editorInfo,
            CharSequence sendingText,
            int selSendingHead,
            int selSendingEnd) {
        Bundle extras = editorInfo.extras;
        // A null extras bundle is replaced by a new one that is assigned back to the EditorInfo,
        // so the puts below always reach the editor info.
        if (extras == null) {
            editorInfo.extras = extras = new Bundle();
        }

        // Copying into a SpannableStringBuilder freezes the text at this moment; a null text is
        // stored as a null value under the key.
        final SpannableStringBuilder sfbSending = sendingText != null ? new SpannableStringBuilder(sendingText) : null;
        extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", sfbSending);
        extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selSendingHead);
        extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selSendingEnd);
    }
}
