/*
 * Supplies items for the share screen's tag strip. Each call inflates a new tag view named after
 * flowTags at that index, with a click listener bound to that tag and the int 2.
 */
package com.elvelix.android.ali_video.ui.play_video

import app.ui.actions.MultiActionClickListener
import android.view.View
import android.widget.TextView
import com.elvelix.android.R
import com.elvelix.android.widget.flow_layout.FlowView

class TagProviderAdapter(val activity: CloudVideoPlayerShareActivity) : FlowView.ItemProvider {
    override fun getView(position: Int): View {
        val itemView = activity.inflater.inflate(R.layout.item_video_tag1, null)
        val bean = activity.flowTags[position]
        itemView.findViewById<TextView>(R.id.name_view).apply {
            text = bean.name
        }
        itemView.setOnClickListener(MultiActionClickListener(bean, 2, activity))
        return itemView
    }

    override fun getCount(): Int {
        // Read live from flowTags, so an empty list yields no items.
        return activity.flowTags.size
    }
}
