/*
 * Password-recovery screen with phone, auth code and new-password inputs, set up the same way as
 * registration but with its own layout, hint and listeners. RetrievePasswordPageListener modes 0
 * and 1 handle get-code and back, and complete goes to ActionClickListener code 18. Cleanup
 * mirrors registration: pending countdown message 100 is removed and the phone watcher released.
 */
package com.elvelix.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;

import app.avatar.BaseActivity;
import app.ui.common.ActionClickListener;
import app.display.ClearButtonBinder;
import app.display.LoginInputHelper;
import app.display.PasswordVisibility;
import app.display.ImageSpanTextWatcher;
import app.login.CountryCodeView;
import app.login.RetrievePasswordPageListener;
import app.switchanim.WaitDialogHelper;
import app.util.ToastUtils;

public class RetrievePasswordActivity extends BaseActivity {
    public static final int defaultMode = 0;
    /**
     * Null-checked at each use, since the result of watchPhoneInput is stored without a check.
     */
    public ImageSpanTextWatcher phoneWatcher;
    public EditText phoneInput;
    public EditText authCodeInput;
    public TextView getCodeButton;
    public EditText newPasswordInput;
    public LoginInputHelper countdownHelper;
    public WaitDialogHelper dialogHelper;
    public CountryCodeView resultHandler;

    @Override
    public final boolean usesLightStatusBar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve);
        phoneInput = findViewById(R.id.input_phone);
        phoneWatcher = ToastUtils.watchPhoneInput(phoneInput);
        authCodeInput = findViewById(R.id.input_auth_code);
        getCodeButton = findViewById(R.id.get_auto_code);
        newPasswordInput = findViewById(R.id.input_password);
        newPasswordInput.setHint(R.string.set_new_password);
        ClearButtonBinder.bind(phoneInput, findViewById(R.id.clear_phone));
        PasswordVisibility.attach(newPasswordInput, (ImageView) findViewById(R.id.show_hide_password));
        getCodeButton.setOnClickListener(new RetrievePasswordPageListener(this, 0));
        // This ActionClickListener comes from app.ui.common, a different class from the one the
        // registration screen uses.
        findViewById(R.id.complete).setOnClickListener(new ActionClickListener(18, this));
        findViewById(R.id.back).setOnClickListener(new RetrievePasswordPageListener(this, 1));
        countdownHelper = new LoginInputHelper();
        dialogHelper = new WaitDialogHelper(this);
        resultHandler = new CountryCodeView(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops messages with what 100 still queued on the countdown handler so they cannot reach
        // this destroyed activity.
        countdownHelper.handler.removeMessages(100);
        if (phoneWatcher != null) {
            phoneWatcher.recycleBitmaps();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the country-code handler first, then the watcher is refreshed.
        resultHandler.handleCountryResult(requestCode, resultCode, data);
        if (phoneWatcher != null) {
            phoneWatcher.refresh();
        }
    }
}
