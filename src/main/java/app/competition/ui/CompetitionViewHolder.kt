/*
 * Holds one competition row's child views and installs its click handling. A click first checks
 * whether the session store holds user data. If it does, the optional callback runs, and for view
 * type 0 a full-screen web page built from the item's sportCode opens. If it does not, the login
 * screen opens instead.
 */
package app.competition.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.setItemClick
import app.display.startActivityWithParam
import app.store.AliCloudSession
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.web.FullScreenWebActivity

class CompetitionViewHolder(
    view: View,
    dataList: List<CompetitionData>,
    val viewType: Int,
    onItemClick: ((Int, CompetitionData) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * Child views are looked up once, when the holder is created, and reused on every bind.
     */
    val contestImage: ImageView = view.findViewById<ImageView>(R.id.image_contest)
    val onlineRegisterView: View = view.findViewById<View>(R.id.online_register)
    val nameView: TextView = view.findViewById<TextView>(R.id.name)
    val flagView: TextView = view.findViewById<TextView>(R.id.flag)
    val signUpDateView: TextView = view.findViewById<TextView>(R.id.sign_up_date)
    val contestDateView: TextView = view.findViewById<TextView>(R.id.contest_date)
    val contestBtnView: TextView = view.findViewById<TextView>(R.id.contest_btn)

    init {
        setItemClick(0, view, this, dataList) { position, data ->
            if (AliCloudSession.hasUserData()) {
                // The optional callback runs for every view type, before any navigation.
                onItemClick?.invoke(position, data)
                // Only view type 0 opens a detail page, and only when sportCode is non-null;
                // otherwise the click ends after the callback.
                if (viewType == 0) {
                    val sportCode = data.sportCode
                    if (sportCode != null) {
                        val url = "https://competition.example/fencing/game-intro/?sportcode=$sportCode"
                        startActivityWithParam(view.context, FullScreenWebActivity::class.java, url)
                    }
                }
            } else {
                view.context.startActivity(Intent(view.context, LoginActivity::class.java))
            }
        }
    }
}
