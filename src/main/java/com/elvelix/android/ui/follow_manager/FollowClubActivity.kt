/*
 * Shows the followed clubs as a paged list. onCreate sets listType to "3", creates the adapter and
 * then calls loadData, while the base fragment gets the adapter through listAdapter and the title
 * through titleRes. Each row shows the club logo, the trimmed name, the registration type and the
 * region and city text, and a tap opens the club homepage with the row's regcode.
 */
package com.elvelix.android.ui.follow_manager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.FollowBean
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity
import app.follow.PagedListFragment
import app.display.ViewUtils
import app.display.clubTypeText
import app.display.concatNullable
import app.display.setItemClick
import app.api.ApiConfig
import widget.loadmore.BaseRecyclerAdapter

class FollowClubActivity : PagedListFragment() {
	lateinit var adapter: ClubAdapter

	override val titleRes: Int
		get() = R.string.followed_club

	override val listAdapter: BaseRecyclerAdapter get() = adapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		listType = "3"
		// listAdapter reads this lateinit field, so any access before this line throws
		// UninitializedPropertyAccessException; it is therefore assigned before loadData runs.
		adapter = ClubAdapter(this)
		loadData()
	}

	inner class ClubAdapter(context: Context) : BaseRecyclerAdapter(context) {

		override fun getDataCount() = dataList.size

		override fun onBindDataViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
			// Any holder that is not a ClubViewHolder is left unbound.
			val holder = holderRaw as? ClubViewHolder ?: return
			val bean = dataList[position]
			val logoUrl = bean.logoUrl
			val finalUrl = ApiConfig.resolveUrl(logoUrl)
			holder.image.setImageURI(finalUrl)
			holder.image.hierarchy.setPlaceholderImage(R.drawable.icon_club_default)
			holder.name.text = bean.delegationName?.trim()
			holder.registerType.text = DreamApp.getFormattedString(R.string.register_type_value, clubTypeText(bean.regType))
			holder.areaName.text = DreamApp.getFormattedString(R.string.area1, concatNullable(bean.regionName, bean.cityName))
			// The first row gets a top margin of 0 and every later row gets 12, so the spacing
			// appears only between rows.
			ViewUtils.setTopMargin(holder.itemView, if (position == 0) 0 else 12)
		}

		override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
			ClubViewHolder(
				inflater.inflate(R.layout.item_follow_club, parent, false)
			)
	}

	inner class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		val image: SimpleDraweeView = view.findViewById(R.id.image_view)
		val name: TextView = view.findViewById(R.id.name_view)
		val registerType: TextView = view.findViewById(R.id.register_type)
		val areaName: TextView = view.findViewById(R.id.area_name)

		init {
			// A row whose regcode is null ignores the tap.
			setItemClick(0, view, this, dataList) { _, data ->
				data.regcode?.let {
					openActivityWithParam(ClubHomepageActivity::class.java, it)
				}
			}
		}
	}
}
