/*
 * Login screen that wires the phone and password inputs to shared helpers and hands every button
 * to a listener built from this activity and an int mode. The countdown, wait-dialog and
 * country-code helpers are created at the end of onCreate and kept in public fields, while the
 * phone watcher is refreshed after each activity result and released on destroy.
 */
package com.elvelix.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;

import app.avatar.BaseActivity;
import app.display.ClearButtonBinder;
import app.display.LoginInputHelper;
import app.display.PasswordVisibility;
import app.display.ImageSpanTextWatcher;
import app.login.CountryCodeView;
import app.login.LoginButtonListener;
import app.login.LoginNavListener;
import app.switchanim.WaitDialogHelper;
import app.util.ToastUtils;

public class LoginActivity extends BaseActivity {
    public static final int defaultMode = 0;
    /**
     * Watcher returned for the phone field; both later uses guard against null.
     */
    public ImageSpanTextWatcher phoneWatcher;
    public EditText phoneInput;
    public EditText passwordInput;
    public TextView errorInfoView;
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
        setContentView(R.layout.activity_login);
        phoneInput = findViewById(R.id.input_phone);
        phoneInput.requestFocus();
        phoneWatcher = ToastUtils.watchPhoneInput(phoneInput);
        passwordInput = findViewById(R.id.input_password);
        errorInfoView = findViewById(R.id.error_info);
        ClearButtonBinder.bind(phoneInput, findViewById(R.id.clear_phone));
        PasswordVisibility.attach(passwordInput, (ImageView) findViewById(R.id.show_hide_password));
        // One listener class serves login, password login and back, told apart by modes 0, 1 and
        // 2; LoginNavListener does the same for forget-password and register with modes 0 and 1.
        findViewById(R.id.login).setOnClickListener(new LoginButtonListener(this, 0));
        findViewById(R.id.forget_password).setOnClickListener(new LoginNavListener(this, 0));
        findViewById(R.id.password_login).setOnClickListener(new LoginButtonListener(this, 1));
        findViewById(R.id.new_user_register).setOnClickListener(new LoginNavListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new LoginButtonListener(this, 2));
        countdownHelper = new LoginInputHelper();
        dialogHelper = new WaitDialogHelper(this);
        resultHandler = new CountryCodeView(this);
        findViewById(R.id.config);
    }

    @Override
    public final void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // The country-code handler runs before the watcher refresh below.
        resultHandler.handleCountryResult(n, n2, intent);
        if (phoneWatcher != null) {
            phoneWatcher.refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The guard covers a watcher that was never assigned.
        if (phoneWatcher != null) {
            phoneWatcher.recycleBitmaps();
        }
    }
}
