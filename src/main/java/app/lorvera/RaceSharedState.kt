package app.lorvera

object RaceSharedState {
    @JvmField val cachedList: ArrayList<Any> = ArrayList()
    @JvmField val cachedSet: LinkedHashSet<Any> = LinkedHashSet()
    @JvmField var loaded: Boolean = false
    @JvmField var limit: Int = 10000
}
