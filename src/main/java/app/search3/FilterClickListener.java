package app.search3;

import android.view.View;

import com.elvelix.android.ui.search.SearchFilterLayout;

public final class FilterClickListener implements View.OnClickListener {
    // Selects which filter action a click performs
    public final int type;
    public final SearchFilterLayout layout;

    public FilterClickListener(SearchFilterLayout searchFilterLayout, int i) {
        this.type = i;
        this.layout = searchFilterLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        SearchFilterLayout searchFilterLayout = this.layout;
        switch (i) {
            case 0:
                a9.e_2.e(searchFilterLayout, "this$0");
                z8.a_2<s8.e_2> action = searchFilterLayout.selectAddressAction;
                if (action != null) {
                    action.a();
                    return;
                }
                return;
            case 1:
                a9.e_2.e(searchFilterLayout, "this$0");
                z8.a_2<Boolean> action2 = searchFilterLayout.controller.onConfirm;
                if (action2 != null) {
                    action2.a();
                }
                z8.a_2<s8.e_2> action3 = searchFilterLayout.clickSure;
                if (action3 != null) {
                    action3.a();
                    return;
                }
                return;
            case 2:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view2 = searchFilterLayout.sexTypeMaleView;
                if (view2 != null) {
                    searchFilterLayout.selectSexType(view2, "M");
                    return;
                } else {
                    a9.e_2.h("sexTypeMaleView");
                    throw null;
                }
            case 3:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view3 = searchFilterLayout.levelTypeAllView;
                if (view3 != null) {
                    searchFilterLayout.selectLevelType(view3, "");
                    return;
                } else {
                    a9.e_2.h("levelTypeAllView");
                    throw null;
                }
            case 4:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view4 = searchFilterLayout.levelTypePView;
                if (view4 != null) {
                    searchFilterLayout.selectLevelType(view4, "P");
                    return;
                } else {
                    a9.e_2.h("levelTypePView");
                    throw null;
                }
            case 5:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view5 = searchFilterLayout.levelTypeCView;
                if (view5 != null) {
                    searchFilterLayout.selectLevelType(view5, "C");
                    return;
                } else {
                    a9.e_2.h("levelTypeCView");
                    throw null;
                }
            case 6:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view6 = searchFilterLayout.levelTypeAView;
                if (view6 != null) {
                    searchFilterLayout.selectLevelType(view6, "A");
                    return;
                } else {
                    a9.e_2.h("levelTypeAView");
                    throw null;
                }
            case 7:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view7 = searchFilterLayout.swordTypeAllView;
                if (view7 != null) {
                    searchFilterLayout.selectSwordType(view7, "");
                    return;
                } else {
                    a9.e_2.h("swordTypeAllView");
                    throw null;
                }
            default:
                a9.e_2.e(searchFilterLayout, "this$0");
                View view8 = searchFilterLayout.swordType2View;
                if (view8 != null) {
                    searchFilterLayout.selectSwordType(view8, "S");
                    return;
                } else {
                    a9.e_2.h("swordType2View");
                    throw null;
                }
        }
    }
}
