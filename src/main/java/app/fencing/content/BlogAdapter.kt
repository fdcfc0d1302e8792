/*
 * Binds blog entries into two-column feed cards. Each card shows a cover, a title, publish-state
 * badges, the author's avatar and name, and a like count. The cover is sized from the first image
 * or from the video metadata. The adapter reads the same list instance the fragment fills, so new
 * pages appear once the fragment calls notifyDataSetChanged. Binding the last row of a list longer
 * than five items calls the load-more callback.
 */
package app.fencing.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.FencingBlogBean
import app.util2.FastClickGuard

class BlogAdapter(
    private val context: Context,
    dataList: ArrayList<FencingBlogBean.Data>,
    private val itemClickListener: ((position: Int, item: FencingBlogBean.Data) -> Unit)?,
    private val loadMoreListener: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Keeps the caller's list reference rather than a copy, so changes the owner makes show up
     * after a notify call.
     */
    private val dataList: List<FencingBlogBean.Data> = dataList
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.item_blog, parent, false)
        return BlogViewHolder(itemView, dataList, itemClickListener)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val blogHolder = holder as BlogViewHolder
        val data = dataList[position]
        if (data.blogtype == "0"){
            val imagelst = data.imglst?.firstOrNull()
            if (imagelst != null) {
                // Height over width goes into computeScaleFactor, and the reciprocal of its result
                // becomes the aspect ratio; for example, a 400-wide by 600-tall image passes 1.5.
                val ratio = 1 / FastClickGuard.computeScaleFactor(imagelst.Height.toFloat() / imagelst.Width)
                blogHolder.cover.setAspectRatio(ratio)
                blogHolder.cover.setImageURI(ApiConfig.resolveUrl(imagelst.URL))
            }
            blogHolder.videoIcon.visibility = View.INVISIBLE
        } else if (data.blogtype == "1"){
            val videoinfo = data.videoinfo
            if (videoinfo != null){
                blogHolder.cover.setAspectRatio(1 / FastClickGuard.computeScaleFactor(videoinfo.Height.toFloat() / videoinfo.Width))
                blogHolder.cover.setImageURI(ApiConfig.resolveUrl(videoinfo.CoverURL))
            }
            blogHolder.videoIcon.visibility = View.VISIBLE
        }
        blogHolder.titleView.text = data.title

        // A pubish value of "0" shows the waiting badge and "2" shows the failure badge; any other
        // value hides both.
        blogHolder.publishWaitView.visibility = if (data.pubish == "0") View.VISIBLE else View.GONE
        blogHolder.publishFailView.visibility = if (data.pubish == "2") View.VISIBLE else View.GONE

        val userInfo = data.userinfo
        if (userInfo != null) {
            (
                Glide.with(context).load(ApiConfig.resolveUrl(userInfo.photo))
                    .centerCrop()
            ).circleCrop()
                .placeholder(R.drawable.icon_avatar_30)
                .into(blogHolder.avatarView)
            blogHolder.nameView.text = userInfo.nickname
        }
        if (data.hotcnt > 0){
            blogHolder.likeCountView.text = "${data.hotcnt}"
        } else {
            blogHolder.likeCountView.text = "赞"
        }

        // This fires every time the last row is bound, so it can run again when that row is
        // rebound; lists of five or fewer items never trigger it.
        if (loadMoreListener != null && position == dataList.size - 1 && dataList.size > 5) {
            loadMoreListener.invoke()
        }
    }

}
