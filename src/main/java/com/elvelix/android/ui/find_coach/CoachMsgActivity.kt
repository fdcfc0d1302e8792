/*
 * Runs a coach chat screen: it pages through one room's chat records, shows them as sent or
 * received bubbles, and lets the user send text, images and athlete cards. onCreate takes the room
 * id from stringParam and wires the views. A delayed task then requests the room data, the
 * certified athletes and page 1 of the records. The network-retry button repeats those same three
 * requests. The callbacks for those requests write back through the bridge properties below
 * (isLoading, currentPage, roomInfo, dataList). Every send needs roomData's userdata userid, so
 * nothing can be sent until RoomInfoCallback has filled roomInfo.
 */
package com.elvelix.android.ui.find_coach

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.bean.AuthAthleteBean
import com.elvelix.android.bean.ChatRecordBean
import com.elvelix.android.bean.ChatRecordParam
import com.elvelix.android.bean.RoomDataBean
import com.elvelix.android.bean.RoomIdParam
import com.elvelix.android.bean.SendAthleteParam
import com.elvelix.android.bean.SendCoachMsgParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.common.ImagesActivity
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.AvatarEditActivity
import app.comment.SendMsgDialog
import app.coach.FirstAthleteLoadCallback
import app.coach.RoomInfoCallback
import app.coach.SendMsgCallback
import app.display.Dimens
import app.display.setItemClick
import app.display.swordIconRes
import app.display.swordLabel
import app.ixvenix.ListenerWrapper
import app.store.AliCloudSession
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils

/** 教练消息页 */
class CoachMsgActivity : AvatarEditActivity() {
	private lateinit var inflater: LayoutInflater
	lateinit var refreshLayout: SwipeRefreshLayout
	lateinit var topWhiteAreaLayout: TopWhiteAreaLayout
	lateinit var msgListView: RecyclerView
	lateinit var layoutManager: LinearLayoutManager
	lateinit var msgAdapter: MsgAdapter
	lateinit var emptyDataPage2: EmptyDataPage2
	private lateinit var checkNetwork: CheckNetworkLayout
	private lateinit var moreFuncBtn: ImageView
	private lateinit var moreFuncLayout: View
	lateinit var waitDlgHelper: WaitDialogHelper	// 正在等待对话框
	private lateinit var sendMsgDialog: SendMsgDialog
	/**
	 * Set only through the roomInfo setter; while it is null, sendAthlete shows a toast and
	 * sendMessage silently does nothing.
	 */
	private var roomData: RoomDataBean.Data? = null
	/**
	 * Guards loadChatRecords against overlapping requests; no shown code sets it back to false, so
	 * it can only be cleared through the isLoading setter.
	 */
	private var loading = false
	/**
	 * Read once when the activity is constructed and empty when there is no user data; the adapter
	 * compares it with each message's fromuserid to pick the send or receive side.
	 */
	private val userId: String = AliCloudSession.instance.userData?.userid ?: ""
	private var roomId = ""	// 聊天室id
	/**
	 * Last page loaded; loadChatRecords only reads it, so it advances only through the currentPage
	 * setter.
	 */
	private var pageIndex = 1
	private val pageSize = 50
	private val msgList: ArrayList<ChatRecordBean.Data> = ArrayList<ChatRecordBean.Data>()
	val athletes = ArrayList<AuthAthleteBean.Data>()

	// The names the chat's callbacks (app.coach, ChatRecordCallback) use.
	var isLoading: Boolean
		get() = loading
		set(value) { loading = value }
	val checkNetworkLayout: CheckNetworkLayout
		get() = checkNetwork
	val dataList: ArrayList<ChatRecordBean.Data>
		get() = msgList
	var currentPage: Int
		get() = pageIndex
		set(value) { pageIndex = value }
	var roomInfo: RoomDataBean.Data?
		get() = roomData
		set(value) { roomData = value }

	fun reload(reLoad: Boolean) = loadChatRecords(reLoad)

	fun formatUserInfo(sex: String?, age: String?, sword: String?) = buildAthleteInfo(sex, age, sword)

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		roomId = stringParam
		setContentView(R.layout.activity_coach_msg)
		this.inflater = layoutInflater
		this.refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
		// A swipe asks for the page after pageIndex, not for a reload of page 1.
		this.refreshLayout.setOnRefreshListener {
			this.loadChatRecords(false)
		}
		this.topWhiteAreaLayout = findViewById(R.id.top_area)
		this.topWhiteAreaLayout.setActivityBack(this)
		this.setupInsets(this.refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)
		this.msgListView = findViewById<RecyclerView>(R.id.recycler_view)
		this.layoutManager = LinearLayoutManager(this)
		this.msgListView.layoutManager = this.layoutManager
		this.msgAdapter = MsgAdapter()
		this.msgListView.setAdapter(this.msgAdapter)
		this.emptyDataPage2 = findViewById(R.id.empty_page2)
		this.emptyDataPage2.infoView.setText(R.string.empty_data1)
		this.emptyDataPage2.setBottomSize(1)
		this.checkNetwork = findViewById(R.id.check_network)
		this.checkNetwork.btn.setOnClickListener { view: View? ->
			ApiConfig.cache.getRoomData(RoomIdParam(this.roomId))
				.enqueue(RoomInfoCallback(this))
			ApiConfig.cache.getCertifiedAthlete().enqueue(FirstAthleteLoadCallback(this, null))
			this.loadChatRecords(true)
		}
		this.waitDlgHelper = WaitDialogHelper(this)
		this.sendMsgDialog = SendMsgDialog(this)
		sendMsgDialog.onSend = { msg: String ->
			sendMessage(this, msg, "")
		}
		findViewById<View>(R.id.send_content).setOnClickListener{ view: View? ->
			sendMsgDialog.show()
		}
		this.moreFuncBtn = findViewById(R.id.more_fuc)
		// This lambda reads moreFuncLayout at click time, so it is fine that the field is assigned
		// a few lines further down.
		moreFuncBtn.setOnClickListener { view: View? ->
			this.moreFuncLayout.visibility = View.VISIBLE
			this.moreFuncBtn.setImageResource(R.drawable.icon_close_type4_40_gray)
		}
		this.moreFuncLayout = findViewById(R.id.more_func_layout)
		findViewById<View>(R.id.close_more_func).setOnClickListener{ view: View? ->
			this.hideMoreFunc()
		}
		usePhotoHelper = false	// 拍照、相册走第二个选图器（781/782），选中的图片经旋转框上传
		photoHelper2.callback = ListenerWrapper(0, this)
		// Unlike the album button, this does not hide the panel here; sendMessage hides it once an
		// image URL comes back.
		findViewById<View>(R.id.func_camera).setOnClickListener { view: View? ->
			openCameraWithPermission()
		}
		findViewById<View>(R.id.func_album).setOnClickListener { view: View? ->
			this.hideMoreFunc()
			openGalleryWithPermission()
		}
		findViewById<View>(R.id.func_athlete).setOnClickListener { view: View? ->
			val intent = Intent(this, SelectAuthAthleteActivity::class.java)
			// Request code 1 is the one onActivityResult checks before reading the chosen
			// athlete's register code.
			this.startActivityForResult(intent, 1)
		}
		// The three startup requests run after a delay rather than directly in onCreate; the
		// record request starts as a reload, so it asks for page 1.
		runDelayed {
			ApiConfig.cache.getRoomData(RoomIdParam(this.roomId)).enqueue(RoomInfoCallback(this))
			ApiConfig.cache.getCertifiedAthlete().enqueue(FirstAthleteLoadCallback(this, null))
			this.loadChatRecords(true)
		}
	}

	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					// A null or blank register code is ignored, and the panel then stays open.
					val athleteInfo = data.getStringExtra("register_code")
					if (athleteInfo != null && !athleteInfo.isBlank()) {
						this.sendAthlete( athleteInfo, null)
						hideMoreFunc()
					}
				}
			}
		}
	}

	/**
	 * Image messages arrive here after upload; the empty content together with a non-blank URL
	 * makes sendMessage send an attachment.
	 */
	public override fun onUrlReceived(imageUrl: String) {
		sendMessage(this, "", imageUrl)
	}

	/** 获取聊天记录 */
	fun loadChatRecords(reLoad: Boolean) {
		// A call made while a request is in flight is dropped, not queued.
		if (loading) return
		loading = true
		// For example, with pageIndex 3 a swipe requests page 4, and reLoad requests page 1; the
		// callback receives both the page number and reLoad, so it can decide whether to replace
		// or extend msgList.
		val nextPage = (if (reLoad) 1 else pageIndex + 1)
		ApiConfig.cache.getChatRecord(ChatRecordParam(roomId, nextPage, pageSize)).enqueue(ChatRecordCallback(nextPage, this, reLoad))
	}

	/**
	 * Joins the sex label, the formatted age and the sword label. A " | " is added after a part
	 * only when the text so far is non-blank and does not already end with one. For example, if
	 * sexLabel returns "", no separator comes before the age.
	 */
	fun buildAthleteInfo(sex: String?, age: String?, sword: String?): StringBuilder {
		val text = StringBuilder()
		text.append(ToastUtils.sexLabel(sex))
		if (!text.isBlank() && !text.endsWith(" | ")) {
			text.append(" | ")
		}
		text.append(DreamApp.getFormattedString(R.string.age, age))
		if (!text.isBlank() && !text.endsWith(" | ")) {
			text.append(" | ")
		}
		text.append(swordLabel(sword))
		return text
	}

	/**
	 * Restores the add icon that the more-function button swaps for a close icon when the panel
	 * opens.
	 */
	private fun hideMoreFunc() {
		this.moreFuncLayout.visibility = View.GONE
		this.moreFuncBtn.setImageResource(R.drawable.icon_add_type2_black_60)
	}

	/** 发送运动员信息 */
	fun sendAthlete(  registerCode: String, onSent: (()->Unit)?) {
		// The card is addressed to the room's userdata user, not to the signed-in user.
		val userId = roomData?.userdata?.userid
		if (userId == null || userId.isBlank()) {
			ToastUtils.showToast(R.string.need_refresh_page)
			return
		}
		this.waitDlgHelper.show(DreamApp.getLocalizedString(R.string.send2), false)
		// onFinished dismisses the wait dialog; on success the records reload from page 1 so the
		// new card appears, and then onSent runs.
		ApiConfig.cache.sendAthleteCard(SendAthleteParam(userId, registerCode)).enqueue(object : BaseCallback<HttpResult>() {
			override fun onFinished( b:Boolean, b2:Boolean ){
				this@CoachMsgActivity.waitDlgHelper.dismiss()
			}
			public override fun onSuccess(t: HttpResult) {
                ToastUtils.showToast(R.string.send_seccess)
				this@CoachMsgActivity.loadChatRecords(true)
				onSent?.invoke()
			}
		})
	}

	/**
	 * Holds both the received and the sent bubble for one row; onBindViewHolder shows exactly one
	 * of the two.
	 */
	inner class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val dateView: TextView = itemView.findViewById(R.id.date)
		val acceptMsgLayout: View = itemView.findViewById(R.id.accept_msg_layout)
		val receiveAthleteInfo = AthleteInfoHolder(itemView.findViewById(R.id.receive_athlete_info_layout))
		val receiveImage: ImageView = itemView.findViewById(R.id.receive_image)
		val receiveTxt: TextView = itemView.findViewById(R.id.receive_txt)
		val receiveAvatar: ImageView = itemView.findViewById(R.id.receive_avatar)
		val sendMsgLayout: View = itemView.findViewById(R.id.send_msg_layout)
		val sendAthleteInfo = AthleteInfoHolder(itemView.findViewById(R.id.send_athlete_info_layout))
		val leftSpace: View = itemView.findViewById(R.id.left_space)
		val sendImage: ImageView = itemView.findViewById(R.id.send_image)
		val sendTxt: TextView = itemView.findViewById(R.id.send_txt)
		val sendAvatar: ImageView = itemView.findViewById(R.id.send_avatar)

		init {
			// Each handler receives a message from msgList; athlete cards open the athlete's
			// homepage by register code, and images open the viewer only when the first attachment
			// has a non-blank URL.
			setItemClick(0, receiveAthleteInfo.watch, this, msgList) { _, msg ->
				msg.athelteinfo?.registerCode?.let { userCode ->
					openActivityWithParam(UserHomepageActivity::class.java, userCode)
				}
			}
			setItemClick( 0, receiveImage, this, msgList) { _, msg ->
				val imageUrl = msg.attachment?.firstOrNull()?.url
				if (imageUrl != null && !imageUrl.isBlank()) {
					ImagesActivity.ImageViewerLauncher.start(this@CoachMsgActivity, arrayListOf(imageUrl), 0)
				}
			}
			setItemClick( 0, sendAthleteInfo.watch, this, msgList) { _, msg ->
				msg.athelteinfo?.registerCode?.let { userCode ->
					openActivityWithParam(UserHomepageActivity::class.java, userCode)
				}
			}
			setItemClick( 0, sendImage, this, msgList) { _, msg ->
				val imageUrl = msg.attachment?.firstOrNull()?.url
				if (imageUrl != null && !imageUrl.isBlank()) {
					ImagesActivity.ImageViewerLauncher.start(this@CoachMsgActivity, arrayListOf(imageUrl), 0)
				}
			}
		}
	}

	inner class MsgAdapter : RecyclerView.Adapter<MsgViewHolder>() {
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder =
			MsgViewHolder(inflater.inflate(R.layout.item_coach_chat, parent, false))

		/**
		 * Rows are recycled, so both sides and every content view are hidden first and only the
		 * needed ones are shown again; without this, a reused row could keep a stale image or
		 * card.
		 */
		override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
			val msg = msgList[position]
			holder.dateView.text = msg.datetime
			val athleteInfo = msg.athelteinfo
			val att = msg.attachment?.firstOrNull()
			holder.acceptMsgLayout.visibility = View.GONE
			holder.sendMsgLayout.visibility = View.GONE
			// The content type is chosen in this order: msgtype "1" with athlete info gives a
			// card; otherwise any first attachment gives an image; otherwise the text content is
			// shown. A type-"1" message without athlete info falls through to the image or text
			// branch.
			if (msg.fromuserid == userId) {
				holder.sendMsgLayout.visibility = View.VISIBLE
				val sendMsgHolder = holder.sendAthleteInfo
				sendMsgHolder.root.visibility = View.GONE
				holder.leftSpace.visibility = View.GONE
				holder.sendImage.visibility = View.GONE
				holder.sendTxt.visibility = View.GONE
				if (msg.msgtype == "1" && athleteInfo != null) {
					bindAthleteInfo(sendMsgHolder, athleteInfo)
				} else if (att != null) {
					// leftSpace appears only beside sent images, never with sent text or cards.
					holder.leftSpace.visibility = View.VISIBLE
					holder.sendImage.visibility = View.VISIBLE
					Glide.with(this@CoachMsgActivity)
						.load(ApiConfig.resolveUrl(att.url)).placeholder(R.drawable.img_def2)
						.transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).into(holder.sendImage)
				} else {
					holder.sendTxt.visibility = View.VISIBLE
					holder.sendTxt.text = msg.content
				}
				(
					Glide.with(this@CoachMsgActivity)
						.load(
							ApiConfig.resolveUrl(
								msg.fromuserinfo?.photo
							)
						).centerCrop()
				).circleCrop().placeholder(R.drawable.icon_avatar_60).into(holder.sendAvatar)
			} else {
				// The receive branch follows the same rules as the send branch but has no
				// leftSpace.
				holder.acceptMsgLayout.visibility = View.VISIBLE
				val accetpMsgHolder = holder.receiveAthleteInfo
				accetpMsgHolder.root.visibility = View.GONE
				holder.receiveImage.visibility = View.GONE
				holder.receiveTxt.visibility = View.GONE
				if (msg.msgtype == "1" && athleteInfo != null) {
					bindAthleteInfo(accetpMsgHolder, athleteInfo)
				} else if (att != null) {
					holder.receiveImage.visibility = View.VISIBLE
					Glide.with(this@CoachMsgActivity)
						.load(ApiConfig.resolveUrl(att.url))
						.placeholder(R.drawable.img_def2).transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
						.into(holder.receiveImage)
				} else {
					holder.receiveTxt.visibility = View.VISIBLE
					holder.receiveTxt.text = msg.content
				}
				(
					Glide.with(this@CoachMsgActivity)
						.load(ApiConfig.resolveUrl(msg.fromuserinfo?.photo))
						.centerCrop()
				).circleCrop().placeholder(R.drawable.icon_avatar_60).into(holder.receiveAvatar)
			}
		}

		override fun getItemCount(): Int = msgList.size
	}

	/**
	 * Wraps one athlete-card layout; it is used twice per row, once for the receive side and once
	 * for the send side.
	 */
	inner class AthleteInfoHolder(val root: View) {
		val avatar: ImageView = root.findViewById(R.id.athlete_avatar)
		val name: TextView = root.findViewById(R.id.athlete_name)
		val info: TextView = root.findViewById(R.id.athlete_info)
		val watch: View = root.findViewById(R.id.watch_athlete)
	}

	/**
	 * Sets the card root back to visible because onBindViewHolder hides it before choosing the
	 * content. The avatar placeholder is the sword icon for the athlete's species, and the info
	 * line is built by buildAthleteInfo.
	 */
	fun bindAthleteInfo(holder: AthleteInfoHolder, athleteInfo: ChatRecordBean.AthleteInfo) {
		with(holder) {
			root.visibility = View.VISIBLE
			Glide.with(this@CoachMsgActivity)
				.load(ApiConfig.resolveUrl(athleteInfo.photoUrl))
				.centerCrop().transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
				.placeholder(swordIconRes(athleteInfo.species)).into(avatar)
			name.text = athleteInfo.name
			info.text = buildAthleteInfo(
				athleteInfo.sex,
				athleteInfo.age,
				athleteInfo.species
			).toString()
		}
	}


	companion object {
		const val START_PAGE = 0
		/**
		 * A companion function with an explicit activity parameter; it still reaches the
		 * activity's private roomData and hideMoreFunc. It returns without any message when
		 * roomData or its user id is null.
		 */
		fun sendMessage(activity: CoachMsgActivity,  content: String, imageUrl: String) {
			val userId = activity.roomData?.userdata?.userid ?: return
			val attachments = ArrayList<Attachment>()
			if (!imageUrl.isBlank()) {
				// A non-blank image URL makes this an image message: one attachment of type "1"
				// holding the URL, with the content cleared.
				attachments.add(Attachment("1", imageUrl, ""))
				activity.hideMoreFunc()
			}
			// 图片消息不带文字内容
			val param = SendCoachMsgParam(userId, (if (imageUrl.isBlank()) content else ""), attachments)
			// The wait dialog is shown here but not dismissed in this method; SendMsgCallback
			// receives the activity.
			activity.waitDlgHelper.show(DreamApp.getLocalizedString(R.string.send2), false)
			ApiConfig.cache.sendPrivateMessage(param).enqueue(SendMsgCallback(activity, null))
		}
	}
}
