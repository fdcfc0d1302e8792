/*
 * When a result is clicked, adds the fragment's current keyword to its history view if that
 * keyword is not blank.
 */
package app.competition.ui

import com.elvelix.android.bean.CompetitionData
import kotlin.jvm.internal.Lambda

internal class SearchHistoryListener(private val page: CompetitionSearchFragment) : Lambda<Unit>(2), Function2<Int, CompetitionData, Unit> {
    override fun invoke(position: Int, item: CompetitionData) {
        // The clicked position and item are not used; only the live keyword matters.
        if (!page.keyword.isBlank()) {
            page.historyView.addWord(page.keyword)
        }
    }
}
