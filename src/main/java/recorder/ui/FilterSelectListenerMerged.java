/*
 * The filter role of recorder.ui.FilterSelectListener: R8 merged a recorder filter picker's listener (filter state,
 * RecorderManager, applied effects) into the letter index's listener. The filter panel (widgets.FilterPanel,
 * filter.FilterItem, filter.OnFilterSelectedListener) exists nowhere and nothing creates that role; the class keeps
 * the letter-index role LetterListView uses. Kept here, out of the build.
 */
import recordcore.RecorderManager;

import filter.FilterItem;
import filter.OnFilterSelectedListener;

import com.aliyun.svideosdk.common.struct.effect.EffectFilter;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

public final class FilterSelectListener implements OnFilterSelectedListener, LetterListView.LetterSelectListener {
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
