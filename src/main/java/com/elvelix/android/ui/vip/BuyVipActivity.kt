/*
 * Shows the VIP price and places a VIP order. Prices are fetched through VipPriceCallback after a
 * deferred start, on pull-to-refresh, and 300 ms after a resume that follows a buy tap. A buy tap
 * first requires login. If no positive price is known, the tap refetches the price instead of
 * ordering. Otherwise it converts the price to an integer amount, shows the wait dialog and
 * enqueues addVipOrder with AddVipOrderCallback. The cloud album description opens an intro web
 * page for logged-in users only.
 */
package com.elvelix.android.ui.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elvelix.android.R

import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.MainHandler
import app.ui.vip.AddVipOrderCallback
import app.switchanim.WaitDialogHelper
import app.ui.vip.VipPriceCallback
import app.store.AliCloudSession
import com.elvelix.android.bean.AddVipOrderParam
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.web.WebActivity

class BuyVipActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var vipPriceView: TextView
    lateinit var orderPriceView: TextView
    lateinit var waitDlgHelper: WaitDialogHelper
    /**
     * Stays 0.0 until something sets it. Any value of zero or below makes the buy tap fetch the
     * price instead of ordering.
     */
    var price = 0.0
    var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_vip)
        refreshLayout = getRefreshLayoutByRes(R.string.commit_order)!!
        refreshLayout.setOnRefreshListener {
            priceRequest()
        }
        vipPriceView = findViewById(R.id.vip_price)
        findViewById<View>(R.id.cloud_album_desc).setOnClickListener {
            if (goLogin(this)) return@setOnClickListener
            WebActivity.start(this, "https://vendor.example/app/cloud-intro/", "", true)
        }
        findViewById<View>(R.id.buy_view).setOnClickListener {
            // Set before the login check, so even a tap that leads to login causes a refetch on
            // return.
            needsRefresh = true
            if (goLogin(this)) return@setOnClickListener
            if (price <= 0.0) {
                priceRequest()
                return@setOnClickListener
            }
            // the order carries the price in fen, as the space order does
            val amount = Math.round(price * 100).toInt()
            waitDlgHelper.show(R.string.commit_order1, false)
            ApiConfig.errorHandler.addVipOrder(AddVipOrderParam(amount)).enqueue(AddVipOrderCallback(this, amount))
        }
        orderPriceView = findViewById(R.id.order_price)
        // The buy listener above reads waitDlgHelper only when tapped, which happens after this
        // assignment.
        waitDlgHelper = WaitDialogHelper(this)
        runDelayed {
            priceRequest()
        }
    }


    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            MainHandler.handler.postDelayed({
                priceRequest()
            }, 300)
        }
    }

    private fun priceRequest() {
        refreshLayout.isRefreshing = true
        ApiConfig.errorHandler.getVipPrice().enqueue(VipPriceCallback(this))
    }

    /** A logged-out user is sent to log in first (true), and the tap goes no further. */
    private fun goLogin(activity: BaseActivity): Boolean {
        // Only a session with user data lets the tap continue.
        if (AliCloudSession.hasUserData()) return false
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        return true
    }

    companion object { const val defaultIndex = 0 }
}
