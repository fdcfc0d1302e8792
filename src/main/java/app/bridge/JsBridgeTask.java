/*
 * Runs one deferred UI action chosen by mode, with target as the object acted on and argument as
 * its input, so a caller can build it and hand it to a thread or handler. Modes 0 to 4 each cast
 * target and argument to one fixed pair of types and do a single job: deliver a typeface or URL,
 * load an image, save a bundled image to the gallery, or refresh a user search. Any other mode
 * treats target as a JsBridgeActivity and argument as a JSON message from its web page. It
 * dispatches on the message's method name and answers the page with a result, a not-found reply or
 * an error.
 */
package app.bridge;

import android.content.Intent;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.BrowserLauncher;
import app.display.MainHandler;
import app.ui.AppUtils;
import app.ui.base.BaseActivity;
import app.avatar.AvatarEditActivity;

import com.bumptech.glide.Glide;
import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.club.ClubHomepageActivity;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.comments.ContestCommentsActivity;
import com.elvelix.android.ui.common.AppealActivity;
import com.elvelix.android.ui.common.WebPdfActivity;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;

import app.util.DispatchTask;

import app.webbridge.JsBridgeActivity;

import kotlin.text.StringsKt;

import app.prefs.UserAccount;

import helpers.ShareUtils;

import app.club.MultiActionClickListener;

import app.complaint.ResultToastTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

import app.search.UserSearchPage;

public final class JsBridgeTask implements Runnable {
    /**
     * Selects the branch in run, and every value outside 0 to 4 goes to the web bridge branch.
     */
    public final int mode;
    /**
     * Both target and argument are cast in run to the types the mode expects, and a mismatch
     * throws ClassCastException.
     */
    public final Object target;
    public final Object argument;

    /**
     * Takes target first and mode second, unlike the field order. Nothing is checked here, so a
     * wrong pairing only shows up when run executes.
     */
    public JsBridgeTask(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((PhoneValidator.TypefaceCallback) this.target).onTypefaceLoaded((Typeface) this.argument);
                return;
            case 1:
                AvatarEditActivity imageUploadActivity = (AvatarEditActivity) this.target;
                String uploadedUrl = (String) this.argument;
                imageUploadActivity.onUrlReceived(uploadedUrl);
                return;
            case 2:
                VerifyClubActivity verifyClubActivity = (VerifyClubActivity) this.target;
                String imageUrl = (String) this.argument;
                // Loads the URL into the activity's userIdView, scaled with centerInside so the
                // whole image fits inside the view.
                Glide.with(verifyClubActivity).load(imageUrl).centerInside().into(verifyClubActivity.userIdView);
                return;
            case 3:
                AppealActivity appealActivity = (AppealActivity) this.target;
                File imageFile = (File) this.argument;
                // Stays true unless the copy or the gallery insert throws, and only then is the
                // success toast below skipped.
                boolean saved = true;
                try {
                    // Opening the asset sits in the outer try, so a failure here, or in either
                    // close in the finally, is rethrown unchecked instead of being logged.
                    InputStream inputStream = appealActivity.getResources().getAssets().open("img_wechat_code.png");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(imageFile);
                        // Copies in 1024-byte chunks until read returns -1 at end of stream,
                        // writing only the bytes actually read each time.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = inputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                        // Adds the written file to the device's image gallery by its absolute
                        // path, titled with the file name and with no description.
                        MediaStore.Images.Media.insertImage(appealActivity.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), (String) null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        saved = false;
                    } finally {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                        inputStream.close();
                    }
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                if (saved) {
                    // Posts the result toast through MainHandler, and only after a successful
                    // save.
                    MainHandler.handler.post(new ResultToastTask(0));
                }
                return;
            case 4:
                UserSearchPage searchPage = (UserSearchPage) this.target;
                EditText inputUserView = (EditText) this.argument;
                // The keyword is stored first, so the blank check and the search below both use
                // the current text.
                searchPage.keyword = inputUserView.getText().toString();
                SearchHistoryView searchHistoryView = searchPage.historyView;
                searchHistoryView.updateVisibility();
                // Blank or whitespace-only input clears the results, refreshes the adapter, passes
                // 5 to setLoadFinish and hides the empty view without searching. Only non-blank
                // text reaches the search call.
                if (StringsKt.isBlank(searchPage.keyword)) {
                    searchPage.results.clear();
                    RecyclerView.Adapter<?> adapter = searchPage.searchAdapter;
                    adapter.notifyDataSetChanged();
                    LoadMoreRecyclerView searchRecyclerView = searchPage.searchRecyclerView;
                    searchRecyclerView.setLoadFinish(5);
                    View view = searchPage.emptyView;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                searchPage.search(true);
                return;
            default:
                // These casts sit before the try, so a wrong target or argument type escapes run
                // instead of being reported to the page.
                JsBridgeActivity activity = (JsBridgeActivity) this.target;
                JSONObject json = (JSONObject) this.argument;
                try {
                    // getString throws JSONException when method is missing, and the catch below
                    // reports that to the page.
                    String method = json.getString("method");
                    if (method != null) {
                        // Switching on hashCode narrows the match to one candidate name, and
                        // equals confirms it. A different string with a colliding hash breaks out
                        // to the not-found reply.
                        switch (method.hashCode()) {
                            case -2024627805:
                                if (method.equals("openNewWebContainer")) {
                                    JSONObject webParams = json.getJSONObject("params");
                                    // A missing url becomes an empty string, which the blank check
                                    // treats as nothing to open. show_type defaults to 0, and any
                                    // value other than 0 or 1 also opens nothing.
                                    String url = webParams.optString("url", "");
                                    if (!StringsKt.isBlank(url)) {
                                        int showType = webParams.optInt("show_type", 0);
                                        if (showType == 0) {
                                            WebActivity.Launcher.start(activity, url, null, true, 244);
                                            return;
                                        } else if (showType == 1) {
                                            AppUtils.startActivityWithParam(activity, FullScreenWebActivity.class, url);
                                            return;
                                        }
                                    }
                                    return;
                                }
                                break;
                            case -1950665647:
                                if (method.equals("enablePullDownRefresh")) {
                                    // A params value that cannot be read as a boolean throws into
                                    // the catch. The flag is stored even when the page has no
                                    // refresh layout.
                                    boolean pullDownEnabled = json.getBoolean("params");
                                    activity.pullDownRefreshEnabled = pullDownEnabled;
                                    SwipeRefreshLayout swipeRefreshLayout = activity.refreshLayout;
                                    if (swipeRefreshLayout != null) {
                                        // Pull-to-refresh is enabled only when the page allows it
                                        // and the WebView sits at the very top. For example, true
                                        // with scrollY 120 leaves the layout disabled.
                                        swipeRefreshLayout.setEnabled(pullDownEnabled && activity.getWebView().getScrollY() == 0);
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case -1914774814:
                                if (method.equals("showShare")) {
                                    boolean showShare = json.getBoolean("params");
                                    ImageView imageView = activity.shareButton;
                                    if (imageView != null) {
                                        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden
                                        // share button still keeps its space in the layout.
                                        imageView.setVisibility(showShare ? 0 : 4);
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case -1835793631:
                                if (method.equals("enableControlRefresh")) {
                                    // Only the flag is stored here, and nothing else in this
                                    // branch acts on it.
                                    activity.controlRefreshEnabled = json.getBoolean("params");
                                    return;
                                }
                                break;
                            case -1607257499:
                                if (method.equals("encrypt")) {
                                    String plainText = json.getString("params");
                                    UserAccount.instance.getClass();
                                    // The value ShareUtils returns for the params text goes back
                                    // to the page with the flag false, while getHeader passes
                                    // true.
                                    String authCode = ShareUtils.encryptAesBase64(plainText);
                                    activity.sendResult(json, authCode, false);
                                    return;
                                }
                                break;
                            case -1318504359:
                                if (method.equals("openPersonalPage")) {
                                    JSONObject personParams = json.getJSONObject("params");
                                    activity.openHomepageByUserType(personParams);
                                    return;
                                }
                                break;
                            case -1281550300:
                                if (method.equals("signTrainProduct")) {
                                    String productId = json.getString("params");
                                    AppUtils.startActivityWithParam(activity, TrainingCampReservationActivity.class, productId);
                                    return;
                                }
                                break;
                            case -1250665683:
                                if (method.equals("addOrder")) {
                                    String orderId = json.getString("params");
                                    AppUtils.startActivityWithParam(activity, AddOrderActivity.class, orderId);
                                    return;
                                }
                                break;
                            case -642507218:
                                if (method.equals("openClubHomepage")) {
                                    String clubId = json.getString("params");
                                    AppUtils.startActivityWithParam(activity, ClubHomepageActivity.class, clubId);
                                    return;
                                }
                                break;
                            case -482608985:
                                if (method.equals("closePage")) {
                                    activity.finish();
                                    return;
                                }
                                break;
                            case -246680051:
                                if (method.equals("openCommentsPage")) {
                                    JSONObject commentParams = json.getJSONObject("params");
                                    String code = commentParams.optString("code");
                                    String type = commentParams.optString("type");
                                    BaseActivity.startActivityWithExtras(activity, ContestCommentsActivity.class, code, type, null, null, 0, 248);
                                    return;
                                }
                                break;
                            case -235079605:
                                if (method.equals("scanqrcode")) {
                                    String info = json.getString("params");
                                    // The scan info goes to DispatchTask mode 6 on a new thread,
                                    // so this branch returns at once without waiting for it.
                                    new Thread(new DispatchTask(info, 6, activity)).start();
                                    return;
                                }
                                break;
                            case -199328647:
                                if (method.equals("stopRefresh")) {
                                    SwipeRefreshLayout refreshLayout = activity.refreshLayout;
                                    if (refreshLayout != null) {
                                        refreshLayout.setRefreshing(false);
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case -45886082:
                                if (method.equals("openBrowser")) {
                                    BrowserLauncher.open(activity, json.getString("params"));
                                    return;
                                }
                                break;
                            case 103149417:
                                if (method.equals("login")) {
                                    // The login screen starts before this page finishes, so this
                                    // web page leaves the back stack.
                                    activity.startActivity(new Intent(activity, LoginActivity.class));
                                    activity.finish();
                                    return;
                                }
                                break;
                            case 109400031:
                                if (method.equals("share")) {
                                    JSONObject shareParams = json.getJSONObject("params");
                                    String title = shareParams.getString("title");
                                    // desc, link and imageUrl are read only so that a message
                                    // missing any of them fails into the catch. Only the title is
                                    // used, and what gets shared is a screenshot of the current
                                    // WebView.
                                    shareParams.getString("desc");
                                    shareParams.getString("link");
                                    shareParams.getString("imageUrl");
                                    WebView webView = activity.getWebView();
                                    ShareUtils.shareScreenshot(webView, title);
                                    return;
                                }
                                break;
                            case 474744195:
                                if (method.equals("getHeader")) {
                                    // The headers are serialized to a JSON string and logged under
                                    // the web-header tag, then returned to the page with the flag
                                    // true.
                                    String header = DreamApp.appConfig.toJson(activity.getWebHttpHeader2());
                                    Log.d("web-header", header);
                                    activity.sendResult(json, header, true);
                                    return;
                                }
                                break;
                            case 545131939:
                                if (method.equals("watchPdf")) {
                                    JSONObject pdfParams = json.getJSONObject("params");
                                    String pdfTitle = pdfParams.getString("title");
                                    String pdfUrl = pdfParams.getString("url");
                                    BaseActivity.startActivityWithExtras(activity, WebPdfActivity.class, pdfTitle, pdfUrl, null, null, 0, 248);
                                    return;
                                }
                                break;
                            case 975225744:
                                if (method.equals("setStatusBarBlackTxt")) {
                                    if (json.getBoolean("params")) {
                                        activity.setStatusBarDarkText();
                                        return;
                                    } else {
                                        activity.setStatusBarLightText();
                                        return;
                                    }
                                }
                                break;
                            case 1065010409:
                                if (method.equals("needShare")) {
                                    JSONObject needShareParams = json.getJSONObject("params");
                                    String shareTitle = needShareParams.getString("title");
                                    // As with share, the extra fields only have to exist. The
                                    // button gets the black icon and a mode-10 click listener
                                    // carrying the title, and both null checks cover a page
                                    // without a share button.
                                    needShareParams.getString("desc");
                                    needShareParams.getString("link");
                                    needShareParams.getString("imageUrl");
                                    ImageView shareImageView = activity.shareButton;
                                    if (shareImageView != null) {
                                        shareImageView.setImageResource(R.drawable.icon_share_black);
                                    }
                                    View shareView = activity.shareButton;
                                    if (shareView != null) {
                                        shareView.setOnClickListener(new MultiActionClickListener(activity, 10, shareTitle));
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case 1434763511:
                                if (method.equals("openLocalEventRegistrationView")) {
                                    String lorveRaId = json.getString("params");
                                    AppUtils.startActivityWithParam(activity, AddLorveRaOrderActivity.class, lorveRaId);
                                    return;
                                }
                                break;
                            case 2120814614:
                                if (method.equals("backPage")) {
                                    activity.onBackPressed();
                                    return;
                                }
                                break;
                        }
                    }
                    // Reached when no case matched, including a hash collision, so the page gets
                    // code 1 with a not-found message instead of no answer.
                    JSONObject backValue = new JSONObject();
                    backValue.put("code", 1);
                    backValue.put("ret_msg", "未找到方法");
                    String backValueText = backValue.toString();
                    activity.sendResponse(backValueText, json);
                    return;
                } catch (Throwable throwable) {
                    Log.d("JsBridge", throwable.toString());
                    JsBridgeActivity.sendErrorToJs(activity, throwable.toString());
                    return;
                }
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T do nothing at run time, and callers infer T as an unchecked
        // type, so the checked exception is thrown unchanged. The RuntimeException return type
        // only lets a caller write throw to end a branch.
        throw (T) thrown;
    }
}
