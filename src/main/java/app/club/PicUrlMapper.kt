/*
 * Returns each club picture's url unchanged, for the image preview.
 */
package app.club

import com.elvelix.android.bean.DelegationDataBean

object PicUrlMapper : (DelegationDataBean.ClubPic) -> String {
    override fun invoke(p1: DelegationDataBean.ClubPic): String {
        return p1.url
    }
}
