/*
 * Kotlin one-argument callback for ModifyPasswordActivity that ignores its argument and refreshes
 * the save button. Both kind values run identical code, so the int given to the constructor
 * changes nothing. The result is always Unit.INSTANCE, the value a Unit-returning Kotlin function
 * must return.
 */
package app.login;

import app.functions.Function1;
import kotlin.Unit;

import com.elvelix.android.ui.login.ModifyPasswordActivity;

public final class ModifyPasswordFunction implements Function1 {
    public final int kind;

    public final ModifyPasswordActivity activity;

    public ModifyPasswordFunction(ModifyPasswordActivity modifyPasswordActivity, int i) {
        this.kind = i;
        this.activity = modifyPasswordActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ModifyPasswordActivity modifyPasswordActivity = this.activity;
                int loginButtonWidth = ModifyPasswordActivity.initialValue;
                modifyPasswordActivity.updateSaveButton();
                return Unit.INSTANCE;
            default:
                ModifyPasswordActivity modifyPasswordActivity2 = this.activity;
                int loginButtonWidth2 = ModifyPasswordActivity.initialValue;
                modifyPasswordActivity2.updateSaveButton();
                return Unit.INSTANCE;
        }
    }
}
