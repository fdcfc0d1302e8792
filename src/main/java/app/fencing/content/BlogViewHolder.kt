/*
 * Holds references to one blog card's views and wires its click. setItemClick receives the shared
 * list and this holder, and the lambda passed to it gets the position and entry. The lambda calls
 * the optional external listener first and then opens a full-screen web page for that entry.
 */
package app.fencing.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.display.setItemClick
import app.display.startActivityWithParam
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import com.elvelix.android.ui.web.FullScreenWebActivity

class BlogViewHolder(
    view: View,
    dataList: List<FencingBlogBean.Data>,
    itemClick: ((position: Int, item: FencingBlogBean.Data) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    val cover: SimpleDraweeView = itemView.findViewById(R.id.cover)
    val videoIcon: ImageView = itemView.findViewById(R.id.icon_video)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val publishWaitView: View = itemView.findViewById(R.id.blog_publish_state_wait)
    val publishFailView: View = itemView.findViewById(R.id.blog_publish_state_fail)
    val avatarView: ImageView = itemView.findViewById(R.id.avatar)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val likeCountView: TextView = itemView.findViewById(R.id.nice_count)

    init {
        setItemClick(0, view, this, dataList, {position, data ->
            itemClick?.invoke(position, data)
            // The page is addressed by blogid, with blogtype passed as a query parameter, so image
            // and video posts share one route.
            val blogUrl = "https://app.example/fencing/discovery/${data.blogid}?blogtype=${data.blogtype}"
            view.context.startActivityWithParam(
                FullScreenWebActivity::class.java, blogUrl
            )
        })
    }
}
