/*
 * Builds the letter index of a list of LetterItem rows: each row gets the upper-case first letter
 * of its content's pinyin ("#" when that is no letter), the list is reordered by letter (rows keep
 * their order within a letter, "#" last) and the first row of each letter is marked.
 */
package app.letter

import android.icu.text.Transliterator
import android.util.SparseIntArray
import letters.LetterData
import letters.LetterItem

object LetterListHelper {
    private val toLatin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    @JvmStatic
    fun <T : LetterItem> toLetterList(items: MutableList<T>): LetterData {
        for (item in items) {
            val first = toLatin.transliterate(item.content.trim()).firstOrNull()?.uppercaseChar()
            item.letter = if (first != null && first in 'A'..'Z') first.toString() else "#"
        }
        items.sortBy { if (it.letter == "#") "[" else it.letter }
        val letters = ArrayList<String>()
        val positions = SparseIntArray()
        items.forEachIndexed { position, item ->
            val letter = item.letter ?: "#"
            item.isFirstAtLetter = letters.lastOrNull() != letter
            if (item.isFirstAtLetter) {
                letters.add(letter)
                positions.put(letter[0].code, position)
            }
        }
        return LetterData(letters, positions, items)
    }
}
