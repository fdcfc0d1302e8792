/*
 * Routes clicks from the buttons of a search filter panel to actions on a shared
 * SearchFilterLayout, so one listener class serves many buttons. Each instance pairs the layout
 * with an integer type fixed at construction. onClick switches on that type and either runs a
 * callback the layout holds or selects one option in a group through selectSexType,
 * selectLevelType or selectSwordType. The listener keeps no state of its own; all selection state
 * lives in the layout, so the layout's option views must be assigned before any option button is
 * clicked.
 */
package app.search3;

import android.view.View;

import com.elvelix.android.ui.search.SearchFilterLayout;

public final class FilterClickListener implements View.OnClickListener {
    // Selects which filter action a click performs
    public final int type;
    /**
     * Layout whose callbacks and option views every branch uses; all listeners built for the same
     * panel share it.
     */
    public final SearchFilterLayout layout;

    /**
     * Type values 0 to 7 each have their own branch; any other value, including a negative one,
     * falls to the default branch.
     */
    public FilterClickListener(SearchFilterLayout searchFilterLayout, int i) {
        this.type = i;
        this.layout = searchFilterLayout;
    }

    /**
     * Each branch first checks that the layout is not null and throws if it is, so a listener
     * built with a null layout fails only when it is clicked.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SearchFilterLayout searchFilterLayout = this.layout;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // The address action is optional; when it is unset the click does nothing.
                kotlin.jvm.functions.Function0<kotlin.Unit> action = searchFilterLayout.selectAddressAction;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // The controller's visibility callback runs before clickSure, and its Boolean
                // result is ignored. Either callback may be null and is then skipped, so a click
                // with both unset has no effect.
                kotlin.jvm.functions.Function0<Boolean> action2 = searchFilterLayout.getController().getVisibilityCallback();
                if (action2 != null) {
                    action2.invoke();
                }
                kotlin.jvm.functions.Function0<kotlin.Unit> action3 = searchFilterLayout.clickSure;
                if (action3 != null) {
                    action3.invoke();
                    return;
                }
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                // Each option branch reads one option view and passes it with a code string to its
                // group's select method. If that view was never assigned, the branch throws
                // UninitializedPropertyAccessException instead of selecting.
                View view2 = searchFilterLayout.sexTypeMaleView;
                if (view2 != null) {
                    searchFilterLayout.selectSexType(view2, "M");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sexTypeMaleView");
                    throw null;
                }
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view3 = searchFilterLayout.levelTypeAllView;
                if (view3 != null) {
                    // The all-levels option passes an empty code, unlike the lettered codes P, C
                    // and A in the next three branches.
                    searchFilterLayout.selectLevelType(view3, "");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeAllView");
                    throw null;
                }
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view4 = searchFilterLayout.levelTypePView;
                if (view4 != null) {
                    searchFilterLayout.selectLevelType(view4, "P");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypePView");
                    throw null;
                }
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view5 = searchFilterLayout.levelTypeCView;
                if (view5 != null) {
                    searchFilterLayout.selectLevelType(view5, "C");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeCView");
                    throw null;
                }
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view6 = searchFilterLayout.levelTypeAView;
                if (view6 != null) {
                    searchFilterLayout.selectLevelType(view6, "A");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("levelTypeAView");
                    throw null;
                }
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view7 = searchFilterLayout.swordTypeAllView;
                if (view7 != null) {
                    // The sword group's all option likewise passes an empty code.
                    searchFilterLayout.selectSwordType(view7, "");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swordTypeAllView");
                    throw null;
                }
            // Any type not matched above, for example 8, selects swordType2View with code S.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchFilterLayout, "this$0");
                View view8 = searchFilterLayout.swordType2View;
                if (view8 != null) {
                    searchFilterLayout.selectSwordType(view8, "S");
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("swordType2View");
                    throw null;
                }
        }
    }
}
