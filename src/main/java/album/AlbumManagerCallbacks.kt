/*
 * Implements two function types for one AlbumManagerActivity: the String overload stores the album
 * name and shows it, and the guide overload makes the next button run close.
 */
package album

import android.view.View
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity
import com.elvelix.android.ui.guide.UserGuideView

/**
 * AlbumManagerActivity 的成员回调。
 */
class AlbumManagerCallbacks(
    private val activity: AlbumManagerActivity
) : (String) -> Unit, (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(name: String) {
        activity.albumName = name
        activity.albumNameView.text = name
    }

    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener { close() }
    }

}
