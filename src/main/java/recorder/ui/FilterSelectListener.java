/*
 * Carries three untyped values for a LetterListView selection listener; it defines no methods of
 * its own, only holding what the constructor is given.
 */
package recorder.ui;

import com.elvelix.android.utils.pinyin.LetterListView;

public final class FilterSelectListener implements LetterListView.LetterSelectListener {
    public final Object filterState;
    public final Object recorder;
    public final Object appliedEffects;

    public FilterSelectListener(Object filterState, Object recorder, Object appliedEffects) {
        this.filterState = filterState;
        this.recorder = recorder;
        this.appliedEffects = appliedEffects;
    }
}
