/*
 * A Kotlin one-argument function used by the modify-password screen. Both values of the
 * constructor int do the same thing: they call refreshSaveButton and return Unit, so each of its
 * inputs can share this one class.
 */
package app.login;

import com.elvelix.android.ui.login.ModifyPasswordActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModifyPasswordAction implements Function1 {
    // Selects which input this text-change action belongs to.
    public final int switching_field;
    public final ModifyPasswordActivity activity;

    public ModifyPasswordAction(ModifyPasswordActivity modifyPasswordActivity, int i) {
        this.switching_field = i;
        this.activity = modifyPasswordActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        ModifyPasswordActivity modifyPasswordActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ModifyPasswordActivity.defaultMode;
                modifyPasswordActivity.refreshSaveButton();
                return Unit.INSTANCE;
            default:
                int i3 = ModifyPasswordActivity.defaultMode;
                modifyPasswordActivity.refreshSaveButton();
                return Unit.INSTANCE;
        }
    }
}
