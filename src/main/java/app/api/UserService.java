/*
 * Declares the account endpoints as Retrofit POST calls that return Call objects. login, register,
 * loginWithAuthCode and getUserData all parse into UserDataBean, so they share one response shape.
 * logout, getCountryNumbers, cancelAccount and getUserData take no parameter, so each sends an
 * empty request body.
 */
package app.api;

import com.elvelix.android.bean.AllCountryNumberBean;
import com.elvelix.android.bean.AuthCodeBean;
import com.elvelix.android.bean.AuthCodeLoginParam;
import com.elvelix.android.bean.ChangedPasswordParam;
import com.elvelix.android.bean.GetAuthCodeParam;
import com.elvelix.android.bean.LoginParam;
import com.elvelix.android.bean.RegisterParam;
import com.elvelix.android.bean.ResetPasswordParam;
import com.elvelix.android.bean.UpdateUserDataParam;
import com.elvelix.android.bean.UserDataBean;
import com.elvelix.android.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {
    @POST("logout")
    Call<HttpResult> logout();

    @POST("getphonecountry")
    Call<AllCountryNumberBean> getCountryNumbers();

    @POST("resetpwd")
    Call<HttpResult> resetPassword(@Body ResetPasswordParam body);

    /**
     * generateAuthCode and generateWxAuthCode take the same GetAuthCodeParam and return the same
     * AuthCodeBean; only the path differs between them.
     */
    @POST("gen_auth_code")
    Call<AuthCodeBean> generateAuthCode(@Body GetAuthCodeParam body);

    @POST("login")
    Call<UserDataBean> login(@Body LoginParam body);

    @POST("reg")
    Call<UserDataBean> register(@Body RegisterParam body);

    @POST("cancelaccount")
    Call<HttpResult> cancelAccount();

    @POST("getuserdata")
    Call<UserDataBean> getUserData();

    /**
     * changePassword and resetPassword both return only the generic HttpResult, so a caller learns
     * success or failure from that result, not from updated user data.
     */
    @POST("cpwd")
    Call<HttpResult> changePassword(@Body ChangedPasswordParam body);

    @POST("clogin")
    Call<UserDataBean> loginWithAuthCode(@Body AuthCodeLoginParam body);

    @POST("wgen_auth_code")
    Call<AuthCodeBean> generateWxAuthCode(@Body GetAuthCodeParam body);

    @POST("update")
    Call<HttpResult> updateUserData(@Body UpdateUserDataParam body);
}
