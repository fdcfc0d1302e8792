/*
 * Supplies the search fragment's current keyword, read anew on each call.
 */
package app.competition.ui

import kotlin.jvm.internal.Lambda

internal class KeywordProvider(private val page: CompetitionSearchFragment) : Lambda<String>(0), Function0<String> {
    override fun invoke(): String = page.keyword
}
