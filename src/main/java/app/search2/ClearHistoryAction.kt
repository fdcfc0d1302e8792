/*
 * Empties the history view's word list and its saved preference entry, then redraws the now empty
 * list.
 */
package app.search2

import app.store.PrefsStore as AppStorePrefs
import com.elvelix.android.ui.search_history.SearchHistoryView

/**
 * 清除历史词条
 */
class ClearHistoryAction(val view: SearchHistoryView) : () -> Unit {
    override fun invoke() {
        // 清空词条
        val dataManager = view.dataManager
        val words = dataManager.wordList
        // 删除存储的记录
        words.clear()
        AppStorePrefs.removeValue(dataManager.key)

        // 刷新列表
        view.refreshWords()
        // A history panel shown on touch is hidden once cleared; otherwise it stays visible.
        if (view.showOnTouch) {
            view.hide()
        }
    }
}
