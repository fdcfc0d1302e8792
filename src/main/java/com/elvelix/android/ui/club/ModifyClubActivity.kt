/*
 * Edits an existing club's details: onCreate wires the views and asks for the club detail, which
 * MyClubCallback hands back to bindClub to fill in the venue fields and region codes. Each
 * uploaded image either replaces the logo or joins the venue gallery, depending on
 * isAvatarPicking. A city picker reports back through onActivityResult with request code 1.
 * ImageAdapter shows venueImages plus a trailing add tile while there are fewer than four.
 */
package com.elvelix.android.ui.club

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.club.ClubInfoBaseActivity
import app.club.ModifyClubClickListener
import app.club.ModifyClubSubmitListener
import app.club.MyClubCallback
import app.store.PrefsStore as AppStorePrefs
import app.ui.AppUtils
import app.display.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.RegisterCodeParam2

class ModifyClubActivity : ClubInfoBaseActivity() {

    val imageAdapter = ImageAdapter()
    /**
     * Routes the next onUrlReceived call, so it must be set before that upload completes.
     */
    var isAvatarPicking = false
    /**
     * These codes are first filled from the club detail, then replaced by the city picker's
     * result.
     */
    var regionCode = ""
    var cityCode = ""

    override fun bindClub(clubData: MyClubBean.BackData) {
        super.bindClub(clubData)
        // With no delegation data only the base binding runs, and these fields keep their current
        // values.
        val delegation = clubData.delegationdata ?: return

        kendoNumberView.text = delegation.pisteNum
        venueAreaView.text = delegation.area
        regionCode = delegation.regionCode.orEmpty()
        cityCode = delegation.cityCode.orEmpty()
        // Shows the joined region and city name, with the select1 string passed as the default.
        cityView.setText(
            AppUtils.getOrDefault(
                AppUtils.joinNullSafe(delegation.regionname, delegation.cityname),
                DreamApp.getStr(R.string.select1)
            )
        )
        // The colour changes only once a city code exists, so the prompt keeps its default colour.
        if (!cityCode.isBlank()) {
            cityView.setTextColor(-13421513)
        }
        addressView.text = delegation.postaddress
        imageAdapter.notifyDataSetChanged()
    }

    /**
     * The avatar branch loads the new image into avatarView and records it as logoUrl; otherwise
     * it appends a new entry to the gallery.
     */
    override fun onUrlReceived(url: String) {
        if (isAvatarPicking) {
            val builder = (
                Glide.with(this@ModifyClubActivity)
                    .load(ApiConfig.resolveUrl(url))
                    .fitCenter()
            ).circleCrop() as RequestBuilder<*>
            builder.into(avatarView)
            logoUrl = url
        } else {
            val imageData = MyClubBean.ImageData()
            imageData.url = url
            venueImages.add(imageData)
            imageAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a completed pick from request code 1 with data replaces the codes; a cancel keeps
        // the earlier ones.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            regionCode = data.getStringExtra("province_code") ?: ""
            val provinceName = data.getStringExtra("province_name") ?: ""
            cityCode = data.getStringExtra("city_code") ?: ""
            val cityName = data.getStringExtra("city_name") ?: ""

            // Province and city names are joined with no separator here, unlike joinNullSafe in
            // bindClub.
            cityView.setText(provinceName + cityName)
            cityView.setTextColor(-13421513)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_club)
        setupTopArea(R.string.modify_club_info)
        initViews()

        AppUtils.setupGridList(findViewById<RecyclerView>(R.id.pic_list), imageAdapter, 2)
        findViewById<View>(R.id.open_homepage).setOnClickListener(ModifyClubClickListener(this, 0))
        findViewById<View>(R.id.avatar_layout).setOnClickListener(ModifyClubSubmitListener(this, 0))
        findViewById<View>(R.id.city_layout).setOnClickListener(ModifyClubClickListener(this, 1))
        findViewById<View>(R.id.save_btn).setOnClickListener(ModifyClubSubmitListener(this, 1))

        // Sent after initViews, since the callback binds the reply into those views.
        ApiConfig.apiService.getMyDelegation(RegisterCodeParam2(clubId))
            .enqueue(MyClubCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved picker selections when the screen closes.
        AppStorePrefs.removeValue("select_province_index")
        AppStorePrefs.removeValue("select_city_index")
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
        init {
            val deleteIcon: View = itemView.findViewById(R.id.icon_delete)
            ViewUtils.setHeight(imageView, itemWidth)
            // Opens a preview over all venue images; the two lambdas give each image's raw url and
            // its full image URL.
            AppUtils.setOnItemClick(0, imageView, this, venueImages) { _: Int, data: MyClubBean.ImageData ->
                AppUtils.openImagePreview(
                    this@ModifyClubActivity,
                    data.url,
                    venueImages,
                    { image: MyClubBean.ImageData -> image.url },
                    { image: MyClubBean.ImageData -> ApiConfig.resolveUrl(image.url) }
                )
            }
            // Deletes by adapter position; the add tile comes back once fewer than four images
            // remain.
            AppUtils.setOnItemClick(0, deleteIcon, this, venueImages) { index: Int, _: MyClubBean.ImageData ->
                venueImages.removeAt(index)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val addView: View = itemView.findViewById(R.id.add_view)
            ViewUtils.setHeight(addView, itemWidth)
            addView.setOnClickListener(ModifyClubClickListener(this@ModifyClubActivity, 2))
        }
    }

    inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Example: 2 images give 3 items with the add tile last; 4 images give 4 items and no add
         * tile.
         */
        override fun getItemCount(): Int {
            val size = venueImages.size
            return if (size < 4) size + 1 else size
        }

        override fun getItemViewType(position: Int): Int {
            // Type 0 is an image row; type 1 is the add tile, found at position venueImages.size.
            return if (position < venueImages.size) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                inflater.inflate(R.layout.item_club_img_edit, parent, false).let { ImageViewHolder(it) }
            } else {
                inflater.inflate(R.layout.item_add_club_img, parent, false).let { AddImageViewHolder(it) }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The add tile needs no binding; only image rows get their URL set.
            if (position < venueImages.size && holder is ImageViewHolder) {
                val data = venueImages[position]
                holder.imageView.setImageURI(ApiConfig.resolveUrl(data.url))
            }
        }
    }
}
