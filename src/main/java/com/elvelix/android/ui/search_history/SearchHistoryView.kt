/*
 * Shows a panel of recent search words for an input field, laid out by a FlowView as word chips
 * plus an optional expand or collapse arrow. bindDataManager must run first: it creates the
 * history store for a list id. It then either shows the panel at once or, when showOnTouch is set,
 * shows it on each touch of an empty input. refreshWords takes up to 20 stored words and measures
 * throwaway copies of the chips to find how many fit in two rows with room for the arrow. It fills
 * visibleWords with that many words, or with all of them when expanded, and the FlowView provider
 * reads visibleWords and hasMore to build its items.
 */
package com.elvelix.android.ui.search_history

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.actions.MultiActionClickListener
import app.display.Dimens
import app.firstpage.ActionClickListener
import app.search.history.SearchHistory as SearchHistoryDataManager
import android.view.MotionEvent
import app.order.DispatchClickListener
import com.elvelix.android.R
import com.elvelix.android.widget.flow_layout.FlowView

/**
  搜索历史View，未展开时历史词折叠为两行
*/
class SearchHistoryView: LinearLayout {
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    var showOnTouch = false
    /**
     * refreshWords sets this when some scanned words fall past the two-row fold; it adds the arrow
     * as one extra FlowView item.
     */
    var hasMore = false
    @JvmField
    var expanded = false
    lateinit var inputView: EditText
    lateinit var dataManager: SearchHistoryDataManager

    lateinit var searchHistoryLayout: View

    lateinit var searchHistoryView: FlowView

    lateinit var searchHistoryTitleView: View

    /**
     * These are the words currently given to the FlowView, cleared and rebuilt on every
     * refreshWords with stored words.
     */
    val visibleWords = ArrayList<String>()

    companion object {
        const val initialFlag = 0
        const val DEFAULT_VALUE = 0
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchHistoryLayout = findViewById(R.id.search_history_layout)
        searchHistoryTitleView = findViewById(R.id.search_history_title)

        searchHistoryView = findViewById(R.id.search_history)
        searchHistoryView.setHorizontalInterval(10)
        searchHistoryView.setVerticalInterval(10)
        searchHistoryView.setProvider(object : FlowView.ItemProvider {
            // Positions below visibleWords.size are word chips; the one extra position counted
            // when hasMore is set returns the arrow.
            override fun getView(position: Int): View {
                if (position < visibleWords.size) {
                    val histItem = visibleWords.get(position)
                    return createWordView(histItem, true)
                }
                return createArrowView(true)
            }
            override fun getCount(): Int {
                return if (hasMore) visibleWords.size + 1 else visibleWords.size
            }
        })

        val deleteButton = findViewById<View>(R.id.clear_search_history)
        deleteButton.setOnClickListener(DispatchClickListener(9, this))
    }

    /**
     * The icon is picked from expanded when the view is created, so a new arrow must be built
     * after expanded changes. The measuring copy in refreshWords passes clickable false and gets
     * no listener.
     */
    fun createArrowView(clickable: Boolean): ImageView {
        val arrowView = ImageView(getContext())
        val arrowRes = if (expanded) R.drawable.icon_arrow_up else R.drawable.icon_arrow_down
        arrowView.setImageResource(arrowRes)
        val paddingH = Dimens.paddingH
        val paddingV = Dimens.paddingV
        arrowView.setPadding(paddingH, paddingV, paddingH, paddingV)
        if (clickable) {
            arrowView.setOnClickListener(ActionClickListener(22, this))
        }
        return arrowView
    }

    /**
     * Every chip shares the same style. Measuring copies are built with clickable false, so only
     * the chips actually shown carry a click handler with their word.
     */
    fun createWordView(histItem: String, clickable: Boolean): TextView {
        val textView = TextView(getContext())
        textView.setBackgroundResource(R.drawable.pressed_f5_d9d9d9_corner100)
        textView.textSize = 13f
        textView.setTextColor(0xFF666666.toInt())
        textView.setPadding(Dimens.dp(13f), Dimens.dp(6f), Dimens.dp(13f), Dimens.dp(6f))
        textView.minWidth = Dimens.dp(50f)
        textView.gravity = Gravity.CENTER
        textView.setText(histItem)
        if (clickable) {
            textView.setOnClickListener(MultiActionClickListener(this, 11, histItem))
        }
        return textView
    }

    fun addWord(word: String) {
        dataManager.addWord(word)
    }
    /**
     * dataManager is assigned before any refreshWords call, which reads it. With showOnTouch
     * false, the whole view is made visible and filled right away instead of waiting for a touch.
     */
    fun bindDataManager(listId: String, inputView: EditText, showOnTouch: Boolean) {
        this.dataManager = SearchHistoryDataManager(listId)
        this.showOnTouch = showOnTouch
        if (!showOnTouch) {
            setVisibility(VISIBLE)
            refreshWords()
        }
        this.inputView = inputView
        if (this.showOnTouch) {
            // A touch on the input shows the history when the input is empty; the touch goes on to the field.
            inputView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) refreshVisibility()
                false
            }
        }
    }
    // The names other search screens call these by: setup binds the words, reload redraws them, and
    // a changed or submitted keyword shows the panel for an empty input and hides it otherwise.
    fun setup(listId: String, inputView: EditText, showOnTouch: Boolean) = bindDataManager(listId, inputView, showOnTouch)

    fun reload() = refreshWords()

    fun onSearchStarted() = refreshVisibility()

    fun onSearchSubmitted() = refreshVisibility()

    fun updateVisibility() = refreshVisibility()

    /**
     * Blank input, empty or whitespace only, shows the panel and rebuilds the words. Any text
     * hides it with INVISIBLE, so the panel keeps its space in the layout.
     */
    fun refreshVisibility() {
        if (inputView.text.toString().isBlank()) {
            searchHistoryLayout.setVisibility(VISIBLE)
            refreshWords()
        }
        else {
            searchHistoryLayout.setVisibility(INVISIBLE)
        }
    }
    /** Hides the history panel (a search has started, or the words were cleared). */
    fun hide() {
        searchHistoryLayout.setVisibility(INVISIBLE)
    }

    fun hideIfEmpty() {
        // The panel is hidden when the input has text or no words are stored; a panel already
        // hidden is left as it is.
        if (!inputView.text.toString().isBlank() || dataManager.wordList.isEmpty()) {
            if (searchHistoryLayout.visibility == VISIBLE) {
                searchHistoryLayout.setVisibility(INVISIBLE)
            }
        }
    }
    fun refreshWords() {
        // With no stored words, the title and chips are set GONE and nothing else is rebuilt.
        if (dataManager.wordList.isEmpty()) {
            searchHistoryTitleView.setVisibility(GONE)
            searchHistoryView.setVisibility(GONE)
        }
        else {
            searchHistoryTitleView.setVisibility(VISIBLE)
            searchHistoryView.setVisibility(VISIBLE)

            visibleWords.clear()
            val scanningWords = ArrayList<String>()
            // Only the first 20 stored words are ever considered, whether expanded or not.
            if (dataManager.wordList.size > 20) {
                scanningWords.addAll(dataManager.wordList.subList(0, 20))
            }
            else {
                scanningWords.addAll(dataManager.wordList)
            }

            // 先用临时的词view测量宽度，算出未展开时两行内能放下多少个词
            val testViewList = ArrayList<View>()
            for (histItem in scanningWords) {
                testViewList.add(createWordView(histItem, false))
            }
            val arrowView = createArrowView(false)

            // The fit is computed against the full screen width minus the FlowView's own side
            // padding, not against the view's laid-out width.
            val suggestWidth = Dimens.screenWidth()
            var foldAtIndex = 0
            if (testViewList.size <= 0) {
                foldAtIndex = 0
            }
            else {
                val paddingLeft = searchHistoryView.paddingLeft
                val paddingRight = searchHistoryView.paddingRight
                val innerWidth = suggestWidth - paddingLeft - paddingRight
                val sizeSpec = View.MeasureSpec.makeMeasureSpec(innerWidth, View.MeasureSpec.AT_MOST)
                val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                arrowView.measure(sizeSpec, unspecifiedSpec)
                // arrowWidth includes one horizontal interval, the gap that sits before the arrow.
                val arrowWidth = arrowView.measuredWidth + searchHistoryView.horizontalInterval
                val rightBoundary = suggestWidth - paddingRight
                val lineSpace = searchHistoryView.horizontalInterval

                var fitChild = true
                val childCount = testViewList.size
                var indexChild = 0
                var currentRightPadding = paddingLeft
                var rowNum = 1
                // Packing is greedy. With boundary 1000, padding 0, gap 10, arrowWidth 80 and
                // eight 300-wide chips, row one ends at 300, 610 and 920. The fourth chip would
                // reach 1230, so it starts row two and ends at 300. The fifth needs
                // 300+10+300+80=690 ≤ 1000 and ends at 610. The sixth needs exactly 1000 and ends
                // at 920. The seventh would need 1310, so the loop stops with foldAtIndex 6.
                while (indexChild < childCount) {
                    val childView = testViewList.get(indexChild)
                    if (childView.visibility == View.GONE) {
                        indexChild++
                        continue
                    }
                    childView.measure(sizeSpec, unspecifiedSpec)
                    val childWidth = childView.measuredWidth
                    while (true) {
                        // A chip at the start of a row is always taken, whatever its width, so
                        // each row holds at least one chip.
                        if (currentRightPadding == paddingLeft) {
                            currentRightPadding += childWidth
                        }
                        else if (rowNum < 2) {
                            // 第一行放不下，换到第二行
                            if (currentRightPadding + lineSpace + childWidth > rightBoundary) {
                                // The continue re-enters the inner loop with the row reset, so the
                                // same chip is then placed at the start of row two.
                                rowNum++
                                currentRightPadding = paddingLeft
                                continue
                            }
                            currentRightPadding += lineSpace + childWidth
                        }
                        else if (indexChild == childCount - 1) {
                            // 最后一个词不需要留出箭头位置
                            if (currentRightPadding + lineSpace + childWidth <= rightBoundary) {
                                currentRightPadding += lineSpace + childWidth
                            }
                            else {
                                fitChild = false
                            }
                        }
                        else {
                            // 后面还有词，需要留出箭头位置
                            if (currentRightPadding + lineSpace + childWidth + arrowWidth <= rightBoundary) {
                                currentRightPadding += lineSpace + childWidth
                            }
                            else {
                                fitChild = false
                            }
                        }
                        break
                    }
                    if (!fitChild) {
                        break
                    }
                    indexChild++
                }
                // indexChild is the first chip that did not fit, or childCount when every chip
                // fit.
                foldAtIndex = indexChild
            }
            // If any scanned word falls past the fold, the arrow is added. Collapsed keeps only
            // the words before the fold, while expanded keeps all scanned words; when everything
            // fits, all words are shown with no arrow.
            if (foldAtIndex < scanningWords.size) {
                hasMore = true
                if (expanded) {
                    visibleWords.addAll(scanningWords)
                }
                else {
                    visibleWords.addAll(scanningWords.subList(0, foldAtIndex))
                }
            }
            else {
                hasMore = false
                visibleWords.addAll(scanningWords)
            }
            searchHistoryView.reloadViews()
        }
    }
}
