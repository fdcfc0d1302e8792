/*
 * Ignores the result string and fires the owner's onChangedCallback, if one is set.
 */
package app.videoaction

class CompleteCallback(private val actions: CloudSubAlbumVideoActions) :
    Function1<String, kotlin.Unit> {
    override fun invoke(it: String) {
        actions.onChangedCallback?.invoke()
    }
}
