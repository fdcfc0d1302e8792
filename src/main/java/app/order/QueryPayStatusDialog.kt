/*
 * Polls the server for an order's payment status behind a dialog that cannot be cancelled and
 * shows a five-second countdown. The constructor starts both the once-a-second countdown and the
 * first poll. Each poll remembers whether the countdown was still running when it was sent. A paid
 * status closes the dialog and opens the success screen. An unpaid or failed poll either retries,
 * at most once a second, or gives up and opens the order detail screen if the countdown had
 * already reached zero.
 */
package app.order

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.MainHandler
import app.display.startActivityWithDefaults
import app.display.startActivityWithParam
import app.reserved.RefreshOrderEvent
import com.elvelix.android.R
import com.elvelix.android.bean.OrderStatusBean
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.ui.mine.order.PaySuccessActivity

@SuppressLint("SetTextI18n")
class QueryPayStatusDialog : Dialog {
    private val orderNo: String
    private val amount: Double
    @JvmField val timeText: TextView

    constructor(
        context: Context,
        orderNo: String,
        amount: Double,
        resultCallback: ((Boolean) -> Unit)?,
    ) : super(context, R.style.DreamDialogStyle) {
        this.orderNo = orderNo
        this.amount = amount
        this.resultCallback = resultCallback
        setContentView(R.layout.dialog_query_pay_status)
        timeText = findViewById(R.id.time)
        // countdown already holds 5 here, because Kotlin runs property initializers before the
        // body of a secondary constructor.
        timeText.text = countdown.toString()
        MainHandler.handler.postDelayed(this::countDown, 1000)
        pollPayStatus()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
    @JvmField var countdown = 5
    private val resultCallback: ((Boolean) -> Unit)?

    private fun countDown() {
        // Each tick lowers the number by one and reschedules itself, so the label reads 5, 4, 3,
        // 2, 1, 0 and then stops.
        if (countdown > 0) {
            countdown--
            timeText.text = countdown.toString()
            MainHandler.handler.postDelayed(this::countDown, 1000)
        }
    }

    fun pollPayStatus() {
        // This is captured before sending, so a request sent while the label shows 1 still
        // retries, while one sent at 0 is the final poll.
        val countingDown = countdown > 0
        val start = System.currentTimeMillis()
        ApiConfig.retrofit.getOrderStatus(TradeNoParam(orderNo)).enqueue(object :
            BaseCallback<OrderStatusBean>() {
            override fun onSuccess(datas: HttpResult) {
                // Only status "1" counts as paid. The refresh event goes out after the success
                // screen is started and the callback has run.
                val paid = (datas as OrderStatusBean).datas?.status == "1"
                if (paid) {
                    dismiss()
                    context.startActivityWithDefaults(PaySuccessActivity::class.java, orderNo, amount.toString())
                    resultCallback?.invoke(true)
                    org.greenrobot.eventbus.EventBus.getDefault().post(RefreshOrderEvent())
                } else {
                    onPollResult(this@QueryPayStatusDialog, countingDown, start)
                }
            }

            override fun onFinished(success: Boolean, error: Boolean) {
                if (!success) {
                    onPollResult(this@QueryPayStatusDialog, countingDown, start)
                }
            }
        }.apply {
            showErrors = false
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
        fun onPollResult(dialog: QueryPayStatusDialog, countingDown: Boolean, start: Long) {
            if (countingDown) {
                val eclipse = System.currentTimeMillis() - start
                // Keeps request starts at least one second apart. A poll that took 300 ms waits
                // 700 ms more, while one that took 1200 ms repeats at once. Either way, polling
                // stops once the dialog is no longer showing.
                if (eclipse >= 1000) {
                    if (dialog.isShowing) {
                        dialog.pollPayStatus()
                    }
                } else {
                    MainHandler.handler.postDelayed({ if (dialog.isShowing) dialog.pollPayStatus() }, 1000 - eclipse)
                }
            } else {
                dialog.dismiss()
                dialog.context.startActivityWithParam(OrderDetailActivity::class.java, dialog.orderNo)
                dialog.resultCallback?.invoke(false)
            }
        }
    }
}
