/*
 * Shows the payment-success screen. It reads the intent parameters, shows the paid amount with a ￥
 * sign, and wires the two buttons to numbered click actions. stringParam2 carries the fee, and
 * stringParam1 is passed on to the view-order action.
 */
package com.elvelix.android.ui.mine.order

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

import app.avatar.BaseActivity
import app.display.PriceFormatter
import app.ui.actions.MultiActionClickListener
import app.ui.common.ActionClickListener

/**
 * 支付成功界面
 */
class PaySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val param = getIntentParams()
        // Parses the fee before setContentView. A non-numeric stringParam2 throws
        // NumberFormatException and ends onCreate; for example, "12.5" is formatted by
        // PriceFormatter and then prefixed with ￥.
        val formattedFee = "￥"+ PriceFormatter.format(param.stringParam2.toDouble())
        setContentView(R.layout.activity_pay_success)
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))
        val payFeeView = findViewById<TextView>(R.id.pay_fee)
        payFeeView.text = formattedFee
        val watchOrderView = findViewById<View>(R.id.watch_order)
        watchOrderView.setOnClickListener(MultiActionClickListener(this, 10, param.stringParam1))
        val completeView = findViewById<View>(R.id.complete)
        completeView.setOnClickListener(ActionClickListener(29, this))
    }

    companion object {
        const val UNSET = 0
    }
}
