/*
 * Shows a referee's profile as two vertical lists: six fixed rows of basic fields read from
 * personData, and a list of transfer records that each show an origin and a destination
 * organisation. Callers assign personData and then call refreshContent. refreshContent copies the
 * record list into transferRecords, notifies both adapters, and hides the transfer area when there
 * are no records. refreshContent does nothing until createContentView has built the views, and
 * createContentView calls it once itself, so the data can arrive before or after the view exists.
 * Both adapters are inner classes that inflate rows with the stored inflater and read the
 * fragment's fields directly.
 */
package app.referee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppUtils
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.PersonData

class RefereeInfoFragment : BaseFragment() {
    /**
     * BaseInfoAdapter reads this on every bind, so a new value shows only after refreshContent
     * notifies the adapters.
     */
    internal var personData: PersonData? = null

    private lateinit var rootView: View

    /**
     * Assigned in createContentView before either list is set up, so the adapters'
     * onCreateViewHolder finds it initialised.
     */
    private lateinit var inflater: LayoutInflater

    /**
     * Guards refreshContent, because touching the lateinit transferAreaLayout before
     * createContentView runs would throw UninitializedPropertyAccessException.
     */
    private var isViewCreated: Boolean = false

    private val baseInfoAdapter = BaseInfoAdapter()

    private val transferHistoryAdapter = TransferHistoryAdapter()

    private lateinit var transferAreaLayout: View

    /**
     * Backing list for TransferHistoryAdapter, rebuilt as a whole in refreshContent so the
     * adapter's count and positions always describe one list.
     */
    private val transferRecords = ArrayList<PersonData.DataTranslateRecord>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_referee_base_info, container, false)
        this.inflater = inflater

        val baseInfoList = rootView.findViewById<RecyclerView>(R.id.zi_liao)
        AppUtils.setupLinearList(baseInfoList, baseInfoAdapter, false)

        this.transferAreaLayout = rootView.findViewById<View>(R.id.transfer_area)
        val transferHistoryList = rootView.findViewById<RecyclerView>(R.id.transfer_history)
        AppUtils.setupLinearList(transferHistoryList, transferHistoryAdapter, false)

        // The flag must be set before this call, otherwise refreshContent returns at once and data
        // assigned before view creation would never appear.
        isViewCreated = true
        refreshContent()
        return rootView
    }

    fun refreshContent() {
        if (!isViewCreated) {
            return
        }
        // A null personData leaves both lists and the transfer area's visibility exactly as they
        // were.
        val personData = personData ?: return
        baseInfoAdapter.notifyDataSetChanged()

        // Cleared and refilled rather than appended to, so repeated calls never duplicate rows; a
        // null translaterecord leaves the list empty, e.g. 0 records give GONE and 2 records give
        // VISIBLE with two rows.
        transferRecords.clear()
        personData.translaterecord?.also {
            transferRecords.addAll(it)
        }
        transferHistoryAdapter.notifyDataSetChanged()
        transferAreaLayout.visibility = if (transferRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    //基本资料
    inner class BaseInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * All six rows share one layout; onBindViewHolder chooses the title and value by position.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            return InfoViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val infoHolder = holder as InfoViewHolder
            val title = infoHolder.title
            val value =  infoHolder.value
            // Positions 0 to 5 map to fixed fields and must match getItemCount. Row 0 is static
            // text, and rows 1 to 5 read personData at bind time, so a null personData passes null
            // values to the AppUtils helpers.
            when (position) {
                0 -> {
                    title.setText(R.string.user_type)
                    value.setText(R.string.referee)
                }
                1 -> {
                    //所属俱乐部或单位
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getLocalizedString(R.string.club_or_unit),
                        value,
                        personData?.delegationName
                    )
                }

                2 -> {
                    //登记剑种
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getLocalizedString(R.string.register_sword),
                        value,
                        AppUtils.getSwordName(personData?.mainSword)
                    )
                }

                3 -> {
                    //裁判员等级
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getLocalizedString(R.string.referee_grade),
                        value,
                        AppUtils.getNationalGradeName(personData?.grade)
                    )
                }

                // Unlike the sword and referee-grade rows, this helper and the FIE one receive the
                // localized empty string as an explicit fallback.
                4 -> {
                    //竞赛等级
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getLocalizedString(R.string.competitive_level),
                        value,
                        AppUtils.getGradeName(personData?.gradeidPro, DreamApp.getLocalizedString(R.string.empty))
                    )
                }

                5 -> {
                    //FIE等级
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getLocalizedString(R.string.fie_level),
                        value,
                        AppUtils.getSwordTypeName(personData?.fieGrade, DreamApp.getLocalizedString(R.string.empty))
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            // Fixed to the six cases in onBindViewHolder; adding a field means changing both
            // places.
            return 6
        }
    }

    /**
     * Looks up the title and value views once per inflated row, so rebinding does not search the
     * view tree again.
     */
    private class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title = itemView.findViewById<TextView>(R.id.title)
        val value = itemView.findViewById<TextView>(R.id.value)
    }

    //转会记录
    private inner class TransferHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_user_transfer_history, parent, false)
            return TransferViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val transferHolder = holder as TransferViewHolder
            // The position stays in range because getItemCount returns transferRecords.size and
            // refreshContent notifies after every rewrite of that list.
            val transferRecord = transferRecords[position]
            val fromOrgan = transferRecord.fromOrgan
            // Both views are set on every bind because holders are recycled, so a reused row would
            // otherwise keep the previous record's state. INVISIBLE, rather than GONE, keeps the
            // side's space in the layout.
            if (fromOrgan == null) {
                transferHolder.transferLeftLayout.visibility = View.INVISIBLE
                transferHolder.transferLeftNull.visibility = View.VISIBLE
            } else {
                transferHolder.transferLeftLayout.visibility = View.VISIBLE
                transferHolder.transferLeftNull.visibility = View.INVISIBLE
                // Glide ties the load to the fragment's lifecycle and shows the default club icon
                // until the logo loads or when it is missing.
                Glide
                    .with(this@RefereeInfoFragment)
                    .load(fromOrgan.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(transferHolder.transferLeftIcon)
                transferHolder.transferLeftInfo.text = fromOrgan.delegationName
            }

            // Mirrors the origin side for the destination organisation, with the same reset of
            // both views on each bind.
            val toOrgan = transferRecord.toOrgan
            if (toOrgan == null) {
                transferHolder.transferRightLayout.visibility = View.INVISIBLE
                transferHolder.transferRightNull.visibility = View.VISIBLE
            } else {
                transferHolder.transferRightLayout.visibility = View.VISIBLE
                transferHolder.transferRightNull.visibility = View.INVISIBLE
                Glide
                    .with(this@RefereeInfoFragment)
                    .load(toOrgan.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(transferHolder.transferRightIcon)
                transferHolder.transferRightInfo.text = toOrgan.delegationName
            }

            // The application date is shown as received, or replaced via orDash; the approval date
            // is first reparsed from the "yyyy-MM-dd HH:mm:ss" pattern into "yyyy-MM-dd".
            transferHolder.applyTime.text = DreamApp.getFormattedString(
                R.string.apply_time,
                AppUtils.orDash(transferRecord.applicationDate)
            )
            transferHolder.reviewTime.text = DreamApp.getFormattedString(
                R.string.review_time,
                AppUtils.orDash(AppUtils.parseAndFormatDate(transferRecord.approvalDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"))
            )
        }

        override fun getItemCount(): Int {
            return transferRecords.size
        }
    }

    /**
     * Holds the origin (left) and destination (right) views of one transfer row, plus its two time
     * texts.
     */
    private class TransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferLeftLayout = itemView.findViewById<View>(R.id.transfer_left_layout)
        val transferLeftNull = itemView.findViewById<View>(R.id.transfer_left_null)
        val transferLeftIcon = itemView.findViewById<ImageView>(R.id.transfer_left_icon)
        val transferLeftInfo = itemView.findViewById<TextView>(R.id.transfer_left_info)

        val transferRightLayout = itemView.findViewById<View>(R.id.transfer_right_layout)
        val transferRightNull = itemView.findViewById<View>(R.id.transfer_right_null)
        val transferRightIcon = itemView.findViewById<ImageView>(R.id.transfer_right_icon)
        val transferRightInfo = itemView.findViewById<TextView>(R.id.transfer_right_info)

        val applyTime = itemView.findViewById<TextView>(R.id.apply_time)
        val reviewTime = itemView.findViewById<TextView>(R.id.review_time)
    }
}
