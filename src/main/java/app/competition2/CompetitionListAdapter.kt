/*
 * Renders competitions as cards in a RecyclerView, with one card per entry of the supplied list.
 * Each bind fills a card with a rounded cover image, the name with any search keyword highlighted,
 * a location and type line, sign-up and contest date ranges, and a status button styled by the
 * status code. The keyword is read from a callback on every bind instead of being stored, so
 * rebinding rows after the keyword changes refreshes the highlighting.
 */
package app.competition2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.ui.AppUtils
import app.display.Dimens
import widget.loadmore.BaseRecyclerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData

/**
 * Both callbacks are optional; the click callback is only handed on to the holders, and the
 * keyword callback is consulted during binding.
 */
class CompetitionListAdapter(
    context: Context,
    dataList: ArrayList<CompetitionData>,
    onItemClick: ((Int, CompetitionData) -> Unit)?,
    keywordProvider: (() -> String)?
) : BaseRecyclerAdapter(context) {
    private val context: Context = context
    /**
     * Holds the same object as dataList rather than a copy, so getItemCount and every bind see the
     * owner's current contents, and the owner must notify the adapter after changing them.
     */
    private val competitions: List<CompetitionData> = dataList
    private val onItemClick: ((Int, CompetitionData) -> Unit)? = onItemClick
    private val keywordProvider: (() -> String)? = keywordProvider

    override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.item_competition, parent, false)
        // Every holder receives the shared list and the optional click callback, because this
        // adapter does not wire clicks itself.
        return CompetitionViewHolder(view, competitions, onItemClick)
    }

    override fun getDataCount(): Int {
        return competitions.size
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = competitions[position]
        // Only CompetitionViewHolder is created above, so this check always passes for holders
        // from this adapter; the type test also smart-casts holder for the field accesses below.
        if (holder is CompetitionViewHolder) {
            val viewHolder = holder
            // ApiClient turns the stored photo path into a loadable address; Glide then
            // center-crops the image and rounds its corners by the shared corner radius.
            val photoUrl = ApiConfig.resolveUrl(data.photoUrl)
            Glide.with(context)
                .load(photoUrl)
                .centerCrop()
                .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                .into(viewHolder.imageContest)

            // Highlight the search keyword in the name when one is entered
            val keyword = keywordProvider?.invoke()
            // A null provider or a blank keyword shows the name unchanged; otherwise the trimmed
            // name is passed to highlightKeyword together with the keyword.
            if (keyword == null || keyword.isBlank()) {
                viewHolder.nameView.setText(data.sportName)
            } else {
                val sportName = data.sportName
                viewHolder.nameView.setText(AppUtils.highlightKeyword(sportName?.trim(), keyword))
            }

            val gradeDes = data.gradeDes
            // The tag line reads province·city | type, and the localized local-contest label
            // stands in when typeDes is null, so province P, city C and a null typeDes give "P·C |
            // " followed by that label. A non-blank gradeDes is added as a final " | grade"
            // segment, and only that segment is passed to highlightText with the color and scale
            // arguments.
            if (gradeDes == null || gradeDes.isBlank()) {
                viewHolder.flagView.setText(data.provinceName + "·" + data.cityName + " | " + (data.typeDes ?: DreamApp.getLocalizedString(com.elvelix.android.R.string.local_contest)))
            } else {
                val result = StringBuilder().append(data.provinceName).append("·").append(data.cityName).append(" | ").append(data.typeDes ?: DreamApp.getLocalizedString(com.elvelix.android.R.string.local_contest)).append(" | ").append(gradeDes).toString()
                viewHolder.flagView.setText(AppUtils.highlightText(result, gradeDes, -1537520, 1.0f))
            }

            // With neither sign-up date present, the fixed sign_up_date1 text is shown. With a
            // start date, both ends are reformatted from yyyy-MM-dd to MM.dd and each goes through
            // getOrDefault with "—". With only an end date, that date fills the single-date
            // sign_up_date2 text.
            if (!data.signStartDate.isNullOrBlank() || !data.signEndDate.isNullOrBlank()) {
                val startSignDate: String?
                val endSignDate: String?
                if (!data.signStartDate.isNullOrBlank()) {
                    startSignDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.signStartDate, "yyyy-MM-dd", "MM.dd"), "—")
                    endSignDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.signEndDate, "yyyy-MM-dd", "MM.dd"), "—")
                    viewHolder.signUpDateView.setText(DreamApp.getFormattedString(com.elvelix.android.R.string.sign_up_date, startSignDate, endSignDate))
                } else if (!data.signEndDate.isNullOrBlank()) {
                    startSignDate = AppUtils.parseAndFormatDate(data.signEndDate, "yyyy-MM-dd", "MM.dd")
                    viewHolder.signUpDateView.setText(DreamApp.getFormattedString(com.elvelix.android.R.string.sign_up_date2, startSignDate))
                } else {
                    startSignDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.signStartDate, "yyyy-MM-dd", "MM.dd"), "—")
                    endSignDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.signEndDate, "yyyy-MM-dd", "MM.dd"), "—")
                    viewHolder.signUpDateView.setText(DreamApp.getFormattedString(com.elvelix.android.R.string.sign_up_date, startSignDate, endSignDate))
                }
            } else {
                viewHolder.signUpDateView.setText(DreamApp.getLocalizedString(com.elvelix.android.R.string.sign_up_date1))
            }

            // The contest dates are always shown, each reformatted to MM.dd and passed through
            // getOrDefault with "—" before filling contest_date.
            val startDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.startDate, "yyyy-MM-dd", "MM.dd"), "—")
            val endDate = AppUtils.getOrDefault(AppUtils.parseAndFormatDate(data.endDate, "yyyy-MM-dd", "MM.dd"), "—")
            viewHolder.contestDateView.setText(DreamApp.getFormattedString(com.elvelix.android.R.string.contest_date, startDate, endDate))

            // Holders are recycled, and an unknown status sets this button to GONE. Without this
            // reset, the next row bound to that holder would keep the button hidden.
            viewHolder.contestBtnView.setVisibility(View.VISIBLE)
            // Status codes "0" to "4" each set a background drawable, a text color and a label;
            // any other value hides the button.
            when (data.sportStatus) {
                "0" -> {
                    viewHolder.contestBtnView.setBackgroundResource(com.elvelix.android.R.drawable.shape_stroke05dp_999ca0_corner100)
                    viewHolder.contestBtnView.setTextColor(-13421513)
                    viewHolder.contestBtnView.setText(com.elvelix.android.R.string.preparation)
                }
                "1" -> {
                    viewHolder.contestBtnView.setBackgroundResource(com.elvelix.android.R.drawable.shape_corner100_29ab97)
                    viewHolder.contestBtnView.setTextColor(-1)
                    viewHolder.contestBtnView.setText(com.elvelix.android.R.string.sign_up)
                }
                "2" -> {
                    viewHolder.contestBtnView.setBackgroundResource(com.elvelix.android.R.drawable.shape_corner100_1929ab97)
                    viewHolder.contestBtnView.setTextColor(-14046313)
                    viewHolder.contestBtnView.setText(com.elvelix.android.R.string.no_contest)
                }
                "3" -> {
                    viewHolder.contestBtnView.setBackgroundResource(com.elvelix.android.R.drawable.shape_stroke05dp_29ab97_corner100)
                    viewHolder.contestBtnView.setTextColor(-14046313)
                    viewHolder.contestBtnView.setText(com.elvelix.android.R.string.contesting)
                }
                "4" -> {
                    viewHolder.contestBtnView.setBackgroundResource(com.elvelix.android.R.drawable.shape_corner100_f1f5fc)
                    viewHolder.contestBtnView.setTextColor(-10065812)
                    viewHolder.contestBtnView.setText(com.elvelix.android.R.string.over)
                }
                else -> {
                    viewHolder.contestBtnView.setVisibility(View.GONE)
                }
            }
        }
    }
}
