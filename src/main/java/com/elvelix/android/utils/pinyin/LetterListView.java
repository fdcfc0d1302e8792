/*
 * Vertical index bar that draws a column of letters and keeps it in step with a RecyclerView that
 * uses a LinearLayoutManager. setLetterListData supplies the letters, a map from letter character
 * to adapter position, and the items. Scrolling the list highlights the letter of the first
 * visible item. Touching or dragging on the bar highlights a letter and scrolls the list to that
 * letter's position. A jump below the visible range finishes in two steps through pendingScroll
 * and pendingPosition, which the scroll listener consumes on its next onScrolled. The touch path
 * needs the FilterSelectListener installed by setupWithRecyclerView.
 */
package com.elvelix.android.utils.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.display.Dimens;

import letters.LetterData;
import letters.LetterItem;

import recorder.ui.FilterSelectListener;

import java.util.List;

public class LetterListView extends View {
    //每一个字的点击监听器
    public LetterSelectListener listener;
    /**
     * One Paint is shared by all letters and is reset to bold or normal and to the matching color
     * for each letter in onDraw.
     */
    public final Paint paint = new Paint();

    public List<? extends LetterItem> items;
    /**
     * Drawn top to bottom in list order; touch positions index into this same list.
     */
    public List<String> mLetterList;
    /**
     * Keyed by a letter's first character, giving the adapter position where that letter's section
     * starts.
     */
    public SparseIntArray letterPositions;

    public String selectedLetter;
    /**
     * Empty space above the letters that centers the column vertically; it is 0 when the letters
     * need the full height or more.
     */
    public int topOffset;


    //最后的bottom和Top  使字母竖直居中显示
    public float baseline;

    /**
     * Height of one letter slot in pixels; the touch index divides by it and onDraw multiplies by
     * it.
     */
    public int itemHeight = Dimens.dpToPx(16.0F);

    /**
     * 字母列表没有选中时的颜色
     */
    public int mNoSelectedColor = 0xff999999;

    /**
     * 字母列表被选中时的颜色
     */
    public int mSelectedColor = 0xff333333;

    /**
     * Set when a touched letter's position lies below the visible items. The next onScrolled
     * clears it and aligns that item to the top instead of updating the selection.
     */
    public boolean pendingScroll;
    public int pendingPosition;

    public void setNoSelectColor(int mNoSelectedColor) {
        this.mNoSelectedColor = mNoSelectedColor;
    }

    public void setSelectColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(Dimens.dpToPx(12.0F));
        paint.setAntiAlias(true);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Midpoint of the font's top and bottom relative to the baseline. Subtracting it in onDraw
        // centers each glyph on its slot's middle line; for example, top -13 and bottom 3 give -5.
        baseline = (fontMetrics.top + fontMetrics.bottom) / 2;
    }

    /**
     * Has no methods; dispatchTouchEvent casts any listener set here to FilterSelectListener.
     */
    public interface LetterSelectListener {
    }

    public void setSelectLetter(LetterItem letter){
        String letterName = letter.letter;
        // Redraws only when the letter changes, so repeated scroll callbacks within one section do
        // not invalidate the view.
        if (!TextUtils.equals(selectedLetter,letterName)){
            selectedLetter = letterName;
            invalidate();
        }
    }

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager, neither the scroll sync nor the listener is installed, so
        // touches only highlight letters.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int topPosition = linearManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition gives -1 when no item is laid out.
                    if (topPosition < 0) {
                        return;
                    }
                    if (pendingScroll) {
                        pendingScroll = false;
                        if (topPosition != pendingPosition) {
                            // Index of the target among the attached children. For example, target
                            // 40 with first visible 35 gives child 5, whose top is then scrolled
                            // away so item 40 sits at the top.
                            int pos = pendingPosition - topPosition;
                            if (pos >= 0 && pos < recyclerView.getChildCount()) {
                                int firstTop = recyclerView.getChildAt(pos).getTop();
                                recyclerView.scrollBy(0,firstTop);
                            }
                        }
                        // The touch already selected the letter, so this pass does not update the
                        // selection from the top item.
                        return;
                    }
                    // Each item carries its own letter, so the highlight follows whichever item is
                    // at the top of the list.
                    if (items !=null && topPosition < items.size()) {
                        setSelectLetter(items.get(topPosition));
                    }
                }
            });
            setListener(new FilterSelectListener(this,linearManager,recyclerView));
        }
    }

    public void setLetterListData(LetterData data) {
        mLetterList = data.letters;
        letterPositions = data.letterPositions;
        items = data.items;
        // The letter count may have changed, so the offset is recomputed. Before the first layout
        // the height is 0, and onSizeChanged computes it later.
        updateTopOffset();
        invalidate();
    }

    public final void updateTopOffset() {
        int height = getHeight();
        if (height > 0 && mLetterList != null) {
            final int textHeight = itemHeight * mLetterList.size();
            if (textHeight < height) {
                // For example, with itemHeight 48, height 600 and 10 letters (480) give
                // (600-480)/2 = 60, while 20 letters (960) would overflow and give 0.
                topOffset = (height - textHeight) >> 1;
            } else {
                topOffset = 0;
            }
        }
    }

    public void setListener(LetterSelectListener listener) {
        this.listener = listener;
    }


    public interface TouchStateListener {
        void onTouchStateChanged(boolean isActive);
    }

    public TouchStateListener touchListener;

    public void setTouchListener(TouchStateListener listener) {
        this.touchListener = listener;
    }

    @Override public final boolean dispatchTouchEvent(MotionEvent event) {
        // Without data, the bar behaves as a plain view.
        if (mLetterList == null) {
            return super.dispatchTouchEvent(event);
        }
        if (touchListener != null) {
            int action = event.getAction();
            // Reports active for down and move, and inactive for up, cancel and any other action.
            touchListener.onTouchStateChanged(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        final int height = getHeight();
        int yPosi = (int) event.getY();
        int top = topOffset;
        // Touches in the space above and below the letters change nothing but are still consumed,
        // because the method returns true either way.
        if (yPosi > top && yPosi < height - top) {
            // For example, topOffset 60, itemHeight 48 and y 170 give (170-60)/48 = 2, the third
            // letter. The clamp covers the extra pixel left by an odd spare height: height 601
            // gives topOffset 60 and accepts y 540, which is index 10 of 10 letters.
            int index = (yPosi - top) / itemHeight;
            if (index >= mLetterList.size()) {
                index = mLetterList.size() - 1;
            }
            String letter = mLetterList.get(index);
            if (!TextUtils.equals(letter,selectedLetter)) {
                selectedLetter = letter;
                invalidate();
                if (letterPositions != null && listener != null) {
                    // SparseIntArray.get returns 0 for a letter with no entry, so an unmapped
                    // letter scrolls to the first item.
                    int position = letterPositions.get(letter.charAt(0));
                    // As built in setupWithRecyclerView, the three fields hold this view, the
                    // layout manager and the RecyclerView.
                    FilterSelectListener selectListener = (FilterSelectListener) listener;
                    LetterListView view = (LetterListView) selectListener.filterState;
                    LinearLayoutManager linearManager = (LinearLayoutManager) selectListener.recorder;
                    RecyclerView recyclerView = (RecyclerView) selectListener.appliedEffects;
                    int firstItem = linearManager.findFirstVisibleItemPosition();
                    int lastItem = linearManager.findLastVisibleItemPosition();
                    // 目标在可见区上方则直接滚动，在可见区内则对齐顶部，否则先滚动再在 onScrolled 中对齐
                    if (position <= firstItem) {
                        recyclerView.scrollToPosition(position);
                    } else if (position <= lastItem) {
                        // The target is already attached, so its child's top is the exact distance
                        // that brings it to the top edge.
                        recyclerView.scrollBy(0, recyclerView.getChildAt(position - firstItem).getTop());
                    } else {
                        // A downward scrollToPosition only brings the target into view near the
                        // bottom edge, so the top alignment waits for onScrolled.
                        view.pendingScroll = true;
                        view.pendingPosition = position;
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
            // Stops parent views from taking over the drag while the finger is on the letters.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetterList == null) {
            return;
        }
        int width = getWidth();
        int index = 0;
        for (String letter : mLetterList) {
            boolean selected = TextUtils.equals(letter, selectedLetter);
            if (selected) {
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(mSelectedColor);
            } else {
                paint.setTypeface(Typeface.DEFAULT);
                paint.setColor(mNoSelectedColor);
            }
            // Centers each letter horizontally by its measured width; width / 2 is integer
            // division.
            float x = width / 2 - paint.measureText(letter) / 2;
            // The slot's middle is topOffset + (index + 0.5) * itemHeight. For example, topOffset
            // 60, itemHeight 48 and index 2 give 180, and baseline is then subtracted.
            canvas.drawText(letter, x, topOffset + (index + 0.5f) * itemHeight - baseline, paint);
            index++;
        }
    }

    /**
     * The height is only known after layout, so the offset is recomputed whenever the size
     * changes.
     */
    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTopOffset();
    }
}
