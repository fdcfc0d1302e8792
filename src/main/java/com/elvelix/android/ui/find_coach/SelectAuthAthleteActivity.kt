/*
 * Shows a refreshable list of certified athletes and returns the one picked to the caller.
 * loadPage1 enqueues the certified-athlete request with a SelectAthleteCallback given this
 * activity, and switches on the refresh spinner. It runs once after onCreate through runDelayed,
 * and again on pull-to-refresh or the network retry button. The adapter and view holders read the
 * shared athletes list. The activity's public views and list are what that callback is given
 * access to.
 */
package com.elvelix.android.ui.find_coach

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AuthAthleteBean
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.coach.SelectAthleteCallback
import app.display.Dimens
import app.display.setItemClick
import app.display.swordIconRes
import app.display.swordLabel
import app.util.ToastUtils

/**
 * Lists the authorized athletes and returns the selected one to the caller.
 */
class SelectAuthAthleteActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var emptyDataPage2: EmptyDataPage2 // Shown when no data.
    lateinit var checkNetworkLayout: CheckNetworkLayout // Shown when network error.
    /**
     * Backing list for AthleteAdapter, whose positions index straight into it, so changes to it
     * need a matching adapter notify.
     */
    val athletes = ArrayList<AuthAthleteBean.Data>()
    val adapter = AthleteAdapter()
    lateinit var inflater: LayoutInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView because onCreateViewHolder inflates rows through this lateinit
        // field.
        inflater = layoutInflater
        setContentView(R.layout.activity_select_auth_athlete)
        // Initialize components.
        refreshLayout = getRefreshLayoutByRes(R.string.select_auth_athlete)!!
        refreshLayout.setOnRefreshListener {
            loadPage1()
        }
        findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SelectAuthAthleteActivity.adapter
        }
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        with(checkNetworkLayout) {
            btn.setOnClickListener {
                loadPage1()
            }
            setBottomWeight(1)
        }
        // Load page 1 data.
        runDelayed {
            loadPage1()
        }
    }

    private fun loadPage1() {
        ApiConfig.cache.getCertifiedAthlete()
                .enqueue(SelectAthleteCallback(this))
        // Every path into loadPage1 (first load, swipe, retry button) shows the spinner here.
        refreshLayout.isRefreshing = true
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    inner class AthleteAdapter : RecyclerView.Adapter<AthleteViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthleteViewHolder {
            return AthleteViewHolder(inflater.inflate(R.layout.item_auth_athlete, parent, false))
        }

        override fun getItemCount(): Int {
            return athletes.size
        }

        override fun onBindViewHolder(holder: AthleteViewHolder, position: Int) {
            val data = athletes[position]
            // Avatar.
            Glide.with(this@SelectAuthAthleteActivity)
                    .load(ApiConfig.resolveUrl(data.photoUrl))
                    .centerCrop()
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                    .placeholder(swordIconRes(data.species))
                    .into(holder.avatar)
            // Name.
            holder.name.text = data.name
            // User info, parts separated by " | ".
            val userInfoBuilder = StringBuilder()
            // A separator is added only when the text so far is not blank. So if sexLabel gives an
            // empty string, the result starts with the age text, with no leading " | ".
            userInfoBuilder.append(ToastUtils.sexLabel(data.sex))
            if (!userInfoBuilder.isBlank() && !userInfoBuilder.endsWith(" | ")) {
                userInfoBuilder.append(" | ")
            }
            userInfoBuilder.append(DreamApp.getFormattedString(R.string.age, data.age))
            // After the age text the builder is never blank, so in practice a separator always
            // goes before the species label.
            if (!userInfoBuilder.isBlank() && !userInfoBuilder.endsWith(" | ")) {
                userInfoBuilder.append(" | ")
            }
            userInfoBuilder.append(data.species.swordLabel())
            holder.userInfo.text = userInfoBuilder.toString()
        }

    }

    inner class AthleteViewHolder(root: View) : RecyclerView.ViewHolder(root) {

        val avatar: ImageView = root.findViewById(R.id.avatar)
        val name: TextView = root.findViewById(R.id.name)
        val userInfo: TextView = root.findViewById(R.id.user_info)

        init {
            // Tapping the send button does nothing for rows with a null registerCode. Other rows
            // put the register code, photo url, name and species under fixed keys and finish with
            // RESULT_OK.
            setItemClick(0, root.findViewById<View>(R.id.send_first_athlete), this, athletes) { _, data ->
                val registerCode = data.registerCode
                if (registerCode != null) {
                    val photoUrl = data.photoUrl
                    val name = data.name
                    val swordType = data.species
                    // Return data to caller activity.
                    val result = Intent()
                    result.putExtra("register_code", registerCode)
                    result.putExtra("photo_url", photoUrl)
                    result.putExtra("name", name)
                    result.putExtra("sword_type", swordType)
                    setResult(RESULT_OK, result)
                    finish()
                }
            }
        }

    }

}
