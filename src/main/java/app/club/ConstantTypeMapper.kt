/*
 * Returns "1" for every club picture, ignoring its content.
 */
package app.club

import com.elvelix.android.bean.DelegationDataBean

object ConstantTypeMapper : (DelegationDataBean.ClubPic) -> String {
    override fun invoke(p1: DelegationDataBean.ClubPic): String {
        return "1"
    }
}
