/*
 * Shows one club's details: onCreate builds the screen, then sends a registerCode request for
 * clubId through MyClubCallback, and bindClub, an override of the base class hook, fills the
 * screen from a MyClubBean.BackData. The three status views and the field texts are set from that
 * data, and venueImages, inherited from the base class, feeds both the two-column picture grid and
 * the image preview. onCreate must assign the lateinit views before bindClub runs, which is why
 * the request is enqueued only as its last step.
 */
package com.elvelix.android.ui.club

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.RegisterCodeParam2
import app.api.ApiConfig
import app.club.ActivityClickListener
import app.club.ClubInfoBaseActivity
import app.club.MultiActionClickListener
import app.club.MyClubCallback
import app.ui.AppUtils
import app.display.ViewUtils
import app.display.startActivityWithParams

class ClubInfoActivity : ClubInfoBaseActivity() {


    /**
     * Assigned in onCreate; reading one in bindClub before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bindView: View
    lateinit var bindRejectionView: View
    lateinit var goAppealView: View


    override fun bindClub(data: MyClubBean.BackData) {
        super.bindClub(data)
        // 绑定
        bindView.visibility =
            if (data.checkstatus == "0") View.VISIBLE else View.GONE
        bindRejectionView.visibility =
            if (data.checkstatus == "3") View.VISIBLE else View.GONE
        // A new listener is made on each bind, so it always holds the latest data.
        bindRejectionView.setOnClickListener(MultiActionClickListener(data, DEFAULT_VALUE, this))
        // 申诉
        goAppealView.visibility =
            if (data.checkstatus == "4") View.VISIBLE else View.GONE
        // With no delegationdata the method returns here, so the texts and the picture list keep
        // whatever they showed before.
        val delegationData = data.delegationdata ?: return
        // Every missing field falls back to the char_line string resource.
        kendoNumberView.text = AppUtils.getOrDefault(delegationData.pisteNum, DreamApp.getStr(R.string.char_line))
        venueAreaView.text = AppUtils.getOrDefault(delegationData.area, DreamApp.getStr(R.string.char_line))
        // Region and city are joined into one value before the fallback is applied.
        cityView.text = AppUtils.getOrDefault(AppUtils.joinNullSafe(delegationData.regionname, delegationData.cityname), DreamApp.getStr(R.string.char_line))
        addressView.text = AppUtils.getOrDefault(delegationData.postaddress, DreamApp.getStr(R.string.char_line))
        val picListLayout = findViewById<View>(R.id.pic_list_layout)
        // An empty venueImages hides the whole grid section; otherwise the adapter is told to
        // reload, since it reads venueImages directly.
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
        setupTopArea(R.string.club_info)
        // initViews comes before the findViewById calls; the inherited views used in bindClub are
        // expected to be set up there.
        initViews()
        bindView = findViewById(R.id.bind_view)
        bindView.setOnClickListener {
            // 俱乐部审核: opens verification with the club id and its check status, then closes.
            val data = backData ?: return@setOnClickListener
            startActivityWithParams(this, VerifyClubActivity::class.java, clubId, "", data.checkstatus ?: "0", "", "", "", false, 0)
            finish()
        }
        bindRejectionView = findViewById(R.id.bind_rejection)
        // 初始化图片列表
        AppUtils.setupGridList(findViewById<RecyclerView>(R.id.pic_list), imageAdapter, 2)
        goAppealView = findViewById(R.id.go_appeal)
        goAppealView.setOnClickListener(ActivityClickListener(1, this))
        // clubId comes from the base class and must be set by this point.
        val param = RegisterCodeParam2(clubId)
        ApiConfig.apiService.getMyDelegation(param).enqueue(MyClubCallback(this))
    }


    /**
     * Set when the activity is constructed, so it already exists when onCreate hands it to the
     * grid.
     */
    val imageAdapter = ClubImageAdapter()


    inner class ClubImageAdapter : RecyclerView.Adapter<ClubImageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubImageViewHolder {
            val view = inflater.inflate(R.layout.item_club_img, parent, false)
            return ClubImageViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Counts venueImages live; changes show only after notifyDataSetChanged.
            return venueImages.size
        }

        override fun onBindViewHolder(holder: ClubImageViewHolder, position: Int) {
            val imgData = venueImages[position]
            // Stored image paths go through getImageUrl before loading.
            val url = ApiConfig.resolveUrl(imgData.url)
            holder.imageView.setImageURI(url)
        }
    }


    inner class ClubImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView


        init {
            imageView = itemView.findViewById(R.id.image_view)
            // Each cell is sized to itemWidth, which comes from the base class.
            ViewUtils.setHeight(imageView, itemWidth)
            // A tap opens the preview at the tapped image's url, with the whole venueImages list
            // passed along for paging.
            AppUtils.setOnItemClick(DEFAULT_VALUE, imageView, this, venueImages) { _, data ->
                AppUtils.openImagePreview(this@ClubInfoActivity, data.url, venueImages, ClubImageConstantMapperFunc, ClubImageUrlMapperFunc)
            }
        }
    }


    /**
     * DEFAULT_VALUE is passed to both MultiActionClickListener and setOnItemClick.
     */
    companion object {
        /**
         * 默认值
         */
        private const val DEFAULT_VALUE = 0

    }
}
