/*
 * Shows comment images as fixed-width tiles, loading each from its resolved url. Tapping a tile
 * opens image preview over the whole items list. The owner fills items and notifies the adapter.
 */
package app.comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment

class AttachmentImageAdapter(val context: Context) : RecyclerView.Adapter<AttachmentImageAdapter.ImageViewHolder>() {

    val items = ArrayList<Attachment>()
    val inflater = LayoutInflater.from(context)
    /**
     * Screen width minus 72 dp, split three ways; e.g. a 1080 px screen where 72 dp is 216 px
     * gives 288 px per tile. Each holder reads this value in init, so a change only affects
     * holders created afterwards.
     */
    var itemWidth = (Dimens.screenWidth() - Dimens.dpToPx(72f)) / 3

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The stored url goes through ApiClient.getPicUrl before loading, so entries may hold
        // values that are not full urls.
        holder.imageView.setImageURI(ApiConfig.resolveUrl(items[position].url))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(inflater.inflate(R.layout.item_comment_image, parent, false))
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)

        init {
            ViewUtils.setHeight(view, itemWidth)
            AppUtils.setOnItemClick(0, view, this, items) { _, item ->
                AppUtils.openImagePreview(context, item.url, items, ImageTypeGetter, ImageUrlGetter)
            }
        }
    }
}
