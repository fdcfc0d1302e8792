/*
 * The letter index that LetterListView draws: the index letters in order, the position of each
 * letter's first row (keyed by the letter's char), and the rows themselves.
 */
package letters

import android.util.SparseIntArray

class LetterData(
    @JvmField val letters: List<String>,
    @JvmField val letterPositions: SparseIntArray,
    @JvmField val items: List<LetterItem>
)
