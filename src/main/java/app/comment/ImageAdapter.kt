/*
 * Shows comment image attachments in fixed-height cells and opens a preview of the whole list on
 * tap. Each cell loads its url, resolved through ApiConfig.resolveUrl, into a SimpleDraweeView.
 * Callers fill dataList and notify the adapter.
 */
package app.comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import app.api.ApiConfig
import app.display.Dimens
import app.display.ViewUtils
import app.display.openImagePreview
import app.display.setItemClick
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment

class ImageAdapter(val context: Context) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    val inflater = LayoutInflater.from(context)

    val dataList = ArrayList<Attachment>()

    /**
     * A third of the screen width less Dimens.dp(72f), computed once per adapter. For example, a
     * width of 1080 and a dp result of 216 give 288 per item.
     */
    val itemSize = (Dimens.screenWidth() - Dimens.dp(72f)) / 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = inflater.inflate(R.layout.item_comment_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Every bind reloads the image, so recycled cells switch to the new url.
        holder.imageView.setImageURI(ApiConfig.resolveUrl(dataList[position].url))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)

        init {
            // The height is fixed when the holder is created, not on each bind.
            ViewUtils.setHeight(view, itemSize)
            // Passes the full list with the image selectors, so the preview can page across all
            // images.
            setItemClick(0, view, this, dataList, { position: Int, obj: Attachment ->
                context.openImagePreview(obj.url, dataList, ImageTypeSelector, ImageUrlSelector)
            })
        }

    }

}
