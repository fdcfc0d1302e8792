/*
 * Reports a failed publish for publishData on whatever thread runs it, by showing a toast and then
 * passing the task to PublishManager.fail. Type 0 shows the expired upload token message. Every
 * other type shows the general upload failure message and gets the same failure handling.
 */
package app.media2;

import kotlin.jvm.internal.Intrinsics;

import app.util.ToastUtils;

public final class UploadTokenRunnable implements Runnable {
    public final int type;

    public final PublishTask publishData;

    public UploadTokenRunnable(
        int type,
        PublishTask publishData
    ) {
        this.type = type;
        this.publishData = publishData;
    }

    @Override
    public final void run() {
        int i = this.type;
        PublishTask publishTask = this.publishData;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(publishTask, "$publishData");
                ToastUtils.showToast("上传Token过期！");
                PublishManager.fail(publishTask);
                return;
            }

            default: {
                Intrinsics.checkNotNullParameter(publishTask, "$publishData");
                ToastUtils.showToast("上传失败！");
                PublishManager.fail(publishTask);
                return;
            }
        }
    }
}
