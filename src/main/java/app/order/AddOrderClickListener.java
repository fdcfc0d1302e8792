/*
 * Handles two clicks on the add-order screen: action 0 lowers the quantity by one down to a floor
 * of one, and any other action submits the order with the trimmed remark while a wait dialog
 * shows.
 */
package app.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.bean.AddOrderParam;
import com.elvelix.android.ui.mine.order.AddOrderActivity;

import kotlin.text.StringsKt;
import app.api.ApiConfig;
import app.switchanim.WaitDialogHelper;

public final class AddOrderClickListener implements View.OnClickListener {

    public final AddOrderActivity activity;
    public final int action;
    public AddOrderClickListener(AddOrderActivity ac, int ac2) {
        activity = ac;
        action = ac2;
    }

    @Override
    public void onClick(View v) {
        AddOrderActivity ac = activity;
        switch (action)
        {
            case 0:
                int i = ac.quantity;
                // At quantity 1 nothing happens; from 2 the count drops to 1, the minus icon
                // switches to icon_minus1 and the price view is refreshed.
                if (i > 1) {
                    i--;
                    ac.quantity = i;
                    TextView tv = ac.countView;
                    tv.setText(String.valueOf(i));
                    if (ac.quantity == 1) {
                        ImageView iv = ac.minusView;
                        iv.setImageResource(R.drawable.icon_minus1);
                    }
                    ac.updatePriceView();
                }
                break;
            default:
                EditText et = ac.inputRemarkView;
                String remark = StringsKt.trim(et.getText().toString()).toString();
                WaitDialogHelper wdh = ac.waitDlgHelper;
                wdh.show(R.string.commit_order1, true);
                // The request carries the product id, current quantity and remark, and
                // AddOrderCallback receives its result.
                ApiConfig.apiService.addOrder(new AddOrderParam(ac.productId, ac.quantity, remark)).enqueue(new AddOrderCallback(ac));
                break;
        }
    }
}
