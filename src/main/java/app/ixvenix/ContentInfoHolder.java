/*
 * Holds an input method's committed content behind a ContentInfoSource reference; the platform
 * class keeps the InputContentInfo, returns it, and forwards permission requests to it.
 */
package app.ixvenix;

import android.view.inputmethod.InputContentInfo;

/**
 * 包装输入法通过 commitContent 提交的内容信息。
 * 读取其中的 URI 前需调用 requestPermission() 获取临时访问权限。
 */
public final class ContentInfoHolder {
    public final ContentInfoSource info;

    public ContentInfoHolder(PlatformContentInfo info) {
        this.info = info;
    }

    public interface ContentInfoSource {
    }

    public static final class PlatformContentInfo implements ContentInfoSource {
        public final InputContentInfo contentInfo;

        /**
         * The argument is cast to InputContentInfo, so any other type fails with
         * ClassCastException.
         */
        public PlatformContentInfo(Object contentInfo) {
            this.contentInfo = (InputContentInfo) contentInfo;
        }

        public final Object getContentInfo() {
            return this.contentInfo;
        }

        public final void requestContentPermission() {
            // Temporary read access must be granted before the content URI is opened.
            this.contentInfo.requestPermission();
        }
    }
}
