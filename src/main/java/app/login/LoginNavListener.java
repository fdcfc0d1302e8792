/*
 * Routes two links from the password login screen, chosen by the constructor int. A value of 0
 * opens password retrieval on top of login, and any other value opens registration and closes
 * login.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.login.RegisterActivity;
import com.elvelix.android.ui.login.RetrievePasswordActivity;

public final class LoginNavListener implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int switching_field;
    public final LoginActivity activity;

    public LoginNavListener(LoginActivity loginActivity, int i) {
        this.switching_field = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = LoginActivity.defaultMode;
                // Login is not finished here, so leaving the retrieval screen comes back to it.
                loginActivity.startActivity(new Intent(loginActivity, RetrievePasswordActivity.class));
                return;
            default:
                int i3 = LoginActivity.defaultMode;
                // Login is finished after starting registration, so it is no longer on the back
                // stack.
                loginActivity.startActivity(new Intent(loginActivity, RegisterActivity.class));
                loginActivity.finish();
                return;
        }
    }
}
