/*
 * Runs two developer test actions. Action 0 reads an order number and an amount from text fields
 * and, when both are non-empty after trimming, sends a payment order request whose reply goes to
 * WxPayCallback. Any other action tries to open a payment app through a custom URI scheme and
 * shows a toast if that fails.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelix.android.R;
import com.elvelix.android.bean.WxPayOrderParam;
import com.elvelix.android.ui.setting.TestFuncActivity;

import app.api.ApiConfig;
import kotlin.text.StringsKt;

public final class TestFuncClickListener implements View.OnClickListener {
    public final int action;
    public final TestFuncActivity activity;

    public TestFuncClickListener(TestFuncActivity testFuncActivity, int i) {
        this.action = i;
        this.activity = testFuncActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // i serves as an empty-field flag, set to 1 when a trimmed field is empty; both checks
        // share it.
        int i = 0;
        if (this.action == 0) {
            TestFuncActivity testFuncActivity = this.activity;
            int i2 = TestFuncActivity.defaultIndex;
            String obj = StringsKt.trim(((TextView) testFuncActivity.findViewById(R.id.order_no)).getText().toString()).toString();
            if (obj.length() == 0) {
                i = 1;
            }
            if (i == 0) {
                // The amount is read only after the order number has passed its check.
                String obj2 = StringsKt.trim(((TextView) testFuncActivity.findViewById(R.id.money)).getText().toString()).toString();
                if (obj2.length() == 0) {
                    i = 1;
                }
                // only place the order when both the order number and the amount are filled in
                if (i == 0) {
                    // For example, an order number of A1 and an amount of " 100 " trim to A1 and
                    // 100, and parseInt turns that into the integer 100 sent with the order.
                    int amount;
                    try {
                        amount = Integer.parseInt(obj2);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    ApiConfig.retrofit.getWxPayOrder(new WxPayOrderParam(obj, amount)).enqueue(new WxPayCallback(testFuncActivity));
                    return;
                }
                return;
            }
            return;
        }
        TestFuncActivity testFuncActivity2 = this.activity;
        int i3 = TestFuncActivity.defaultIndex;
        try {
            // startActivity throws when no installed app handles this URI; the catch then shows
            // the failure toast and prints the stack trace.
            testFuncActivity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("alipayqr://platformapi/startapp?saId=10000007")));
        } catch (Exception e) {
            Toast.makeText(testFuncActivity2, "打开失败，请检查是否安装了支付宝", 0).show();
            e.printStackTrace();
        }
    }
}
