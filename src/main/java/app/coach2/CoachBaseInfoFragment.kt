/*
 * Shows a coach's profile as two lists: a fixed five-row table of basic facts and a history of
 * transfers between organizations. The host assigns personData. createContentView then inflates
 * the layout, wires both RecyclerViews, marks the fragment ready and calls bindData. bindData
 * copies the transfer records into transferRecords and refreshes both adapters. Both adapters are
 * inner classes that read fragment state on every bind: InfoAdapter reads personData directly, and
 * TransferAdapter reads the transferRecords copy. bindData runs only from createContentView, so
 * personData must be set before the view is created for anything to appear.
 */
package app.coach2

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

class CoachBaseInfoFragment : BaseFragment() {

    /**
     * Its item count is fixed, so it can exist before personData arrives; rows show whatever
     * personData holds at bind time.
     */
    private val infoAdapter = InfoAdapter()
    private val transferAdapter = TransferAdapter()
    /**
     * Keeps bindData from running before createContentView has assigned the views and the lateinit
     * fields below.
     */
    private var ready = false
    /**
     * Kept so both adapters can inflate rows; they are built at construction, but RecyclerView
     * asks for view holders only after createContentView has assigned this.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var rootView : View
    private lateinit var transferAreaLayout : View
    /**
     * This fragment's own copy of personData.translaterecord; TransferAdapter indexes into it, so
     * it must only change together with a notifyDataSetChanged call.
     */
    private val transferRecords = mutableListOf<PersonData.DataTranslateRecord>()

    /**
     * Read by InfoAdapter on every bind and by bindData; assigning it after the view exists does
     * not rebind by itself.
     */
    var personData : PersonData?=null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_coach_base_info, container, false)
        this.inflater = inflater
        val rec1 = rootView.findViewById<RecyclerView>(R.id.zi_liao)
        AppUtils.setupLinearList(rec1, infoAdapter, false)
        transferAreaLayout = rootView.findViewById(R.id.transfer_area)
        val rec2 = rootView.findViewById<RecyclerView>(R.id.transfer_history)
        AppUtils.setupLinearList(rec2, transferAdapter, false)
        ready = true
        bindData()
        return rootView
    }

    private fun bindData(){
        if(!ready){
            return
        }
        // With no person yet, both lists keep their previous contents and the transfer area keeps
        // its current visibility.
        val person = personData ?: return
        infoAdapter.notifyDataSetChanged()
        transferRecords.clear()
        // A null record list is treated as empty, which hides the whole transfer area below with
        // GONE so it takes no space.
        transferRecords.addAll(person.translaterecord?: emptyList())
        transferAdapter.notifyDataSetChanged()
        transferAreaLayout.visibility = if (transferRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    private class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val titleView : TextView = itemView.findViewById(R.id.title)
        val valueView : TextView = itemView.findViewById(R.id.value)
    }

    private inner class InfoAdapter : RecyclerView.Adapter<InfoViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
            val view = inflater.inflate(R.layout.item_base_zi_liao, parent, false)
            return InfoViewHolder(view)
        }

        override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
            val title = holder.titleView
            val value = holder.valueView
            // Each position maps to one fixed fact, matching the count of five in getItemCount;
            // adding a row means adding a branch here and raising that count. Row 0 is constant,
            // and the others pass possibly-null personData fields to AppUtils helpers.
            when(position){
                0 -> {
                    title.setText(R.string.user_type)
                    value.setText(R.string.coach)
                }
                1 -> {
                    AppUtils.setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.club_or_unit), value, personData?.delegationName)
                }
                2 -> {
                    val country = DreamApp.getLocalizedString(R.string.country1)
                    AppUtils.setTitleAndInfo(title, country, value, AppUtils.getLocalizedName(personData?.country?.name_chn, personData?.country?.name_en))
                }
                3 -> {
                    AppUtils.setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.teach_sword_type), value, AppUtils.getSwordName(personData?.teachingSword))
                }
                4 -> {
                    AppUtils.setTitleAndInfo(title, DreamApp.getLocalizedString(R.string.certification_level), value,
                        AppUtils.getCoachGradeName(personData?.gradeCert, personData?.gradeStatus))
                }
            }
        }

        override fun getItemCount(): Int {
            return 5
        }

    }


    private class TransferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val leftLayout : View = itemView.findViewById(R.id.transfer_left_layout)
        val leftEmpty : View = itemView.findViewById(R.id.transfer_left_null)
        val leftIcon : ImageView = itemView.findViewById(R.id.transfer_left_icon)
        val leftInfo : TextView = itemView.findViewById(R.id.transfer_left_info)
        val rightLayout : View = itemView.findViewById(R.id.transfer_right_layout)
        val rightEmpty : View = itemView.findViewById(R.id.transfer_right_null)
        val rightIcon : ImageView = itemView.findViewById(R.id.transfer_right_icon)
        val rightInfo : TextView = itemView.findViewById(R.id.transfer_right_info)
        val applyTime : TextView = itemView.findViewById(R.id.apply_time)
        val reviewTime : TextView = itemView.findViewById(R.id.review_time)
    }

    private inner class TransferAdapter : RecyclerView.Adapter<TransferViewHolder>(){
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransferViewHolder {
            val view = inflater.inflate(R.layout.item_user_transfer_history, parent, false)
            return TransferViewHolder(view)
        }

        override fun onBindViewHolder(holder: TransferViewHolder, position: Int) {
            // Position comes from getItemCount, which is transferRecords.size, so it stays in
            // range.
            val record = transferRecords[position]
            val fromOrgan = record.fromOrgan
            // A missing source organization hides the left block with INVISIBLE, which keeps its
            // space so both columns stay aligned, and shows the empty marker instead; the right
            // side below follows the same rule.
            if(fromOrgan == null){
                holder.leftLayout.visibility = View.INVISIBLE
                holder.leftEmpty.visibility = View.VISIBLE
            }
            else{
                holder.leftLayout.visibility = View.VISIBLE
                holder.leftEmpty.visibility = View.INVISIBLE
                // The Glide request is bound to the fragment so the load follows its lifecycle;
                // the club placeholder shows while the logo loads.
                Glide.with(this@CoachBaseInfoFragment).load(fromOrgan.logoUrl)
                    .centerInside().placeholder(R.drawable.icon_club_default).into(holder.leftIcon)
                holder.leftInfo.text = fromOrgan.delegationName
            }
            val toOrgan = record.toOrgan
            if(toOrgan == null){
                holder.rightLayout.visibility = View.INVISIBLE
                holder.rightEmpty.visibility = View.VISIBLE
            }
            else{
                holder.rightLayout.visibility = View.VISIBLE
                holder.rightEmpty.visibility = View.INVISIBLE
                Glide.with(this@CoachBaseInfoFragment).load(toOrgan.logoUrl)
                    .centerInside().placeholder(R.drawable.icon_club_default).into(holder.rightIcon)
                holder.rightInfo.text = toOrgan.delegationName
            }
            // The application date is shown as received, with no reformatting, unlike the review
            // time below.
            holder.applyTime.text = DreamApp.getFormattedString(R.string.apply_time, AppUtils.orDash(record.applicationDate))

            // The approval timestamp is passed with a full date-time pattern and a date-only
            // pattern, so the review line shows only the date part.
            val approvalDateStr = AppUtils.parseAndFormatDate(record.approvalDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
            holder.reviewTime.text = DreamApp.getFormattedString(R.string.review_time, AppUtils.orDash(approvalDateStr))
        }

        override fun getItemCount(): Int {
            return transferRecords.size
        }

    }
}
