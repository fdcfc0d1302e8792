/*
 * Fills the chat screen's athlete list from the server reply and builds a banner for the first
 * athlete, with avatar, name, a summary line and a send button. The wait dialog closes when the
 * request ends, whatever the outcome. After the banner is set up, the optional onSelected action
 * runs so the caller can continue.
 */
package app.coach

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.Dimens
import app.display.swordIconRes
import app.ui.common.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.AuthAthleteBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.CoachMsgActivity

class FirstAthleteLoadCallback(
    private val activity: CoachMsgActivity,
    private val onSelected: (() -> Unit)?
) : BaseCallback<AuthAthleteBean>() {
    override fun onFinished(success: Boolean, networkError: Boolean) {
        activity.waitDlgHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        val authBean = result as AuthAthleteBean
        // A null datas skips everything in this block, including the list reset and onSelected, so
        // the old list and banner stay as they were.
        authBean.datas?.let { datas ->
            activity.athletes.clear()
            activity.athletes.addAll(datas)
            val firstAthlete = activity.athletes.firstOrNull()
            val infoView = activity.findViewById<View>(R.id.first_athlete_info)
            // An empty reply hides the banner with INVISIBLE, so it keeps its layout space.
            if (firstAthlete == null) {
                infoView.visibility = View.INVISIBLE
            } else {
                infoView.visibility = View.VISIBLE
                val closeView = infoView.findViewById<View>(R.id.close_first_athlete_info)
                closeView.setOnClickListener(ActionClickListener(6, infoView))
                val avatarView = infoView.findViewById<ImageView>(R.id.avatar)
                // The photo path goes through ApiConfig.resolveUrl, and a species-based icon shows
                // while the image loads. The picture is cropped to the view and given corners of
                // Dimens.cornerRadius.
                Glide.with(activity)
                    .load(ApiConfig.resolveUrl(firstAthlete.photoUrl))
                    .centerCrop()
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                    .placeholder(swordIconRes(firstAthlete.species))
                    .into(avatarView)
                val nameView = infoView.findViewById<TextView>(R.id.name)
                nameView.text = firstAthlete.name
                val userInfoView = infoView.findViewById<TextView>(R.id.user_info)
                userInfoView.text = activity.formatUserInfo(
                    firstAthlete.sex,
                    firstAthlete.age,
                    firstAthlete.species
                ).toString()
                val sendView = infoView.findViewById<View>(R.id.send_first_athlete)
                sendView.setOnClickListener {
                    // A null registerCode is passed as an empty string. The lambda hides the
                    // banner whenever sendAthlete invokes it.
                    activity.sendAthlete(firstAthlete.registerCode ?: "") { infoView.visibility = View.INVISIBLE }
                }
            }
            // This runs for both an empty and a non-empty list, after the banner visibility has
            // been settled.
            onSelected?.invoke()
        }
    }
}
