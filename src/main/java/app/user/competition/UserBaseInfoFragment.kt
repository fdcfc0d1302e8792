/*
 * Shows an athlete's profile as three RecyclerView sections: a fixed eight-row key/value list, a
 * club history and a transfer history. createContentView inflates the layout, wires the lists and
 * click handlers, marks the view as loaded, renders once and then requests the can-send-message
 * flag, which the callback writes back into isBoundAthlete. Outside code sets personData, and
 * updateSections copies its club and transfer records into the backing lists and refreshes the
 * adapters. The adapters read personData and those lists directly at bind time, so the lists
 * should only change inside updateSections, followed by a notify.
 */
package app.user.competition

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.api.ApiConfig
import app.avatar.BaseFragment
import app.display.athleteGradeText
import app.display.formatDateString
import app.display.handLabel
import app.display.registerTypeLabel
import app.display.setTitleAndInfo
import app.display.setTitleAndInfoSuffix
import app.display.setupLinearList
import app.display.swordLabel
import app.firstpage.ActionClickListener
import app.util.ToastUtils
import app.ui.AppUtils
import app.order.DispatchClickListener
import app.ui.actions.MultiActionClickListener
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.PersonData

/**
 * personData may be set before or after the view is built. If it is set before, createContentView
 * renders it; if it is set later, the caller must call updateSections to show it.
 */
class UserBaseInfoFragment : BaseFragment() {
    private lateinit var rootView: View
    private lateinit var inflater: LayoutInflater
    /**
     * Becomes true only at the end of view setup. updateSections checks it so it never touches the
     * lateinit area views before they are assigned, which would throw.
     */
    private var loaded = false

    /**
     * The base rows read this at bind time, so a new value only shows after updateSections or a
     * rebind.
     */
    @JvmField
    var personData: PersonData? = null
    private val baseInfoAdapter = BaseInfoAdapter()

    private lateinit var clubAreaLayout: View
    private val clubHistoryAdapter = ClubHistoryAdapter()
    /**
     * Backing list for the club adapter, refilled in place by updateSections; the adapter keeps no
     * copy of its own.
     */
    private val clubHistoryList = ArrayList<PersonData.DataDelegationSummary>()

    private lateinit var transferAreaLayout: View
    private val transferHistoryAdapter = TransferHistoryAdapter()
    private val transferHistoryList = ArrayList<PersonData.DataTranslateRecord>()

    /**
     * Written by CanSendMsgCallback when the reply arrives. It stays false until then, and it is
     * false when the reply has no data or a status other than "1".
     */
    @JvmField
    var isBoundAthlete = false

    override fun createContentView(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_user_base_info, viewGroup, false)
        // Kept so the adapters can inflate their item views with this same inflater.
        this.inflater = inflater

        rootView.findViewById<View>(R.id.match_analysis).setOnClickListener(ActionClickListener(27, this))

        rootView.findViewById<View>(R.id.match_analysis1).setOnClickListener(DispatchClickListener(16, this))

        rootView.findViewById<RecyclerView>(R.id.zi_liao).setupLinearList(baseInfoAdapter, false)

        clubAreaLayout = rootView.findViewById(R.id.club_area)
        rootView.findViewById<RecyclerView>(R.id.club_career).setupLinearList(clubHistoryAdapter, false)

        transferAreaLayout = rootView.findViewById(R.id.transfer_area)
        rootView.findViewById<RecyclerView>(R.id.transfer_history).setupLinearList(transferHistoryAdapter, false)

        // loaded must be set before updateSections runs; otherwise that call returns at once and
        // data set earlier would not render.
        loaded = true
        updateSections()

        // The request is sent every time the view is created. Its asynchronous reply only sets
        // isBoundAthlete and does not refresh any view.
        ApiConfig.cache.canSendMessage().enqueue(CanSendMsgCallback(this))

        return rootView
    }

    /**
     * Returns early if the view isn't built or personData is null, leaving earlier content
     * untouched. Example: two club entries and a null transfer list give a shown club area with
     * two rows and a hidden transfer area.
     */
    fun updateSections() {
        if (!this.loaded) {
            return
        }
        val q = personData ?: return

        // The base list has a fixed row count, so a full rebind is enough to pick up new
        // personData.
        baseInfoAdapter.notifyDataSetChanged()

        // Clearing before adding makes repeated calls replace entries instead of appending
        // duplicates. A null DelegationSummary leaves the list empty.
        clubHistoryList.clear()
        q.DelegationSummary?.let {
            clubHistoryList.addAll(it)
        }
        clubHistoryAdapter.notifyDataSetChanged()
        // An empty history removes the whole club area from the layout.
        clubAreaLayout.isGone = clubHistoryList.isEmpty()

        transferHistoryList.clear()
        q.translaterecord?.let {
            transferHistoryList.addAll(it)
        }
        transferHistoryAdapter.notifyDataSetChanged()
        // Setting isVisible to false also makes the view GONE, so an empty transfer section
        // behaves the same as an empty club section.
        transferAreaLayout.isVisible = transferHistoryList.isNotEmpty()
    }

    /**
     * Always has eight rows, each index tied to one field in onBindViewHolder. Adding a row means
     * changing both the count and the when branches.
     */
    private inner class BaseInfoAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return 8
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val view = inflater.inflate(R.layout.item_base_zi_liao, viewGroup, false)
            return KeyValueHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            val icon = (holder as KeyValueHolder).titleView
            val title = holder.valueView
            // Color and click listener are reset first because holders are recycled. Without this,
            // the club row's highlight or click handler could carry over to another row.
            title.setTextColor(holder.defaultValueColors)
            title.setOnClickListener(null)
            when (i) {
                0 -> setTitleAndInfo(icon, DreamApp.getStr(R.string.user_type), title, DreamApp.getStr(R.string.athlete))
                1 -> {
                    val delegationName = personData?.delegationName
                    // A non-blank name such as "Club A" becomes "Club A >". A null or blank name
                    // gives an empty value.
                    val unitInfo = if (!delegationName.isNullOrBlank()) "$delegationName >" else ""
                    setTitleAndInfo(icon, DreamApp.getStr(R.string.club_or_unit), title, unitInfo)
                    if (unitInfo.isNotBlank()) {
                        // The highlight color is applied only when there is a unit to show.
                        title.setTextColor(0xFF29AB97.toInt())
                    }
                    // The listener is attached even when unitInfo is empty, and it receives the
                    // text with the trailing " >" included.
                    title.setOnClickListener(MultiActionClickListener(this@UserBaseInfoFragment, 12, unitInfo))
                }
                // Height and weight use the suffix variant, which takes the unit separately from
                // the value that may be null.
                2 -> setTitleAndInfoSuffix(icon, DreamApp.getStr(R.string.body_height), title, personData?.height, "cm")
                3 -> setTitleAndInfoSuffix(icon, DreamApp.getStr(R.string.body_weight), title, personData?.weight, "kg")
                // Sword type, hand, registration type and grade are raw codes that helper
                // functions turn into display labels.
                4 -> setTitleAndInfo(icon, DreamApp.getStr(R.string.sword_type), title, swordLabel(personData?.species))
                5 -> setTitleAndInfo(icon, DreamApp.getStr(R.string.sword_hand), title, handLabel(personData?.hand))
                6 -> setTitleAndInfo(icon, DreamApp.getStr(R.string.register_type), title, registerTypeLabel(personData?.regtype))
                7 -> setTitleAndInfo(icon, DreamApp.getStr(R.string.ordinary_level), title, athleteGradeText(personData?.gradeNoPro) )
            }
        }
    }

    /**
     * 单个项，标题和它的值
     */
    class KeyValueHolder(itemView: View) : ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val valueView: TextView = itemView.findViewById(R.id.value)
        /**
         * Read once when the holder is created, before any bind recolors the value, so each bind
         * can restore the original color.
         */
        val defaultValueColors: ColorStateList = valueView.textColors
    }

    /**
     * Rows mirror clubHistoryList, so the list should only change together with a notify call, as
     * updateSections does.
     */
    private inner class ClubHistoryAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return clubHistoryList.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val inflate = inflater.inflate(R.layout.item_user_club_history, viewGroup, false)
            return ClubHistoryHolder(inflate)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val holder = viewHolder as ClubHistoryHolder
            val item = clubHistoryList[i]
            // _id holds the club object. When it is null, the row still shows the counts but uses
            // the default icon and an empty name.
            val delegation = item._id
            if (delegation != null) {
                Glide.with(this@UserBaseInfoFragment).load(delegation.logo).centerInside().placeholder(R.drawable.icon_club_default).into(holder.iconView)
                holder.clubNameView.text = delegation.name
            } else {
                // Cancelling any pending load stops a recycled holder from later receiving a
                // previous club's logo.
                Glide.with(this@UserBaseInfoFragment).clear(holder.iconView)
                holder.iconView.setImageResource(R.drawable.icon_club_default)
                holder.clubNameView.text = ""
            }
            holder.contestCountView.text = DreamApp.getFormattedString(R.string.contest_count, item.cnt)
            // points is converted to an Int before formatting, so the fraction string always gets
            // a whole number.
            holder.fractionView.text = DreamApp.getFormattedString(R.string.fraction, item.points.toInt())
        }
    }

    private class ClubHistoryHolder(view: View) : ViewHolder(view) {
        val iconView: ImageView = view.findViewById<ImageView>(R.id.icon_club)
        val clubNameView: TextView = view.findViewById<TextView>(R.id.club_name)
        val contestCountView: TextView = view.findViewById<TextView>(R.id.contest_count)
        val fractionView: TextView = view.findViewById<TextView>(R.id.fraction)
    }

    /**
     * Each side has a content layout and a placeholder view that the adapter switches as a pair.
     */
    private class TransferHistoryHolder(view: View) : ViewHolder(view) {
        val leftLayout: View = view.findViewById(R.id.transfer_left_layout)
        val leftNullView: View = view.findViewById(R.id.transfer_left_null)
        val leftIconView: ImageView = view.findViewById(R.id.transfer_left_icon)
        val leftInfoView: TextView = view.findViewById(R.id.transfer_left_info)

        val rightLayout: View = view.findViewById(R.id.transfer_right_layout)
        val rightNullView: View = view.findViewById(R.id.transfer_right_null)
        val rightIconView: ImageView = view.findViewById(R.id.transfer_right_icon)
        val rightInfoView: TextView = view.findViewById(R.id.transfer_right_info)

        val applyTimeView: TextView = view.findViewById(R.id.apply_time)
        val reviewTimeView: TextView = view.findViewById(R.id.review_time)
    }

    /**
     * Each row shows a move from one organization to another; either side may be missing.
     */
    private inner class TransferHistoryAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return transferHistoryList.size
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val inflate = inflater.inflate(R.layout.item_user_transfer_history, viewGroup, false)
            return TransferHistoryHolder(inflate)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val holder = viewHolder as TransferHistoryHolder
            val item = transferHistoryList[i]

            val fromOrgan = item.fromOrgan
            // Both views of a side are set on every bind because holders are recycled. A missing
            // source makes the content INVISIBLE, so it keeps its space, and shows the
            // placeholder.
            if (fromOrgan == null) {
                holder.leftLayout.isInvisible = true
                holder.leftNullView.isVisible = true
            } else {
                holder.leftLayout.isVisible = true
                // The placeholder is made invisible rather than gone, so it also keeps its space
                // in the row.
                holder.leftNullView.isInvisible = true

                Glide.with(this@UserBaseInfoFragment).load(fromOrgan.logoUrl).centerInside().placeholder(R.drawable.icon_club_default).into(holder.leftIconView)
                holder.leftInfoView.text = fromOrgan.delegationName
            }

            val toOrgan = item.toOrgan
            if (toOrgan == null) {
                holder.rightLayout.isInvisible = true
                holder.rightNullView.isVisible = true
            } else {
                holder.rightLayout.isVisible = true
                holder.rightNullView.isInvisible = true

                Glide.with(this@UserBaseInfoFragment).load(toOrgan.logoUrl).centerInside().placeholder(R.drawable.icon_club_default).into(holder.rightIconView)
                holder.rightInfoView.text = toOrgan.delegationName
            }

            // The application date is shown as received and only passed through orDash, while the
            // review date below is reformatted first.
            holder.applyTimeView.text = DreamApp.getFormattedString(R.string.apply_time, AppUtils.orDash(item.applicationDate))

            val approvalDate = item.approvalDate
            // Keeps only the date part: a value in the yyyy-MM-dd HH:mm:ss pattern is reduced to
            // the yyyy-MM-dd pattern.
            val reviewDate = formatDateString(approvalDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            holder.reviewTimeView.text = DreamApp.getFormattedString(R.string.review_time, AppUtils.orDash(reviewDate))
        }
    }

    companion object {
        const val ZERO = 0
        const val DEFAULT_VALUE = 0
    }
}
