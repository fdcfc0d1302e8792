/*
 * Declares the Retrofit calls for account endpoints: auth codes, registration, login, password
 * changes, profile updates, account cancellation and logout. Each method returns an unexecuted
 * Call, with the reply parsed into the named bean.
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

public interface AccountApi {

    /**
     * gen_auth_code and wgen_auth_code take the same GetAuthCodeParam, so the path alone decides
     * which code is issued.
     */
    @POST("gen_auth_code")
    Call<AuthCodeBean> getAuthCode(@Body GetAuthCodeParam codeParam);

    @POST("wgen_auth_code")
    Call<AuthCodeBean> getWechatAuthCode(@Body GetAuthCodeParam codeParam);

    /**
     * 注册
     */
    @POST("reg")
    Call<UserDataBean> register(@Body RegisterParam param);

    /**
     * 登录
     */
    @POST("login")
    Call<UserDataBean> login(@Body LoginParam param);

    /**
     * 验证码登录
     */
    @POST("clogin")
    Call<UserDataBean> loginByAuthCode(@Body AuthCodeLoginParam codeParam);

    /**
     * This POST has no body, so nothing in the request itself identifies the user.
     */
    @POST("getuserdata")
    Call<UserDataBean> getUserData();

    @POST("getphonecountry")
    Call<AllCountryNumberBean> getPhoneCountries();

    /**
     * 重置用户密码
     */
    @POST("resetpwd")
    Call<HttpResult> resetPassword(@Body ResetPasswordParam pwdParam);

    /**
     * 更改用户密码
     */
    @POST("cpwd")
    Call<HttpResult> changePassword(@Body ChangedPasswordParam pwdParam);

    @POST("update")
    Call<HttpResult> updateUserData(@Body UpdateUserDataParam updateDataParam);

    /**
     * Like logout, this sends an empty body and its reply is parsed as HttpResult.
     */
    @POST("cancelaccount")
    Call<HttpResult> cancelAccount();

    /**
     * 用户退出登录
     */
    @POST("logout")
    Call<HttpResult> logout();
}
