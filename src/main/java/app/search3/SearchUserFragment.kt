/*
 * Shows a paged list of users that match a keyword and the filters of an optional filter layout,
 * fetched through ApiConfig.apiService.searchUser and drawn by an inner RecyclerView adapter.
 * createContentView builds the views, sets initialized and runs the first search; until then
 * loadData returns without doing anything. Each request gets a new requestId, and
 * SearchUserCallback drops any response whose id no longer matches, so only the latest search
 * updates the list, the paging state and the progress view. The adapter reads the shared userList,
 * which the callback fills through ToastUtils.handleLoadResult. Rows highlight appliedKeyword, the
 * keyword of the last search sent, rather than the one being typed.
 */
package app.search3

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.bean.SearchUserParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search.SearchFilterLayout
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.display.Dimens
import app.display.ViewUtils
import app.display.associationGradeLabel
import app.display.coachGradeText
import app.display.fieldSwordTypeName
import app.display.gradeLabel
import app.display.highlightText
import app.display.registerTypeLabel
import app.display.setItemClick
import app.display.sportsGradeLabel
import app.display.swordIconRes
import app.display.swordLabel
import app.search.history.SearchHistory as UserFilter
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class SearchUserFragment : BaseFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var rootView: View
    lateinit var searchUserRecyclerView: LoadMoreRecyclerView
    lateinit var searchUserAdapter: SearchUserAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    /**
     * Not assigned in this class, so it stays null unless set from outside; it is only handed to
     * ToastUtils.finishLoading.
     */
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Incremented before each request and captured by that request's callback; a callback whose
     * captured id differs from the current value belongs to a superseded request and is ignored.
     */
    var requestId: Int = 0
    var userFilter: UserFilter? = null
    /**
     * Read on every loadData; when it is null, sport type, sex, city code and level are all sent
     * as empty strings.
     */
    var filterLayout: SearchFilterLayout? = null
    /**
     * Set at the end of view creation; loadData does nothing before that, because it touches
     * progressLayout and the other lateinit views.
     */
    var initialized: Boolean = false
    /** The typed keyword (set by the search screen's editor action, PostedTask kind 6). */
    @JvmField var keyword: String = ""
    /**
     * Alias of keyword; writing it does not start a search, so applySearch or searchIfChanged must
     * follow.
     */
    var inputKeyword: String
        get() = keyword
        set(value) { keyword = value }
    /**
     * Sent as the second request argument beside appliedKeyword; never changed in this class.
     */
    var extraKeyword: String = ""
    /**
     * Keyword of the last search sent; rows highlight this value, so text typed afterwards does
     * not change highlighting until a new search runs.
     */
    var appliedKeyword: String = ""
    /**
     * 1-based page of the last request; loadData moves it before sending, and the callback steps
     * it back when a later page fails.
     */
    var page: Int = 1
    /**
     * Rows shown by the adapter; they are filled and cleared inside ToastUtils.handleLoadResult,
     * not in this class.
     */
    val userList = ArrayList<SearchUserBean.Data>()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_search_user, container, false)
        searchUserRecyclerView = rootView.findViewById(R.id.recycler_view)
        searchUserRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        searchUserAdapter = SearchUserAdapter(requireContext())
        searchUserRecyclerView.setAdapter(searchUserAdapter)
        // Reaching the end of the list requests the next page, so page goes up by one.
        searchUserRecyclerView.setOnLoadMoreListener { loadData(false) }

        emptyDataPage = rootView.findViewById(R.id.empty_page2)
        emptyDataPage.getImageView().setImageResource(R.drawable.img_search_empty)
        emptyDataPage.getInfoView().setText(R.string.search_data_empty)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // Retry from the network error view restarts at page 1.
        checkNetworkLayout.getBtn().setOnClickListener { loadData(true) }
        progressLayout = rootView.findViewById(R.id.progress_layout)
        initialized = true
        // The first search runs as soon as the views exist, using whatever keyword was set before
        // creation.
        applySearch()
        return rootView
    }

    /**
     * Copies the typed keyword into appliedKeyword and reloads from page 1; refresh and
     * searchIfChanged both go through here, so the highlight and the request always use the same
     * keyword.
     */
    fun applySearch() {
        appliedKeyword = inputKeyword
        loadData(true)
    }

    fun loadData(isRefresh: Boolean) {
        if (!initialized) {
            return
        }
        // A refresh restarts at page 1; otherwise the next page is requested, e.g. page 2 becomes
        // 3.
        if (isRefresh) {
            page = 1
        } else {
            page++
        }

        // The page is copied so the callback knows which page it loaded, even if page changes
        // again before the response arrives.
        val requestPage = page
        requestId++
        if (requestPage == 1) {
            progressLayout.setVisibility(View.VISIBLE)
        }

        val sportType = filterLayout?.swordType ?: ""
        val sex = filterLayout?.sexType ?: ""
        val country = filterLayout?.cityCode ?: ""
        val teacher = filterLayout?.levelType ?: ""
        // Positional arguments: applied keyword, extra keyword, sex, sport type, city code, level,
        // page, then a page size of 20, which matches the 20 given to handleLoadResult.
        val param: SearchUserParam = SearchUserParam(
            appliedKeyword,
            extraKeyword,
            sex,
            sportType,
            country,
            teacher,
            requestPage,
            20
        )

        // The current requestId and the requested page are captured in the callback so that stale
        // responses can be detected.
        ApiConfig.apiService.searchUser(param)
            .enqueue(SearchUserCallback(requestId, this, requestPage))
    }

    /** Searches the typed keyword (the editor action). */
    fun refresh() = applySearch()

    /**
     * Searches again only when the typed keyword differs from the applied one; e.g. with "ab"
     * applied, typing "ab" does nothing, while typing "abc" reloads from page 1.
     */
    fun searchIfChanged() {
        if (appliedKeyword != inputKeyword) {
            applySearch()
        }
    }

    /**
     * Binds userList rows; the row's appearance depends on usertype "0", "1" or "2", and each type
     * has its own label color, placeholder sword field and info line.
     */
    inner class SearchUserAdapter(context: Context?) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView?, viewType: Int): RecyclerView.ViewHolder? {
            val view: View =
                inflater.inflate(R.layout.item_search_user, parent, false)
            return UserViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder is UserViewHolder) {
                val data: SearchUserBean.Data = userList.get(position)
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                val certification: Int = if ("1" == data.authstatus) View.VISIBLE else View.INVISIBLE
                holder.certificationIcon.setVisibility(certification)
                // The name is trimmed before appliedKeyword is highlighted in it.
                val name: SpannableString? =
                    highlightText(data.name?.trim(), appliedKeyword)
                holder.nameView.setText(name)
                val iconUrl: String? = data.country?.ico
                // A null or blank icon URL hides the flag view; otherwise the path is resolved
                // through ApiConfig.resolveUrl.
                val noIcon: Boolean = iconUrl.isNullOrBlank()
                val countryIconLayout: SimpleDraweeView = holder.countryIcon
                if (noIcon) {
                    countryIconLayout.setVisibility(View.GONE)
                } else {
                    countryIconLayout.setVisibility(View.VISIBLE)
                    countryIconLayout.setImageURI(ApiConfig.resolveUrl(iconUrl))
                }

                val country: String = data.country?.name_chn ?: ""
                // The address joins the country, region and city names with the localized dot
                // character and skips a blank region or city; e.g. country A, region B and no city
                // give A, dot, B.
                var address: String = country
                val regionname: String? = data.regionname
                if (!regionname.isNullOrBlank()) {
                    address = address + DreamApp.getLocalizedString(R.string.char_dot) + regionname
                }

                val cityname: String? = data.cityname
                if (!cityname.isNullOrBlank()) {
                    address = address + DreamApp.getLocalizedString(R.string.char_dot) + cityname
                }

                holder.addressView.setText(address)

                // The address row is hidden only when there is neither a flag nor any address
                // text.
                val hasCountryIcon = !iconUrl.isNullOrBlank()
                val hasAddressText = !address.isBlank()
                val addressVisibility: Int = if (hasCountryIcon || hasAddressText) View.VISIBLE else View.GONE
                holder.addressLayout.visibility = addressVisibility

                val clubName: String? = data.delegationName
                // The club row appears only for a non-blank delegationName.
                val hasClub = !clubName.isNullOrBlank()
                val clubLayoutView: View = holder.clubLayout
                if (!hasClub) {
                    clubLayoutView.visibility = View.GONE
                } else {
                    clubLayoutView.visibility = View.VISIBLE
                    holder.clubNameView.setText(clubName)
                }

                val userType: String? = data.usertype
                if (userType != null) {
                    when (userType) {
                        "0" -> {
                            // 运动员
                            Glide.with(requireContext())
                                .load(ApiConfig.resolveUrl(data.photoUrl))
                                .centerCrop()
                                .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                                .placeholder(swordIconRes(data.species))
                                .into(holder.avatar)

                            holder.userTypeView
                                .setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner2_padding)
                            // The color is a Long literal with a full alpha byte, converted with
                            // toInt() for setTextColor.
                            holder.userTypeView.setTextColor(0xFF29AB97.toInt())
                            ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                            holder.userTypeView.setText(R.string.athlete)

                            // Athlete line: sex, age and the sport from species, then the
                            // registration type and the non-professional grade.
                            val sb: StringBuilder = buildBaseInfo(data, data.species)
                            sb.append(
                                registerTypeLabel(
                                    data.regtype
                                )
                            )
                            // Adds a separator only after text; if registerTypeLabel returned
                            // nothing, the builder already ends with one from buildBaseInfo, and
                            // appendSeparator skips it.
                            appendSeparator(sb)
                            sb.append(gradeLabel(data.gradeNoPro))
                            // Removes the trailing separator that is left when the grade label is
                            // empty.
                            trimSeparator(sb)

                            holder.userInfoView.setText(sb.toString())
                        }

                        "1" -> {
                            // 教练
                            Glide.with(requireContext())
                                .load(ApiConfig.resolveUrl(data.photoUrl))
                                .centerCrop()
                                .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                                .placeholder(swordIconRes(data.teachingSword))
                                .into(holder.avatar)

                            holder.userTypeView
                                .setBackgroundResource(R.drawable.shape_stroke1dp_e88a10_corner2_padding)
                            holder.userTypeView.setTextColor(0xFFE88A10.toInt())
                            ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                            holder.userTypeView.setText(R.string.coach)

                            // Coach line: uses teachingSword for the sport and ends with
                            // coachGradeText from certificate and status; nothing follows it, so
                            // trimSeparator only removes the separator left by buildBaseInfo when
                            // that text is empty.
                            val sb: StringBuilder = buildBaseInfo(data, data.teachingSword)
                            sb.append(
                                coachGradeText(
                                    data.gradeCert,
                                    data.gradeStatus
                                )
                            )
                            trimSeparator(sb)

                            holder.userInfoView.setText(sb.toString())
                        }

                        "2" -> {
                            // 裁判
                            Glide.with(requireContext())
                                .load(ApiConfig.resolveUrl(data.photoUrl))
                                .centerCrop()
                                .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                                .placeholder(swordIconRes(data.mainSword))
                                .into(holder.avatar)

                            holder.userTypeView
                                .setBackgroundResource(R.drawable.shape_stroke1dp_108ee9_corner2_padding)
                            holder.userTypeView.setTextColor(0xFF108EE9.toInt())
                            ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                            holder.userTypeView.setText(R.string.referee)

                            // Referee line: uses mainSword and then appends the association grade,
                            // the sports grade and fieldSwordTypeName of fieGrade, with a
                            // separator placed only where text precedes it.
                            val sb: StringBuilder = buildBaseInfo(data, data.mainSword)
                            sb.append(
                                associationGradeLabel(
                                    data.grade
                                )
                            )
                            appendSeparator(sb)
                            sb.append(
                                sportsGradeLabel(
                                    data.gradeidPro
                                )
                            )
                            appendSeparator(sb)
                            sb.append(
                                fieldSwordTypeName(
                                    data.fieGrade
                                )
                            )
                            trimSeparator(sb)

                            holder.userInfoView.setText(sb.toString())
                        }
                    }
                }
            }
        }

        /**
         * The row count reads userList directly, so the list must change before the adapter is
         * notified.
         */
        public override fun getDataCount(): Int {
            return userList.size
        }

        /**
         * Adds " | " only after non-blank text that does not already end with it, so empty labels
         * never double the separator; e.g. "M | 20 | " stays as it is.
         */
        fun appendSeparator(sb: StringBuilder) {
            if (!sb.isBlank() && !sb.endsWith(" | ")) {
                sb.append(" | ")
            }
        }

        /**
         * Removes exactly the three characters of a trailing " | "; e.g. "M | 20 | " becomes "M |
         * 20".
         */
        fun trimSeparator(sb: StringBuilder) {
            if (sb.endsWith(" | ")) {
                sb.setLength(sb.length - 3)
            }
        }

        /**
         * Builds the shared prefix: the sex label, the localized age and the sport label of the
         * given sword field, each followed by a separator, so callers append the next label
         * directly and trim at the end.
         */
        fun buildBaseInfo(data: SearchUserBean.Data, sword: String?): StringBuilder {
            val sb: StringBuilder = StringBuilder()
            sb.append(
                ToastUtils.sexLabel(
                    data.sex
                )
            )
            appendSeparator(sb)
            sb.append(DreamApp.getFormattedString(R.string.age, data.age))
            appendSeparator(sb)
            sb.append(swordLabel(sword))
            appendSeparator(sb)
            return sb
        }
    }

    inner class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val certificationIcon: ImageView = itemView.findViewById(R.id.icon_certification)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val userTypeView: TextView = itemView.findViewById(R.id.user_type)
        val addressLayout: View = itemView.findViewById(R.id.address_layout)
        val countryIcon: SimpleDraweeView = itemView.findViewById(R.id.country_icon)
        val addressView: TextView = itemView.findViewById(R.id.address_info)
        val clubLayout: View = itemView.findViewById(R.id.club_layout)
        val clubNameView: TextView = itemView.findViewById(R.id.club_name)
        val userInfoView: TextView = itemView.findViewById(R.id.user_info)

        /**
         * Click handling is set up once when the holder is created, not on every bind, and it
         * receives the whole userList rather than a single row.
         */
        init {
            setItemClick(
                0,
                itemView,
                this,
                userList,
                ItemClickListener(this@SearchUserFragment)
            )
        }
    }

    /**
     * Holds the id and page of one request; onFinished and onSuccess both return early once the
     * fragment has issued a newer request.
     */
    private class SearchUserCallback(
        private val requestId: Int,
        private val fragment: SearchUserFragment,
        private val page: Int
    ) : BaseCallback<SearchUserBean?>() {
        override fun onFinished(isSuccessful: Boolean, resultIsNotNull: Boolean) {
            // 忽略已过期请求的结果
            if (requestId != fragment.requestId) {
                return
            }
            // Hides the progress view only for a first page, which is the only case where loadData
            // showed it.
            if (page == 1) {
                fragment.progressLayout.setVisibility(View.GONE)
            }
            // A failed later page steps page back so that the next load-more asks for the same
            // page again; e.g. if page 4 fails, page becomes 3 and the next load requests 4.
            if (!isSuccessful && page > 1) {
                fragment.page = page - 1
            }
            ToastUtils.finishLoading(
                isSuccessful,
                resultIsNotNull,
                fragment.searchUserRecyclerView,
                fragment.refreshLayout,
                fragment.checkNetworkLayout
            )
        }

        override fun onSuccess(result: HttpResult?) {
            val response: SearchUserBean = result as SearchUserBean
            if (requestId != fragment.requestId) {
                return
            }
            // userList is changed only through this call, and only after the staleness check; the
            // page and the page size of 20 are the same values the request used.
            ToastUtils.handleLoadResult(
                response.datas,
                page,
                20,
                fragment.userList,
                fragment.searchUserRecyclerView,
                fragment.searchUserAdapter,
                fragment.emptyDataPage
            )
        }
    }
}
