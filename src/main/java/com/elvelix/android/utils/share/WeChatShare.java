/*
 * Sends a web-page share through the WeChat Open SDK. The link becomes a WXWebpageObject wrapped
 * in a WXMediaMessage with a title, a description and an optional JPEG thumbnail, and the request
 * goes to the given scene. Each call creates its own IWXAPI, and the boolean from sendReq is not
 * checked.
 */
package com.elvelix.android.utils.share;

import android.content.Context;
import android.graphics.Bitmap;

import app.display.Dimens;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public final class WeChatShare {

    /**
     * 分享到微信
     *
     * @param context 上下文
     */
    public static void shareToWeChat(Context context,
                                     String link,
                                     String title,
                                     String description,
                                     Bitmap thumb,
                                     int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXWebpageObject webObject = new WXWebpageObject(link);
        WXMediaMessage msg = new WXMediaMessage(webObject);
        msg.title = title;
        msg.description = description;
        if (thumb!=null) {
            int width = thumb.getWidth();
            int height = thumb.getHeight();
            // The scale is the longer side over 64dp in pixels. For example, a 400x200 bitmap with
            // 64dp = 192px gives about 2.08, so it is resized to 192x96.
            int max = Math.max(width, height);
            float SIZE = Dimens.dpToPx(64.0F);
            float scale = (float)max / SIZE;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (scale > 1){
                int targetW = (int) (width / scale);
                int targetH = (int) (height / scale);
                Bitmap bmp = Bitmap.createScaledBitmap(thumb, targetW, targetH, true);
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                // Only the scaled copy is recycled; the caller's bitmap is left as it is.
                bmp.recycle();
            }else{
                // A bitmap whose longer side is already within 64dp is compressed unchanged at
                // JPEG quality 85.
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            }
            msg.thumbData = baos.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // scene is a SendMessageToWX.Req constant, session or timeline, as chosen by ShareDialog.
        req.scene = scene;
        api.sendReq(req);
    }

}
