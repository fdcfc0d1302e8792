/*
 * Shows a club's details in two lists: a fixed six-row field list and a two-column grid of venue
 * pictures. Both adapters read delegationData directly. Callers set that property and then call
 * refreshVenue, which redraws both lists and shows or hides the picture section. refreshVenue does
 * nothing until createContentView has built the views, and createContentView runs it once itself.
 * Tapping a picture opens a preview over all of the venue pictures.
 */
package app.club

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.DelegationDataBean
import app.api.ApiConfig
import app.display.Dimens
import app.display.concatNullable
import app.display.joinWithDot
import app.display.openImagePreview
import app.display.setItemClick
import app.display.ViewUtils
import app.display.setTitleAndInfo
import app.display.setupGridList
import app.display.setupLinearList
import app.display.orDefault

class ClubInfoFragment : app.avatar.BaseFragment() {
    private lateinit var rootView: View
    /**
     * Kept so that both adapters' onCreateViewHolder can inflate rows after createContentView
     * returns.
     */
    private lateinit var inflater: LayoutInflater

    private val fieldAdapter = FieldAdapter()

    private lateinit var clubDisplayLayout: View
    private val venueAdapter = VenueImageAdapter()
    /**
     * This is the grid's own backing list, refilled from delegationData on each refresh. The
     * adapter count, binding and click handling all index into this list, not into the bean.
     */
    private val venueImages = arrayListOf<DelegationDataBean.ClubPic>()
    /**
     * Pixel height for each venue picture. It is set in createContentView before any holder is
     * created, and each holder's init reads it.
     */
    private var imageSize = 0

    /**
     * Read on every bind, so a change only shows after refreshVenue or a rebind.
     */
    var delegationData: DelegationDataBean.Data? = null

    /**
     * Guards refreshVenue against touching the lateinit views before createContentView has
     * assigned them.
     */
    private var ready = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_base_info, container, false)
        this.inflater = inflater

        val fieldRef = rootView.findViewById<RecyclerView>(R.id.zi_liao)
        setupLinearList(fieldRef, fieldAdapter, nested = false)

        clubDisplayLayout = rootView.findViewById(R.id.club_display_layout)
        val venueRef = rootView.findViewById<RecyclerView>(R.id.club_display)
        setupGridList(venueRef, venueAdapter, spanCount = 2)
        // Half of the remaining width, scaled by 3/4, using integer steps from left to right. For
        // example, with a width of 1080 and dp(42f) returning 126: 954/2 = 477, then 477*3 = 1431,
        // then 1431/4 = 357.
        imageSize = (Dimens.screenWidth() - Dimens.dp(42f)) / 2 * 3 / 4

        ready = true

        // Covers data that was set before the views existed, because the earlier refresh call
        // returned early on !ready.
        refreshVenue()

        return rootView
    }

    fun refreshVenue() {
        if (!ready) return
        val data = delegationData ?: return
        // The field list has a fixed count, so a plain notify redraws it from the current
        // delegationData.
        fieldAdapter.notifyDataSetChanged()

        // The list is cleared first so pictures from earlier data don't linger. A null venueImglst
        // leaves the grid empty.
        venueImages.clear()
        val venueImglst = data.venueImglst
        if (venueImglst != null) {
            venueImages.addAll(venueImglst)
        }
        venueAdapter.notifyDataSetChanged()

        // The whole picture section is hidden when there are no pictures, rather than showing an
        // empty grid.
        clubDisplayLayout.visibility =  
            if (venueImages.isEmpty()) View.GONE
            else View.VISIBLE
    }

    private class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val valueView: TextView = view.findViewById(R.id.value)
    }

    private inner class FieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Always six rows, one for each when branch from 0 to 5.
         */
        override fun getItemCount() = 6

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // This cast holds because onCreateViewHolder only creates FieldViewHolder.
            val viewHolder = holder as FieldViewHolder
            val titleView = viewHolder.titleView
            val valueView = viewHolder.valueView

            when (position) {
                0 -> {
                    // 全称/名称
                    setTitleAndInfo(titleView, DreamApp.getStr(R.string.full_name), valueView, delegationData?.delegationName)
                }

                1 -> {
                    // 地区
                    setTitleAndInfo(titleView, DreamApp.getStr(R.string.area), valueView,
                        concatNullable(delegationData?.regionname, delegationData?.cityname))
                }

                2 -> {
                    // 剑种-种类
                    val title = DreamApp.getStr(R.string.sword_type)
                    // The weapons are joined with joinWithDot. The char_line string is passed to
                    // orDefault as the fallback text.
                    val weapons = delegationData?.weapons.joinWithDot()
                    setTitleAndInfo(titleView, title, valueView,
                        weapons.orDefault(DreamApp.getStr(R.string.char_line)))
                }

                3 -> {
                    // 剑道馆剑道数量
                    setTitleAndInfo(titleView, DreamApp.getStr(R.string.number_of_kendo), valueView, delegationData?.pisteNum)
                }

                4 -> {
                    // 大馆总面积
                    setTitleAndInfo(titleView, DreamApp.getStr(R.string.venue_area), valueView, delegationData?.area)
                }

                5 -> {
                    // 联系地址
                    setTitleAndInfo(titleView, DreamApp.getStr(R.string.venue_address), valueView, delegationData?.postaddress)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view1 = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            return FieldViewHolder(view1)
        }
    }

    private inner class VenueImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return venueImages.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
            val viewHolder = holder as VenueImageViewHolder
            // The stored url goes through ApiConfig.resolveUrl before it is handed to the drawee
            // view.
            val picUrl = ApiConfig.resolveUrl(venueImages[index].url)
            viewHolder.imageView.setImageURI(picUrl)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view1 = inflater.inflate(R.layout.item_club_img, parent, false)
            return VenueImageViewHolder(view1)
        }
    }

    private inner class VenueImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)

        init {
            // The height is set once per holder, not per bind, because imageSize does not change
            // after createContentView.
            ViewUtils.setHeight(imageView, imageSize)
            setItemClick(0, imageView, this, venueImages) { _, pic ->
                activity?.let {
                    openImagePreview(
                        it, pic.url, venueImages, PicIdProvider, PicUrlProvider
                    )
                }
            }
        }
    }
}
