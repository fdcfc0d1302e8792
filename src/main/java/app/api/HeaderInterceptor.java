package app.api;

import android.os.Build;

import app.store.AliCloudSession;
import app.store.PrefsStore;
import app.store.TokenCache;

import com.elvelix.android.bean.UserData;

import java.io.IOException;
import java.util.UUID;

import net.Interceptor;
import net.Request;
import net.Response;

import app.util.ToastUtils;

public final class HeaderInterceptor implements Interceptor {
    public final String date;
    public final String phoneBrand;

    public HeaderInterceptor(String phoneBrand, String date) {
        this.phoneBrand = phoneBrand;
        this.date = date;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        String string = PrefsStore.getString("device_id", "");
        if (ToastUtils.isEmpty(string)) {
            string = UUID.randomUUID().toString();
            PrefsStore.putString("device_id", string);
        }
        AliCloudSession aliCloudSession = AliCloudSession.INSTANCE;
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
        Request.Builder builder = new Request.Builder(request);
        builder.headers.add("PLATFORM", "Android");
        builder.headers.add("PHONE-BRAND", this.phoneBrand);
        builder.headers.add("USER-MPHONE-BRAND", Build.BRAND);
        builder.headers.add("USER-MPHONE-MODELS", Build.MODEL);
        builder.headers.add("USER-MPHONE-OS-VER", Build.VERSION.RELEASE);
        builder.headers.add("DEVICE-ID", string);
        builder.headers.add("APP-LEVEL-VERSION", "1.2.7");
        builder.headers.add("BUILD-TYPE", "release");
        builder.headers.add("API-VERSION", "1.0");
        builder.headers.add("CC", aliCloudSession.getCountryCode());
        builder.headers.add("PHONE", str);
        builder.headers.add("USERID", userid);
        UserData userData2 = aliCloudSession.userData;
        String token = userData2 == null ? "" : userData2.getToken();
        builder.headers.add("USER-TOKEN", token != null ? token : "");
        TokenCache tokenCache = TokenCache.INSTANCE;
        builder.headers.add("APP-TOKEN", tokenCache.hmsToken);
        builder.headers.add("MI-REG-ID", tokenCache.miRegId);
        builder.headers.add("OPPO-REG-ID", tokenCache.oppoRegId);
        builder.headers.add("VIVO-REG-ID", tokenCache.vivoRegId);
        builder.headers.add("GOOGLE-TOKEN", tokenCache.googleToken);
        builder.headers.add("CHANNEL", "qq");
        builder.headers.add("DATE", this.date);
        builder.headers.add("KEY", "");
        return chain.proceed(builder.build());
    }
}
