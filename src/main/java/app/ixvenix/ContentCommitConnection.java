/*
 * Wraps an InputConnection so that rich content committed by an input method is turned into a
 * ContentInfoCompat and offered to the target view of a ListenerWrapper. When the flags ask for
 * URI read access, permission is requested first and the platform content info is added to the
 * extras. If the permission request fails or the view leaves any content unconsumed, the call goes
 * to the wrapped connection.
 */
package app.ixvenix;

import android.content.ClipData;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * 内容提交连接（ContentCommitConnection）
 * <p>
 * 拦截输入法通过 {@link #commitContent} 提交的富媒体内容，转换为 {@link ContentInfoCompat}
 * 交给目标视图处理；内容未被完全消费时交回被包装的连接处理。</p>
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
    /**
     * Its target must be a View, because commitContent casts it to one.
     */
    public final ActionDispatcher owner;

    public ContentCommitConnection(InputConnection ic, ListenerWrapper owner) {
        // With mutable set to false, this wrapper cannot later be pointed at another connection.
        super(ic, false);
        this.owner = owner;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        /** 将 InputContentInfo 转换为内部格式 */
        ContentInfoHolder info = inputContentInfo == null ? null : new ContentInfoHolder(
                new ContentInfoHolder.PlatformContentInfo(inputContentInfo));

        /** 获取目标视图，即最终处理媒体内容的组件 */
        final View targetView = (View) ((ListenerWrapper) owner).target;

        // Stays false when the labeled block is left early, which sends the content to the wrapped
        // connection.
        boolean handled = false;
        commit:
        {
            Bundle extras;
            /**
             * 处理权限请求需求：
             * 当 flags 包含 INPUT_CONTENT_GRANT_READ_URI_PERMISSION 时，先请求 URI 读取权限，
             * 再把内容信息放入额外数据（extras）。请求失败时交回被包装的连接处理。
             */
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    ((ContentInfoHolder.PlatformContentInfo) info.info).requestContentPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    // Breaking out of the block skips delivery, so the wrapped connection gets the
                    // original arguments.
                    break commit;
                }
                final Object obj = ((ContentInfoHolder.PlatformContentInfo) info.info).getContentInfo();
                // opts is copied rather than changed in place, so the caller's bundle does not
                // gain the extra entry.
                extras = opts == null ? new Bundle() : new Bundle(opts);
                extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) obj);
            } else {
                // Without the permission flag, the caller's options are passed through unchanged.
                extras = opts;
            }

            final ContentInfoHolder.PlatformContentInfo platfromInfo = (ContentInfoHolder.PlatformContentInfo) info.info;
            final InputContentInfo basePlatfromInfo = platfromInfo.contentInfo;
            /** 构建一个新的剪贴数据对象，其描述来自原始内容信息，而 URI 指向实际的内容位置 */
            final ClipData tmpClipData = new ClipData(basePlatfromInfo.getDescription(),
                    new ClipData.Item(basePlatfromInfo.getContentUri()));

            /** 创建内容构造器，来源为输入法（2） */
            final ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(tmpClipData, 2);
            /** 设置关联链接及提交过程中使用的扩展数据 */
            builder.setLinkUri(platfromInfo.contentInfo.getLinkUri());
            // The extras hold the platform content info only when the permission was requested
            // above.
            builder.setExtras(extras);

            /** 将最终构造的内容交给目标视图处理，并判断是否已被完全消费 */
            handled = ViewCompat.performReceiveContent(targetView, builder.build()) == null;
        }
        // performReceiveContent returns what was left unconsumed; a null result means the view
        // took all of the content.
        if (handled) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
