/*
 * Serves as the onShown hook of a user-guide popup. When the guide appears, its next button gets a
 * GuideClickListener built from the close function, the fragment and the value 1.
 */
package album

import android.view.View
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideClickHandler(private val fragment: CloudVideoFragment) : (UserGuideView, () -> Unit) -> Unit {

    /** GuideUtils.showGuide's onShown: wires the guide's "next" button. */
    override fun invoke(guideView: UserGuideView, close: () -> Unit) = onGuideShown(guideView, close)

    /**
     * The arguments are untyped and cast here, so anything other than a UserGuideView and a
     * no-argument function makes a cast throw.
     */
    fun onGuideShown(v1: Any?, v2: Any?) {
        val popup = v1 as UserGuideView
        val close = v2 as () -> Unit
        val nextButton = popup.findViewById<View>(R.id.next)
        nextButton.setOnClickListener(
            GuideClickListener(close, fragment, 1)
        )
    }

}
