/*
 * Base of the rows in a letter-indexed (pinyin) list such as the country pickers. content is the
 * text the index is built from; letter is that text's index letter, filled in when the index is
 * built and read by LetterListView to mark the letter of the top row.
 */
package letters

abstract class LetterItem {
    @JvmField
    var letter: String? = null

    // true on the first row of its letter, which shows the letter above it
    @JvmField
    var isFirstAtLetter = false

    abstract val content: String
}
