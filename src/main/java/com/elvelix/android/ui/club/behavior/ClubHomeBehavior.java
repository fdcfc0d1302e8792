/*
 * Club variant of the user-home header fade, reusing its logic but fading between 70 and 110 dp of
 * scroll instead of 120 and 170.
 */
package com.elvelix.android.ui.club.behavior;

import android.content.Context;
import android.util.AttributeSet;

import com.elvelix.android.ui.user.behavior.UserHomeBehavior;

public class ClubHomeBehavior extends UserHomeBehavior {

    public ClubHomeBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Read from the parent constructor before this class is initialized, so it must stay a
     * constant.
     */
    @Override
    public final int getBgEndOffset() {
        return 110;
    }

    @Override
    public final int getBgStartOffset() {
        return 70;
    }
}
