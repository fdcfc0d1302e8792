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
import order.CreateOrderUtils
import app.switchanim.WaitDialogHelper
import app.ui.vip.VipPriceCallback

class BuyVipActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var vipPriceView: TextView
    lateinit var orderPriceView: TextView
    lateinit var buyDialog: WaitDialogHelper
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
            startActivity(Intent(this, CloudAlbumDescActivity::class.java))
        }
        findViewById<View>(R.id.buy_view).setOnClickListener {
            needsRefresh = true
            if (goLogin(this)) return@setOnClickListener
            if (price <= 0.0) {
                priceRequest()
                return@setOnClickListener
            }
            val params = ApiConfig.service.buildVipParams()
            CreateOrderUtils.create(params, buildOtherParams(), price, buyDialog)
        }
        orderPriceView = findViewById(R.id.order_price)
        buyDialog = WaitDialogHelper(this)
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

    companion object
}
