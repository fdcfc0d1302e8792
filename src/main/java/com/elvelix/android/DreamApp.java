/*
 * Sets up process-wide state when the app starts and exposes static helpers that other code reads
 * through the stored instance. onCreate stores the instance and builds a Gson that keeps nulls. It
 * picks override locale resources from a saved preference, builds a general OkHttpClient and
 * starts Fresco. Once per process it builds an API client that stamps a device tag and date on
 * requests, and places seven Retrofit services in ApiConfig fields. Next it fills storage
 * directories in ToastUtils fields, sends the show/hide request, opens two TransferDbHelper
 * instances and may start AlivcSdkCore. The static helpers depend on instance and localeResources,
 * so they need onCreate to have run first.
 */
package com.elvelix.android;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.drawee.backends.pipeline.Fresco;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.aliyun.svideosdk.AlivcSdkCore;
import showhide.ShowHideCallback;

import app.store.PrefsStore;

import app.ui.AppUtils;
import app.display.Dimens;

import app.api.ApiConfig;
import app.api.ApiService;
import app.api.BlogService;
import app.api.ChatService;
import app.api.HeaderInterceptor;
import app.api.PayService;
import app.api.ServerHosts;
import app.api.UploadService;
import app.api.UserService;
import app.api.VideoAlbumService;

import app.database.TransferDbHelper;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.net.Proxy;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DreamApp extends Application {
    /**
     * Language and country of the override locale set by setLocale; both are empty when no
     * override is active.
     */
    public static String language = "";
    public static String country = "";
    /**
     * Resources built for the override locale; null means strings come from the application's own
     * resources.
     */
    public static Resources localeResources;
    /**
     * System default language and country, captured in onCreate before any override is applied.
     */
    public static String languageCode = "";
    public static String countryCode = "";
    /**
     * Cached height in pixels; 0 means it has not been computed yet.
     */
    public static int statusBarHeight;

    public static DreamApp instance;
    /**
     * Gson built in onCreate with serializeNulls, so null fields are written out rather than
     * dropped.
     */
    public static Gson config;
    public static OkHttpClient httpClient;

    /**
     * Set before registration is attempted, so a failed register is not retried by later calls.
     */
    public static boolean sdkInitialized;

    /**
     * Two database helpers created in onCreate with the arguments 0 and 1; each has its tables
     * created before use.
     */
    public static TransferDbHelper primaryHelper;
    public static TransferDbHelper secondaryHelper;

    public static int getPrimaryColor() {
        DreamApp app = instance;
        // Needs instance to be set, so this must not be called before onCreate.
        int clr = ContextCompat.getColor(app, R.color.color_29ab97);// getColor 方法 用于获取对应颜色的整数值
        return clr;
    }

    /** The theme colour (AppUtils.highlightText's default), the same as getPrimaryColor. */
    public static int getThemeColor() {
        return getPrimaryColor();
    }

    public static int getStatusBarHeight() {
        // Computed on first call and reused after that.
        if (statusBarHeight == 0) {
            // Looks up the platform's own status bar dimension by name; a result of 0 means the
            // resource was not found.
            int resourceId = instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = instance.getResources().getDimensionPixelSize(resourceId);
            }

            // Falls back to 24dp when the lookup fails or yields zero, so the cached value is
            // normally non-zero after the first call.
            if (statusBarHeight == 0) {
                statusBarHeight = Dimens.dpToPx(24.0F);
            }
        }

        return statusBarHeight;
    }

    public static String getLocalizedString(int resId) {
        // Uses the override locale's resources when setLocale has run, otherwise the app's default
        // resources, so callers get strings in the chosen language without restarting.
        return localeResources != null ? localeResources.getString(resId) : instance.getString(resId);
    }

    /** The name most callers use for getLocalizedString. */
    public static String getStr(int resId) {
        return getLocalizedString(resId);
    }

    /** The name UpgradeDialog and the club search use for getFormattedString. */
    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedString(int resId, Object... args) {
        // Same choice of resources as getLocalizedString, with args applied as format arguments to
        // the string.
        return localeResources != null ? localeResources.getString(resId, args) : instance.getString(resId, args);
    }

    public static String getStr(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static boolean isNotChinese() {
        // With an override it checks the override language, otherwise the system language; e.g. a
        // saved "en" on a device whose default language is "zh" gives "en" and so true.
        String currentLanguage = localeResources != null ? language : languageCode;
        return !"zh".equals(currentLanguage);
    }

    public static void setLocale(Locale locale) {
        // Copies the current configuration so every other setting stays as it is and only the
        // locale changes.
        Configuration configuration = new Configuration(instance.getResources().getConfiguration());
        configuration.setLocale(locale);
        // createConfigurationContext returns new resources without changing the application's own,
        // so only code that goes through localeResources sees the new language.
        localeResources = instance.createConfigurationContext(configuration).getResources();
        language = locale.getLanguage();
        country = locale.getCountry();
    }

    public final void initAlivcSdk() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        // On failure the method returns before the log levels are set, and sdkInitialized stays
        // true.
        boolean registered = AlivcSdkCore.register(this);
        if (!registered) {
            Log.e("VideoInitHelper", "License初始化失败，请检查License的配置是否正确");
            return;
        }

        AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
        AlivcSdkCore.setDebugLoggerLevel(AlivcSdkCore.AlivcDebugLoggerLevel.AlivcDLNormal);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first because setLocale and every static helper read instance.
        DreamApp.instance = this;

        GsonBuilder configBuilder = new GsonBuilder();
        configBuilder.serializeNulls();
        config = configBuilder.create();
        // 根据保存的语言设置选择资源
        Locale defaultLocale = Locale.getDefault();
        DreamApp.languageCode = defaultLocale.getLanguage();
        DreamApp.countryCode = defaultLocale.getCountry();
        // A saved "zh" selects simplified Chinese and "en" selects US English; any other value,
        // including the empty default, clears the override so the system locale applies.
        if ("zh".equals(PrefsStore.getString("current_language", ""))) {
            setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if ("en".equals(PrefsStore.getString("current_language", ""))) {
            setLocale(Locale.US);
        } else {
            DreamApp.localeResources = null;
            DreamApp.language = "";
            DreamApp.country = "";
        }

        // 构建全局HTTP客户端（连接超时10s，读取超时30s，写入超时60s）
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // General-purpose client: 10s connect, 30s read, 60s write, and no proxy.
        TimeUnit seconds = TimeUnit.SECONDS;
        httpBuilder.connectTimeout(10L, seconds);
        httpBuilder.readTimeout(30L, seconds);
        httpBuilder.writeTimeout(60L, seconds);
        httpBuilder.proxy(Proxy.NO_PROXY);
        httpClient = httpBuilder.build();

        ImagePipelineConfig.Builder pipelineBuilder = ImagePipelineConfig.newBuilder(this);
        // Downsampling lets Fresco decode large images at a reduced size instead of at full
        // resolution.
        pipelineBuilder.setDownsampleEnabled(true);
        ImagePipelineConfig pipelineConfig = pipelineBuilder.build();
        // 图片库只允许初始化一次
        Fresco.initialize(this, pipelineConfig);

        // The flag is set at once, so the client and services are built at most once per process.
        if (!ApiConfig.debugMode) {
            ApiConfig.debugMode = true;
            StringBuilder deviceTagBuilder = new StringBuilder();
            String brand = Build.BRAND;
            // Brand names are compared ignoring case, and two of the brands map to the same tag.
            boolean isXiaomi = "xiaomi".equalsIgnoreCase(brand);
            String detectedBrand = "unknown";
            String deviceBrand;
            // 先按品牌识别厂商，识别不出时再根据系统属性判断
            if (isXiaomi) {
                deviceBrand = "xiao_mi";
            } else if (!"huawei".equalsIgnoreCase(brand) && !"honor".equalsIgnoreCase(brand)) {
                if ("gionee".equalsIgnoreCase(brand)) {
                    deviceBrand = "jin_li";
                } else if ("oppo".equalsIgnoreCase(brand)) {
                    deviceBrand = "oppo";
                } else if ("OnePlus".equalsIgnoreCase(brand)) {
                    deviceBrand = "one_plus";
                } else {
                    deviceBrand = "unknown";
                }
            } else {
                deviceBrand = "hua_wei";
            }
            // When the brand gives no match, system property groups are checked in a fixed order
            // and the first group with a non-empty value decides the tag; if none matches, the tag
            // stays "unknown".
            if ("unknown".equals(deviceBrand)) {
                if (TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.miui.ui.version.code"))
                        && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.miui.ui.version.name"))
                        && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.miui.internal.storage"))) {
                    if (TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.build.hw_emui_api_level"))
                            && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.build.version.emui"))
                            && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.confg.hw_systemversion"))) {
                        if (TextUtils.isEmpty(ToastUtils.getSystemProperty("persist.sys.use.flyme.icon"))
                                && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.meizu.setupwizard.flyme"))
                                && TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.flyme.published"))) {
                            // Last check: a display id that contains "flyme" in any case also
                            // gives the "mei_zhu" tag.
                            String displayId = ToastUtils.getSystemProperty("ro.build.display.id");
                            if (!TextUtils.isEmpty(displayId) && displayId.toLowerCase().contains("flyme")) {
                                detectedBrand = "mei_zhu";
                            }
                        } else {
                            detectedBrand = "mei_zhu";
                        }
                    } else {
                        detectedBrand = "hua_wei";
                    }
                } else {
                    detectedBrand = "xiao_mi";
                }
                deviceBrand = detectedBrand;
            }
            // The device tag has the form "<brand tag>-<ROM name>"; e.g. an unmatched device whose
            // manufacturer is "Acme" and which has no known ROM property gives "unknown-ACME".
            StringBuilder deviceInfo = deviceTagBuilder.append(deviceBrand).append("-");
            // 识别系统 ROM 名称，结果缓存在 ToastUtils.romName
            String romName = ToastUtils.romName;
            if (romName == null) {
                if (romName != null) {
                    romName.equals("");
                } else {
                    if (!TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                        ToastUtils.romName = "MIUI";
                    } else if (!TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.build.version.emui"))) {
                        ToastUtils.romName = "EMUI";
                    } else if (!TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.build.version.opporom"))) {
                        ToastUtils.romName = "OPPO";
                    } else if (!TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.vivo.os.version"))) {
                        ToastUtils.romName = "VIVO";
                    } else if (!TextUtils.isEmpty(ToastUtils.getSystemProperty("ro.smartisan.version"))) {
                        ToastUtils.romName = "SMARTISAN";
                    } else if (Build.DISPLAY.toUpperCase().contains("FLYME")) {
                        ToastUtils.romName = "FLYME";
                    } else {
                        // With no known ROM property and no "FLYME" in the build display string,
                        // the upper-cased manufacturer is used.
                        ToastUtils.romName = Build.MANUFACTURER.toUpperCase();
                    }
                    ToastUtils.romName.equals("");
                }
            }
            String deviceTag = deviceInfo.append(ToastUtils.romName).toString();
            // Today's date as yyyy-MM-dd is passed with the device tag to HeaderInterceptor when
            // the client is built.
            String today = AppUtils.formatDate("yyyy-MM-dd", System.currentTimeMillis());
            OkHttpClient.Builder apiClientBuilder = new OkHttpClient.Builder();
            TimeUnit apiSeconds = TimeUnit.SECONDS;
            // The API client uses longer timeouts than the general client: 30s connect and 60s
            // each for read and write.
            apiClientBuilder.connectTimeout(30L, apiSeconds);
            apiClientBuilder.writeTimeout(60L, apiSeconds);
            apiClientBuilder.readTimeout(60L, apiSeconds);
            HeaderInterceptor headerInterceptor = new HeaderInterceptor(deviceTag, today);
            apiClientBuilder.addInterceptor(headerInterceptor);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d("OkHttp", message));
            // Full request and response bodies are logged only when the app is built debuggable;
            // otherwise logging is turned off.
            loggingInterceptor.setLevel((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            apiClientBuilder.addInterceptor(loggingInterceptor);
            apiClientBuilder.proxy(Proxy.NO_PROXY);
            OkHttpClient apiClient = apiClientBuilder.build();
            // Each service gets its own Retrofit with a base URL passed through ServerHosts.url,
            // but all seven share apiClient and its interceptors. The converters use the Gson that
            // ApiConfig.createHttpClient() returns.
            Retrofit apiRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8023/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.apiService = apiRetrofit.create(ApiService.class);
            Retrofit userRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8022/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.client = userRetrofit.create(UserService.class);
            Retrofit payRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("https://api.service.example/fencing/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.retrofit = payRetrofit.create(PayService.class);
            Retrofit uploadRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8000/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.listener = uploadRetrofit.create(UploadService.class);
            Retrofit videoAlbumRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8024/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.errorHandler = videoAlbumRetrofit.create(VideoAlbumService.class);
            // Uses the same base URL as the ApiService instance above but a separate interface.
            Retrofit chatRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8023/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.cache = chatRetrofit.create(ChatService.class);
            Retrofit blogRetrofit = new Retrofit.Builder().client(apiClient).baseUrl(ServerHosts.url("http://api.service.example:8030/")).addConverterFactory(GsonConverterFactory.create(ApiConfig.createHttpClient())).build();
            ApiConfig.dispatcher = blogRetrofit.create(BlogService.class);
        }

        // Directory fields are filled once per process; a failed mkdirs is only logged and the
        // path is kept anyway.
        if (!ToastUtils.storageInitialized) {
            ToastUtils.storageInitialized = true;
            File cacheDir = this.getExternalCacheDir();
            ToastUtils.externalCacheDir = cacheDir;
            File logDir = new File(cacheDir, "log");
            ToastUtils.logDir = logDir;
            if (!logDir.exists()) {
                boolean logDirCreated = ToastUtils.logDir.mkdirs();
                if (!logDirCreated) {
                    Log.d("StorageConfig", "日志目录创建失败!");
                }
            }

            File downloadDir = new File(ToastUtils.externalCacheDir, "downloads");
            ToastUtils.downloadDir = downloadDir;
            if (!downloadDir.exists()) {
                boolean downloadDirCreated = ToastUtils.downloadDir.mkdirs();
                if (!downloadDirCreated) {
                    Log.d("StorageConfig", "下载目录创建失败!");
                }
            }

            File pictureDir = new File(ToastUtils.externalCacheDir, "pictures");
            ToastUtils.pictureDir = pictureDir;
            if (!pictureDir.exists()) {
                boolean pictureDirCreated = ToastUtils.pictureDir.mkdirs();
                if (!pictureDirCreated) {
                    Log.d("StorageConfig", "图片目录创建失败!");
                }
            }

            // An empty type string gives the root of the app's external files directory, under
            // which the video folders are made.
            File filesDir = this.getExternalFilesDir("");
            File takeVideoDir = new File(filesDir, "TakeVideo");
            ToastUtils.takeVideoDir = takeVideoDir;
            if (!takeVideoDir.exists()) {
                boolean takeVideoDirCreated = ToastUtils.takeVideoDir.mkdirs();
                if (!takeVideoDirCreated) {
                    Log.d("StorageConfig", "拍摄视频的目录创建失败!");
                }
            }

            File videoAlbumDir = new File(filesDir, "VideoAlbum");
            ToastUtils.videoAlbumDir = videoAlbumDir;
            if (!videoAlbumDir.exists()) {
                boolean videoAlbumDirCreated = ToastUtils.videoAlbumDir.mkdirs();
                if (!videoAlbumDirCreated) {
                    Log.d("StorageConfig", "视频相册的目录创建失败!");
                }
            }

            File videoCoverDir = new File(filesDir, "VideoCover");
            ToastUtils.videoCoverDir = videoCoverDir;
            if (!videoCoverDir.exists()) {
                boolean videoCoverDirCreated = ToastUtils.videoCoverDir.mkdirs();
                if (!videoCoverDirCreated) {
                    Log.d("StorageConfig", "视频封面的目录创建失败!");
                }
            }

            // These public folders are only recorded as paths here and are not created.
            ToastUtils.shareDownloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "击剑圈");
            ToastUtils.sharePictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "击剑圈");
            ToastUtils.shareDcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "击剑圈");
        }

        // Depends on ApiConfig.apiService having been set in the guarded block above, so this call
        // must come after it. The result is handled asynchronously by ShowHideCallback.
        Call showHideCall = ApiConfig.apiService.getShowHide();
        ShowHideCallback showHideCallback = new ShowHideCallback();
        showHideCall.enqueue(showHideCallback);

        // 初始化两个数据库助手
        TransferDbHelper primary = new TransferDbHelper(this, 0);
        primaryHelper = primary;
        primary.createTables();

        TransferDbHelper secondary = new TransferDbHelper(this, 1);
        secondaryHelper = secondary;
        secondary.createTables();

        // 隐私协议版本≥2 时立即初始化 AlivcSdk
        int privacyPolicyVersion = PrefsStore.getInt("privacy_policy_version");
        if (privacyPolicyVersion >= 2) {
            initAlivcSdk();
        }
    }
}
