/*
 * Provides the shared screen for searching users. onCreate wires the search bar, history list,
 * paged recycler view, empty page and network-retry view. loadData fetches 20 results per page
 * into searchResults, which the inner adapter renders with the query highlighted. Subclasses
 * supply the search type, per-row extra binding and the add action, and may use registerRole, the
 * confirmation and appeal sheets, and the separator helpers to build info lines. A request serial
 * discards responses from any search superseded by a newer one, and pageIndex is rolled back when
 * a later page fails.
 */
package app.search2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddRoleBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.bean.SearchUserParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.ui.common.AppealActivity
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.util.DispatchTask
import app.coach.CallbackDispatcher
import app.display.highlightText
import app.display.setItemClick
import app.display.swordLabel
import app.api.ApiConfig
import app.api.BaseCallback
import app.order.DispatchClickListener
import app.callback3.ActionCallback
import app.athlete.listeners.ActivityTaskRunnable
import app.avatar.BaseActivity
import app.ui.common.BottomSheet
import app.ui.common.DialogUtils
import app.model.AddRoleEvent
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

abstract class SearchUserActivity2 : BaseActivity() {

    /**
     * These lateinit views are assigned in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var searchRecyclerView: LoadMoreRecyclerView
    lateinit var searchAdapter: SearchUserAdapter
    protected lateinit var emptyDataPage: EmptyDataPage2
    protected lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var historyView: SearchHistoryView
    protected lateinit var progressLayout: View

    /**
     * Optional view that is never assigned here; when set, loadData shows it after a successful
     * current request and hides it after a failed one.
     */
    @JvmField
    var noResultView: View? = null

    /**
     * Sent as the second field of SearchUserParam with every page request.
     */
    var searchFilter: String = ""

    /** The user type searched (0 athlete, 1 coach, 2 referee), as the screens set it. */
    var keyword: String
        get() = searchFilter
        set(value) { searchFilter = value }

    /**
     * 搜索关键词
     */
    @JvmField
    var searchKeyWord: String = ""
    /**
     * Private alias of searchKeyWord, used for loading, name highlighting and the history list.
     */
    private var searchWord: String
        get() = searchKeyWord
        set(value) { searchKeyWord = value }

    /**
     * 加载第几页数据
     */
    private var pageIndex = 1

    /**
     * 搜索结果
     */
    @JvmField
    val searchResults = ArrayList<SearchUserBean.Data>()

    /**
     * Incremented by every loadData call that passes the blank check; each callback captures its
     * own value and ignores itself once a newer request exists. For example, page 1 is sent as
     * serial 4 and a refresh then sends serial 5, so serial 4's result never reaches
     * searchResults.
     */
    private var requestSerial = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_person)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(ActionCallback(6, this))
        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        val inputEditText = topWhiteAreaLayout.getInputKeyView()
        inputEditText.requestFocus()
        topWhiteAreaLayout.setupSearchInput(getSearchType(), DispatchTask(this, 10, inputEditText), ActivityTaskRunnable(7, this))
        setupInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)

        searchRecyclerView = findViewById(R.id.recycler_view)
        searchRecyclerView.setLayoutManager(LinearLayoutManager(this))
        searchAdapter = SearchUserAdapter(this)
        searchRecyclerView.setAdapter(searchAdapter)
        searchRecyclerView.setOnLoadMoreListener(CallbackDispatcher(19, this))
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.getImageView().setImageResource(R.drawable.img_search_empty)
        emptyDataPage.getInfoView().setText(getEmptyTextRes())
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.getBtn().setOnClickListener(DispatchClickListener(7, this))
        progressLayout = findViewById(R.id.progress_layout)
        historyView = findViewById(R.id.search_history_layout)
        // History words are stored under the key search_user_words and tied to the input field.
        historyView.bindDataManager("search_user_words", inputEditText, false)
    }

    /**
     * A true flag restarts at page 1 and a false flag advances to the next page. A blank query
     * returns before pageIndex or the serial change.
     */
    fun loadData(flag: Boolean) {
        if (searchWord.isBlank()) {
            return
        }
        if (flag) {
            pageIndex = 1
        } else {
            pageIndex = (pageIndex + 1)
        }
        val page = pageIndex
        val serial = ++requestSerial
        // Only first-page loads show progressLayout and later hide it.
        if (page == 1) {
            progressLayout.setVisibility(View.VISIBLE)
        }
        ApiConfig.apiService.searchUser(
            SearchUserParam(searchWord, searchFilter, page = page, pagelen = 20)
        ).enqueue(object : BaseCallback<SearchUserBean>() {
            override fun onFinished(success: Boolean, cancelled: Boolean) {
                // A stale callback returns before touching paging or views.
                if (serial != requestSerial) return
                // A failed later page steps pageIndex back so the next load-more asks for it
                // again. At pageIndex 2, load-more sets 3; if the call fails, pageIndex returns to
                // 2 and the retry requests 3 once more.
                if (!success && page > 1) {
                    pageIndex = page - 1
                }
                if (page == 1) {
                    progressLayout.setVisibility(View.GONE)
                }
                ToastUtils.finishLoading(success, cancelled, searchRecyclerView, refreshLayout, checkNetworkLayout)
                noResultView?.setVisibility(if (success) View.VISIBLE else View.GONE)
            }

            override fun onSuccess(result: HttpResult) {
                result as SearchUserBean
                // The serial check is repeated here because onSuccess and onFinished are separate
                // callbacks.
                if (serial != requestSerial) return
                val list = result.datas
                // This 20 has to match pagelen in the request, as both describe one page.
                ToastUtils.handleLoadResult<SearchUserBean.Data>(list, page, 20, searchResults, searchRecyclerView, searchAdapter, emptyDataPage)
            }
        })
    }

    /**
     * Subclasses may replace the empty-page text, which onCreate applies once.
     */
    protected open fun getEmptyTextRes(): Int = R.string.not_search_result

    protected abstract fun getSearchType(): Int

    /**
     * Shows a non-cancelable sheet whose confirm button, labelled think_again, finishes the
     * activity, while its cancel path runs action. titleRes and messageRes are resource ids
     * resolved through DreamApp.
     */
    protected fun showConfirmDialog(titleRes: Int, messageRes: Int, action: () -> Unit) {
        val sheet = BottomSheet(this)
        sheet.setTitle(DreamApp.getLocalizedString(titleRes))
        sheet.setMessage(DreamApp.getLocalizedString(messageRes))
        sheet.setConfirmText(DreamApp.getLocalizedString(R.string.think_again))
        sheet.callback = object : BottomSheet.BottomSheetCallback {
            override fun onConfirm() {
                finish()
            }

            override fun onCancel() {
                action.invoke()
            }
        }
        sheet.setCanceledOnTouchOutside(false)
        sheet.setCancelable(false)
        DialogUtils.show(sheet)
    }

    /**
     * Shows a sheet titled with messageRes: confirm opens AppealActivity and then finishes, and
     * cancel only finishes, so this screen closes on both paths.
     */
    protected fun showAppealDialog(messageRes: Int) {
        val sheet = BottomSheet(this)
        sheet.setTitle(DreamApp.getLocalizedString(messageRes))
        sheet.setMessage(DreamApp.getLocalizedString(R.string.i_know))
        sheet.setConfirmText(DreamApp.getLocalizedString(R.string.appeal))
        sheet.callback = object : BottomSheet.BottomSheetCallback {
            override fun onConfirm() {
                startActivity(Intent(this@SearchUserActivity2, AppealActivity::class.java))
                finish()
            }

            override fun onCancel() {
                finish()
            }
        }
        sheet.setCanceledOnTouchOutside(false)
        sheet.setCancelable(false)
        DialogUtils.show(sheet)
    }

    /**
     * Adds a role by register code. On success it first posts AddRoleEvent and then shows the
     * confirm sheet; only that sheet's cancel path reads the returned status.
     */
    protected fun registerRole(code: String, name: String) {
        ApiConfig.apiService.addMyRole(RegisterCodeParam2(code)).enqueue(object : BaseCallback<AddRoleBean>() {
            override fun onSuccess(result: HttpResult) {
                result as AddRoleBean
                org.greenrobot.eventbus.EventBus.getDefault().post(AddRoleEvent())
                showConfirmDialog(R.string.add_success_authentication, R.string.go_to_authentication) {
                    val status = result.datas?.status
                    // Status "0" calls onRoleAdded and closes the screen, "1" opens the appeal
                    // sheet, and a null or any other status does nothing further.
                    when (status) {
                        "0" -> {
                            onRoleAdded(code, name)
                            finish()
                        }

                        "1" -> {
                            showAppealDialog(R.string.can_not_authentication)
                        }
                    }
                }
            }
        })
    }

    /**
     * No-op hook that runs just before finish when the new role's status is "0".
     */
    protected open fun onRoleAdded(registerCode: String, name: String) {}

    protected abstract fun bindExtra(holder: SearchUserViewHolder, data: SearchUserBean.Data)

    protected abstract fun onUserAdd(search: SearchUserBean.Data)

    /**
     * Holds the row views that bindExtra fills; the click handlers are wired once per holder in
     * init.
     */
    protected inner class SearchUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView = view.findViewById<ImageView>(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val userTypeView: TextView = view.findViewById(R.id.user_type)
        val userInfoView = view.findViewById<TextView>(R.id.user_info)

        init {
            setItemClick<SearchUserViewHolder, SearchUserBean.Data>(0, view, this, searchResults) { _, search ->
                when (search.usertype) {
                    "0" -> {
                        // A missing registerCode returns from the lambda before navigation and
                        // before the query is saved to history. An unrecognised usertype skips
                        // navigation but still saves the query.
                        val code = search.registerCode ?: return@setItemClick
                        openActivityWithParam(UserHomepageActivity::class.java, code)
                    }
                    "1" -> {
                        val code = search.registerCode ?: return@setItemClick
                        openActivityWithParam(CoachHomepageActivity::class.java, code)
                    }
                    "2" -> {
                        val code = search.registerCode ?: return@setItemClick
                        openActivityWithParam(RefereeHomepageActivity::class.java, code)
                    }
                }
                historyView.addWord(searchWord)
            }
            // The add button calls the subclass's onUserAdd and records the query whatever the
            // item's usertype is.
            setItemClick<SearchUserViewHolder, SearchUserBean.Data>(0, view.findViewById<View>(R.id.add), this, searchResults) { _, search ->
                onUserAdd(search)
                historyView.addWord(searchWord)
            }
        }
    }

    /**
     * Reads searchResults directly for both the item count and binding.
     */
    inner class SearchUserAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int = searchResults.size

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SearchUserViewHolder) {
                val data = searchResults[position]
                // A null name passes null to highlightText; otherwise the trimmed name is shown
                // with searchWord highlighted before bindExtra fills the rest of the row.
                val name = highlightText(data.name?.trim()?.toString(), searchWord)
                holder.nameView.text = name
                bindExtra(holder, data)
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_search_person, parent, false)
            return SearchUserViewHolder(view)
        }
    }

    /**
     * Adds " | " only after non-blank text that does not already end in one, so empty segments
     * never create doubled or leading separators. For example, "" stays "", "Male" becomes "Male |
     * ", and a second call leaves "Male | " unchanged.
     */
    protected fun StringBuilder.appendSeparator() {
        if (!isBlank() && !endsWith(" | ")) {
            append(" | ")
        }
    }

    /**
     * Strips exactly one trailing " | " by cutting the length by 3; for example, "Male | 20 | "
     * becomes "Male | 20".
     */
    protected fun StringBuilder.removeTrailingSeparator() {
        if (endsWith(" | ")) {
            setLength(length - " | ".length)
        }
    }

    /**
     * Joins the sex, age and sword label segments with separators. The result ends with " | "
     * unless it is blank, and it comes back as a builder so callers can append more segments or
     * call removeTrailingSeparator.
     */
    protected fun buildUserInfo(search: SearchUserBean.Data, swordLabel: String?): StringBuilder {
        val builder = StringBuilder()
        builder.append(ToastUtils.sexLabel(search.sex))
        builder.appendSeparator()
        builder.append(DreamApp.getFormattedString(R.string.age, search.age))
        builder.appendSeparator()
        builder.append(swordLabel(swordLabel))
        builder.appendSeparator()
        return builder
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val requestCode = 0
    }
}
