package app.store;

/**
 * Device push-registration tokens (HMS / Mi / OPPO / vivo / Google)
 * read from {@link PrefsStore}.
 *
 * <p>{@link #hmsToken} is the only mutable one.
 */
public final class TokenCache {

    public static final TokenCache INSTANCE = new TokenCache();

    public String hmsToken;
    public final String miRegId;
    public final String oppoRegId;
    public final String vivoRegId;
    public final String googleToken;

    public TokenCache() {
        this.hmsToken    = PrefsStore.getString2("hms_token", "");
        this.miRegId     = PrefsStore.getString2("mi_reg_id", "");
        this.oppoRegId   = PrefsStore.getString2("oppo_reg_id", "");
        this.vivoRegId   = PrefsStore.getString2("vivo_reg_id", "");
        this.googleToken = PrefsStore.getString2("google_token", "");
    }

    /** Keeps a new HMS push token (HuaWeiMessageService.onNewToken); it goes out as the APP-TOKEN header. */
    public static void saveHmsToken(final String token) {
        INSTANCE.hmsToken = token;
        PrefsStore.putString2("hms_token", token);
    }
}
