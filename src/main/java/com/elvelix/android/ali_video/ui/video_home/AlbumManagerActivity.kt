/*
 * Manages one album: its name, remark, share toggle, member grid and delete or exit action.
 * onCreate draws the values passed in the intent through updateViews, then after a delay
 * fetchAlbumDetail overwrites those fields and the member list from the server and redraws. The
 * grid has one extra "add" cell after the members, which opens user search with request code 0,
 * and onActivityResult sends the chosen user to the server. Click listeners, callbacks and the
 * companion helper are handed this activity and read its public fields, such as albumId, isOwner
 * and waitDlgHelper. A VIP update event re-evaluates the pay view.
 */
package com.elvelix.android.ali_video.ui.video_home

import album.AlbumListCallback
import album.AlbumLoadAction
import album.AlbumLoadCallback
import album.AlbumManagerClickListener
import album.AlbumShareClickListener
import com.elvelix.android.ui.guide.UserGuideView
import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.IntentParams
import app.display.setItemClick
import app.model.VipUpdateEvent
import app.store.PrefsStore
import app.switchanim.WaitDialogHelper
import app.ui.common.DialogUtils
import app.ui.vip.VipStatus
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddAlbumMemberParam
import com.elvelix.android.bean.AlbumIdParam
import com.elvelix.android.bean.AlbumShareMember
import com.elvelix.android.bean.SingleAlbumBean
import com.elvelix.android.http.HttpResult
import app.guide.GuideUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 相册管理
 */
class AlbumManagerActivity : BaseActivity() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var shareLayout: View
    private lateinit var buyView: View
    lateinit var shareView: ImageView
    private lateinit var albumNameLayout: View
    lateinit var albumNameView: TextView
    private lateinit var albumNameArrow: View
    lateinit var albumRemarkView: TextView
    lateinit var albumInviteView: View
    private lateinit var deleteAlbumView: TextView

    private val memberAdapter = MemberAdapter()
    private lateinit var inflater: LayoutInflater
    lateinit var waitDlgHelper: WaitDialogHelper

    /**
     * Both flags are true only for the string "1". Any other value, including empty or null, gives
     * false.
     */
    @JvmField var isOwner = false
    @JvmField var isShared = false
    /**
     * Preference key checked before the share guide is shown.
     */
    val guideKey = "SHARE_ALBUM_GUIDE_AlbumManagerActivity"
    @JvmField var albumId = ""
    @JvmField var albumName = ""
    @JvmField var albumRemark = ""

    /**
     * Backs MemberAdapter. Each successful fetch clears and refills it.
     */
    private val members = ArrayList<AlbumShareMember>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        val intentParams: IntentParams = this.intentParams
        albumId = intentParams.albumId
        albumName = intentParams.albumName
        albumRemark = intentParams.albumRemark
        isShared = "1" == intentParams.shared
        val isOwnerStr = intentParams.owner
        isOwner = "1" == isOwnerStr
        inflater = LayoutInflater.from(this)

        setContentView(R.layout.activity_album_manager)

        // The !! makes onCreate throw if no refresh layout is returned. Pull-to-refresh re-runs
        // the detail request.
        refreshLayout = getRefreshLayoutByRes(R.string.album_manage)!!
        refreshLayout.setOnRefreshListener { fetchAlbumDetail() }
        shareLayout = findViewById(R.id.share_layout)
        buyView = findViewById<View>(R.id.pay_view)
        shareView = findViewById<ImageView>(R.id.icon_share)
        albumNameLayout = findViewById<View>(R.id.album_name_layout)
        albumNameView = findViewById<TextView>(R.id.album_name)
        albumNameArrow = findViewById<View>(R.id.album_name_arrow)
        albumRemarkView = findViewById<TextView>(R.id.album_remark)
        albumInviteView = findViewById<View>(R.id.album_invite_layout)
        deleteAlbumView = findViewById<TextView>(R.id.delete_album)

        // The pay view is visible only for VIP users. onVipStateUpdate applies the same rule when
        // the status changes.
        buyView.setVisibility(if (VipStatus.isVip()) View.VISIBLE else View.GONE)

        // Draws the intent values at once, so the screen has content before the delayed fetch
        // returns.
        updateViews()

        // Each listener gets this activity and an int code: AlbumManagerClickListener gets 0 for
        // share, 1 for remark and 2 for delete, and AlbumShareClickListener gets 0 for name and 1
        // for invite.
        shareLayout.setOnClickListener(AlbumManagerClickListener(this, 0))
        albumNameLayout.setOnClickListener(
            AlbumShareClickListener(
                this,
                0
            )
        )
        findViewById<View>(R.id.album_remark_layout).setOnClickListener(
            AlbumManagerClickListener(
                this,
                1
            )
        )
        albumInviteView.setOnClickListener(
            AlbumShareClickListener(
                this,
                1
            )
        )
        deleteAlbumView.setOnClickListener(AlbumManagerClickListener(this, 2))

        val memberList = findViewById<RecyclerView>(R.id.member_list)
        // Members are laid out five per row.
        memberList.setLayoutManager(GridLayoutManager(this, 5))
        memberList.setAdapter(memberAdapter)
        memberList.setNestedScrollingEnabled(false)

        // Must be set before any request that shows the wait dialog, such as onActivityResult or
        // addAlbumMember.
        waitDlgHelper = WaitDialogHelper(this)
        // The spinner is turned on by hand because a programmatic fetch does not trigger
        // SwipeRefreshLayout's own indicator. onFinished turns it off.
        runDelayed {
            refreshLayout.setRefreshing(true)
            fetchAlbumDetail()
        }

        // Uses the owner flag from the intent, not the later fetched isOwner. The guide is
        // anchored to shareView with 12-unit margins on each side, and its "next" button only
        // closes it.
        if ("1" == isOwnerStr && PrefsStore.getBoolean2(guideKey)) {
            val margins = RectF(12.0f, 12.0f, 12.0f, 12.0f)
            GuideUtils.showGuide(
                R.layout.layout_share_album_guide,
                this,
                margins,
                shareView,
                { guideView: UserGuideView, close: () -> Unit ->
                    guideView.findViewById<View>(R.id.next).setOnClickListener { close() }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onVipStateUpdate(event: VipUpdateEvent) {
        buyView.setVisibility(if (VipStatus.isVip()) View.VISIBLE else View.GONE)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 0 matches the add cell's startActivityForResult. A missing user_id becomes "", and
        // blank ids send nothing.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            val userId = data.getStringExtra("user_id") ?: ""
            if (!userId.isBlank()) {
                waitDlgHelper.showWait(R.string.request_data, false)
                ApiConfig.errorHandler.addSharedMember(
                    AddAlbumMemberParam(albumId, userId)
                ).enqueue(AlbumListCallback(this))
            }
        }
    }

    /**
     * Called from the delayed start and from pull-to-refresh. When datas is null, all fields and
     * members keep their old values. Null name or remark become "". Null members leave the list
     * empty, so only the add cell remains.
     */
    fun fetchAlbumDetail() {
        ApiConfig.errorHandler.getSingleCategory(AlbumIdParam(albumId))
            .enqueue(object : BaseCallback<SingleAlbumBean?>() {
                override fun onSuccess(result: HttpResult?) {
                    val data: SingleAlbumBean.Data? =
                        (result as SingleAlbumBean).datas
                    if (data != null) {
                        albumName = data.catename ?:""
                        albumRemark = data.remark ?:""
                        isShared = "1" == data.is_shared
                        isOwner = "1" == data.is_owner
                        updateViews()
                        members.clear()
                        data.members?.let { it ->
                            members.addAll(it)
                        }

                        memberAdapter.notifyDataSetChanged()
                    }
                }

                // Runs whether or not the request succeeded, so the spinner always stops.
                override fun onFinished(inited: Boolean, success: Boolean) {
                    refreshLayout.setRefreshing(false)
                }
            })
    }

    /**
     * Draws from the current fields, so it must run after they change. An owner of a shared album
     * sees the share row with the open toggle, an arrow and "delete album". A non-owner sees no
     * share row and "exit share". The toggle icon is left alone in that case because its row is
     * hidden.
     */
    fun updateViews() {
        if (isOwner) {
            shareLayout.setVisibility(View.VISIBLE)
            shareView.setImageResource(
                if (isShared)
                    R.drawable.icon_toggle_open
                else
                    R.drawable.icon_toggle_close
            )
            albumNameLayout.setBackgroundResource(R.drawable.pressed_fff_f5_corner4)
            albumNameArrow.setVisibility(View.VISIBLE)
            deleteAlbumView.setText(R.string.delete_album)
        } else {
            shareLayout.setVisibility(View.GONE)
            albumNameLayout.setBackgroundResource(R.drawable.shape_corner4_fff)
            albumNameArrow.setVisibility(View.GONE)
            deleteAlbumView.setText(R.string.exit_share)
        }
        albumNameView.setText(albumName)
        albumRemarkView.setText(albumRemark)
    }

    /**
     * 成员适配器。
     */
    private inner class MemberAdapter  : RecyclerView.Adapter<MemberViewHolder>() {

        /**
         * One more than the members: with 3 members there are 4 cells, positions 0–2 for members
         * and 3 for "add". With no members there is only the add cell.
         */
        override fun getItemCount(): Int {
            return members.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view: View = inflater.inflate(R.layout.item_album_share_member, parent, false)
            return MemberViewHolder(view)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val size: Int = members.size
            val nameView: TextView = holder.nameView
            val avatarView: SimpleDraweeView = holder.avatarView
            val managerView: TextView = holder.managerView
            val deleteView: View = holder.deleteView
            // The trailing add cell shows the add icon and label, with no delete or manager marks.
            if (position >= size) {
                avatarView.setActualImageResource(R.drawable.icon_add_type1_green_120)
                deleteView.setVisibility(View.INVISIBLE)
                managerView.setVisibility(View.INVISIBLE)
                nameView.setText(R.string.add)
            } else {
                val member: AlbumShareMember = members.get(position)
                avatarView.setImageURI(ApiConfig.resolveUrl(
                    member.photo
                ))
                // The first member is shown as manager and can never be deleted. Other members
                // show a delete icon only to the owner. INVISIBLE keeps each cell's layout the
                // same size.
                if (position == 0) {
                    deleteView.setVisibility(View.INVISIBLE)
                    managerView.setVisibility(View.VISIBLE)
                } else {
                    deleteView.setVisibility(if (isOwner) View.VISIBLE else View.INVISIBLE)
                    managerView.setVisibility(View.INVISIBLE)
                }
                nameView.setText(member.nickname)
            }
        }
    }

    /**
     * Asks for confirmation, then removes the member from the shared album.
     */
    class RemoveMemberAction(private val activity: AlbumManagerActivity) : (Int, AlbumShareMember) -> Unit {
        override fun invoke(
            position: Int,
            data: AlbumShareMember
        ) {
            val userId: String? = data.userid
            if (userId != null) {
                val message: String = DreamApp.getStr(R.string.remove_share_member)
                DialogUtils.showConfirm(
                    activity,
                    message,
                    null,
                    AlbumLoadAction(activity, userId),
                )
            }
        }
    }

    /**
     * Inner, so it can read members and start the search screen from the activity.
     */
    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView
        val avatarView: SimpleDraweeView
        val managerView: TextView
        val deleteView: View

        init {
            avatarView = itemView.findViewById<SimpleDraweeView>(R.id.icon_avatar)
            deleteView = itemView.findViewById<View>(R.id.icon_delete)
            managerView = itemView.findViewById<TextView>(R.id.manager)
            nameView = itemView.findViewById<TextView>(R.id.member_name)

            // Only the "add" cell after the members opens the user search.
            itemView.setOnClickListener {
                // Positions at or past members.size are the add cell. With 3 members, only
                // position 3 opens the search. Member cells do nothing here.
                if (absoluteAdapterPosition >= members.size) {
                startActivityForResult(
                    Intent(
                        this@AlbumManagerActivity,
                        SearchAppUserActivity::class.java
                    ), 0
                )
                }
            }

            // RemoveMemberAction takes a position and an AlbumShareMember, which matches the
            // members list passed alongside it.
            setItemClick(
                0,
                deleteView,
                this,
                members,
                RemoveMemberAction(this@AlbumManagerActivity)
            )
        }

    }

    companion object {
        const val defaultIndex = 0

        /**
         * Reads waitDlgHelper and albumId from the activity, so the activity must have finished
         * onCreate first. The given callback is wrapped in an AlbumLoadCallback together with the
         * activity.
         */
        @JvmStatic
        fun addAlbumMember(
            activity: AlbumManagerActivity,
            userId: String,
            callback: () -> Unit
        ) {
            activity.waitDlgHelper.showWait(R.string.request_data, false)
            ApiConfig.errorHandler.deleteSharedMember(
                AddAlbumMemberParam(activity.albumId, userId)
            ).enqueue(AlbumLoadCallback(callback, activity))
        }
    }
}

/* This screen's extras, in the order CloudVideoFragment and ShareVideoFragment send them. */
private val IntentParams.albumId get() = stringParam1
private val IntentParams.albumName get() = stringParam2
private val IntentParams.albumRemark get() = stringParam3
/**
 * Both carry "1" for true. onCreate compares them against that string.
 */
private val IntentParams.shared get() = stringParam4
private val IntentParams.owner get() = stringParam5
