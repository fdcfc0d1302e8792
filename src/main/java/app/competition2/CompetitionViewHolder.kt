/*
 * Holds the views of one competition row and attaches its click handling. A tap by a logged-in
 * user first calls the optional onCLick callback with the position and item, then opens a web page
 * built from the item's sportCode if it has one. Without a logged-in user, the tap opens the login
 * screen instead and onCLick is not called.
 */
package app.competition2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.store.AliCloudSession as UserAccount
import app.display.setItemClick
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.ui.login.LoginActivity
import com.elvelix.android.ui.web.WebActivity

class CompetitionViewHolder(view: View, dataList: List<CompetitionData>, onCLick: ((Int, CompetitionData) -> Unit)?) :
    RecyclerView.ViewHolder(view) {
    val imageContest: ImageView = view.findViewById(R.id.image_contest)
    val nameView: TextView = view.findViewById(R.id.name)
    val flagView: TextView = view.findViewById(R.id.flag)
    val signUpDateView: TextView = view.findViewById(R.id.sign_up_date)
    val contestDateView: TextView = view.findViewById(R.id.contest_date)
    val contestBtnView: TextView = view.findViewById(R.id.contest_btn)

    init {
        setItemClick(0, view, this, dataList) { position, item ->
            if (UserAccount.instance.userData != null) {
                onCLick?.invoke(position, item)
                // Items with a null sportCode still trigger onCLick but open no page.
                item.sportCode?.let { sportCode ->
                    val url = "https://app-server.example/fencing/" + "game-intro/?sportcode=" + sportCode
                    WebActivity.Launcher.start(view.context, url, "", true)
                }
            } else {
                //没登录
                view.context.startActivity(Intent(view.context, LoginActivity::class.java))
            }
        }
    }
}
