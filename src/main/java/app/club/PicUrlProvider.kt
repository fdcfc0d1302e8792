package app.club

import com.elvelix.android.bean.DelegationDataBean

/**
 * Mapper passed to the venue image preview; returns the picture's url as-is.
 */
object PicUrlProvider : (DelegationDataBean.ClubPic) -> String {
    override fun invoke(pic: DelegationDataBean.ClubPic): String = pic.url.orEmpty()
}
