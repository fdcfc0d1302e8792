/*
 * The letter index of a pinyin-ordered list, as LetterListView draws it: the index letters in list
 * order, the first list position of each letter (keyed by the letter's char) and the rows themselves.
 */
package letters

import android.util.SparseIntArray

class LetterData(
    @JvmField val letters: List<String>,
    @JvmField val letterPositions: SparseIntArray,
    @JvmField val items: List<LetterItem>
)
