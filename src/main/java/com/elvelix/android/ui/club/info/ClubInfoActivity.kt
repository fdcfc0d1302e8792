/*
 * Shows a club's details read-only. onCreate finds the views, sets up a picture grid and requests
 * the club's delegation data, and bindClubData then fills the status views, venue fields and
 * picture grid from the result. The venue pictures live in venueImages, held by the base activity.
 * ImageAdapter reads that list directly, so the grid reflects changes only after
 * notifyDataSetChanged. The three lateinit views must be assigned in onCreate before bindClubData
 * runs.
 */
package com.elvelix.android.ui.club.info

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.club2.ClubBaseActivity
import app.club2.MyClubCallback
import app.display.ViewUtils
import app.display.concatNullable
import app.display.openImagePreview
import app.display.setItemClick
import app.display.setupGridList
import app.ui.actions.ActionClickListener
import app.ui.actions.ActionClickListener2
import app.ui.actions.ClickHandler
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.RegisterCodeParam2
import app.ui.AppUtils

class ClubInfoActivity : ClubBaseActivity() {

    companion object {
        const val NO_FLAG = 0
        const val DEFAULT_FLAG = 0
        const val DEFAULT_VALUE = 0
    }

    /**
     * Created at construction, so onCreate can attach it to the grid before any data arrives.
     */
    val imageAdapter = ImageAdapter()
    lateinit var bindView: View
    lateinit var bindRejectionView: View
    lateinit var goAppealView: View

    override fun bindClubData(data: MyClubBean.BackData) {
        super.bindClubData(data)

        // Each status view is visible only for its own checkstatus value ("0", "3" or "4"), so at
        // most one shows, and any other value hides all three.
        bindView.visibility = if (data.checkstatus == "0") View.VISIBLE else View.GONE
        bindRejectionView.visibility = if (data.checkstatus == "3") View.VISIBLE else View.GONE
        // The listener is replaced on every bind, so it always carries the latest data.
        bindRejectionView.setOnClickListener(ActionClickListener2(data, 8, this))
        // go appeal
        goAppealView.visibility = if (data.checkstatus == "4") View.VISIBLE else View.GONE


        // Without delegation data the method stops here, leaving the venue fields and picture
        // section as they were.
        val delegationdata = data.delegationdata ?: return
        // Each field falls back to the char_line string when its value is absent, and region and
        // city names are joined into one text.
        kendoNumberView.text = AppUtils.getOrDefault(delegationdata.pisteNum, DreamApp.getStr(R.string.char_line))
        venueAreaView.text = AppUtils.getOrDefault(delegationdata.area, DreamApp.getStr(R.string.char_line))
        cityView.text = AppUtils.getOrDefault(concatNullable(delegationdata.regionname, delegationdata.cityname), DreamApp.getStr(R.string.char_line))
        addressView.text = AppUtils.getOrDefault(delegationdata.postaddress, DreamApp.getStr(R.string.char_line))

        val picListLayout = findViewById<View>(R.id.pic_list_layout)
        // An empty picture list hides the whole picture section rather than showing an empty grid.
        if (venueImages.isEmpty()) {
            picListLayout.visibility = View.GONE
        } else {
            picListLayout.visibility = View.VISIBLE
            imageAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_info)
        initTitleBar(R.string.club_info)
        initViews()


        bindView = findViewById(R.id.bind_view)
        // bind_view and go_appeal get their click handlers once here, while the rejection view
        // gets its listener in bindClubData because that listener needs the data.
        bindView.setOnClickListener(ClickHandler(19, this))
        bindRejectionView = findViewById(R.id.bind_rejection)


        setupGridList(findViewById<RecyclerView>(R.id.pic_list), imageAdapter, 2)

        goAppealView = findViewById<View>(R.id.go_appeal).apply { setOnClickListener(ActionClickListener(12, this@ClubInfoActivity)) }

        // Enqueued only after all views are assigned, because bindClubData reads the lateinit
        // views and would throw if they were unset.
        ApiConfig.apiService.getMyDelegation(RegisterCodeParam2(clubId))
            .enqueue(MyClubCallback(this))
    }

    inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(inflater.inflate(R.layout.item_club_img, parent, false))
        }

        override fun getItemCount(): Int {
            // The count follows venueImages directly, with no copy kept.
            return venueImages.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ImageViewHolder
            val item = venueImages[position]
            holder.imageView.setImageURI(ApiConfig.resolveUrl(item.url))
        }

    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView

        init {
            imageView = itemView.findViewById(R.id.image_view)
            ViewUtils.setHeight(imageView, imageHeight)
            // Tapping a picture opens a preview, passing the tapped url and the whole venueImages
            // list.
            setItemClick(0, imageView, this, venueImages) { _: Int, data: MyClubBean.ImageData ->
                openImagePreview(this@ClubInfoActivity, data.url, venueImages, { "1" }, { it.url })
            }
        }
    }
}
