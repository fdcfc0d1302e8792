/*
 * Fills a PublishInfoDialog from the my-circle response. It loads the user's avatar as a circle
 * with a placeholder and writes the nickname, area and the follow, fan, collection, publish and
 * message counts into the dialog's views. It then counts local publish_content rows whose status
 * is not 3 and shows that as the waiting-publish figure. onFinished stops the dialog's refresh
 * spinner whatever flags it receives.
 */
package app.fencing.content

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyPublishBean
import com.elvelix.android.http.HttpResult
import app.api.ApiConfig
import app.api.BaseCallback
import app.util.ToastUtils

internal class PublishInfoCallback(private val dialog: PublishInfoDialog) : BaseCallback<MyPublishBean>() {

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        dialog.refreshLayout.setRefreshing(false)
    }

    override fun onSuccess(result: HttpResult) {
        result as MyPublishBean
        val data = result.datas
        // A null datas leaves every view unchanged, including the local waiting count.
        if (data == null) return
        val avatar = dialog.findViewById<ImageView>(R.id.avatar)
        ((
            Glide.with(dialog.getContext())
                .load(ApiConfig.resolveUrl(data.userinfo?.photo ?: ""))
                .centerCrop()
        ).circleCrop() as RequestBuilder<*>)
            .placeholder(R.drawable.icon_avatar_60)
            .into(avatar)
        dialog.findViewById<TextView>(R.id.name).setText(data.userinfo?.nickname)
        dialog.findViewById<TextView>(R.id.address).setText(data.userinfo?.area)
        dialog.findViewById<TextView>(R.id.follow_count).setText(data.follow_cnt.toString())
        dialog.findViewById<TextView>(R.id.fans_count).setText(data.fans_cnt.toString())
        dialog.findViewById<TextView>(R.id.collection_count).setText(data.collect_cnt.toString())
        dialog.findViewById<TextView>(R.id.publish_count).setText(data.blog_cnt.toString())
        ToastUtils.setCountText(dialog.findViewById(R.id.msg_count), data.msg_cnt)
        val db = DreamApp.secondaryHelper.getReadableDatabase()
        val cursor = db.rawQuery("select count(*) from publish_content where status != 3", null)
        // count(*) without GROUP BY always returns exactly one row, so moveToFirst needs no check;
        // the cursor and database are closed before the text is set.
        cursor.moveToFirst()
        var count = cursor.getInt(0)
        cursor.close()
        db.close()
        dialog.waitPublishCount.setText(count.toString())
    }
}
