/*
 * Receives WeChat payment results. The SDK passes the starting or new intent to onResp, which logs
 * the pay result code, posts a RefreshOrderEvent on the default EventBus and closes the activity.
 */
package com.elvelix.android.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.avatar.BaseActivity;

import com.elvelix.android.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.reserved.RefreshOrderEvent;
import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	public IWXAPI api;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Stores the new intent so that later getIntent calls return it instead of the intent that
		// first started the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public final void onReq(BaseReq req) {
	}

	@Override
	public final void onResp(BaseResp resp) {
		// Only type 5, the pay result going by the log texts, is handled. Other types just close
		// the activity.
		if (resp.getType() == 5) {
			switch (resp.errCode) {
				case 0:
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_OK");
					break;
					
				case -6: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_BAN");
					break;
				}
				case -5: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_UNSUPPORT");
					break;
				}
				case -4: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_AUTH_DENIED");
					break;
				}
				case -3: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_SENT_FAILED");
					break;
				}
				case -2: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_USER_CANCEL");
					break;
				}
				case -1: {
					Log.d("WXPayEntryActivity", "onPayFinish, ERR_COMM");
					break;
				}
			}
			// Posted for every pay response alike, whether success, failure or an unlisted code,
			// so the event itself carries no outcome.
			EventBus.getDefault().post(new RefreshOrderEvent());
		}

        finish();
	}
}
