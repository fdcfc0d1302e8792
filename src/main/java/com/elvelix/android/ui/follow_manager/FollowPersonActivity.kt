/*
 * Shows a paged list of followed people, and the kind of person comes from stringParam. That value
 * picks the title: "1" for coach, "2" for referee and anything else for athlete. PersonAdapter
 * binds each row through bindUser, which fills the certification icon, the name, the country,
 * region and city line and the club name. It then styles the type badge, the avatar and the
 * summary line by the row's own usertype. The summary line is built in a StringBuilder that adds "
 * | " only after non-blank text and trims a trailing one at the end. A tap opens the user, coach
 * or referee homepage with the row's registerCode.
 */
package com.elvelix.android.ui.follow_manager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.FollowBean
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import app.follow.PagedListFragment
import app.display.Dimens
import app.display.ViewUtils
import app.display.associationGradeLabel
import app.display.athleteGradeText
import app.display.coachGradeText
import app.display.fieldSwordTypeName
import app.display.registerTypeLabel
import app.display.setItemClick
import app.display.sportsGradeLabel
import app.display.swordIconRes
import app.display.swordLabel
import app.api.ApiConfig
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class FollowPersonActivity : PagedListFragment() {
	lateinit var adapter: PersonAdapter

	override val titleRes: Int
		get() = when (listType) {
			"1" -> R.string.followed_coach
			"2" -> R.string.followed_referee
			else -> R.string.followed_athlete
		}

	override val listAdapter: BaseRecyclerAdapter get() = adapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The title follows listType, and listAdapter reads the lateinit adapter, so both are
		// assigned before loadData runs.
		listType = stringParam
		adapter = PersonAdapter(this)
		loadData()
	}

	inner class PersonAdapter(context: Context) : BaseRecyclerAdapter(context) {

		override fun getDataCount() = dataList.size

		override fun onBindDataViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
			val holder = holderRaw as? PersonViewHolder ?: return
			bindUser(holder, dataList[position])
		}

		override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder =
			PersonViewHolder(
				inflater.inflate(R.layout.item_search_user, parent, false)
			)
	}

	inner class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		val avatar: ImageView = view.findViewById(R.id.avatar)
		val certificationIcon: ImageView = view.findViewById(R.id.icon_certification)
		val name: TextView = view.findViewById(R.id.name)
		val userType: TextView = view.findViewById(R.id.user_type)
		val addressLayout: View = view.findViewById(R.id.address_layout)
		val countryIcon: SimpleDraweeView = view.findViewById(R.id.country_icon)
		val addressInfo: TextView = view.findViewById(R.id.address_info)
		val clubLayout: View = view.findViewById(R.id.club_layout)
		val clubName: TextView = view.findViewById(R.id.club_name)
		val userInfo: TextView = view.findViewById(R.id.user_info)

		init {
			// The target screen is chosen by the row's usertype, not by the list's listType. Any
			// other usertype, or a null registerCode, leaves the tap without effect.
			setItemClick(0, view, this, dataList) { _, data ->
				when (data.usertype) {
					"0" -> data.registerCode?.let {
						openActivityWithParam(UserHomepageActivity::class.java, it)
					}
					"1" -> data.registerCode?.let {
						openActivityWithParam(CoachHomepageActivity::class.java, it)
					}
					"2" -> data.registerCode?.let {
						openActivityWithParam(RefereeHomepageActivity::class.java, it)
					}
				}
			}
		}
	}

	private fun bindUser(holder: PersonViewHolder, bean: FollowBean.Data) {
		// INVISIBLE, unlike GONE, keeps the icon's space in the layout.
		holder.certificationIcon.visibility = if (bean.authstatus == "1") View.VISIBLE else View.INVISIBLE
		holder.name.text = bean.name?.trim()

		val country = bean.country
		val countryIconUrl = country?.ico
		val hasCountryIcon = !countryIconUrl.isNullOrBlank()
		holder.countryIcon.also {
			if (!hasCountryIcon) {
				it.visibility = View.GONE
			} else {
				it.visibility = View.VISIBLE
				it.setImageURI(ApiConfig.resolveUrl(countryIconUrl))
			}
		}

		// The region and the city are each added after the char_dot string only when they are
		// non-blank. For example, country name "A", region "B" and a blank city give "A", then the
		// dot string, then "B".
		var addressText = bean.country?.name_chn ?: ""
		val provinceName = bean.regionname
		if (!provinceName.isNullOrBlank()) {
			addressText = addressText + DreamApp.getLocalizedString(R.string.char_dot) + provinceName
		}
		val cityName = bean.cityname
		if (!cityName.isNullOrBlank()) {
			addressText = addressText + DreamApp.getLocalizedString(R.string.char_dot) + cityName
		}
		holder.addressInfo.text = addressText
		// The address row stays visible if there is either a flag icon or any address text, and it
		// is removed only when both are missing.
		holder.addressLayout.visibility = if (hasCountryIcon || addressText.isNotBlank()) View.VISIBLE else View.GONE

		val delegationName = bean.delegationName
		if (delegationName.isNullOrBlank()) {
			holder.clubLayout.visibility = View.GONE
		} else {
			holder.clubLayout.visibility = View.VISIBLE
			holder.clubName.text = delegationName
		}

		// Each branch loads the photo with a placeholder from that role's sword icon, styles the
		// badge and builds the summary. Any other usertype leaves these views as the recycled
		// holder last set them.
		when (bean.usertype) {
			"0" -> {
				val userInfo = holder.userInfo
				val userType = holder.userType
				val avatar = holder.avatar
				Glide.with(this)
					.load(ApiConfig.resolveUrl(bean.photoUrl))
					.centerCrop()
					.transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
					.placeholder(bean.species.swordIconRes())
					.into(avatar)
				userType.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner2_padding)
				userType.setTextColor(0xFF29AB97.toInt())
				// The padding is set after the background because applying a background drawable
				// can replace the view's padding with the drawable's own.
				ViewUtils.setPaddingDp(userType, 4f, 0f, 4f, 1f)
				userType.setText(R.string.athlete)

				val sequence = buildBaseInfo(bean, bean.species)
				sequence.append(bean.regtype.registerTypeLabel())
				// buildBaseInfo already ends with " | ", so if the register label is blank, this
				// call adds nothing. If the grade is blank, the trailing separator is removed by
				// trimSeparator, so "A | B | C | " becomes "A | B | C".
				sequence.appendSeparator()
				sequence.append(bean.gradeNoPro.athleteGradeText())
				sequence.trimSeparator()
				userInfo.text = sequence.toString()
			}
			"1" -> {
				val userInfo = holder.userInfo
				val userType = holder.userType
				val avatar = holder.avatar
				Glide.with(this)
					.load(ApiConfig.resolveUrl(bean.photoUrl))
					.centerCrop()
					.transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
					.placeholder(bean.teachingSword.swordIconRes())
					.into(avatar)
				userType.setBackgroundResource(R.drawable.shape_stroke1dp_e88a10_corner2_padding)
				userType.setTextColor(0xFFE88A10.toInt())
				ViewUtils.setPaddingDp(userType, 4f, 0f, 4f, 1f)
				userType.setText(R.string.coach)

				val sequence = buildBaseInfo(bean, bean.teachingSword)
				// No separator is added before the grade text because buildBaseInfo already ends
				// with one, unless all of its parts were blank.
				sequence.append(coachGradeText(bean.gradeCert, bean.gradeStatus))
				sequence.trimSeparator()
				userInfo.text = sequence.toString()
			}
			"2" -> {
				val userInfo = holder.userInfo
				val userType = holder.userType
				val avatar = holder.avatar
				Glide.with(this)
					.load(ApiConfig.resolveUrl(bean.photoUrl))
					.centerCrop()
					.transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
					.placeholder(bean.mainSword.swordIconRes())
					.into(avatar)
				userType.setBackgroundResource(R.drawable.shape_stroke1dp_108ee9_corner2_padding)
				userType.setTextColor(0xFF108EE9.toInt())
				ViewUtils.setPaddingDp(userType, 4f, 0f, 4f, 1f)
				userType.setText(R.string.referee)

				val sequence = buildBaseInfo(bean, bean.mainSword)
				sequence.append(bean.grade.associationGradeLabel())
				sequence.appendSeparator()
				sequence.append(bean.gradeidPro.sportsGradeLabel())
				sequence.appendSeparator()
				sequence.append(bean.fieGrade.fieldSwordTypeName())
				sequence.trimSeparator()
				userInfo.text = sequence.toString()
			}
		}
	}

	// Adds " | " unless the text is blank or already ends with a separator
	private fun StringBuilder.appendSeparator() {
		if (isNotBlank() && !endsWith(" | ")) {
			append(" | ")
		}
	}

	// Drops a trailing " | " separator
	private fun StringBuilder.trimSeparator() {
		if (endsWith(" | ")) {
			// The separator is three characters long, so cutting three removes exactly one
			// trailing " | ".
			setLength(length - 3)
		}
	}

	/**
	 * Builds "sex | age | sword | " with a trailing separator, so callers can append their role
	 * labels directly. An empty sex label adds no leading separator because appendSeparator skips
	 * blank text.
	 */
	private fun buildBaseInfo(bean: FollowBean.Data, sword: String?): StringBuilder {
		val builder = StringBuilder().apply {
			append(ToastUtils.sexLabel(bean.sex))
			appendSeparator()
			append(DreamApp.getFormattedString(R.string.age, bean.age))
			appendSeparator()
			append(sword.swordLabel())
			appendSeparator()
		}
		return builder
	}
}
