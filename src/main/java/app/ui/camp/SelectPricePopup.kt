/*
 * A full-width popup for picking a price range. The user either taps one of three preset ranges or
 * types a minimum and a maximum. Typed text updates minPrice and maxPrice and clears every preset
 * highlight, while the preset taps go through ActionClickListener. The sure button only calls
 * onSelected, so the caller, such as PriceConfirmAction, must read minPrice and maxPrice, check
 * them and dismiss the popup.
 */
package app.ui.camp

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import app.race.listener.ActionClickListener
import app.ui.addTrimmedTextListener
import com.elvelix.android.R

/**
 * 价格范围选择弹窗
 */
class SelectPricePopup(
    context: Context
) : PopupWindow() {

    /**
     * Set by the owner; while it is null, the sure button does nothing.
     */
    var onSelected: (() -> Unit)? = null
    /**
     * An empty string means no bound has been typed. The field listeners store trimmed text.
     */
    var minPrice: String = ""
    var maxPrice: String = ""

    private val priceOneView: View
    private val priceTwoView: View
    private val priceThreeView: View
    @JvmField
    val minPriceInput: EditText
    @JvmField
    val maxPriceInput: EditText

    init {
        val contentView = View.inflate(context, R.layout.popup_select_price, null)

        priceOneView = contentView.findViewById(R.id.price1)
        priceTwoView = contentView.findViewById(R.id.price2)
        priceThreeView = contentView.findViewById(R.id.price3)
        minPriceInput = contentView.findViewById(R.id.min_price)
        maxPriceInput = contentView.findViewById(R.id.max_price)

        // Each preset passes its bounds as strings, such as 1000 and 5000, together with the view
        // to mark.
        priceOneView.setOnClickListener(ActionClickListener(this, "0", "1000", priceOneView, 2))
        priceTwoView.setOnClickListener(ActionClickListener(this, "1000", "5000", priceTwoView, 2))
        priceThreeView.setOnClickListener(ActionClickListener(this, "5000", "99999", priceThreeView, 2))

        // Typing in either field deselects all three presets, so a typed range is not shown
        // alongside a highlighted preset.
        minPriceInput.addTrimmedTextListener { text ->
            priceOneView.setSelected(false)
            priceTwoView.setSelected(false)
            priceThreeView.setSelected(false)
            minPrice = text.trim()
        }
        maxPriceInput.addTrimmedTextListener { text ->
            priceOneView.setSelected(false)
            priceTwoView.setSelected(false)
            priceThreeView.setSelected(false)
            maxPrice = text.trim()
        }

        // Reset never sets minPrice or maxPrice directly; they change only through the field
        // listeners.
        contentView.findViewById<View>(R.id.reset).setOnClickListener {
            priceOneView.setSelected(false)
            priceTwoView.setSelected(false)
            priceThreeView.setSelected(false)
            minPriceInput.setText("")
            maxPriceInput.setText("")
        }
        contentView.findViewById<View>(R.id.sure).setOnClickListener {
            onSelected?.invoke()
        }

        setContentView(contentView)
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focusable lets the inputs take the keyboard. Setting a background together with
        // outside-touchable lets a tap outside the popup dismiss it.
        setFocusable(true)
        setBackgroundDrawable(ColorDrawable())
        setOutsideTouchable(true)
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
