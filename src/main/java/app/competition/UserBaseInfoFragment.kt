/*
 * Shows a person's profile as three lists: a fixed eight-row base-info list, club history and
 * transfer history. personData is assigned from outside. refreshData copies its club and transfer
 * lists into lists owned by this fragment and notifies the adapters. refreshData does nothing
 * until createContentView has built the views. createContentView calls it itself, so data assigned
 * earlier still appears. The adapters are inner classes that read the fragment's lists, personData
 * and saved inflater directly.
 */
package app.competition

import android.content.res.ColorStateList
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
import coachinfo.ViewActionListener

class UserBaseInfoFragment : BaseFragment() {

    lateinit var rootView: View
    /**
     * Saved for the adapters' onCreateViewHolder; it is set before any adapter is attached to a
     * list, so holders can be created from the first layout pass.
     */
    lateinit var inflater: LayoutInflater
    /**
     * Becomes true only once every view is found; refreshData checks it so it never touches
     * uninitialised lateinit views.
     */
    var loaded = false
    lateinit var transferAreaLayout: View
    lateinit var clubAreaLayout: View
    /**
     * Backing list for ClubHistoryAdapter; only refreshData changes it.
     */
    val clubHistoryList = ArrayList<PersonData.DataDelegationSummary>()
    val clubHistoryAdapter = ClubHistoryAdapter()
    val baseInfoAdapter = BaseInfoAdapter()
    /**
     * Backing list for TransferHistoryAdapter; only refreshData changes it.
     */
    val transferHistoryList = ArrayList<PersonData.DataTranslateRecord>()
    val transferHistoryAdapter = TransferHistoryAdapter()

    /**
     * Source for all three lists. Assigning it redraws nothing until refreshData is called.
     */
    var personData: PersonData? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        rootView = inflater.inflate(R.layout.fragment_user_base_info, container, false)
        this.inflater = inflater

        val baseInfoListView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.zi_liao)
        AppUtils.setupLinearList(baseInfoListView, baseInfoAdapter, false)

        clubAreaLayout = rootView.findViewById<View>(R.id.club_area)
        val clubListView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.club_career)
        AppUtils.setupLinearList(clubListView, clubHistoryAdapter, false)

        transferAreaLayout = rootView.findViewById<View>(R.id.transfer_area)
        val transferHistoryListView: RecyclerView =
            rootView.findViewById<RecyclerView>(R.id.transfer_history)
        AppUtils.setupLinearList(transferHistoryListView, transferHistoryAdapter, false)

        // Set before the refreshData call below, which would otherwise return at once.
        loaded = true
        refreshData()
        return rootView
    }

    fun refreshData() {
        if (!loaded) return
        // With no data the lists keep whatever they showed before.
        val data = this.personData ?: return

        // Base-info rows read personData when they bind, so a notify is all they need.
        baseInfoAdapter.notifyDataSetChanged()

        // Clearing first means a null list empties the section instead of keeping stale rows. For
        // example, 3 clubs followed by a null delegationSummary leaves 0 rows and the area is
        // hidden.
        clubHistoryList.clear()
        data.delegationSummary?.let { clubHistoryList.addAll(it) }
        clubHistoryAdapter.notifyDataSetChanged()
        clubAreaLayout.visibility = if (clubHistoryList.isEmpty()) View.GONE else View.VISIBLE

        transferHistoryList.clear()
        data.translaterecord?.let { transferHistoryList.addAll(it) }
        transferHistoryAdapter.notifyDataSetChanged()

        // With 0 transfer records the whole transfer area is hidden with GONE; any record shows
        // it.
        val recordCount = transferHistoryList.size
        val isEmpty = recordCount == 0
        transferAreaLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Always eight rows. Position 0–7 picks the label and the personData field shown. A null
     * personData passes null values on to the AppUtils helpers.
     */
    inner class BaseInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return 8
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder = holder as BaseInfoViewHolder
            val title = viewHolder.title
            val value = viewHolder.value
            value.setTextColor(viewHolder.defaultValueColors)
            value.setOnClickListener(null)
            when (position) {
                // Row 0 always shows the athlete user type, whatever the data says.
                0 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.user_type),
                        value,
                        DreamApp.getStr(R.string.athlete)
                    )
                }

                1 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.club_or_unit),
                        value,
                        if (personData?.delegationName.let {  it == null || it.isBlank()} ) "" else "${personData?.delegationName} >"
                    )
                    value.setTextColor(-0xd65469)
                    value.setOnClickListener(ViewActionListener(10, this@UserBaseInfoFragment))
                }

                2 -> {
                    // Height and weight pass their raw value and a unit suffix to
                    // setTitleAndInfoSuffix.
                    AppUtils.setTitleAndInfoSuffix(
                        title,
                        DreamApp.getStr(R.string.body_height),
                        value,
                        personData?.height,
                        "cm"
                    )
                }

                3 -> {
                    AppUtils.setTitleAndInfoSuffix(
                        title,
                        DreamApp.getStr(R.string.body_weight),
                        value,
                        personData?.weight,
                        "kg"
                    )
                }

                // Rows 4–7 turn raw codes into display names through AppUtils lookups before
                // showing them.
                4 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.sword_type),
                        value,
                        AppUtils.getSwordName(personData?.species)
                    )
                }

                5 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.sword_hand),
                        value,
                        AppUtils.getHandName(personData?.hand)
                    )
                }

                6 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.register_type),
                        value,
                        AppUtils.getRegisterTypeName(personData?.regtype)
                    )
                }

                7 -> {
                    AppUtils.setTitleAndInfo(
                        title,
                        DreamApp.getStr(R.string.ordinary_level),
                        value,
                        AppUtils.getAthleteGradeName(personData?.gradeNoPro)
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Uses the inflater saved in createContentView, not one taken from the parent.
            val view = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            val holder = BaseInfoViewHolder(view)
            return holder
        }
    }

    /**
     * Caches the title and value views once per row view, so binding needs no lookups.
     */
    class BaseInfoViewHolder : RecyclerView.ViewHolder {
        val title: TextView
        val value: TextView
        val defaultValueColors: ColorStateList

        constructor(itemView: View) : super(itemView) {
            title = itemView.findViewById(R.id.title)
            value = itemView.findViewById(R.id.value)
            defaultValueColors = value.textColors
        }
    }

    /**
     * Row count follows clubHistoryList, so it changes only when refreshData refills that list.
     */
    inner class ClubHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return clubHistoryList.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder: ClubHistoryViewHolder = holder as ClubHistoryViewHolder
            val data = clubHistoryList[position]
            val club = data._id
            // Logo and name come from _id when present, otherwise the default icon and an empty
            // name are shown; contest count and points are set for every row.
            if (club != null) {
                // Glide.with(fragment) ties the image load to the fragment's lifecycle; the
                // default club icon shows until the logo loads or when it fails.
                Glide.with(this@UserBaseInfoFragment).load(club.logo)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(viewHolder.icon)
                viewHolder.clubName.setText(club.name)
            } else {
                Glide.with(this@UserBaseInfoFragment).clear(viewHolder.icon)
                viewHolder.icon.setImageResource(R.drawable.icon_club_default)
                viewHolder.clubName.setText("")
            }
            viewHolder.contestCount
                .setText(DreamApp.getFormattedString(R.string.contest_count, data.cnt))
            // points is passed as an Int; for a floating value toInt truncates toward zero, for
            // example 12.9 becomes 12.
            viewHolder.fraction.setText(
                DreamApp.getFormattedString(
                    R.string.fraction,
                    data.points.toInt()
                )
            )
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_user_club_history, parent, false)
            val holder = ClubHistoryViewHolder(view)
            return holder
        }
    }

    /**
     * Caches the logo, name, contest-count and points views of a club-history row.
     */
    class ClubHistoryViewHolder : RecyclerView.ViewHolder {
        val icon: ImageView
        val clubName: TextView
        val contestCount: TextView
        val fraction: TextView

        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById(R.id.icon_club)
            clubName = itemView.findViewById(R.id.club_name)
            contestCount = itemView.findViewById(R.id.contest_count)
            fraction = itemView.findViewById(R.id.fraction)
        }
    }

    /**
     * Each row shows the club left (fromOrgan) on the left and the club joined (toOrgan) on the
     * right, plus the application and approval times.
     */
    inner class TransferHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return transferHistoryList.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder = holder as TransferViewHolder
            val data = transferHistoryList[position]

            // A missing side hides its club layout with INVISIBLE, which keeps its space, and
            // shows the placeholder view instead. Both visibilities are set in each branch because
            // recycled holders may carry the other state.
            val leftClub = data.fromOrgan
            if (leftClub == null) {
                viewHolder.leftLayout.visibility = View.INVISIBLE
                viewHolder.leftNull.visibility = View.VISIBLE
            } else {
                viewHolder.leftLayout.visibility = View.VISIBLE
                viewHolder.leftNull.visibility = View.INVISIBLE
                Glide.with(this@UserBaseInfoFragment).load(leftClub.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(viewHolder.leftIcon)
                viewHolder.leftInfo.setText(leftClub.delegationName)
            }

            // Same handling as the left side, for the destination club.
            val rightClub = data.toOrgan
            if (rightClub == null) {
                viewHolder.rightLayout.visibility = View.INVISIBLE
                viewHolder.rightNull.visibility = View.VISIBLE
            } else {
                viewHolder.rightLayout.visibility = View.VISIBLE
                viewHolder.rightNull.visibility = View.INVISIBLE
                Glide.with(this@UserBaseInfoFragment).load(rightClub.logoUrl)
                    .centerInside()
                    .placeholder(R.drawable.icon_club_default)
                    .into(viewHolder.rightIcon)
                viewHolder.rightInfo.setText(rightClub.delegationName)
            }

            // The application date is shown as received, with AppUtils.orDash applied. The
            // approval date is reformatted first.
            viewHolder.applyTime
                .setText(
                    DreamApp.getFormattedString(
                        R.string.apply_time,
                        AppUtils.orDash(data.applicationDate)
                    )
                )
            // Parses the approval timestamp as "yyyy-MM-dd HH:mm:ss" and keeps only the
            // "yyyy-MM-dd" date part; the result goes through orDash before display.
            val time = AppUtils.parseAndFormatDate(data.approvalDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            viewHolder.reviewTime
                .setText(DreamApp.getFormattedString(R.string.review_time, AppUtils.orDash(time)))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_user_transfer_history, parent, false)
            val holder = TransferViewHolder(view)
            return holder
        }
    }

    /**
     * Caches the ten views of a transfer row: layout, placeholder, icon and name for each side,
     * plus the two time labels.
     */
    class TransferViewHolder : RecyclerView.ViewHolder {
        val leftLayout: View
        val leftNull: View
        val leftIcon: ImageView
        val leftInfo: TextView
        val rightLayout: View
        val rightNull: View
        val rightIcon: ImageView
        val rightInfo: TextView
        val applyTime: TextView
        val reviewTime: TextView

        constructor(itemView: View) : super(itemView) {
            leftLayout = itemView.findViewById(R.id.transfer_left_layout)
            leftNull = itemView.findViewById(R.id.transfer_left_null)
            leftIcon = itemView.findViewById(R.id.transfer_left_icon)
            leftInfo = itemView.findViewById(R.id.transfer_left_info)
            rightLayout = itemView.findViewById(R.id.transfer_right_layout)
            rightNull = itemView.findViewById(R.id.transfer_right_null)
            rightIcon = itemView.findViewById(R.id.transfer_right_icon)
            rightInfo = itemView.findViewById(R.id.transfer_right_info)
            applyTime = itemView.findViewById(R.id.apply_time)
            reviewTime = itemView.findViewById(R.id.review_time)
        }
    }
}
