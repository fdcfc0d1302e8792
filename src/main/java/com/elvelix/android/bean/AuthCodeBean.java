/*
 * Auth-code response: two code strings on top of the shared status fields, each read only through
 * a getter.
 */
package com.elvelix.android.bean;

import com.elvelix.android.http.HttpResult;

public class AuthCodeBean extends HttpResult {
    private String auth_code;//验证码

    private String phone_code;

    public String getAuth_code() {
        return auth_code;
    }

    public String getPhone_code() {
        return phone_code;
    }
}
