/*
 * Shows a paged, pull-to-refresh list of training products that can be filtered by keyword, city,
 * category tab, course type, weapon, level, age and price. All filter state lives in string fields
 * of the activity. The tabs, popup listeners, city picker and search input write those fields,
 * then call reloadFirstPage or loadProducts. loadProducts packs every field plus pageIndex into
 * one GetTrainProductParam and enqueues the request with a ProductListCallback. The adapter and
 * holders read the shared products list and the keyword. onCreate must run before any reload,
 * because every lateinit view is assigned there.
 */
package com.elvelix.android.ui.training_camp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetTrainProductParam
import com.elvelix.android.bean.TrainProductBean
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import com.google.android.material.tabs.TabLayout

import app.ui.camp.CampLevelSelectListener
import app.ui.camp.CampAgeSelectListener
import app.ui.camp.PriceConfirmAction
import app.ui.camp.SelectPricePopup
import app.ui.camp.CampTimeSelectListener
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity
import app.ui.camp.CampWeaponSelectListener

import app.display.PriceFormatter
import app.display.TabHelper
import app.display.highlightText
import app.display.joinNames
import app.display.setItemClick
import app.display.setOptionalText

import app.api.ApiConfig
import app.store.PrefsStore
import app.avatar.BaseActivity
import app.callback3.PostedTask
import app.competition.ui.PriceClickListener
import app.ui.common.SelectPopupHelper
import widget.loadmore.BaseRecyclerAdapter
import app.common.MainRunnable
import app.util.ToastUtils

class TrainingCampActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rightTopInfoView: TextView
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: TrainingCampAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var priceDialog: SelectPricePopup
    lateinit var selectPriceWindow: SelectPricePopup
    lateinit var historyView: SearchHistoryView
    @JvmField
    var keyword = ""
    var cityCode = ""
    var categoryCode = ""
    var specialtyCode = ""
    var ageRange = ""
    var priceRange = ""
    /**
     * These three start at "-1" and are passed through toInt() in loadProducts. Whatever a
     * listener writes here must be integer text, or building the request throws
     * NumberFormatException.
     */
    var typeIndex = "-1"
    var swordIndex = "-1"
    var gradeIndex = "-1"
    /**
     * Pages count from 1. Refresh, retry, city and tab changes reset it to 1, and load-more
     * increments it.
     */
    var pageIndex = 1
    /**
     * This list backs the adapter's count and rows, and it is also handed to setItemClick, so a
     * position in it maps directly to a row.
     */
    val products = ArrayList<TrainProductBean.Data>()

    // Names the filter listeners and the price popup set for the request fields above
    var sportTypeSub by this::specialtyCode
    var ageFilter by this::ageRange
    var priceFilter by this::priceRange
    var courseTypeFilter by this::typeIndex
    var swordTypeFilter by this::swordIndex
    var levelFilter by this::gradeIndex

    /**
     * Request code 1 matches the city picker launched from the top-right label. A missing
     * city_code extra becomes "", which is then sent as no city filter.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val cityName = data.getStringExtra("city_name")
            cityCode = data.getStringExtra("city_code") ?: ""
            rightTopInfoView.text = cityName
            // dark grey while no city is chosen, highlighted once one is
            rightTopInfoView.setTextColor(if (cityCode.isBlank()) -13421513 else -14046313)
            reloadFirstPage()
        }
    }

    /**
     * Back is consumed in steps. The first press hides the keyboard, the next hides the search
     * history overlay, and only then does the activity close.
     */
    public override fun onBackPressed() {
        if (ToastUtils.isKeyboardShown(this)) {
            ToastUtils.hideKeyboard(this)
            return
        }
        if (historyView.visibility == View.VISIBLE) {
            historyView.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_camp)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        this.refreshLayout = refreshLayout
        // A swipe already shows the spinner, so this only resets the page before loading.
        // reloadFirstPage sets the spinner by hand for the other triggers.
        refreshLayout.setOnRefreshListener { pageIndex = 1; loadProducts() }
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        val searchInput = topAreaLayout.inputKeyView
        // Focus starts in the search box when the screen opens.
        searchInput.requestFocus()
        topAreaLayout.setupSearchInput(
            R.string.please_enter_training_items,
            MainRunnable(this, 8, searchInput),
            PostedTask(8, this)
        )
        this.rightTopInfoView = topAreaLayout.rightTxtView
        // This is the same unselected color and "all area" text that onActivityResult falls back
        // to when it receives a blank city code.
        rightTopInfoView.setTextColor(-13421513)
        rightTopInfoView.textSize = 15.0f
        rightTopInfoView.setText(R.string.all_area)
        rightTopInfoView.setOnClickListener { startActivityForResult(Intent(this, SelectProvinceCity1Activity::class.java), 1) }
        val rightImageView = topAreaLayout.rightImageView
        rightImageView.setImageResource(R.drawable.icon_arrow_down_aaa)
        setupInsets(refreshLayout, topAreaLayout, topAreaLayout, refreshLayout)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        val tabHelper = TabHelper(tabLayout)
        tabHelper.normalTextColor = -13421513
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabHelper.addTab(R.string.all)
        tabHelper.addTab(R.string.fencing_comprehensive)
        tabHelper.addTab(R.string.physical_fitness)
        // Tab positions map to category codes: 0 sends "" (all), 1 sends "0" and 2 sends "1".
        // These match the product_type values the adapter turns back into the fencing and
        // physical-fitness labels.
        TabHelper.bindTabSelection(tabHelper) { _, index ->
            categoryCode = when (index) {
                0 -> ""
                1 -> "0"
                2 -> "1"
                else -> ""
            }
            reloadFirstPage()
        }
        val selectTypeLayout = findViewById<View>(R.id.select_type_layout)
        val selectTypeName = findViewById<TextView>(R.id.select_type_name)
        val selectTypeArrow = findViewById<ImageView>(R.id.select_type_arrow)
        // The order of these names is the index order shown by the popup that
        // CampAgeSelectListener handles.
        val typeNames = arrayOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.course_type1),
            DreamApp.getStr(R.string.course_type2),
            DreamApp.getStr(R.string.course_type3),
            DreamApp.getStr(R.string.course_type4),
            DreamApp.getStr(R.string.course_type5)
        )
        val typeList = typeNames.asList()
        SelectPopupHelper.bind(
            selectTypeLayout, selectTypeName, selectTypeArrow, typeList,
            DreamApp.getStr(R.string.type),
            CampAgeSelectListener(this)
        )
        val selectSwordLayout = findViewById<View>(R.id.select_sword_layout)
        val selectSwordName = findViewById<TextView>(R.id.select_sword_name)
        val selectSwordArrow = findViewById<ImageView>(R.id.select_sword_arrow)
        val swordNames = arrayOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.sword2),
            DreamApp.getStr(R.string.sword3),
            DreamApp.getStr(R.string.sword1)
        )
        val swordList = swordNames.asList()
        SelectPopupHelper.bind(
            selectSwordLayout,
            selectSwordName,
            selectSwordArrow,
            swordList,
            DreamApp.getStr(R.string.sword_type),
            CampWeaponSelectListener(this)
        )
        val selectGradeLayout = findViewById<View>(R.id.select_grade)
        val selectGradeName = findViewById<TextView>(R.id.select_grade_name)
        val selectGradeArrow = findViewById<ImageView>(R.id.select_grade_arrow)
        val gradeNames = arrayOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.low_level),
            DreamApp.getStr(R.string.middle_level),
            DreamApp.getStr(R.string.high_level),
            DreamApp.getStr(R.string.no_level_limit)
        )
        val gradeList = gradeNames.asList()
        SelectPopupHelper.bind(
            selectGradeLayout,
            selectGradeName,
            selectGradeArrow,
            gradeList,
            DreamApp.getStr(R.string.skill_level),
            CampLevelSelectListener(this)
        )
        val selectAgeLayout = findViewById<View>(R.id.select_age)
        val selectAgeInfo = findViewById<TextView>(R.id.select_age_info)
        val selectAgeArrow = findViewById<ImageView>(R.id.select_age_arrow)
        val ageList = ArrayList<String>()
        ageList.add(DreamApp.getStr(R.string.all_age))
        // The range 4..13 is inclusive, so ageList holds 12 entries. Index 0 is all ages, indices
        // 1 to 10 are ages 4 to 13, and index 11 is over 14. The same list is handed to
        // CampTimeSelectListener.
        for (age in 4..13) {
            ageList.add(DreamApp.getStr(R.string.age2, age))
        }
        ageList.add(DreamApp.getStr(R.string.over_14_years_old))
        SelectPopupHelper.bind(
            selectAgeLayout,
            selectAgeInfo,
            selectAgeArrow,
            ageList,
            DreamApp.getStr(R.string.age1),
            CampTimeSelectListener(this, ageList)
        )
        val selectPriceInfo = findViewById<TextView>(R.id.select_price_info)
        val selectPriceArrow = findViewById<ImageView>(R.id.select_price_arrow)
        // One popup instance is stored under both priceDialog and selectPriceWindow, so either
        // field reaches the same popup.
        val priceSelectPopup = SelectPricePopup(this)
        this.priceDialog = priceSelectPopup
        selectPriceWindow = priceSelectPopup
        priceSelectPopup.onSelected = PriceConfirmAction(this, selectPriceInfo)
        // Each time the popup closes, this switches the price label color and arrow icon between
        // the unselected pair and the green selected pair.
        priceDialog.setOnDismissListener {
            val noPrice = swordIndex == "-1"
            selectPriceInfo.setTextColor(if (noPrice) -13421513 else -14046313)
            selectPriceArrow.setImageResource(if (noPrice) R.drawable.icon_arrow_down_6 else R.drawable.icon_arrow_down_green)
        }
        findViewById<View>(R.id.select_price).setOnClickListener(
            PriceClickListener(this, selectPriceInfo, selectPriceArrow, 1)
        )
        val recyclerView = findViewById<LoadMoreRecyclerView>(R.id.recycler_view)
        this.loadMoreRecyclerView = recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        val campAdapter = TrainingCampAdapter(this)
        this.adapter = campAdapter
        loadMoreRecyclerView.adapter = campAdapter
        // The page counter advances before the load. The callback therefore receives the next page
        // number, e.g. 2 after the first page of 20.
        loadMoreRecyclerView.setOnLoadMoreListener { pageIndex++; loadProducts() }
        emptyDataPage2 = findViewById<EmptyDataPage2>(R.id.empty_page2)
        emptyDataPage2.setBottomSize(1)
        emptyDataPage2.infoView.setText(R.string.search_data_empty)
        checkNetworkLayout = findViewById<CheckNetworkLayout>(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        // Retry restarts from page 1 with all current filters kept.
        checkNetworkLayout.btn.setOnClickListener { reloadFirstPage() }
        historyView = findViewById<SearchHistoryView>(R.id.search_history_layout)
        // Search history is stored under the key "search_training_camp" and bound to the same
        // input view as the search bar.
        historyView.bindDataManager("search_training_camp", searchInput, true)
        // The first load sets the spinner explicitly, because no swipe gesture triggered it.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadProducts()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Both stored picker indexes are removed when this screen is destroyed.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    /**
     * This is the common entry point for any filter change: show the spinner, restart at page 1,
     * then fetch.
     */
    fun reloadFirstPage() {
        refreshLayout.isRefreshing = true
        pageIndex = 1
        loadProducts()
    }

    fun reload() = reloadFirstPage()

    fun loadData() = loadProducts()

    fun loadProducts() {
        // The page number is captured before the request, so ProductListCallback receives the page
        // that was actually requested even if pageIndex changes before the response arrives.
        val currentPage = pageIndex
        // The argument order must match GetTrainProductParam's constructor. The final 20 is the
        // page size.
        val param = GetTrainProductParam(
            keyword,
            cityCode,
            categoryCode,
            specialtyCode,
            ageRange,
            priceRange,
            typeIndex.toInt(),
            swordIndex.toInt(),
            gradeIndex.toInt(),
            currentPage,
            20
        )
        // enqueue sends the request asynchronously and returns at once, and the callback receives
        // the response.
        ApiConfig.apiService.getTrainProduct(param).enqueue(ProductListCallback(currentPage, this))
    }

    /**
     * Declared as an inner class so it can pass the activity's products list and the activity
     * itself into setItemClick.
     */
    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productImage: SimpleDraweeView
        val productName: TextView
        val merchantName: TextView
        val addressView: TextView
        val productInfoView: TextView
        val typeView: TextView
        val subTypeView: TextView
        val tagView: TextView
        val priceView: TextView
        val marketPriceView: TextView

        init {
            productImage = view.findViewById(R.id.img_training)
            productName = view.findViewById(R.id.product_name)
            merchantName = view.findViewById(R.id.merchant_name)
            addressView = view.findViewById(R.id.address)
            productInfoView = view.findViewById(R.id.product_info)
            typeView = view.findViewById(R.id.type_view)
            subTypeView = view.findViewById(R.id.sub_type_view)
            tagView = view.findViewById(R.id.tag_view)
            priceView = view.findViewById(R.id.price)
            marketPriceView = view.findViewById(R.id.market_price)
            // Assigning flags replaces every paint flag rather than adding one, so anti-aliasing
            // has to be switched back on in the next line.
            marketPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            marketPriceView.paint.isAntiAlias = true
            setItemClick(0, view, this, products, ProductClickHandler(this@TrainingCampActivity))
        }
    }

    inner class TrainingCampAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int = products.size

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any holder that is not a product row, such as one added by the base adapter, is left
            // untouched. Product rows index straight into products.
            if (holder !is ProductViewHolder) return
            val product = products[position]
            val imageUrl = ApiConfig.resolveUrl(product.product_photo)
            holder.productImage.setImageURI(imageUrl)
            // The name is trimmed before the current search keyword is highlighted in it.
            val productName = highlightText(product.product_name?.trim(), keyword)
            holder.productName.text = productName
            setOptionalText(holder.merchantName, product.merchname)
            setOptionalText(holder.addressView, product.address)
            // The info line is built as species, then level, then age, then optional class time,
            // joined by " | ". For example, with species present and grade "1", it reads species |
            // middle level | age text.
            val infoBuilder = StringBuilder()
            infoBuilder.append(joinNames(DreamApp.getStr(R.string.char_dot), product.species))
            if (infoBuilder.length > 0) infoBuilder.append(" | ")
            when (product.product_grade) {
                "0" -> infoBuilder.append(DreamApp.getStr(R.string.low_level))
                "1" -> infoBuilder.append(DreamApp.getStr(R.string.middle_level))
                "2" -> infoBuilder.append(DreamApp.getStr(R.string.high_level))
                "4" -> infoBuilder.append(DreamApp.getStr(R.string.no_level_limit))
            }
            // Grade "3" or any other unmapped value adds no level text, so the separator from the
            // species step is still the last thing in the buffer. This check stops a doubled " |
            // ". With no species and no level, the age text stands alone.
            if (infoBuilder.length > 0 && !infoBuilder.endsWith(" | ")) infoBuilder.append(" | ")
            // The age range is written as start-end, e.g. age_start 6 and age_end 12 give "6-12"
            // inside the age string.
            infoBuilder.append(DreamApp.getStr(R.string.age, "${product.age_start}-${product.age_end}"))
            val productTime = product.product_time
            if (productTime != null && !productTime.isBlank()) {
                infoBuilder.append(" | ")
                infoBuilder.append(DreamApp.getStr(R.string.class_time1, productTime))
            }
            holder.productInfoView.text = infoBuilder.toString()
            // Only product_type "0" gets the fencing label. Every other value, including null,
            // shows physical fitness.
            holder.typeView.setText(
                if (product.product_type == "0") R.string.fencing_comprehensive else R.string.physical_fitness
            )
            val subTypeView = holder.subTypeView
            // Holders are recycled, so visibility is reset here before the when clause can hide it
            // again for an unknown product_attr.
            subTypeView.visibility = View.VISIBLE
            when (product.product_attr) {
                "0" -> subTypeView.setText(R.string.course_type1)
                "1" -> subTypeView.setText(R.string.course_type2)
                "2" -> subTypeView.setText(R.string.course_type3)
                "3" -> subTypeView.setText(R.string.course_type4)
                "4" -> subTypeView.setText(R.string.course_type5)
                else -> subTypeView.visibility = View.GONE
            }
            val tagList = product.product_tag
            val tagView = holder.tagView
            if (tagList != null) {
                val tagBuilder = StringBuilder()
                // Each tag gets a "#" prefix and two trailing spaces, and the final two spaces are
                // then cut. For tags a and b this gives "#a  #b", and an empty list gives "".
                for (tag in tagList) tagBuilder.append("#").append(tag).append("  ")
                if (tagBuilder.length > 0) tagBuilder.setLength(tagBuilder.length - 2)
                tagView.text = tagBuilder.toString()
            } else {
                tagView.text = ""
            }
            // Only has_vipprice "1" shows the VIP price with the struck-through regular price
            // below it. Any other value shows the regular price alone and hides the market price
            // view.
            val hasVipPrice = product.has_vipprice == "1"
            val priceView = holder.priceView
            val marketPriceView = holder.marketPriceView
            if (hasVipPrice) {
                priceView.text = DreamApp.getStr(R.string.price2, PriceFormatter.formatPrice(product.vip_price))
                marketPriceView.visibility = View.VISIBLE
                marketPriceView.text =
                    DreamApp.getStr(R.string.market_price, PriceFormatter.formatPrice(product.product_price))
            } else {
                priceView.text = DreamApp.getStr(R.string.price2, PriceFormatter.formatPrice(product.product_price))
                marketPriceView.visibility = View.GONE
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            // The row is inflated with attachToRoot set to false, because RecyclerView attaches
            // the view itself.
            return ProductViewHolder(inflater.inflate(R.layout.item_training, parent, false))
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
