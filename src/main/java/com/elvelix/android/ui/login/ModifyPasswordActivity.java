/*
 * Change-password screen with three password fields built from one repeated field layout. The save
 * button only changes appearance: refreshSaveButton swaps between a fixed color and a pressed
 * drawable depending on whether all three fields have text, first running 800 ms after creation.
 * Each input is bound through EditTextBinder to an action object holding this activity, and clicks
 * go to listeners picked by numeric codes.
 */
package com.elvelix.android.ui.login;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;

import app.avatar.BaseActivity;
import app.coach.CallbackDispatcher;
import app.ui.common.ActionClickListener;
import app.display.EditTextBinder;
import app.display.LoginInputHelper;
import app.display.MainHandler;
import app.display.PasswordVisibility;
import app.login.ModifyPasswordAction;
import app.switchanim.WaitDialogHelper;
import app.util.ToastUtils;

public class ModifyPasswordActivity extends BaseActivity {
    public static final int defaultMode = 0;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText reNewPasswordInput;
    public LoginInputHelper countdownHelper;
    public WaitDialogHelper dialogHelper;

    @Override
    public final boolean isCoachMessageScreen() {
        return true;
    }

    @Override
    public final boolean usesLightStatusBar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        getRefreshLayoutByRes(R.string.modify_password);
        oldPasswordInput = setupPasswordField(R.id.old_pwd, R.string.current_password, R.string.input_current_password);
        newPasswordInput = setupPasswordField(R.id.new_pwd, R.string.new_password, R.string.input_new_password);
        reNewPasswordInput = setupPasswordField(R.id.re_new_pwd, R.string.new_password_again, R.string.input_new_password_again);

        // Posted after all three fields are assigned, since refreshSaveButton reads each of them.
        MainHandler.handler.postDelayed(() -> refreshSaveButton(), 800);
        TextView saveButton = findViewById(R.id.save);
        // Same color refreshSaveButton uses for the not-ready state, so the button starts in that
        // state.
        saveButton.setBackgroundColor(1275102463);
        EditTextBinder.bind(oldPasswordInput, new ModifyPasswordAction(this, 0));
        EditTextBinder.bind(newPasswordInput, new CallbackDispatcher(0, this));
        EditTextBinder.bind(reNewPasswordInput, new ModifyPasswordAction(this, 1));
        saveButton.setOnClickListener(new ActionClickListener(17, this));
        // Fully qualified because a different ActionClickListener class is imported.
        findViewById(R.id.forget_password).setOnClickListener(new app.firstpage.ActionClickListener(5, this));
        countdownHelper = new LoginInputHelper();
        dialogHelper = new WaitDialogHelper(this);
    }

    public final EditText setupPasswordField(int fieldId, int titleResId, int hintResId) {
        // Each fieldId is a container with its own title, input_password and password_eye
        // children, so lookups are scoped to it; an activity-wide search would return the same
        // view for all three fields.
        ViewGroup fieldView = findViewById(fieldId);
        ((TextView) fieldView.findViewById(R.id.title)).setText(titleResId);
        EditText editText = fieldView.findViewById(R.id.input_password);
        editText.setHint(hintResId);
        ImageView toggleView = fieldView.findViewById(R.id.password_eye);
        PasswordVisibility.attach(editText, toggleView);
        return editText;
    }

    public final void refreshSaveButton() {
        String oldPwd = oldPasswordInput.getText().toString();
        String newPwd = newPasswordInput.getText().toString();
        String confirmPwd = reNewPasswordInput.getText().toString();
        // Needs all three non-empty; e.g. old and new typed but confirm blank keeps the fallback
        // color. Whether new and confirm match is not checked here, and the click listener stays
        // attached either way.
        boolean enabled = ToastUtils.isNotEmpty(oldPwd) &&
                ToastUtils.isNotEmpty(newPwd) &&
                ToastUtils.isNotEmpty(confirmPwd);

        TextView saveButton = findViewById(R.id.save);
        if (enabled) {
            saveButton.setBackgroundResource(R.drawable.pressed_0084ff_0072dd_corner4);
        } else {
            saveButton.setBackgroundColor(1275102463);
        }
    }
}
