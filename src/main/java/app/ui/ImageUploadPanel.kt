/*
 * Drives a RecyclerView grid of images to upload, with imagePaths as its data. The adapter shows
 * one cell per path, plus an add cell while the list is below maxImages. Each view holder wires
 * the add button to a MultiClickListener with code 19. A tap on an image opens ImagesActivity at
 * that index. A tap on delete opens a confirm dialog whose RemoveImageAction drops the path and
 * calls notifyDataSetChanged() on the adapter. Code that changes imagePaths in any other way
 * must notify the adapter itself.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.dialog.DialogHelper
import app.order.MultiClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.common.ImagesActivity
import app.avatar.AvatarEditActivity
import app.display.Dimens

class ImageUploadPanel(activity: AvatarEditActivity) {
    @JvmField
    val hostActivity = activity
    val inflater: LayoutInflater = LayoutInflater.from(activity)
    val imageList: RecyclerView = activity.findViewById(R.id.image_list)
    var imageOffset = 0
    var columnCount = 3
    var imagePadding = Dimens.minSpacing
    var imageSize = imagePadding
    var maxImages = 3
    @JvmField
    val imagePaths = ArrayList<String>()
    /**
     * ImageAdapter is an inner class, so it reads imagePaths and maxImages at the moment each call
     * is made.
     */
    val adapter = ImageAdapter()

    inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {
        // With maxImages 3: no paths gives 1 cell (add only), 2 paths give 3 cells, and 3 paths
        // give 3 cells with no add cell.
        override fun getItemCount(): Int {
            return if (imagePaths.size < maxImages) imagePaths.size + 1 else imagePaths.size
        }

        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): ImageViewHolder {
            val view: View = inflater.inflate(R.layout.item_upload_image, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Any position past the last path is the add cell.
            if (position < imagePaths.size) {
                holder.imageView.visibility = View.VISIBLE
                holder.deleteButton.visibility = View.VISIBLE
                holder.addButton.visibility = View.INVISIBLE
                val path = imagePaths[position]
                // The stored path is turned into an image URL by ApiClient.getImageUrl.
                holder.imageView.setImageURI(ApiConfig.resolveUrl(path))
            } else {
                // INVISIBLE rather than GONE keeps the image and delete views' space, so the add
                // cell keeps its size.
                holder.imageView.visibility = View.INVISIBLE
                holder.deleteButton.visibility = View.INVISIBLE
                holder.addButton.visibility = View.VISIBLE
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
        val deleteButton: View = itemView.findViewById(R.id.delete_image)
        val addButton: View = itemView.findViewById(R.id.add_image)

        init {
            // imageOffset is read only when a holder is created, so later changes affect only
            // holders made afterwards.
            itemView.setPadding(imageOffset, imageOffset, imageOffset, imageOffset)
            addButton.setOnClickListener(MultiClickListener(19, this@ImageUploadPanel))
            // Opens ImagesActivity with the whole path list, starting at the position passed to
            // the lambda.
            AppUtils.setOnItemClick(DEFAULT_POSITION, imageView, this, imagePaths) { position: Int, _: String ->
                ImagesActivity.ImageViewerLauncher.start(hostActivity, imagePaths, position)
            }
            // Deletion waits for confirmation in a dialog. The position is fixed into
            // RemoveImageAction when delete is tapped, and the removal runs only if the user
            // confirms.
            AppUtils.setOnItemClick(DEFAULT_POSITION, deleteButton, this, imagePaths) { position: Int, _: String ->
                DialogHelper.createMessageDialog(
                    hostActivity,
                    DreamApp.getStr(R.string.confirm_delete_image),
                    callback = RemoveImageAction(this@ImageUploadPanel, position)
                )
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
