package recorder.ui;

import recordcore.RecorderManager;

import filter.FilterItem;
import filter.OnFilterSelectedListener;

import com.aliyun.svideosdk.common.struct.effect.EffectFilter;
import com.elvelix.android.utils.pinyin.LetterListView;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class FilterSelectListener implements OnFilterSelectedListener, LetterListView.LetterSelectListener {
    public final Object filterState;
    public final Object recorder;
    public final Object appliedEffects;

    public FilterSelectListener(Object filterState, Object recorder, Object appliedEffects) {
        this.filterState = filterState;
        this.recorder = recorder;
        this.appliedEffects = appliedEffects;
    }

    @Override
    public final void onFilterSelected(FilterItem item, int index) {
        FilterState state = (FilterState) this.filterState;
        RecorderManager recorderManager = (RecorderManager) this.recorder;
        AbstractMap effects = (LinkedHashMap) this.appliedEffects;
        // Index 0 means no filter; key 1 holds the applied filter
        if (index == 0) {
            recorderManager.sdkRecorder.removeFilter();
            effects.remove(Integer.valueOf(1));
        } else {
            EffectFilter effectFilter = new EffectFilter(item.path);
            recorderManager.sdkRecorder.applyFilter(effectFilter);
            effects.put(1, effectFilter);
        }
        state.selectedIndex = index;
    }
}
