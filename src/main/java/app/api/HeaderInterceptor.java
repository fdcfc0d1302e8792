/*
 * OkHttp interceptor that rebuilds every outgoing request with identifying headers. These cover
 * platform and device details, a persistent device id, the signed-in user's phone, id and token,
 * and push registration tokens from TokenCache. AliCloudSession and TokenCache are read on each
 * request, so a login or logout applies to the next call without rebuilding the client.
 */
package app.api;

import android.os.Build;

import app.store.AliCloudSession;
import app.store.PrefsStore;
import app.store.TokenCache;

import com.elvelix.android.bean.UserData;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.util.ToastUtils;

public final class HeaderInterceptor implements Interceptor {
    public final String date;
    public final String phoneBrand;

    /**
     * phoneBrand and date are fixed at construction and sent unchanged with every request.
     */
    public HeaderInterceptor(String phoneBrand, String date) {
        this.phoneBrand = phoneBrand;
        this.date = date;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // The first time, this creates a random UUID device id and stores it in PrefsStore, so
        // later requests and launches reuse the same id.
        String string = PrefsStore.getString("device_id", "");
        if (ToastUtils.isEmpty(string)) {
            string = UUID.randomUUID().toString();
            PrefsStore.putString("device_id", string);
        }
        AliCloudSession aliCloudSession = AliCloudSession.INSTANCE;
        // A missing phone, user id or token becomes an empty string, because OkHttp's addHeader
        // rejects null values.
        String str = aliCloudSession.mobile;
        if (str == null) {
            str = "";
        }
        UserData userData = aliCloudSession.userData;
        String userid = userData != null ? userData.getUserid() : null;
        if (userid == null) {
            userid = "";
        }
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        builder.addHeader("PLATFORM", "Android");
        builder.addHeader("PHONE-BRAND", this.phoneBrand);
        builder.addHeader("USER-MPHONE-BRAND", Build.BRAND);
        builder.addHeader("USER-MPHONE-MODELS", Build.MODEL);
        builder.addHeader("USER-MPHONE-OS-VER", Build.VERSION.RELEASE);
        builder.addHeader("DEVICE-ID", string);
        builder.addHeader("APP-LEVEL-VERSION", "1.2.7");
        builder.addHeader("BUILD-TYPE", "release");
        builder.addHeader("API-VERSION", "1.0");
        builder.addHeader("CC", aliCloudSession.getCountryCode());
        builder.addHeader("PHONE", str);
        builder.addHeader("USERID", userid);
        UserData userData2 = aliCloudSession.userData;
        String token = userData2 == null ? "" : userData2.getToken();
        builder.addHeader("USER-TOKEN", token != null ? token : "");
        TokenCache tokenCache = TokenCache.INSTANCE;
        // Unlike the session values, these TokenCache fields are not defaulted. Each must be
        // non-null when a request is sent, or addHeader throws.
        builder.addHeader("APP-TOKEN", tokenCache.hmsToken);
        builder.addHeader("MI-REG-ID", tokenCache.miRegId);
        builder.addHeader("OPPO-REG-ID", tokenCache.oppoRegId);
        builder.addHeader("VIVO-REG-ID", tokenCache.vivoRegId);
        builder.addHeader("GOOGLE-TOKEN", tokenCache.googleToken);
        builder.addHeader("CHANNEL", "qq");
        builder.addHeader("DATE", this.date);
        builder.addHeader("KEY", "");
        return chain.proceed(builder.build());
    }
}
