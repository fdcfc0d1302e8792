/*
 * Drives the image grid on the avatar edit screen, with imagePaths as the single source of truth.
 * The adapter shows one cell per path plus a trailing add cell while there are fewer than maxCount
 * paths. Add taps go to ActionClickListener with the controller, image taps open the image viewer
 * at that position, and delete taps ask for confirmation before removing the path and redrawing
 * the list.
 */
package app.display

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.ui.common.DialogUtils
import app.ui.vip.ActionClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.common.ImagesActivity

class ImageUploadController(val activity: AvatarEditActivity) {
	/**
	 * Read when each holder is created, so set it before the list first lays out items.
	 */
	var itemPadding = 0
	internal val inflater = LayoutInflater.from(activity)
	internal val recyclerView: RecyclerView = activity.findViewById(R.id.image_list)
	internal val columnCount = 3

	internal val spacing = (Dimens.minSpacing)

	internal val size = (spacing)
	internal val maxCount = 3
	internal val imagePaths = ArrayList<String>()

	inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)
		val deleteButton: View = view.findViewById(R.id.delete_image)
		val addButton: View = view.findViewById(R.id.add_image)
	}

	inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
		override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
			val viewHolder = ImageViewHolder(
				inflater.inflate(
					R.layout.item_upload_image,
					parent,
					false
				)
			)
			viewHolder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
			val addClick = ActionClickListener(4, this@ImageUploadController)
			viewHolder.addButton.setOnClickListener(addClick)

			// The same list object, not a copy, so the viewer and the click binder see later
			// additions and removals.
			val pathsRef = imagePaths
			setItemClick(
				0,
				viewHolder.imageView,
				viewHolder,
				pathsRef
			) { pos, _ ->
				ImagesActivity.ImageViewerLauncher.start(
					activity,
					pathsRef,
					pos
				)
			}
			setItemClick(
				0, viewHolder.deleteButton, viewHolder, pathsRef
			) { pos, _ ->
				val message1 = DreamApp.getLocalizedString(R.string.confirm_delete_image)
				DialogUtils.showMessageDialogDefault(
					activity,
					message1,
					null
				) {
					// Removing a path shifts the later ones down a position; the full refresh
					// below rebinds every cell and recounts the add cell.
					imagePaths.removeAt(pos)
					adapter.notifyDataSetChanged()
				}
			}
			return viewHolder
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			val viewHolder = holder as ImageViewHolder
			val count = imagePaths.size
			val addButton = viewHolder.addButton
			val deleteButton = viewHolder.deleteButton
			val imageView = viewHolder.imageView
			// With two paths, positions 0 and 1 show images and position 2 is the add cell.
			if (position < count) {
				imageView.visibility = View.VISIBLE
				deleteButton.visibility = View.VISIBLE
				// INVISIBLE keeps each view's space, so every cell keeps the same layout.
				addButton.visibility = View.INVISIBLE
				val url = imagePaths[position]
				val realUrl = ApiConfig.resolveUrl(url)
				imageView.setImageURI(realUrl)
			} else {
				imageView.visibility = View.INVISIBLE
				deleteButton.visibility = View.INVISIBLE
				addButton.visibility = View.VISIBLE
			}
		}

		override fun getItemCount(): Int {
			// 0 paths give 1 cell, 2 paths give 3 cells, and 3 paths give 3 cells with no add
			// cell.
			return imagePaths.run { if (size < maxCount) size + 1 else size }
		}
	}


	val adapter = ImageAdapter()
}
