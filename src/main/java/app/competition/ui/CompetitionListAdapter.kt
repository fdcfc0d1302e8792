/*
 * Fills competition rows in a recycler list built on BaseRecyclerAdapter. Each bind reads one
 * CompetitionData and sets the row's cover image, online sign-up marker, name, location line,
 * sign-up and contest date ranges, and a status button. The name can be highlighted with a
 * keyword, which keywordSupplier supplies fresh on every bind, and followed items can carry a
 * follow icon. The view holder gets the same dataList reference, mode and click callback given to
 * this adapter.
 */
package app.competition.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.display.Dimens
import app.display.BindIconSpan
import app.display.formatDateString
import app.display.formatSpannable
import app.display.highlightText
import app.display.highlightWithColor
import app.display.getOrDefault

/**
 * A null keywordSupplier means no keyword highlighting; mode and onItemClick are only passed on to
 * each view holder.
 */
class CompetitionListAdapter(private val context: Context, private val dataList: ArrayList<CompetitionData>, private val mode: Int = 0, private val onItemClick: Function2<Int, CompetitionData, Unit>? = null, private val keywordSupplier: Function0<String>? = null) : BaseRecyclerAdapter(context) {

    /** 是否为已关注的赛事显示“已关注”图标 */
    var followFilterEnabled: Boolean = true

    override fun getDataCount(): Int = dataList.size

    override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_competition, parent, false)
        // The holder receives the live dataList rather than a copy, along with mode and the
        // optional click callback.
        return CompetitionViewHolder(view, dataList, mode, onItemClick)
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        if (holder is CompetitionViewHolder) {
            // photoUrl is resolved through ApiConfig first; img_def1 shows while the image loads,
            // and the image is center-cropped and then rounded by Dimens.cornerRadius.
            val cover = ApiConfig.resolveUrl(item.photoUrl)
            val glideRequest = Glide.with(context)
                .load(cover)
                .placeholder(R.drawable.img_def1)
                .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
            glideRequest.into(holder.contestImage)
            // Only suportsignup equal to "1" shows the marker; INVISIBLE instead of GONE keeps its
            // space, so rows line up either way.
            holder.onlineRegisterView.visibility = if (item.suportsignup == "1") View.VISIBLE else View.INVISIBLE
            val name = item.sportName?.trim() ?: ""
            // The keyword is read again on every bind, so a changed search term shows once rows
            // are rebound.
            val keyword = if (keywordSupplier != null) keywordSupplier.invoke() else null
            // This is the plain path, taken when follow display is off or isfollowed is not "1"; a
            // non-blank keyword highlights the trimmed name, otherwise the raw sportName is set.
            if (!followFilterEnabled || item.isfollowed != "1") {
                if (keyword != null && !keyword.isBlank()) holder.nameView.text = highlightText(name, keyword) else holder.nameView.text = item.sportName
            } else {
                if (keyword == null || keyword.isBlank()) {
                    // trailing spaces leave room for the follow icon on the last character
                    val text = "$name   "
                    val spannable = SpannableString(text)
                    // The icon span covers only the last of the three added spaces; for the name
                    // "Cup" the text is "Cup   " and the span runs from index 5 to 6.
                    spannable.setSpan(BindIconSpan(context, R.drawable.img_follow), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.nameView.text = spannable
                } else {
                    // When a followed item also has a keyword, formatSpannable gets the keyword,
                    // the app primary color and the follow drawable, and builds both the highlight
                    // and the icon.
                    holder.nameView.text = formatSpannable(context, name, keyword, DreamApp.getPrimaryColor(), 1.1f, true, R.drawable.img_follow)
                }
            }
            val grade = item.gradeDes
            // With no grade the line reads province·city | type; a null typeDes falls back to the
            // local_contest string.
            if (grade == null || grade.isBlank()) {
                holder.flagView.text = item.provinceName + "·" + item.cityName + " | " + (item.typeDes ?: DreamApp.getLocalizedString(R.string.local_contest))
            } else {
                val text = item.provinceName + "·" + item.cityName + " | " + (item.typeDes ?: DreamApp.getLocalizedString(R.string.local_contest)) + " | " + grade
                // With a grade such as "B", " | B" is added, and the grade text is colored
                // 0xFFE88A10 at scale 1.0.
                holder.flagView.text = highlightWithColor(text, grade, 0xFFE88A10.toInt(), 1.0f)
            }
            // Sign-up text has three forms: no dates at all uses sign_up_date1, an end date only
            // uses sign_up_date2, and a start date uses sign_up_date.
            if (item.signStartDate.isNullOrBlank()) {
                if (item.signEndDate.isNullOrBlank()) {
                    holder.signUpDateView.text = DreamApp.getLocalizedString(R.string.sign_up_date1)
                } else {
                    // Dates come in as yyyy-MM-dd and are shown as MM.dd.
                    val end = formatDateString(item.signEndDate, "yyyy-MM-dd", "MM.dd")
                    holder.signUpDateView.text = DreamApp.getFormattedString(R.string.sign_up_date2, end)
                }
            } else {
                val start = formatDateString(item.signStartDate, "yyyy-MM-dd", "MM.dd")
                val end = formatDateString(item.signEndDate, "yyyy-MM-dd", "MM.dd")
                // "—" is passed to getOrDefault as the default for each side of the range.
                holder.signUpDateView.text = DreamApp.getFormattedString(R.string.sign_up_date, getOrDefault(start, "—"), getOrDefault(end, "—"))
            }
            val contestStart = formatDateString(item.startDate, "yyyy-MM-dd", "MM.dd")
            val contestEnd = formatDateString(item.endDate, "yyyy-MM-dd", "MM.dd")
            // The contest date range is always set, with the same MM.dd format and "—" default for
            // each end.
            holder.contestDateView.text = DreamApp.getFormattedString(R.string.contest_date, getOrDefault(contestStart, "—"), getOrDefault(contestEnd, "—"))
            val statusButton = holder.contestBtnView
            // Visibility is reset on every bind because a recycled holder may still be GONE from
            // an earlier row with an unknown status.
            statusButton.visibility = View.VISIBLE
            // Status codes "1", "4", "0", "2" and "3" each set background, text color and label
            // together, so no style carries over from a recycled row; any other code hides the
            // button.
            when (item.sportStatus) {
                "1" -> {
                    run {
                        holder.contestBtnView.setBackgroundResource(R.drawable.shape_corner100_29ab97); holder.contestBtnView.setTextColor(-0x1); holder.contestBtnView.setText(
                            R.string.sign_up
                        )
                    }
                }

                "4" -> {
                    run {
                        holder.contestBtnView.setBackgroundResource(R.drawable.shape_corner100_f1f5fc); holder.contestBtnView.setTextColor(-0x999794); holder.contestBtnView.setText(
                            R.string.over
                        )
                    }
                }

                "0" -> {
                    run {
                        holder.contestBtnView.setBackgroundResource(R.drawable.shape_stroke05dp_999ca0_corner100); holder.contestBtnView.setTextColor(-0xcccbc9); holder.contestBtnView.setText(
                            R.string.preparation
                        )
                    }
                }

                "2" -> {
                    run {
                        holder.contestBtnView.setBackgroundResource(R.drawable.shape_corner100_1929ab97); holder.contestBtnView.setTextColor(-0xd65469); holder.contestBtnView.setText(
                            R.string.no_contest
                        )
                    }
                }

                "3" -> {
                    run {
                        holder.contestBtnView.setBackgroundResource(R.drawable.shape_stroke05dp_29ab97_corner100); holder.contestBtnView.setTextColor(-0xd65469); holder.contestBtnView.setText(
                            R.string.contesting
                        )
                    }
                }

                else -> statusButton.visibility = View.GONE
            }
        }
    }
}
