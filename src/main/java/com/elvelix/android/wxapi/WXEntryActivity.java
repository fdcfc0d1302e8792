/*
 * Receives WeChat SDK callbacks in a short-lived activity. Each starting or new intent goes to
 * IWXAPI.handleIntent, which calls back onResp. For share responses it logs the result code and
 * posts a WxRespEvent on the default EventBus, and after any response the activity closes.
 */
package com.elvelix.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;


import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends androidx.appcompat.app.AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI api;
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(this.getIntent(), this);
    }
    
    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Reuses the api created in onCreate. Unlike WXPayEntryActivity, this does not call
        // setIntent, so getIntent still returns the first intent.
        api.handleIntent(intent, this);
    }
    
    @Override
    public final void onReq(final BaseReq baseReq) {
    }
    
    @Override
    public final void onResp(final BaseResp resp) {
    	// Type 2 is the share response, going by the log texts. Result codes not listed below,
    	// such as positive values, post no event.
    	if (resp.getType() == 2) {
            switch (resp.errCode) {
                default:
                    break;
                    
                case -6: {
                	Log.d("WXEntryActivity", "share wx ERR_BAN");
                	EventBus.getDefault().post(new WxRespEvent("ERR_BAN"));
                    break;
                }
                case -5: {
                	Log.d("WXEntryActivity", "share wx ERR_UNSUPPORT");
                	EventBus.getDefault().post(new WxRespEvent("ERR_UNSUPPORT"));
                    break;
                }
                case -4: {
                	Log.d("WXEntryActivity", "share wx ERR_AUTH_DENIED");
                	EventBus.getDefault().post(new WxRespEvent("ERR_AUTH_DENIED"));
                    break;
                }
                case -3: {
                	Log.d("WXEntryActivity", "share wx ERR_SENT_FAILED");
                	EventBus.getDefault().post(new WxRespEvent("ERR_SENT_FAILED"));
                    break;
                }
                case -2: {
                	Log.d("WXEntryActivity", "share wx ERR_USER_CANCEL");
                	// The cancel case posts a Chinese message meaning "user cancelled" instead of
                	// the code name that the other error branches post.
                	EventBus.getDefault().post(new WxRespEvent("用户取消"));
                    break;
                }
                case -1: {
                	Log.d("WXEntryActivity", "share wx ERR_COMM");
                    // The generic error posts a Chinese list of likely setup causes, such as a
                    // wrong signature or an APPID that is unregistered or does not match.
                    EventBus.getDefault().post(new WxRespEvent("签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等"));
                    break;
                }
                case 0: {
                    Log.d("WXEntryActivity", "share wx ok");
                    // Success uses the int constructor with 3 instead of a text message, unlike
                    // every error branch.
                    EventBus.getDefault().post(new WxRespEvent(3));
                    break;
                }
            }
        }
        else if (resp.getType() == 19) {
            final WXLaunchMiniProgram.Resp resp2 = (WXLaunchMiniProgram.Resp)resp;
        }
        // Reached after every response, including types that neither branch handles, so no
        // response leaves the activity open.
        this.finish();
    }
}
