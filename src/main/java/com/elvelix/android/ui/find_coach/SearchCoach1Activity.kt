/*
 * Shows a searchable, filterable list of coaches with paging, pull-to-refresh and actions on each
 * coach. onCreate wires the keyword box, the sword-type, grade and area filters, the list and the
 * state pages, then starts a first load. The app.coach helper classes call back into the activity
 * through setLoading, reloadSearch and the bridging properties below. Each load builds a
 * SearchCoachParam from keyword, gradeFilter, swordFilter, cityCode and page, and hands the
 * response to SearchCoachLoadCallback together with that page and a request number. The coaches
 * list is the store that both the adapter and the row click handlers read.
 */
package com.elvelix.android.ui.find_coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SearchCoach1Bean
import com.elvelix.android.bean.SearchCoachParam
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.coach.SearchCoachCallbacks
import app.coach.SearchFilterHandler
import app.coach.SearchCanSendCallback
import app.coach.UnreadCountCallback
import app.coach.OpenAthleteListFromSearchAction
import app.coach.SearchCoachRefreshListener
import app.coach.SearchCoachClickListener
import app.coach.SearchEditorActionListener
import app.display.ClearButtonBinder
import app.display.EditTextBinder
import app.display.setItemClick
import app.display.highlightText
import app.display.swordIconRes
import app.display.swordLabel
import app.display.coachGradeText
import app.display.startActivityWithParam
import app.display.Dimens
import app.ui.common.ActionClickListener
import app.ui.common.FilterPopupBinder
import app.ui.common.DialogUtils
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.store.PrefsStore
import app.util.ToastUtils
import widget.loadmore.BaseRecyclerAdapter
import java.util.ArrayList

class SearchCoach1Activity : BaseActivity() {
  lateinit var refreshLayout: SwipeRefreshLayout
  lateinit var rightTextView: TextView
  lateinit var selectAreaView: TextView
  lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
  lateinit var adapter: CoachAdapter
  lateinit var emptyDataPage2: EmptyDataPage2
  lateinit var checkNetworkLayout: CheckNetworkLayout
  lateinit var progressLayout: View
  lateinit var historyView: SearchHistoryView

  /**
   * Raised by one on every loadCoaches call; each request carries the value it had when sent, so a
   * response can be matched against the latest one through requestId.
   */
  var loadRequestId = 0


  var hasMsgPermission = false//是否具备发消息权限
  var keyword = ""
  var swordFilter = ""//剑种筛选
  var gradeFilter = ""//等级筛选
  var cityCode = ""//城市筛选
  /**
   * One-based page number of the last requested page; loadCoaches resets it to 1 or advances it.
   */
  var page = 1
  /**
   * Rows shown by CoachAdapter, indexed by adapter position; setItemClick in CoachViewHolder
   * receives this same list to look up the clicked coach.
   */
  val coaches = ArrayList<SearchCoach1Bean.Data>()

  // The names the app.coach helpers use for the filters, the request counter and the list.
  var typeFilter: String
    get() = swordFilter
    set(value) { swordFilter = value }
  /**
   * Read by the send-message click in CoachViewHolder to choose between opening the chat and
   * showing the confirm dialog.
   */
  var canSend: Boolean
    get() = hasMsgPermission
    set(value) { hasMsgPermission = value }
  val requestId: Int
    get() = loadRequestId
  val dataList: ArrayList<SearchCoach1Bean.Data>
    get() = coaches
  /** The unread count beside the chat icon. */
  val msgCountView: TextView
    get() = rightTextView

  /**
   * Same effect as setLoading; both forward to loadCoaches.
   */
  fun reloadSearch(isFirst: Boolean) = loadCoaches(isFirst)

  /** Reloads the coaches (true) or loads the next page (false): the refresh, retry and search entries. */
  fun setLoading(isFirst: Boolean) = loadCoaches(isFirst)

  override fun isCoachMessageScreen(): Boolean {
    return true
  }

  override fun usesLightStatusBar(): Boolean {
    return false
  }

  /**
   * Only request code 1 with an OK result and data is handled. A blank or missing city_code clears
   * the area filter and restores the all-areas label. Any other code shows city_name in a second
   * colour that marks the filter as set. Either way the list reloads from page 1 so the rows match
   * the new filter.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
      cityCode = data.getStringExtra("city_code") ?: ""
      if (cityCode.isBlank()) {
        selectAreaView.setText(R.string.all_area1)
        selectAreaView.setTextColor(0xFF333437.toInt())
      } else {
        selectAreaView.text = data.getStringExtra("city_name")
        selectAreaView.setTextColor(0xFF29AB97.toInt())
      }
      loadCoaches(true)//重新加载
    }
  }

  /**
   * Each press undoes one layer: first the keyboard is hidden, then the search history panel, and
   * only then does the screen close.
   */
  override fun onBackPressed() {
    if (ToastUtils.isKeyboardShown(this)) {
      ToastUtils.hideKeyboard(this)
    } else {
      if (historyView.visibility == View.VISIBLE) {
        // INVISIBLE rather than GONE, so the panel keeps its space in the layout.
        historyView.visibility = View.INVISIBLE
      } else {
        super.onBackPressed()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search_coach1)
    val include1 = getTitleAreaByRes(R.string.find_coach)
    refreshLayout = include1.refreshLayout!!
    refreshLayout.setOnRefreshListener(SearchCoachRefreshListener(this))
    val topArea = include1.topArea
    topArea.rightImageView.setImageResource(R.drawable.icon_msg_white_66)
    topArea.rightImageView.setOnClickListener(SearchCoachClickListener(this, 0))
    rightTextView = topArea.rightTxtView

    // The info banner and its background share this flag. Closing the banner stores false, so it
    // stays hidden on later visits.
    var showFindCoachInfo = PrefsStore.getBoolean2("show_find_coach_info")
    val findCoachInfoLayout = findViewById<View>(R.id.find_coach_info)
    findCoachInfoLayout.visibility = if (showFindCoachInfo) View.VISIBLE else View.GONE
    val bgView = findViewById<View>(R.id.bg_yellow)
    bgView.visibility = if (showFindCoachInfo) View.VISIBLE else View.GONE
    // The close listener is only attached when the banner is shown.
    if (showFindCoachInfo) {
      findViewById<View>(R.id.close_info).setOnClickListener {
        findCoachInfoLayout.visibility = View.GONE
        bgView.visibility = View.GONE
        PrefsStore.putBoolean2("show_find_coach_info", false)
      }
    }

    val keywordEdit = findViewById<EditText>(R.id.input_key)
    ClearButtonBinder.bind(keywordEdit, findViewById(R.id.clear))
    EditTextBinder.bind(keywordEdit, SearchCoachCallbacks(this))
    keywordEdit.setOnEditorActionListener(SearchEditorActionListener(keywordEdit, this))

    val typeLayout = findViewById<View>(R.id.select_sword_layout)
    val typeTxtView = findViewById<TextView>(R.id.select_sword_name)
    val typeArrowView = findViewById<ImageView>(R.id.select_sword_arrow)
    // The first entry, "all", stands for no sword filter; the order here is the order shown in the
    // popup.
    val typeList = listOf(
      DreamApp.getLocalizedString(R.string.all), DreamApp.getLocalizedString(R.string.sword2), DreamApp.getLocalizedString(R.string.sword3),
      DreamApp.getLocalizedString(R.string.sword1)
    )
    FilterPopupBinder.bind(typeLayout, typeTxtView, typeArrowView, typeList, DreamApp.getLocalizedString(R.string.all_sword_type), SearchFilterHandler(this), 96)

    val levelLayout = findViewById<View>(R.id.select_level_layout)
    val levelNameView = findViewById<TextView>(R.id.select_level_name)
    val levelImageView = findViewById<ImageView>(R.id.select_level_arrow)
    val levelList = listOf(
      DreamApp.getLocalizedString(R.string.all),
      DreamApp.getLocalizedString(R.string.coach_grade0_),
      DreamApp.getLocalizedString(R.string.coach_gradeP),
      DreamApp.getLocalizedString(R.string.coach_gradeD),
      DreamApp.getLocalizedString(R.string.coach_gradeC),
      DreamApp.getLocalizedString(R.string.coach_gradeB),
      DreamApp.getLocalizedString(R.string.coach_gradeA),
      DreamApp.getLocalizedString(R.string.coach_gradeS)
    )
    // The grade popup reports to a SearchCoachCallbacks instance, while the type popup above uses
    // SearchFilterHandler.
    FilterPopupBinder.bind(levelLayout, levelNameView, levelImageView, levelList, DreamApp.getLocalizedString(R.string.all_grade), SearchCoachCallbacks(this), 96)

    val selectAreaLayout = findViewById<View>(R.id.select_area_layout)
    selectAreaLayout.setOnClickListener(ActionClickListener(7, this))
    selectAreaView = findViewById(R.id.select_area_name)

    loadMoreRecyclerView = findViewById(R.id.load_more_view)
    loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
    adapter = CoachAdapter(this)
    loadMoreRecyclerView.setAdapter(adapter)
    // The same refresh listener class serves both pull-to-refresh and load-more; which page it
    // asks for goes through setLoading's flag.
    loadMoreRecyclerView.setOnLoadMoreListener(SearchCoachRefreshListener(this))

    emptyDataPage2 = findViewById(R.id.empty_page2)
    emptyDataPage2.imageView.setImageResource(R.drawable.img_search_empty)
    emptyDataPage2.infoView.setText(R.string.search_data_empty)
    checkNetworkLayout = findViewById(R.id.check_network)
    // Retry button on the network error page.
    checkNetworkLayout.btn.setOnClickListener(SearchCoachClickListener(this, 1))

    progressLayout = findViewById(R.id.progress_layout)

    historyView = findViewById(R.id.search_history_layout)
    // History is stored under the "search_coach" key and fills keywordEdit when a word is picked.
    historyView.bindDataManager("search_coach", keywordEdit, true)

    // The first load runs delayed, not directly in onCreate. The refresh spinner is turned on by
    // hand because a programmatic load does not trigger the swipe gesture.
    runDelayed {
      loadCoaches(true)
      refreshLayout.setRefreshing(true)
    }
  }

  /**
   * Clears the province and city picker positions, so the area picker starts fresh the next time
   * this screen opens.
   */
  override fun onDestroy() {
    super.onDestroy()
    PrefsStore.removeKey("select_province_index")
    PrefsStore.removeKey("select_city_index")
  }

  /**
   * Runs on every return to the screen, so the unread badge and the send permission are fetched
   * again, for example after coming back from a chat.
   */
  override fun onResume() {
    super.onResume()
    ApiConfig.cache.getChatUnreadData().enqueue(UnreadCountCallback(this))
    ApiConfig.cache.canSendMessage().enqueue(SearchCanSendCallback(this))
  }

  //加载教练
  fun loadCoaches(isFirst: Boolean) {
    if (isFirst) {
      page = 1
    } else {
      page++
    }
    val currentPage = page
    loadRequestId++
    val currentRequestId = loadRequestId

    // The full-screen progress view is only shown for a first page; later pages rely on the list's
    // own load-more footer.
    if (currentPage == 1) {
      progressLayout.visibility = View.VISIBLE
    }

    // Pages hold 20 coaches. Blank filters are sent as empty strings.
    val param = SearchCoachParam(keyword, gradeFilter, swordFilter, cityCode, currentPage, 20)
    ApiConfig.cache.getLocalCoach(param).enqueue(SearchCoachLoadCallback(currentRequestId, this, currentPage))
  }

  /**
   * Adds " | " only after real content and never twice in a row, so an empty field leaves no
   * doubled separator. For example, "M | 30 | " followed by an empty sword label stays as it is,
   * and the grade "B" then gives "M | 30 | B".
   */
  fun appendSeparator(builder: StringBuilder) {
    if (!builder.isBlank() && !builder.endsWith(" | ")) {
      builder.append(" | ")
    }
  }

  inner class CoachAdapter(context: Context) : BaseRecyclerAdapter(context) {

    override fun getDataCount(): Int {
      return coaches.size
    }

    override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
      val itemView = inflater.inflate(R.layout.item_search_coach1, parent, false)
      return CoachViewHolder(itemView)
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      // Only holders made by onCreateDataViewHolder are bound here; any other holder type is left
      // as is.
      if (holder !is CoachViewHolder) {
        return
      }
      val coach: SearchCoach1Bean.Data = coaches[position]
      // The sword icon is the placeholder while the photo loads. The photo is centre-cropped and
      // then given rounded corners.
      Glide.with(this@SearchCoach1Activity)
        .load(ApiConfig.resolveUrl(coach.photoUrl))
        .centerCrop()
        .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
        .placeholder(swordIconRes(coach.teachingSword))
        .into(holder.avatarView)
      // The trimmed name is passed to highlightText together with the current keyword.
      holder.nameView.text = highlightText(coach.name?.trim(), keyword)

      val country = coach.country
      val countryIco = country?.ico
      // The flag icon shows only when the country has a non-blank icon path. The same flag also
      // decides whether the address row is hidden below.
      val showCountryIcon = !countryIco.isNullOrBlank()

      holder.countryIcon.apply {
        if (showCountryIcon) {
          visibility = View.VISIBLE
          setImageURI(ApiConfig.resolveUrl(countryIco))
        } else {
          visibility = View.GONE
        }
      }

      // Address text: country name, then region and city joined by a dot
      var addressText = country?.name_chn ?: ""
      val regionname = coach.regionname
      if (!regionname.isNullOrBlank()) {
        addressText = addressText + DreamApp.getLocalizedString(R.string.char_dot) + regionname
      }
      val cityname = coach.cityname
      if (!cityname.isNullOrBlank()) {
        addressText = addressText + DreamApp.getLocalizedString(R.string.char_dot) + cityname
      }

      holder.addressInfo.text = addressText

      // Hide the whole address row when there is neither a country icon nor address text
      val shouldHideAddress = !showCountryIcon && addressText.isBlank()
      holder.addressLayout.visibility = if (shouldHideAddress) View.GONE else View.VISIBLE

      // Club info
      val clubName = coach.delegationName
      if (clubName == null || clubName.isBlank()) {
        holder.clubLayout.visibility = View.GONE
      } else {
        holder.clubLayout.visibility = View.VISIBLE
        holder.clubName.text = clubName
      }

      val sword = coach.teachingSword
      // Format: Sex | Age | Sword | Grade
      val userInfoBuilder = StringBuilder()
      userInfoBuilder.append(ToastUtils.sexLabel(coach.sex))
      appendSeparator(userInfoBuilder)
      userInfoBuilder.append(DreamApp.getFormattedString(R.string.age, coach.age))
      appendSeparator(userInfoBuilder)
      userInfoBuilder.append(swordLabel(sword))
      appendSeparator(userInfoBuilder)
      userInfoBuilder.append(coachGradeText(coach.gradeCert, coach.gradeStatus))
      // Removes a separator left by an empty grade text: "M | 30 | Foil | " loses its last 3
      // characters and becomes "M | 30 | Foil".
      if (userInfoBuilder.endsWith(" | ")) {
        userInfoBuilder.setLength(userInfoBuilder.length - 3)
      }
      holder.userInfo.text = userInfoBuilder.toString()
      // The button shows only when tag is exactly "1". INVISIBLE keeps the row layout the same
      // width for every coach.
      holder.sendMsgView.visibility = if (coach.tag == "1") View.VISIBLE else View.INVISIBLE
    }
  }

  inner class CoachViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val avatarView: ImageView = itemView.findViewById(R.id.avatar)
    val nameView: TextView = itemView.findViewById(R.id.name)
    val addressLayout: View = itemView.findViewById(R.id.address_layout)
    val countryIcon: SimpleDraweeView = itemView.findViewById(R.id.country_icon)
    val addressInfo: TextView = itemView.findViewById(R.id.address_info)
    val clubLayout: View = itemView.findViewById(R.id.club_layout)
    val clubName: TextView = itemView.findViewById(R.id.club_name)
    val userInfo: TextView = itemView.findViewById(R.id.user_info)
    val sendMsgView: View = itemView.findViewById(R.id.send_msg)

    init {
      // Opening a coach saves the current non-blank keyword to search history. A coach without a
      // registerCode does not open.
      setItemClick(0, itemView, this, coaches) { _, data -> //进入教练详情
        if (keyword.isNotBlank()) {
          historyView.addWord(keyword)
        }
        val registerCode = data.registerCode
        if (!registerCode.isNullOrBlank()) {
          openActivityWithParam(CoachHomepageActivity::class.java, registerCode)
        }
      }

      // The history step is the same as for the row click. A coach with a blank roomid does
      // nothing. Without message permission, a confirm dialog runs OpenAthleteListFromSearchAction
      // instead of opening the chat.
      setItemClick(0, sendMsgView, this, coaches) { _, data -> //发消息
        if (keyword.isNotBlank()) {
          historyView.addWord(keyword)
        }
        val roomid = data.roomid
        if (!roomid.isNullOrBlank()) {
          if (hasMsgPermission) {
            startActivityWithParam(this@SearchCoach1Activity, CoachMsgActivity::class.java, roomid)
          } else {
            DialogUtils.showConfirm(
              this@SearchCoach1Activity,
              DreamApp.getLocalizedString(R.string.save_msg_info),
              DreamApp.getLocalizedString(R.string.bind1),
              OpenAthleteListFromSearchAction(this@SearchCoach1Activity)
            )
          }
        }
      }
    }
  }

  companion object {
    const val initialIndex = 0
  }
}
