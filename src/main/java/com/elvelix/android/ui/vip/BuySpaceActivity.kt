/*
 * Shows three space-upgrade price tiers and lets the user pick one before ordering. The price
 * request goes out after a deferred start, on pull-to-refresh, and again shortly after the screen
 * resumes following a buy tap. Its response is handed to SpacePriceCallback together with this
 * activity. selectedType picks field one, two or three of priceData, and both the fee text and the
 * buy button read the choice through getSelectedPriceInfo. The companion's bindPriceViews fills a
 * tier's day and fee labels.
 */
package com.elvelix.android.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.UpgradeSpacePriceBean

import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.MainHandler
import app.display.enlargeSubstring
import app.switchanim.WaitDialogHelper
import app.ui.vip.SpacePriceCallback
import app.ui.vip.UpgradeOrderClickListener

class BuySpaceActivity : BaseActivity() {
    /**
     * Null until a price response is stored. Until then getSelectedPriceInfo returns null, so tier
     * taps change only the backgrounds and the buy tap does nothing.
     */
    var priceData: UpgradeSpacePriceBean.Data? = null
    /**
     * Holds 0, 1 or 2 for tiers one, two and three. It starts at 0, so the first tier counts as
     * chosen before any tap.
     */
    @JvmField var selectedType = 0
    /**
     * Set by a buy tap so that coming back from the order flow fetches prices once more.
     */
    var needsRefresh = false
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var feeType1View: View
    lateinit var feeType2View: View
    lateinit var feeType3View: View
    lateinit var waitDlgHelper: WaitDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_space)
        refreshLayout = getRefreshLayoutByRes(R.string.upgrade_space)!!
        refreshLayout.setOnRefreshListener {
            priceRequest()
        }
        feeType1View = findViewById(R.id.upgrade_album1)
        feeType2View = findViewById(R.id.upgrade_album2)
        feeType3View = findViewById(R.id.upgrade_album3)
        feeType1View.setOnClickListener {
            selectedType = 0
            // Resets all three tiers first, so that only the tapped one keeps the highlighted
            // background.
            resetFeeTypeBackgrounds()
            feeType1View.setBackgroundResource(R.drawable.shape_solid01a5ff_corner4)
            updateFeeText()
        }
        feeType2View.setOnClickListener {
            selectedType = 1
            resetFeeTypeBackgrounds()
            feeType2View.setBackgroundResource(R.drawable.shape_solid01a5ff_corner4)
            updateFeeText()
        }
        feeType3View.setOnClickListener {
            selectedType = 2
            resetFeeTypeBackgrounds()
            feeType3View.setBackgroundResource(R.drawable.shape_solid01a5ff_corner4)
            updateFeeText()
        }
        waitDlgHelper = WaitDialogHelper(this)
        findViewById<View>(R.id.click_buy).setOnClickListener {
            // The tap is ignored while the chosen tier has no price.
            val info = getSelectedPriceInfo() ?: return@setOnClickListener
            needsRefresh = true
            UpgradeOrderClickListener(this, 1).onClick(it)
        }
        // The first request is passed to runDelayed instead of being sent inline.
        runDelayed {
            priceRequest()
        }
    }

    private fun priceRequest() {
        ApiConfig.errorHandler.getKrPrice().enqueue(SpacePriceCallback(this))
        refreshLayout.isRefreshing = true
    }

    fun updateFeeText(){
        getSelectedPriceInfo()?.let {
            findViewById<TextView>(R.id.fee).text = "￥${it.xdprice}"
        }
    }

    fun getSelectedPriceInfo(): UpgradeSpacePriceBean.PriceInfo? {
        // Any value other than 0, 1 or 2 gives null, just as a missing priceData does.
        return when (selectedType) {
            0 -> priceData?.one
            1 -> priceData?.two
            2 -> priceData?.three
            else -> null
        }
    }

    fun resetFeeTypeBackgrounds() {
        feeType1View.setBackgroundResource(R.drawable.shape_stroke1dp_ccd0d7_corner4)
        feeType2View.setBackgroundResource(R.drawable.shape_stroke1dp_ccd0d7_corner4)
        feeType3View.setBackgroundResource(R.drawable.shape_stroke1dp_ccd0d7_corner4)
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag before posting, so one buy tap causes at most one refetch, 300 ms after
        // resume.
        if (needsRefresh) {
            needsRefresh = false
            MainHandler.handler.postDelayed({
                priceRequest()
            }, 300)
        }
    }

    companion object {
        fun bindPriceViews(
            dayTxtView: TextView,
            feeTxtView: TextView,
            it: UpgradeSpacePriceBean.PriceInfo
        ) {
            // Missing days, size or price are shown as "0". The fee part of the text is then drawn
            // 1.8 times larger, so for a fee of "30" only that "30" is enlarged.
            dayTxtView.text = DreamApp.getFormattedString(R.string.upgrade_day_count, it.days ?: "0")
            val size = it.size ?: "0"
            val fee = it.xdprice ?: "0"
            feeTxtView.text = DreamApp.getFormattedString(R.string.upgrade_space_fee, fee, size)
                .enlargeSubstring(1.8f, fee)
        }
    }
}
