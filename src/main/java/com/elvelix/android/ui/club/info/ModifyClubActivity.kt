/*
 * Lets the user edit a club's details. onCreate wires the action and save listeners and requests
 * the club's delegation data, and bindClubData fills the editable fields. onActivityResult and
 * onUrlReceived then update the city and the images as the user changes them. regionCode,
 * cityCode, logoUrl and venueImages hold the edited state, and avatarMode decides whether an
 * uploaded url becomes the avatar or a new venue picture. EditImageAdapter shows venueImages plus
 * one add tile while there are fewer than four pictures, and deleting a picture edits that same
 * list.
 */
package com.elvelix.android.ui.club.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import app.api.ApiConfig
import app.club2.ClubBaseActivity
import app.club2.ModifyClubActionListener
import app.club2.ModifyClubSaveListener
import app.club2.MyClubCallback
import app.display.ViewUtils
import app.display.concatNullable
import app.display.openImagePreview
import app.display.setItemClick
import app.display.setupGridList
import app.store.PrefsStore
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.RegisterCodeParam2
import app.ui.AppUtils

class ModifyClubActivity : ClubBaseActivity() {

    companion object {
        private const val VIEW_TYPE_IMAGE = 0
        const val NO_FLAG = 0
    }

    val imageAdapter = EditImageAdapter()
    /**
     * When true, onUrlReceived treats the url as the avatar; otherwise it appends a venue picture.
     */
    var avatarMode = false
    /**
     * Codes of the chosen region and city, set from server data or from the picker result; empty
     * when unknown.
     */
    var regionCode: String = ""
    var cityCode: String = ""

    override fun bindClubData(data: MyClubBean.BackData) {
        super.bindClubData(data)

        val delegationdata = data.delegationdata ?: return
        // Raw values are set here with no placeholder; only the city falls back to the select1
        // prompt.
        kendoNumberView.text = delegationdata.pisteNum
        venueAreaView.text = delegationdata.area

        regionCode = delegationdata.regionCode ?: ""
        cityCode = delegationdata.cityCode ?: ""
        cityView.text = AppUtils.getOrDefault(concatNullable(delegationdata.regionname, delegationdata.cityname), DreamApp.getStr(R.string.select1))
        if (cityCode.isNotBlank()) {
            // The darker color marks a chosen city. 0xff333437 is a Long literal above Int range,
            // so toInt keeps its low 32 bits as an ARGB color with full alpha.
            cityView.setTextColor(0xff333437.toInt())
        }
        addressView.text = delegationdata.postaddress
        // Refreshed even with no pictures, which still leaves one add tile in the grid.
        imageAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_club)
        initTitleBar(R.string.modify_club_info)
        initViews()

        setupGridList(findViewById<RecyclerView>(R.id.pic_list), imageAdapter, 2)

        findViewById<View>(R.id.open_homepage).setOnClickListener(ModifyClubActionListener(this, 0))
        findViewById<View>(R.id.avatar_layout).setOnClickListener(ModifyClubSaveListener(this, 0))
        findViewById<View>(R.id.city_layout).setOnClickListener(ModifyClubActionListener(this, 1))
        findViewById<View>(R.id.save_btn).setOnClickListener(ModifyClubSaveListener(this, 1))
        ApiConfig.apiService.getMyDelegation(RegisterCodeParam2(clubId))
            .enqueue(MyClubCallback(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode 1 with RESULT_OK and non-null data is handled. A missing extra becomes
        // an empty string, and the names join with no separator, so a province name with no city
        // name shows just the province.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val regionName = data.getStringExtra("province_name").orEmpty()
            regionCode = data.getStringExtra("province_code").orEmpty()
            val cityName = data.getStringExtra("city_name").orEmpty()
            cityCode = data.getStringExtra("city_code").orEmpty()
            cityView.text = regionName + cityName
            cityView.setTextColor(0xff333437.toInt())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the two stored picker indices when the screen is destroyed.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    override fun onUrlReceived(url: String) {
        if (avatarMode) {
            // In avatar mode the image is shown circle-cropped, and resolveUrl is used only for
            // display while logoUrl keeps the raw url.
            Glide.with(this).load(ApiConfig.resolveUrl(url)).fitCenter().circleCrop().into(avatarView)
            logoUrl = url
        } else {
            val imageData = MyClubBean.ImageData()
            imageData.url = url
            // Appended at the end, so it appears just before the add tile; getItemCount drops the
            // tile once a fourth picture is added.
            venueImages.add(imageData)
            imageAdapter.notifyDataSetChanged()
        }
    }


    inner class EditImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_IMAGE -> EditImageViewHolder(inflater.inflate(R.layout.item_club_img_edit, parent, false))
                else -> AddImageViewHolder(inflater.inflate(R.layout.item_add_club_img, parent, false))
            }
        }

        override fun getItemCount(): Int {
            val size = venueImages.size
            // With fewer than four pictures one add tile is appended. For example, 3 pictures give
            // 4 items, the last being the add tile, while 4 or more give exactly that many items
            // and no tile.
            return if (size < 4) 1 + size else size
        }

        override fun getItemViewType(position: Int): Int {
            // Positions past the pictures are the add tile, type 1, which onCreateViewHolder
            // handles in its else branch.
            return if (position < venueImages.size) {
                VIEW_TYPE_IMAGE
            } else {
                1
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The add tile needs no binding, so only picture positions are filled.
            if (position < venueImages.size && holder is EditImageViewHolder) {
                val imageData = venueImages[position]
                holder.imageView.setImageURI(ApiConfig.resolveUrl(imageData.url))
            }
        }

    }

    inner class EditImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView

        init {
            imageView = itemView.findViewById(R.id.image_view)
            ViewUtils.setHeight(imageView, imageHeight)
            val deleteView = itemView.findViewById<View>(R.id.icon_delete)
            setItemClick(0, imageView, this, venueImages) { _: Int, data: MyClubBean.ImageData ->
                openImagePreview(this@ModifyClubActivity, data.url, venueImages, { "1" }, { it.url })
            }
            // Deleting removes the entry from venueImages itself and refreshes the whole list,
            // which brings the add tile back once fewer than four pictures remain.
            setItemClick(0, deleteView, this, venueImages) { position: Int, _: MyClubBean.ImageData ->
                venueImages.removeAt(position)
                imageAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val addView = itemView.findViewById<View>(R.id.add_view)
            // The add tile gets the same imageHeight as the pictures, and its click goes to
            // ModifyClubActionListener with index 2.
            ViewUtils.setHeight(addView, imageHeight)
            addView.setOnClickListener(ModifyClubActionListener(this@ModifyClubActivity, 2))
        }
    }
}
