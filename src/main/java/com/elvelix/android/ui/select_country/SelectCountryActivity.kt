/*
 * Shows a pull-to-refresh country list with letter headers and a letter index bar, and closes with
 * the tapped country as its result. onCreate wires the views, then starts the first refreshList
 * through runDelayed. Pull-to-refresh and the network-check button send the same request.
 * CountryListCallback receives the activity, whose countries, adapter and layouts are public. The
 * adapter and holders read countries directly.
 */
package com.elvelix.android.ui.select_country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.CountryListBean
import com.elvelix.android.utils.pinyin.LetterListView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import app.country.select.CountryListCallback
import app.display.setItemClick
import app.display.setupLinearList

class SelectCountryActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var letterListView: LetterListView
    lateinit var checkNetworkLayout: CheckNetworkLayout
    val adapter = CountryAdapter()
    val countries = ArrayList<CountryListBean.Data>()
    private lateinit var inflater: LayoutInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before any view holder is created, because onCreateViewHolder inflates rows
        // with it.
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_select_country)
        // The !! makes onCreate throw if no refresh layout comes back for this title.
        refreshLayout = getRefreshLayoutByRes(R.string.country_select1)!!
        refreshLayout.setOnRefreshListener { refreshList() }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setupLinearList(adapter, true)
        letterListView = findViewById(R.id.letter_list)
        letterListView.setupWithRecyclerView(recyclerView)
        letterListView.setTouchListener { showPop ->
        }
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener {
            refreshList()
        }
        checkNetworkLayout.setBottomWeight(1)
        runDelayed { refreshList() }
    }

    private fun refreshList() {
        ApiConfig.apiService.getCountryList().enqueue(CountryListCallback(this))
        // enqueue returns at once, so the spinner shows while the request runs. This happens on
        // every call, retries included.
        refreshLayout.isRefreshing = true
    }

    inner class CountryAdapter : RecyclerView.Adapter<CountryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val view = inflater.inflate(R.layout.item_select_country, parent, false)
            return CountryViewHolder(view)
        }

        override fun getItemCount(): Int {
            return countries.size
        }

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val country = countries[position]
            // Visibility is set in both branches so a recycled row does not keep a header from an
            // earlier item.
            if (country.isFirstAtLetter) {
                holder.letterView.visibility = View.VISIBLE
                holder.letterView.text = country.letter
            } else {
                holder.letterView.visibility = View.GONE
            }
            // The icon path goes through ApiConfig.resolveUrl and is center-cropped into the row's
            // image.
            Glide.with(this@SelectCountryActivity)
                .load(ApiConfig.resolveUrl(country.ico))
                .centerCrop()
                .into(holder.iconView)
            holder.nameView.text = country.name_chn
        }
    }

    inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val letterView: TextView = view.findViewById(R.id.letter)
        val iconView: ImageView = view.findViewById(R.id.country_icon)
        val nameView: TextView = view.findViewById(R.id.country_name)

        init {
            // The click handler is attached once per holder, not on each bind. It receives the
            // live countries list rather than a fixed item.
            view.setItemClick(this, countries, CountrySelectListener(this@SelectCountryActivity))
        }
    }

    companion object {
        const val initialPosition = 0
        const val defaultIndex = 0
    }
}
