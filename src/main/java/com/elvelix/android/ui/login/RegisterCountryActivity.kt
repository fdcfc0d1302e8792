/*
 * The phone country-code picker of the login, SMS-login and register screens (request code 567):
 * the countries from getphonecountry in a letter-indexed list. A tap returns the country's phone code
 * as the result Intent's action (ActionClickListener2 kind 13), which CountryCodeView stores and shows.
 */
package com.elvelix.android.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.avatar.BaseActivity
import app.coach.CallbackDispatcher
import app.display.setupLinearList
import app.firstpage.ActionClickListener
import app.ixvenix.ListenerWrapper
import app.ui.actions.ActionClickListener2
import com.elvelix.android.R
import com.elvelix.android.bean.AllCountryNumberBean
import com.elvelix.android.utils.pinyin.LetterListView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import app.letter.LetterListHelper

class RegisterCountryActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
        const val INITIAL_FLAG = 0

        /** Rebuilds the letter index and the rows after the country list has changed. */
        @JvmStatic
        fun updateList(activity: RegisterCountryActivity) {
            activity.letterListView.setLetterListData(LetterListHelper.toLetterList(activity.countries))
            activity.adapter.notifyDataSetChanged()
        }
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var letterListView: LetterListView
    /**
     * One list instance backs both the adapter and the letter index; it is changed in place, never
     * replaced, so both keep seeing the same data.
     */
    val countries = ArrayList<AllCountryNumberBean.Data>()
    /**
     * Created with the activity, before onCreate, so updateList can call notifyDataSetChanged on
     * it at any time.
     */
    private val adapter = CountryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_country)
        // The !! throws if the layout provides no refresh layout for this title.
        refreshLayout = getRefreshLayoutByRes(R.string.select_country_code)!!
        // A pull is handed to CallbackDispatcher kind 8 with this activity.
        refreshLayout.setOnRefreshListener(CallbackDispatcher(8, this))
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.setupLinearList(adapter, true)
        letterListView = findViewById(R.id.letter_list)
        // Binds the letter index to the list after the list has its adapter and layout.
        letterListView.setupWithRecyclerView(recyclerView)
        letterListView.setTouchListener(ListenerWrapper(0, this))
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(ActionClickListener(7, this))
        checkNetworkLayout.setBottomWeight(1)
        // The first load is deferred and runs the same kind 7 action as the network retry button,
        // so the first load and a retry share one path.
        runDelayed { ActionClickListener(7, this).onClick(refreshLayout) }
    }

    private inner class CountryAdapter : RecyclerView.Adapter<CountryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_register_country, parent, false)
            return CountryViewHolder(view, this@RegisterCountryActivity)
        }

        override fun getItemCount(): Int = countries.size

        override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
            val country = countries[position]
            // A letter header appears only on the first row of a run. With letters A, A, B, rows 0
            // and 2 show it and row 1 hides it. This needs countries grouped by letter; otherwise
            // a letter's header shows more than once.
            val first = position == 0 || countries[position - 1].letter != country.letter
            holder.letterView.visibility = if (first) View.VISIBLE else View.GONE
            holder.letterView.text = country.letter
            holder.nameView.text = country.name
            // phone_code 86 is shown as "+86".
            holder.codeView.text = "+" + country.phone_code
        }
    }

    class CountryViewHolder(view: View, activity: RegisterCountryActivity) : RecyclerView.ViewHolder(view) {
        companion object {
            const val DEFAULT_VALUE = 0
        }

        val letterView: TextView = view.findViewById(R.id.letter)
        val nameView: TextView = view.findViewById(R.id.country_name)
        val codeView: TextView = view.findViewById(R.id.country_code)

        init {
            // Each row's tap goes to ActionClickListener2 kind 13 with its holder and the
            // activity.
            view.setOnClickListener(ActionClickListener2(this, 13, activity))
        }
    }
}
