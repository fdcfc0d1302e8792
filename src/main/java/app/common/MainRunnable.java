/*
 * Runs one of many unrelated deferred actions, chosen by the integer selector given at
 * construction. The two object slots are cast to whatever types that case expects, so a caller
 * must pair each selector with matching objects or run throws ClassCastException. The cases
 * deliver a font, save a bitmap or bundled image to the gallery, load an image, drop a deleted
 * blog from a list, prepare media before a publish callback, and apply a search keyword. One case
 * routes web-page bridge calls by method name. Selectors outside 0 to 9 fall to the default, which
 * reports success and a file to a two-argument callback.
 */
package app.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.net.Uri;
import app.display.MainHandler;
import app.display.UiHelpersKt;
import app.avatar.AvatarEditActivity;
import app.avatar.BaseActivity;
import app.util.ToastUtils;
import app.fencing.content.BlogFragment;
import app.media2.MediaImage;
import app.media2.PublishTask;
import app.media2.VideoMetadata;
import app.model.TextValue;
import androidx.core.content.res.ResourcesCompat;
import app.share.MainThreadPoster;
import kotlin.text.StringsKt;
import helpers.ShareUtils;
import app.util.DispatchTask;
import kotlin.jvm.functions.Function0;
import blog.BlogListActivity;
import album.CallbackRunnable;
import recorder.ui.PictureSaveCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.FencingBlogBean;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity;
import com.elvelix.android.ui.comments.ContestCommentsActivity;
import com.elvelix.android.ui.common.AppealActivity;
import com.elvelix.android.ui.common.WebPdfActivity;
import com.elvelix.android.ui.fencing_content_publish.list.TopicPublishListActivity;
import com.elvelix.android.ui.local_race.AddLorveRaOrderActivity;
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.mine.order.AddOrderActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.training_camp.TrainingCampActivity;
import com.elvelix.android.ui.training_camp.TrainingCampReservationActivity;
import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.ShareClickListener;
import com.elvelix.android.ui.web.WebBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #value}.
 */
public final class MainRunnable implements Runnable {
    /**
     * The first object the selected case acts on, such as a callback, activity, fragment or task;
     * its real type depends entirely on value.
     */
    public final Object kind;
    /**
     * The payload passed to that case, such as a Typeface, Bitmap, URL, file, event, JSON request
     * or continuation.
     */
    public final Object target;
    /**
     * Selector read once in run; it is never changed after construction.
     */
    public final int value;

    /**
     * The argument order is kind, value, target, which differs from the field order; nothing is
     * checked until run casts the objects.
     */
    public MainRunnable(Object kind, int value, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object kind = this.kind;
        switch (this.value) {
            case 0:
                // The Typeface is handed to the callback on whatever thread runs this, so posting
                // this runnable to the main thread is what decides where the callback runs.
                ResourcesCompat.FontCallback fontCallback = (ResourcesCompat.FontCallback) kind;
                Typeface typeface = (Typeface) target;
                fontCallback.onFontRetrieved(typeface);
                return;
            case 1:
                PictureSaveCallback pictureSaveCallback = (PictureSaveCallback) kind;
                Bitmap bitmap = (Bitmap) target;
                StringBuilder sb = new StringBuilder();
                Context appContext = pictureSaveCallback.context.getApplicationContext();
                // On API 29 and later the photo goes under the app-specific external files folder
                // in a Media subfolder; older versions write to the shared DCIM/Camera folder.
                String directory = Build.VERSION.SDK_INT >= 29 ? appContext.getExternalFilesDir("") + File.separator + "Media" + File.separator : Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator;
                File file = new File(directory);
                // The result of mkdirs is not checked; if the folder still cannot be made, opening
                // the stream throws IOException and is handled below.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is the current time in milliseconds followed by "-photo.jpg", for
                // example 1700000000000-photo.jpg.
                String photoPath = sb.append(directory).append(File.separator).append(System.currentTimeMillis()).append("-photo.jpg").toString();
                try {
                    // Try-with-resources closes the stream even if compress fails; quality 100 is
                    // the highest JPEG setting.
                    try (FileOutputStream out = new FileOutputStream(photoPath)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out); }
                    // On API 29 and later the saved path goes to a DispatchTask with selector 2
                    // through MainThreadPoster.execute. Older versions ask the media scanner to
                    // index the file as image/jpeg so that it shows in the gallery.
                    if (Build.VERSION.SDK_INT >= 29) {
                        MainThreadPoster.execute(new DispatchTask(pictureSaveCallback, 2, photoPath));
                    } else {
                        MediaScannerConnection.scanFile(pictureSaveCallback.context.getApplicationContext(), new String[]{photoPath}, new String[]{"image/jpeg"}, null);
                    }
                    // The success toast runs only after the write and the gallery step; an
                    // IOException prints its trace, and no toast is shown.
                    MainThreadPoster.post(() -> ToastUtils.showToast(R.string.save_success));
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                AvatarEditActivity avatarEditActivity = (AvatarEditActivity) kind;
                String url = (String) target;
                avatarEditActivity.onUrlReceived(url);
                return;
            case 3:
                VerifyClubActivity verifyClubActivity = (VerifyClubActivity) kind;
                String clubImageUrl = (String) target;
                // Glide.with(activity) ties the request to the activity lifecycle; centerInside
                // scales the image down to fit the view without cropping.
                Glide.with(verifyClubActivity).load(clubImageUrl).centerInside().into(verifyClubActivity.userIdView2);
                return;
            case 4:
                AppealActivity appealActivity = (AppealActivity) kind;
                File imageFile = (File) target;
                try {
                    // Copies a bundled asset image into the target file in 1024-byte chunks, then
                    // registers the copy with the MediaStore.
                    InputStream assetStream = appealActivity.getResources().getAssets().open("img_wechat_code.png");
                    boolean saved = false;
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(imageFile);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // read returns -1 only at end of stream; any other count, including a
                            // short read, is written as is.
                            int read = assetStream.read(buffer);
                            if (read == -1) {
                                break;
                            } else {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                        outputStream.flush();
                        // insertImage adds the written file to the gallery, using the file name as
                        // title and no description.
                        MediaStore.Images.Media.insertImage(appealActivity.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), (String) null);
                        // saved becomes true only after both the copy and the gallery insert
                        // succeed; an IOException leaves it false, so no toast is shown.
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Throwable th) {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        assetStream.close();
                        throw th;
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    assetStream.close();
                    if (saved) {
                        MainHandler.handler.post(() -> ToastUtils.showToast(R.string.save_success));
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
                return;
            case 5:
                BlogFragment blogFragment = (BlogFragment) kind;
                TextValue event = (TextValue) target;
                // Removes only the first blog whose id equals the event text, so duplicates with
                // the same id remain; if none match, the list is unchanged.
                Iterator<FencingBlogBean.Data> iterator = blogFragment.blogList.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(iterator.next().getBlogid(), event.getText())) {
                        // Removing through the iterator avoids ConcurrentModificationException
                        // while iterating over the same list.
                        iterator.remove();
                        break;
                    }
                }
                RecyclerView.Adapter adapter = blogFragment.adapter;
                // The adapter is refreshed even when nothing was removed; notifyDataSetChanged
                // rebinds every visible row.
                adapter.notifyDataSetChanged();
                return;
            case 6:
                PublishTask publishTask = (PublishTask) kind;
                Function0 next = (Function0) target;
                // Media type 1 prepares each image, and type 2 fills in the video's width and
                // height. Any other type skips preparation and goes straight to the callback.
                int mediaType = publishTask.mediaType;
                if (mediaType == 1) {
                    for (MediaImage image : publishTask.imageItems) {
                        image.prepare();
                    }
                } else if (mediaType == 2) {
                    VideoMetadata videoMetadata = publishTask.videoItem;
                    // title holds the video's data source path; a missing or blank value skips the
                    // metadata read, leaving the stored size unchanged.
                    if (videoMetadata != null && !StringsKt.isBlank(videoMetadata.title)) {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(videoMetadata.title);
                            // Keys 18, 19 and 24 are MediaMetadataRetriever's video width, height
                            // and rotation keys; a missing or non-numeric width or height becomes
                            // 0.
                            Integer parsedWidth = StringsKt.toIntOrNull(VideoMetadata.readMetadata(mediaMetadataRetriever, 18));
                            int width = parsedWidth != null ? parsedWidth.intValue() : 0;
                            Integer parsedHeight = StringsKt.toIntOrNull(VideoMetadata.readMetadata(mediaMetadataRetriever, 19));
                            int height = parsedHeight != null ? parsedHeight.intValue() : 0;
                            String rotation = VideoMetadata.readMetadata(mediaMetadataRetriever, 24);
                            // A rotated video stores its dimensions swapped
                            if (Intrinsics.areEqual(rotation, "90") || Intrinsics.areEqual(rotation, "270")) {
                                // For example, a 1920 by 1080 recording with rotation 90 is stored
                                // as width 1080 and height 1920.
                                videoMetadata.width = height;
                                videoMetadata.height = width;
                            } else {
                                videoMetadata.width = width;
                                videoMetadata.height = height;
                            }
                        } finally {
                            try {
                                // A failure while releasing is printed and swallowed so that it
                                // cannot hide the measured size.
                                mediaMetadataRetriever.release();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The continuation runs on the main thread through CallbackRunnable with selector
                // 5, and only after preparation has finished.
                MainHandler.handler.post(new CallbackRunnable(next, 5));
                return;
            case 7:
                BlogListActivity blogListActivity = (BlogListActivity) kind;
                TextValue event2 = (TextValue) target;
                // Same removal as the fragment case, applied to the activity's own list: only the
                // first matching id is dropped and the whole list is rebound.
                Iterator<FencingBlogBean.Data> iterator2 = blogListActivity.dataList.iterator();
                while (iterator2.hasNext()) {
                    if (Intrinsics.areEqual(iterator2.next().getBlogid(), event2.getText())) {
                        iterator2.remove();
                        break;
                    }
                }
                RecyclerView.Adapter listAdapter = blogListActivity.adapter;
                listAdapter.notifyDataSetChanged();
                return;
            case 8:
                TrainingCampActivity trainingCampActivity = (TrainingCampActivity) kind;
                EditText editText = (EditText) target;
                // Kotlin trim strips leading and trailing whitespace, so "  foil " is stored as
                // "foil" before the first page is reloaded.
                trainingCampActivity.keyword = StringsKt.trim(editText.getText().toString()).toString();
                SearchHistoryView searchHistoryView = trainingCampActivity.historyView;
                searchHistoryView.hideIfEmpty();
                trainingCampActivity.reloadFirstPage();
                return;
            case 9:
                WebBaseActivity webBaseActivity = (WebBaseActivity) kind;
                // Each recognised method finishes with return; an unknown method falls through to
                // the "method not found" reply after the switch.
                JSONObject json = (JSONObject) target;
                try {
                    // getString throws JSONException when "method" is missing; the catch at the
                    // end then reports the error to the page.
                    String method = json.getString("method");
                    if (method != null) {
                        switch (method) {
                            case "signTrainProduct":
                                // For this and the other id-based routes, params is a plain string
                                // that is passed as the single extra to the opened screen.
                                String trainProductId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, TrainingCampReservationActivity.class, trainProductId);
                                return;
                            case "openNewWebContainer":
                                JSONObject params = json.getJSONObject("params");
                                webBaseActivity.openPage(params);
                                return;
                            case "openCommentsPage":
                                JSONObject commentParams = json.getJSONObject("params");
                                // optString gives an empty string when code or type is absent, so
                                // the comments screen still opens.
                                String code = commentParams.optString("code");
                                String type = commentParams.optString("type");
                                BaseActivity.launchActivity(webBaseActivity, ContestCommentsActivity.class, code, type, null, null, null, null, false, 0, 504);
                                return;
                            case "watchPdf":
                                JSONObject params2 = json.getJSONObject("params");
                                // Both title and url are required here; if either is missing,
                                // getString throws and the page receives an error instead.
                                String title = params2.getString("title");
                                String pdfUrl = params2.getString("url");
                                BaseActivity.launchActivity(webBaseActivity, WebPdfActivity.class, title, pdfUrl, null, null, null, null, false, 0, 504);
                                return;
                            case "addOrder":
                                String orderId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, AddOrderActivity.class, orderId);
                                return;
                            case "needShare":
                                // All four share fields must be present; if one is missing, an
                                // exception is thrown before the header icon is changed.
                                JSONObject params3 = json.getJSONObject("params");
                                String shareTitle = params3.getString("title");
                                String desc = params3.getString("desc");
                                String link = params3.getString("link");
                                String shareImageUrl = params3.getString("imageUrl");
                                ImageView imageView = webBaseActivity.headerImage;
                                if (imageView != null) {
                                    imageView.setImageResource(R.drawable.icon_share_black);
                                }
                                View view = webBaseActivity.headerImage;
                                if (view != null) {
                                    view.setOnClickListener(new ShareClickListener(webBaseActivity, shareTitle, desc, link, shareImageUrl));
                                }
                                return;
                            case "enablePullDownRefresh":
                                // The flag is stored even when there is no refresh layout. It
                                // takes effect only while the web view is at the top: true with
                                // scrollY 120 leaves the layout disabled for now.
                                boolean pullDownEnabled = webBaseActivity.refreshEnabled = json.getBoolean("params");
                                SwipeRefreshLayout pullRefreshLayout = webBaseActivity.swipeRefreshLayout;
                                if (pullRefreshLayout != null) {
                                    pullRefreshLayout.setEnabled(pullDownEnabled && webBaseActivity.getWebView().getScrollY() == 0);
                                    return;
                                }
                                return;
                            case "setStatusBarBlackTxt":
                                // true calls setLightStatusBarMode and false calls
                                // setDarkStatusBarMode.
                                if (json.getBoolean("params")) {
                                    webBaseActivity.setLightStatusBarMode();
                                    return;
                                } else {
                                    webBaseActivity.setDarkStatusBarMode();
                                    return;
                                }
                            case "enableControlRefresh":
                                // Only the flag is stored here; nothing else reads or changes it
                                // in this method.
                                webBaseActivity.pendingFlag = json.getBoolean("params");
                                return;
                            case "deleteBlog":
                                String blogId = json.getString("params");
                                // Broadcasts the same TextValue event type that the two
                                // list-removal cases match against blog ids.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new TextValue(blogId));
                                return;
                            case "openPersonalPage":
                                JSONObject params4 = json.getJSONObject("params");
                                webBaseActivity.openHomepageByType(params4);
                                return;
                            case "watchLocalEventData":
                                JSONObject params5 = json.getJSONObject("params");
                                webBaseActivity.openMatchGroup(params5);
                                return;
                            case "openTeamEventRegistrationView":
                                String teamRaceId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, AddTeamRaceOrderActivity.class, teamRaceId);
                                return;
                            case "openBrowser":
                                // If no installed app can view the URI, startActivity throws, and
                                // the catch below sends that error back to the page.
                                webBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("params"))));
                                return;
                            case "openWXProgram":
                                JSONObject params6 = json.getJSONObject("params");
                                webBaseActivity.launchMiniProgram(params6);
                                return;
                            case "openClubHomepage":
                                String clubId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, ClubHomepageActivity.class, clubId);
                                return;
                            case "openLocalEventRegistrationView":
                                String lorveRaId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, AddLorveRaOrderActivity.class, lorveRaId);
                                return;
                            case "backPage":
                                webBaseActivity.onBackPressed();
                                return;
                            case "getHeader":
                                // The headers are serialized to JSON with the app's shared config,
                                // logged, and returned to the page with the flag set to true.
                                String header = DreamApp.config.toJson(webBaseActivity.buildHeaders());
                                Log.d("web-header", header);
                                webBaseActivity.respondSuccess(json, header, true);
                                return;
                            case "closePage":
                                webBaseActivity.finish();
                                return;
                            case "login":
                                // The current page is finished after login opens, so going back
                                // does not return to it.
                                webBaseActivity.startActivity(new Intent(webBaseActivity, LoginActivity.class));
                                webBaseActivity.finish();
                                return;
                            case "share":
                                JSONObject params7 = json.getJSONObject("params");
                                webBaseActivity.share(params7);
                                return;
                            case "stopRefresh":
                                SwipeRefreshLayout refreshLayout = webBaseActivity.swipeRefreshLayout;
                                if (refreshLayout == null) {
                                    return;
                                }
                                refreshLayout.setRefreshing(false);
                                return;
                            case "buyVip":
                                webBaseActivity.startActivity(new Intent(webBaseActivity, BuyVipActivity.class));
                                return;
                            case "encrypt":
                                String plainText = json.getString("params");
                                // The encrypted value is returned through respondSuccess with the
                                // flag false, unlike the header reply.
                                String authCode = ShareUtils.encryptAesBase64(plainText);
                                webBaseActivity.respondSuccess(json, authCode, false);
                                return;
                            case "showShare":
                                boolean shareVisible = json.getBoolean("params");
                                ImageView imageView2 = webBaseActivity.headerImage;
                                if (imageView2 == null) {
                                    return;
                                }
                                // 4 is View.INVISIBLE, which hides the icon but keeps its space; 0
                                // is View.VISIBLE.
                                imageView2.setVisibility(!shareVisible ? 4 : 0);
                                return;
                            case "showTopicBlog":
                                String topicId = json.getString("params");
                                UiHelpersKt.startActivityWithParam(webBaseActivity, TopicPublishListActivity.class, topicId);
                                return;
                            case "scanqrcode":
                                String info = json.getString("params");
                                // The scan request runs as DispatchTask selector 11 on a new
                                // background thread, not on the thread running this.
                                new Thread(new DispatchTask(info, 11, webBaseActivity)).start();
                                return;
                            default:
                                break;
                        }
                    }
                    // Reached when the method name matches no case or is null; the page receives
                    // code 1 with a "method not found" message.
                    JSONObject backValue = new JSONObject();
                    backValue.put("code", 1);
                    backValue.put("ret_msg", "未找到方法");
                    String backValueText = backValue.toString();
                    webBaseActivity.sendCallback(backValueText, json);
                    return;
                } catch (Throwable error) {
                    Log.d("JsBridge", error.toString());
                    WebBaseActivity.sendErrorInfo(webBaseActivity, error.toString());
                    return;
                }
            default:
                // Any selector without its own case lands here and reports TRUE together with the
                // file.
                Function2 callback = (Function2) kind;
                File newFile = (File) target;
                callback.invoke(Boolean.TRUE, newFile);
                return;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked throwable leaves without being
        // declared; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
