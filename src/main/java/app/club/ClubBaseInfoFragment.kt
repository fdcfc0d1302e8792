/*
 * Shows a club's details as a fixed six-row info list and a two-column picture grid. clubData may
 * be set at any time, but refreshData redraws only after createContentView has built the views and
 * set ready. createContentView calls refreshData itself, so data set before the view existed still
 * appears. The grid reads from pics, which refreshData rebuilds from the club's venue images, and
 * tapping a picture opens a preview of the whole list.
 */
package app.club

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.DelegationDataBean

class ClubBaseInfoFragment : BaseFragment() {
    lateinit var rootView: View

    val infoAdapter = InfoAdapter()
    val picAdapter = PicAdapter()
    val pics = ArrayList<DelegationDataBean.ClubPic>()
    lateinit var inflater: LayoutInflater
    /**
     * Stays false until createContentView has looked up the views that refreshData needs.
     */
    var ready = false
    lateinit var clubDisplayLayout: View
    var itemWidth = 0

    var clubData: DelegationDataBean.Data? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_base_info, container, false)
        this.inflater = inflater

        val recyclerView: RecyclerView = rootView.findViewById(R.id.zi_liao)
        AppUtils.setupLinearList(recyclerView, infoAdapter, false)
        clubDisplayLayout = rootView.findViewById(R.id.club_display_layout)
        val recyclerView2: RecyclerView = rootView.findViewById(R.id.club_display)
        AppUtils.setupGridList(recyclerView2, picAdapter, 2)
        // Half the width left after 42 dp, times three quarters, in integer math: 1080 px with 42
        // dp at 126 px gives 477, then 357.
        itemWidth = ((Dimens.screenWidth() - Dimens.dpToPx(42f)) / 2) * 3 / 4
        ready = true
        refreshData()
        return rootView
    }

    fun refreshData() {
        // Calls made before the view exists or before clubData is set return without effect.
        if (!ready) return
        val club = clubData ?: return
        // The info rows read clubData directly at bind time, so a notify is enough to show the new
        // values.
        infoAdapter.notifyDataSetChanged()
        // pics is cleared and refilled so it mirrors the current club; a null image list leaves it
        // empty and hides the picture section.
        pics.clear()
        club.venueImglst?.let { pics.addAll(it) }
        picAdapter.notifyDataSetChanged()
        clubDisplayLayout.visibility = if (pics.isEmpty()) View.GONE else View.VISIBLE
    }

    class InfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(com.elvelix.android.R.id.title)
        val valueView: TextView = view.findViewById(R.id.value)
    }

    inner class PicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)

        init {
            // Fixes every picture's height to itemWidth, so all cells share one height.
            ViewUtils.setHeight(imageView, itemWidth)
            // On tap the preview gets the tapped URL and the full list, mapped to type "1" and to
            // each picture's URL; nothing opens once the fragment has no activity.
            AppUtils.setOnItemClick(0, imageView, this, pics) { _: Int, data: DelegationDataBean.ClubPic ->
                val activity = activity
                if (activity != null) {
                    AppUtils.openImagePreview(activity, data.url, pics, ConstantTypeMapper, PicUrlMapper)
                }
            }
        }

    }

    inner class PicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return pics.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pic = pics[position]
            // The cast holds because onCreateViewHolder only ever creates PicViewHolder.
            val model = holder as PicViewHolder
            model.imageView.setImageURI(ApiConfig.resolveUrl(pic.url))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = inflater
            return PicViewHolder(inflater.inflate(R.layout.item_club_img, parent, false))
        }

    }

    inner class InfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = holder as InfoViewHolder
            val titleView = model.titleView
            val valueView = model.valueView
            // Each position maps to one field: name, region with city, sword types, piste count,
            // venue area and address.
            when (position) {
                0 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.full_name),
                    valueView,
                    clubData?.delegationName
                )


                1 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.area),
                    valueView,
                    AppUtils.joinNullSafe(
                        clubData?.regionname,
                        clubData?.cityname
                    )
                )


                // The char_line string is passed as the default for the joined sword names.
                2 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.sword_type),
                    valueView,
                    AppUtils.getOrDefault(
                        AppUtils.joinSwordNames(clubData?.weapons),
                        DreamApp.getStr(R.string.char_line)
                    )
                )


                3 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.number_of_kendo),
                    valueView,
                    clubData?.pisteNum
                )


                4 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.venue_area),
                    valueView,
                    clubData?.area
                )


                5 -> AppUtils.setTitleAndInfo(
                    titleView,
                    DreamApp.getStr(R.string.venue_address),
                    valueView,
                    clubData?.postaddress
                )


            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            return InfoViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Fixed at six to match the positions handled in onBindViewHolder; a seventh row would
            // bind nothing.
            return 6
        }

    }
}
