/*
 * Builds the code-login screen. onCreate finds the phone, code, get-code and error views, attaches
 * a phone watcher and a clear button, and hands the get-code, login, password-login and back taps
 * to listeners that each receive this activity and a kind number. The activity then creates its
 * input helper, wait dialog helper and country handler. Activity results go to the country
 * handler, after which the phone watcher refreshes. onDestroy drops the helper's pending handler
 * messages and frees the watcher's bitmaps.
 */
package com.elvelix.android.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelix.android.R;

import app.avatar.BaseActivity;
import app.display.ClearButtonBinder;
import app.display.ImageSpanTextWatcher;
import app.display.LoginInputHelper;
import app.login.AuthCodeLoginButtonListener;
import app.login.AuthCodeSendListener;
import app.login.CountryCodeView;
import app.switchanim.WaitDialogHelper;
import app.util.ToastUtils;

/**
 * Log in with an SMS code: the phone (with the country code picker), the code the get-code button
 * asks for (+86 and other countries go to different endpoints), and the agreement tick.
 */
public class LoginActivity2 extends BaseActivity {
    public static final int defaultMode = 0;
    public ImageSpanTextWatcher phoneWatcher;
    public EditText phoneInput;
    public EditText authCodeInput;
    public TextView getCodeButton;
    public TextView errorInfoView;
    public LoginInputHelper loginHelper;
    public WaitDialogHelper dialogHelper;
    public CountryCodeView resultHandler;

    @Override
    public final boolean usesLightStatusBar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        phoneInput = findViewById(R.id.input_phone);
        phoneInput.requestFocus();
        // watchPhoneInput's result may be null, which is why onActivityResult and onDestroy check
        // it before use.
        phoneWatcher = ToastUtils.watchPhoneInput(phoneInput);
        authCodeInput = findViewById(R.id.input_auth_code);
        getCodeButton = findViewById(R.id.get_auto_code);
        errorInfoView = findViewById(R.id.error_info);
        ClearButtonBinder.bind(phoneInput, findViewById(R.id.clear_phone));
        // The get-code button and back share this listener class and differ only by the kind
        // number, 0 or 1.
        getCodeButton.setOnClickListener(new AuthCodeSendListener(this, 0));
        findViewById(R.id.login).setOnClickListener(new AuthCodeLoginButtonListener(this, 0));
        // The login and password-login buttons likewise share one listener class, told apart by
        // kind 0 or 1.
        findViewById(R.id.password_login).setOnClickListener(new AuthCodeLoginButtonListener(this, 1));
        findViewById(R.id.back).setOnClickListener(new AuthCodeSendListener(this, 1));
        loginHelper = new LoginInputHelper();
        dialogHelper = new WaitDialogHelper(this);
        resultHandler = new CountryCodeView(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the country handler whatever its requestCode, and the watcher is
        // refreshed afterwards only if it exists.
        resultHandler.handleCountryResult(requestCode, resultCode, data);
        if (phoneWatcher != null) {
            phoneWatcher.refresh();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes queued messages with what 100 from the helper's handler, so none of them is
        // delivered after the screen is destroyed.
        loginHelper.handler.removeMessages(100);
        if (phoneWatcher != null) {
            phoneWatcher.recycleBitmaps();
        }
    }
}
