/*
 * Has the adapter's item-click shape; on any item click it saves the fragment's current non-blank
 * keyword to the search history view.
 */
package app.competition2

import com.elvelix.android.bean.CompetitionData

internal class SearchHistoryListener(private val fragment: CompetitionPageFragment) : (Int, CompetitionData) -> Unit {
    override fun invoke(index: Int, data: CompetitionData) {
        if (!fragment.keyword.isBlank()) {
            fragment.historyView.addWord(fragment.keyword)
        }
    }
}
