/*
 * A process-wide holder for a cached children list, an insertion-ordered string set, a loaded flag
 * and a limit.
 */
package app.lorvera

import com.elvelix.android.bean.MyChildrenBean

object RaceSharedState {
    @JvmField val cachedList: ArrayList<MyChildrenBean.Data> = ArrayList()
    @JvmField val cachedSet: LinkedHashSet<String> = LinkedHashSet()
    @JvmField var loaded: Boolean = false
    @JvmField var limit: Int = 10000
}
