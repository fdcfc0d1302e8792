/*
 * Handles clicks for a second set of search filter buttons on the same SearchFilterLayout. Type 0
 * clears every filter group back to its all option, and the other types pick one option in the
 * sex, level or sword group. Selection goes through the layout's select methods, which receive the
 * tapped option view and a code string. Like the click listener beside it, an instance holds only
 * the layout and a type fixed at construction, so all filter state lives in the layout.
 */
package app.search3;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.search.SearchFilterLayout;

public final class FilterResetListener implements View.OnClickListener {
    // Selects the action: 0 resets all filters, other values select a single option
    public final int type;
    /**
     * Layout that owns the option views, the address view and cityCode that these branches change.
     */
    public final SearchFilterLayout layout;

    public FilterResetListener(SearchFilterLayout searchFilterLayout, int i) {
        this.type = i;
        this.layout = searchFilterLayout;
    }

    /**
     * Each branch checks the layout for null and throws if it is null, before touching any view.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SearchFilterLayout searchFilterLayout = this.layout;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // Reset runs group by group: sword, sex, address, then level. Each option view is
                // checked just before it is used. So if a later view such as levelTypeAllView was
                // never assigned, the earlier groups are already reset when the exception is
                // thrown.
                View view2 = searchFilterLayout.swordTypeAllView;
                if (view2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swordTypeAllView");
                    throw null;
                }
                searchFilterLayout.selectSwordType(view2, "");
                View view3 = searchFilterLayout.sexTypeAllView;
                if (view3 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sexTypeAllView");
                    throw null;
                }
                searchFilterLayout.selectSexType(view3, "");
                // The address group has no option view; it is reset by showing the all string,
                // clearing its selected state and emptying cityCode.
                searchFilterLayout.getAddressView().setText(R.string.all);
                searchFilterLayout.getAddressView().setSelected(false);
                searchFilterLayout.cityCode = "";
                View view4 = searchFilterLayout.levelTypeAllView;
                if (view4 != null) {
                    // The level reset comes last, so it runs only after every earlier group has
                    // been reset.
                    searchFilterLayout.selectLevelType(view4, "");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeAllView");
                    throw null;
                }
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // Selects the sex group's all option with an empty code, the same call the full
                // reset makes for that group.
                View view5 = searchFilterLayout.sexTypeAllView;
                if (view5 != null) {
                    searchFilterLayout.selectSexType(view5, "");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sexTypeAllView");
                    throw null;
                }
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view6 = searchFilterLayout.sexTypeFemaleView;
                if (view6 != null) {
                    searchFilterLayout.selectSexType(view6, "F");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sexTypeFemaleView");
                    throw null;
                }
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // levelType0View is paired with code Y, not 0. The view name and the code differ,
                // so searching for either one alone will not find this branch.
                View view7 = searchFilterLayout.levelType0View;
                if (view7 != null) {
                    searchFilterLayout.selectLevelType(view7, "Y");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelType0View");
                    throw null;
                }
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view8 = searchFilterLayout.levelTypeDView;
                if (view8 != null) {
                    searchFilterLayout.selectLevelType(view8, "D");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeDView");
                    throw null;
                }
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view9 = searchFilterLayout.levelTypeBView;
                if (view9 != null) {
                    searchFilterLayout.selectLevelType(view9, "B");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeBView");
                    throw null;
                }
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view10 = searchFilterLayout.levelTypeSView;
                if (view10 != null) {
                    searchFilterLayout.selectLevelType(view10, "S");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeSView");
                    throw null;
                }
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // Code F here belongs to the sword group. The same letter passed to selectSexType
                // in the female branch is a separate value for a different method.
                View view11 = searchFilterLayout.swordType1View;
                if (view11 != null) {
                    searchFilterLayout.selectSwordType(view11, "F");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swordType1View");
                    throw null;
                }
            // Reached for type 8 or any other unmatched value. It selects swordType3View with code
            // E and throws if that view was never assigned.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view12 = searchFilterLayout.swordType3View;
                if (view12 != null) {
                    searchFilterLayout.selectSwordType(view12, "E");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swordType3View");
                    throw null;
                }
        }
    }
}
