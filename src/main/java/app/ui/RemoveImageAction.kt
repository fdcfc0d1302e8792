/*
 * Removes the path at a fixed position from the panel's list and calls f() on its adapter.
 */
package app.ui

class RemoveImageAction(
    val adapterOwner: ImageUploadPanel,
    val position: Int,
) : () -> Unit {
    override fun invoke() {
        // The position is captured when the action is created. If the list has since shrunk below
        // it, removeAt throws IndexOutOfBoundsException.
        adapterOwner.imagePaths.removeAt(position)
        adapterOwner.adapter.notifyDataSetChanged()
    }
}
