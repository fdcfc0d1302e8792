/*
 * Calls the fragment's afterReadCallback, if one is set, only when constructed with a true flag.
 */
package app.video.notify

class ReadMarkAction(private val read: Boolean, private val fragment: SystemMessageFragment) : () -> Unit {
    override fun invoke() {
        if (read) {
            fragment.afterReadCallback?.invoke()
        }
    }
}
