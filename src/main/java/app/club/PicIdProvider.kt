package app.club

import com.elvelix.android.bean.DelegationDataBean

/**
 * Mapper passed to the venue image preview; returns "1" for every picture.
 */
object PicIdProvider : (DelegationDataBean.ClubPic) -> String {
    override fun invoke(pic: DelegationDataBean.ClubPic): String = "1"
}
