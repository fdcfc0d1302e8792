package album

import android.view.View
import app.ui.actions.ActionClickListener
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideStepHandler(private val fragment: CloudVideoFragment) {

    fun onTextChanged(v1: Any?) {
        fragment.also {
            it.searchKey = v1 as String
            it.loadVideos(isRefresh = true)
        }
    }

    fun onGuideShown(v1: Any?, v2: Any?) {
        val popup = v1 as UserGuideView
        val close = v2 as () -> Unit
        val nextButton = popup.findViewById<View>(R.id.next)
        nextButton.setOnClickListener(
            ActionClickListener(close, 7, fragment)
        )
    }

}
