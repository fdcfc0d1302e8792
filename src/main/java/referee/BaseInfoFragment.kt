/*
 * Shows a referee's profile as a fixed six-row info list plus a list of transfer records between
 * organizations, both read from personData. createContentView inflates the layout, attaches both
 * adapters, marks the fragment ready and calls refresh(). refresh() returns early until then, or
 * while personData is null, so callers may set personData and call refresh() at any time.
 * refresh() copies the records into transferRecords, which TransferAdapter reads, and hides the
 * transfer area when there are none. Both adapters inflate their rows with the inflater saved in
 * createContentView.
 */
package referee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.avatar.BaseFragment
import app.display.formatDateString
import app.display.gradeLabel
import app.display.gradeLabelOrDefault
import app.display.setTitleAndInfo
import app.display.setupLinearList
import app.display.swordLabel
import app.display.swordTypeName
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.PersonData
import app.ui.AppUtils

/**
 * 裁判资料
 */
class BaseInfoFragment : BaseFragment() {

    private lateinit var rootView: View
    /**
     * Saved for the adapters' row inflation. Being lateinit, reading it before createContentView
     * runs throws.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var transferAreaLayout: View
    /**
     * Becomes true only once the views exist, so refresh() never touches the lateinit views before
     * that.
     */
    private var ready = false
    /**
     * Assigning this alone does not redraw the lists; call refresh() afterward.
     */
    var personData: PersonData? = null

    private val infoAdapter = InfoAdapter()
    private val transferAdapter = TransferAdapter()
    /**
     * The fragment's own copy of personData's translaterecord list. TransferAdapter indexes it
     * directly, so it should change only together with notifyDataSetChanged.
     */
    private val transferRecords = ArrayList<PersonData.DataTranslateRecord>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_referee_base_info, container, false)
        this.inflater = inflater

        rootView.findViewById<RecyclerView>(R.id.zi_liao).also {
            it.setupLinearList(infoAdapter, false)
        }
        transferAreaLayout = rootView.findViewById(R.id.transfer_area)
        rootView.findViewById<RecyclerView>(R.id.transfer_history).also {
            it.setupLinearList(transferAdapter, false)
        }
        // ready is set before refresh(), so the first refresh fills the lists if personData was
        // assigned before the view was created.
        ready = true
        refresh()
        return rootView
    }

    fun refresh() {
        if (!ready) return
        val data = personData ?: return
        // InfoAdapter has a fixed count and reads personData while binding, so a full notify
        // redraws its rows with the current data.
        infoAdapter.notifyDataSetChanged()
        transferRecords.clear()
        // A null translaterecord leaves the list empty, which hides the transfer area below.
        data.translaterecord?.let { transferRecords.addAll(it) }
        transferAdapter.notifyDataSetChanged()
        transferAreaLayout.visibility = if (transferRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    class InfoViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val valueView = itemView.findViewById<TextView>(R.id.value)
    }

    inner class InfoAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Always six rows, one per field. Row 0 is fixed text and does not depend on personData.
         */
        override fun getItemCount() = 6
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = InfoViewHolder(
            inflater.inflate(R.layout.item_base_zi_liao, parent, false)
        )
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates InfoViewHolder, so this cast matches.
            val h = holder as InfoViewHolder
            val title = h.titleView
            val value = h.valueView
            // Rows 1 to 5 read personData fields, which may be null when personData is null,
            // through the display helpers. Rows 4 and 5 also pass the localized empty resource as
            // their fallback.
            when (position) {
                0 -> {
                    title.setText(R.string.user_type)
                    value.setText(R.string.referee)
                }
                1 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.club_or_unit), value, personData?.delegationName)
                }
                2 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.register_sword), value, personData?.mainSword.swordLabel())
                }
                3 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.referee_grade), value, personData?.grade.gradeLabel())
                }
                4 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.competitive_level), value, personData?.gradeidPro.gradeLabelOrDefault(DreamApp.getLocalizedString(R.string.empty)))
                }
                5 -> {
                    setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.fie_level), value, personData?.fieGrade.swordTypeName(DreamApp.getLocalizedString(R.string.empty)))
                }
            }
        }
    }

    class TransferViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val leftLayout = itemView.findViewById<View>(R.id.transfer_left_layout)
        val leftNull = itemView.findViewById<View>(R.id.transfer_left_null)
        val leftIcon = itemView.findViewById<ImageView>(R.id.transfer_left_icon)
        val leftInfo = itemView.findViewById<TextView>(R.id.transfer_left_info)
        val rightLayout = itemView.findViewById<View>(R.id.transfer_right_layout)
        val rightNull = itemView.findViewById<View>(R.id.transfer_right_null)
        val rightIcon = itemView.findViewById<ImageView>(R.id.transfer_right_icon)
        val rightInfo = itemView.findViewById<TextView>(R.id.transfer_right_info)
        val applyTimeView = itemView.findViewById<TextView>(R.id.apply_time)
        val reviewTimeView = itemView.findViewById<TextView>(R.id.review_time)
    }

    inner class TransferAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Follows transferRecords, so the count only changes after refresh() rebuilds that list.
         */
        override fun getItemCount() = transferRecords.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TransferViewHolder(
            inflater.inflate(R.layout.item_user_transfer_history, parent, false)
        )
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val h = holder as TransferViewHolder
            val record = transferRecords[position]

            val fromOrgan = record.fromOrgan
            // A missing source organization shows the null placeholder instead of a logo and name.
            // INVISIBLE rather than GONE keeps the row's layout in place.
            if (fromOrgan == null) {
                h.leftLayout.visibility = View.INVISIBLE
                h.leftNull.visibility = View.VISIBLE
            } else {
                h.leftLayout.visibility = View.VISIBLE
                h.leftNull.visibility = View.INVISIBLE
                // Glide is tied to the fragment, so loads follow its lifecycle, and the default
                // club icon shows until the logo arrives.
                Glide.with(this@BaseInfoFragment)
                    .load(fromOrgan.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(h.leftIcon)
                h.leftInfo.text = fromOrgan.delegationName
            }

            val toOrgan = record.toOrgan
            // Same handling as the source side, for the destination organization.
            if (toOrgan == null) {
                h.rightLayout.visibility = View.INVISIBLE
                h.rightNull.visibility = View.VISIBLE
            } else {
                h.rightLayout.visibility = View.VISIBLE
                h.rightNull.visibility = View.INVISIBLE
                Glide.with(this@BaseInfoFragment)
                    .load(toOrgan.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(h.rightIcon)
                h.rightInfo.text = toOrgan.delegationName
            }

            // The application date is shown as given through AppUtils.orDash. The approval date is
            // first reformatted from the full timestamp pattern to the date-only pattern.
            h.applyTimeView.text = DreamApp.getFormattedString(R.string.apply_time, AppUtils.orDash(record.applicationDate))
            val reviewTime = AppUtils.orDash(record.approvalDate.formatDateString("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            h.reviewTimeView.text = DreamApp.getFormattedString(R.string.review_time, reviewTime)
        }
    }

}
