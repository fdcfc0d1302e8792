/*
 * Shows a coach's profile as two lists: a fixed five-row table of base details and a list of
 * transfers, each between an origin and a destination organisation. The profile arrives through
 * the public personData field. refreshContent pushes it into both lists, but does nothing until
 * createContentView has built the views. createContentView ends with a refresh, so the setter and
 * the view creation can happen in either order. The base table reads personData when each row
 * binds, while the transfer list binds from a private copy that refreshContent rebuilds.
 */
package coach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.BaseFragment
import app.display.coachGradeText
import app.display.firstNonBlank
import app.display.formatDateString
import app.display.setTitleAndInfo
import app.display.setupLinearList
import app.display.swordLabel
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.PersonData
import app.ui.AppUtils

class CoachBaseInfoFragment : BaseFragment() {
    /**
     * Set once the views and adapters are wired; it stops refreshContent from touching lateinit
     * views before inflation.
     */
    private var viewReady = false
    lateinit var rootView: View
    /**
     * Both adapters use this in onCreateViewHolder, so no row can be created before
     * createContentView runs.
     */
    lateinit var inflater: LayoutInflater
    lateinit var transferAreaLayout: View
    /**
     * Call refreshContent after assigning this; setting it alone does not redraw the lists.
     */
    var personData: PersonData? = null
    private val baseInfoAdapter = BaseInfoAdapter()
    private val transferAdapter = TransferRecordAdapter()
    /**
     * Backing list of the transfer adapter; only refreshContent fills it, from
     * personData.translaterecord.
     */
    private val transferRecords = ArrayList<PersonData.DataTranslateRecord>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_coach_base_info, container, false)
        this.inflater = inflater
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.zi_liao)
        recyclerView.setupLinearList(baseInfoAdapter, false)

        transferAreaLayout = rootView.findViewById(R.id.transfer_area)
        val transferHistory = rootView.findViewById<RecyclerView>(R.id.transfer_history)
        transferHistory.setupLinearList(transferAdapter, false)

        // This must be set before the refresh call below, otherwise that call returns at once and
        // the lists stay empty until the next external refresh.
        viewReady = true
        refreshContent()
        return rootView
    }

    fun refreshContent() {
        if(!viewReady) return
        // Without a profile the lists keep whatever they last showed.
        val personData = this.personData ?: return

        baseInfoAdapter.notifyDataSetChanged()

        // This is the same list object as the field. Clearing it first means a second refresh
        // replaces the records instead of appending duplicates, and a null record list leaves it
        // empty.
        val transferRecords = this.transferRecords
        transferRecords.clear()
        personData.translaterecord?.let {
            transferRecords.addAll(it)
        }
        transferAdapter.notifyDataSetChanged()
        // GONE takes the transfer section out of the layout when the copy is empty, whether
        // translaterecord was null or an empty list.
        transferAreaLayout.visibility = if(transferRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    class BaseInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val value = itemView.findViewById<TextView>(R.id.value)
    }

    inner class BaseInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // The row count is fixed: each position from 0 to 4 has a branch below. Rows still
            // bind when personData is null, and setTitleAndInfo then receives a null value.
            return 5
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            return BaseInfoViewHolder(itemView)
        }

        // Rows: user type, club, country, taught sword, certification level
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only builds BaseInfoViewHolder.
            holder as BaseInfoViewHolder
            val title = holder.title
            val value = holder.value
            when(position) {
                0 -> {
                    title.setText(R.string.user_type)
                    value.setText(R.string.coach)
                }

                1 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.club_or_unit), value,
                        personData?.delegationName)
                }
                2 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.country1), value,
                        personData?.country?.name_chn.firstNonBlank(personData?.country?.name_en))
                }
                3 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.teach_sword_type), value,
                        personData?.teachingSword.swordLabel())
                }
                4 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.certification_level), value,
                        personData?.gradeCert.coachGradeText(personData?.gradeStatus))
                }
            }
        }
    }

    class TransferRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferLeftNull = itemView.findViewById<View>(R.id.transfer_left_null)
        val transferLeftLayout = itemView.findViewById<View>(R.id.transfer_left_layout)
        val transferLeftIcon = itemView.findViewById<ImageView>(R.id.transfer_left_icon)
        val transferLeftInfo = itemView.findViewById<TextView>(R.id.transfer_left_info)

        val transferRightNull = itemView.findViewById<View>(R.id.transfer_right_null)
        val transferRightLayout = itemView.findViewById<View>(R.id.transfer_right_layout)
        val transferRightIcon = itemView.findViewById<ImageView>(R.id.transfer_right_icon)
        val transferRightInfo = itemView.findViewById<TextView>(R.id.transfer_right_info)

        val applyTime = itemView.findViewById<TextView>(R.id.apply_time)
        val reviewTime = itemView.findViewById<TextView>(R.id.review_time)
    }

    inner class TransferRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            // Reads the fragment's private copy, so the count changes only after refreshContent.
            return transferRecords.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_user_transfer_history, parent, false)
            return TransferRecordViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as TransferRecordViewHolder
            val record = transferRecords[position]

            // Each branch sets both views because holders are recycled; otherwise a reused row
            // could keep the previous record's visibility. INVISIBLE, not GONE, keeps the empty
            // side's space so the two columns stay aligned.
            record.fromOrgan.let { left ->
                if(left == null) {
                    holder.transferLeftLayout.visibility = View.INVISIBLE
                    holder.transferLeftNull.visibility = View.VISIBLE
                } else {
                    holder.transferLeftLayout.visibility = View.VISIBLE
                    holder.transferLeftNull.visibility = View.INVISIBLE
                    // Glide is tied to the fragment's lifecycle, and the club placeholder shows
                    // while the logo loads.
                    Glide.with(this@CoachBaseInfoFragment).load(left.logoUrl).centerInside()
                        .placeholder(R.drawable.icon_club_default).into(holder.transferLeftIcon)
                    holder.transferLeftInfo.text = left.delegationName
                }
            }

            // The destination side follows the same scheme.
            record.toOrgan.let { right ->
                if(right == null) {
                    holder.transferRightLayout.visibility = View.INVISIBLE
                    holder.transferRightNull.visibility = View.VISIBLE
                } else {
                    holder.transferRightLayout.visibility = View.VISIBLE
                    holder.transferRightNull.visibility = View.INVISIBLE
                    Glide.with(this@CoachBaseInfoFragment).load(right.logoUrl).centerInside()
                        .placeholder(R.drawable.icon_club_default).into(holder.transferRightIcon)
                    holder.transferRightInfo.text = right.delegationName
                }
            }

            // The apply time is shown as received, unlike the review time below.
            holder.applyTime.text = DreamApp.getFormattedString(R.string.apply_time,
                AppUtils.orDash(record.applicationDate))
            // The review time is parsed with the first pattern and printed with the second, which
            // drops the clock part.
            holder.reviewTime.text = DreamApp.getFormattedString(R.string.review_time,
                AppUtils.orDash(record.approvalDate.formatDateString("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")))
        }
    }
}
