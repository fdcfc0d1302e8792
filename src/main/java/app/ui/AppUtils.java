/*
 * Static helpers shared by the app's screens: they fill and finish paged lists, start activities
 * with a fixed set of extras, turn server codes (grades, weapons, gender, hand, club and register
 * types) into localized text, and build styled text, colours and dialogs. Three static fields act
 * as global state: addNewTaskFlag is read by the launch methods, and lastClickTime is read and
 * written by startActivityDebounced. Paged loading should call handleLoadResult or refreshList
 * when data arrives and finishLoading when a request ends, because these three set the load state
 * on the LoadMoreRecyclerView and show or hide the empty and network views. Most code-to-text
 * methods give back a fallback ("", "—" or a caller default) when the input is null or unknown, so
 * callers can set the result on a view without a check.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.common.ImagesActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView;
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout;

import widget.loadmore.BaseRecyclerAdapter;
import kotlin.text.StringsKt;
import app.dialog.DialogHelper;
import app.display.BindIconSpan;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.order.MultiClickListener;
import app.race.listener.ActionClickListener;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.CornerTreatment;
import app.avatar.AvatarEditActivity;
import app.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public class AppUtils {

    public static String lastValue;
    /**
     * Time of the last click, shared across the whole process, that startActivityDebounced
     * compares against; it is static, so all callers share one window.
     */
    public static long lastClickTime;
    /**
     * Global switch, on by default; while true, startActivityWithParams and startActivityWithParam
     * add FLAG_ACTIVITY_SINGLE_TOP (536870912) to every intent they build.
     */
    public static boolean addNewTaskFlag = true;

    /**
     * The separator is the localized char_dot string with a space on each side, and
     * joinWithSeparator turns each code into its weapon name.
     */
    public static String joinSwordNames(List list) {
        return joinWithSeparator(' ' + DreamApp.getLocalizedString(R.string.char_dot) + ' ', list);
    }

    /**
     * The recycler view's load state is changed only on failure (code 3); a successful request
     * leaves it to handleLoadResult or refreshList. The network layout becomes INVISIBLE (4) when
     * hasData is false, so it keeps its place in the layout, and VISIBLE (0) otherwise.
     */
    public static final void finishLoading(boolean isSuccess, boolean hasData, LoadMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, CheckNetworkLayout networkLayout) {
        ToastUtils.finishLoading(isSuccess, hasData, recyclerView, refreshLayout, networkLayout);
    }

    /**
     * Adds one page of results to dataList and picks a load state from the size of this page
     * alone, not from the total. Page 1 clears dataList first, so a refresh replaces the old rows
     * while later pages append to them.
     */
    public static final void handleLoadResult(List list, int page, int pageSize, ArrayList dataList, LoadMoreRecyclerView recyclerView, BaseRecyclerAdapter adapter, View emptyView) {
        ToastUtils.handleLoadResult(list, page, pageSize, dataList, recyclerView, adapter, emptyView);
    }

    /**
     * Replaces the whole list with one unpaged result. It always sets load state 1 and hides the
     * empty view (INVISIBLE) unless the list ends up empty; a null list leaves dataList empty and
     * shows the empty view.
     */
    public static final void refreshList(List list, ArrayList dataList, LoadMoreRecyclerView recyclerView, BaseRecyclerAdapter adapter, LinearLayout emptyView) {
        ToastUtils.refreshList(list, dataList, recyclerView, adapter, emptyView);
    }

    /**
     * Every call puts all seven extras on the intent, even when they are null. The target activity
     * reads them under the fixed keys string_param1 to string_param5, bool_param and int_param.
     */
    public static final void startActivityWithParams(Context context, Class clazz, String stringParam1, String stringParam2, String stringParam3, String stringParam4, String stringParam5, boolean intentFlag, int flag) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("string_param1", stringParam1);
        intent.putExtra("string_param2", stringParam2);
        intent.putExtra("string_param3", stringParam3);
        intent.putExtra("string_param4", stringParam4);
        intent.putExtra("string_param5", stringParam5);
        intent.putExtra("bool_param", intentFlag);
        intent.putExtra("int_param", flag);
        if (addNewTaskFlag) {
            intent.addFlags(536870912);
        }
        context.startActivity(intent);
    }

    /**
     * Each bit of i swaps one argument for "": bit 4 for param1, 8 for param2, 16 for param3 and
     * 32 for param4. For example, i = 12 blanks param1 and param2. The fifth string is null unless
     * bit 64 is set, in which case it is "". The boolean extra is always false and the int extra
     * is always 0.
     */
    public static void startActivityWithDefaults(Context context, Class clazz, String param1, String param2, String param3, String param4, int i) {
        startActivityWithParams(context, clazz, (i & 4) != 0 ? "" : param1, (i & 8) != 0 ? "" : param2, (i & 16) != 0 ? "" : param3, (i & 32) != 0 ? "" : param4, (i & 64) == 0 ? null : "", false, 0);
    }

    /**
     * A lighter form of startActivityWithParams that sets only string_param1, and follows the same
     * addNewTaskFlag rule.
     */
    public static final void startActivityWithParam(Context context, Class clazz, String param) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("string_param1", param);
        if (addNewTaskFlag) {
            intent.addFlags(536870912);
        }
        context.startActivity(intent);
    }

    /**
     * When addFlag is true the time check is skipped and the activity always starts.
     */
    public static final void startActivityDebounced(ContextWrapper context, boolean addFlag, Class clazz) {
        if (!addFlag) {
            long currentTime = System.currentTimeMillis();
            // ignore repeated calls within 1.5 seconds
            if (currentTime - lastClickTime < 1500L) {
                lastClickTime = currentTime;
                return;
            }
            lastClickTime = currentTime;
        }
        Intent intent = new Intent(context, clazz);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK, so the
        // started activity becomes the only one in a new task and any activities already in that
        // task are closed.
        intent.addFlags(268468224);
        context.startActivity(intent);
    }

    /**
     * Uses this class's isBlank, so null, "" and whitespace-only text all become an em dash.
     */
    public static String orDash(String str) {
        return isBlank(str) ? "—" : str;
    }

    /**
     * The listener is given the holder as well as the position, so it can work out the item when
     * it is clicked rather than when it is bound.
     */
    public static final void setOnItemClick(int position, View view, RecyclerView.ViewHolder viewHolder, List list, Function2 function) {
        view.setOnClickListener(new ItemClickListener(viewHolder, position, list, function));
    }

    public static final void setOnGridItemClick(int spanCount, View view, RecyclerView.ViewHolder viewHolder, ArrayList list, Function2 function) {
        view.setOnClickListener(new GridClickListener(viewHolder, spanCount, list, function));
    }

    /**
     * Does nothing unless the holder's current edge exists and is present. Otherwise it adds up
     * ViewCompat elevation over every ancestor that is a View; the walk stops at the first parent
     * that is not a View, such as the view root.
     */
    public static void updateParentOffset(View view, MaterialShapeDrawable stateHolder) {
        boolean isEdgePresent = stateHolder.isElevationOverlayEnabled();
        if (isEdgePresent) {
            // sum of the elevations of all ancestor views
            float offset = 0.0F;
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                View asView = (View) parent;
                offset += ViewCompat.getElevation(asView);
            }

            // Stores the offset and invalidates only when the sum has changed, so calling this on
            // every layout pass does not redraw a shape whose ancestors have not moved.
            if (stateHolder.getParentAbsoluteElevation() != offset) {
                stateHolder.setParentAbsoluteElevation(offset);
            }
        }
    }

    /**
     * The isHorizontalScroll argument is passed straight to setNestedScrollingEnabled, whatever
     * the list's actual direction.
     */
    public static final void setupLinearList(RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean isHorizontalScroll) {
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setNestedScrollingEnabled(isHorizontalScroll);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Nested scrolling is always off here, so the grid moves with an outer scrolling parent
     * instead of handling its own scroll.
     */
    public static void setupGridList(RecyclerView recyclerview, RecyclerView.Adapter adapter, int spanCount) {
        recyclerview.getContext();
        recyclerview.setLayoutManager(new GridLayoutManager(recyclerview.getContext(), spanCount));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
    }

    /**
     * Despite the name, the span covers the first character, index 0 to 1, and shrinks it to 60%
     * size. Text of length 0 or 1 gets no span. For example, "¥25" has its "¥" shrunk and "25"
     * left unchanged. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public static final SpannableString makeSmallSuffixSpan(String info) {
        SpannableString ss = new SpannableString(info);
        if (info.length() > 1) {
            ss.setSpan(new RelativeSizeSpan(0.6F), 0, 1, 33);
        }
        return ss;
    }

    public static final void setTextWithClickableSuffix(TextView textview, String str, boolean isResult, int color) {
        if (isResult) {
            // Three spaces are appended and the clickable span covers only the last one, so the
            // suffix is placed two spaces after the text. A null str is treated as "".
            SpannableString ss = new SpannableString((str != null ? str : "") + "   ");
            BindIconSpan span = new BindIconSpan(textview.getContext(), color);
            ss.setSpan(span, ss.length() - 1, ss.length(), 33);
            textview.setText(ss);
        }
        else {
            textview.setText(str);
        }
    }

    public static final void setTitleAndInfo(TextView titleView, String title, TextView infoView, String info) {
        titleView.setText(title);
        // Blank or null info shows the localized char_line placeholder rather than leaving the
        // view empty.
        if (info == null || StringsKt.isBlank(info)) {
            infoView.setText(DreamApp.getLocalizedString(R.string.char_line));
        } else {
            infoView.setText(info);
        }
    }

    public static final void setTitleAndInfoSuffix(TextView titleView, String title, TextView infoView, String info, String suffix) {
        titleView.setText(title);
        if (info == null || StringsKt.isBlank(info)) {
            infoView.setText(DreamApp.getLocalizedString(R.string.char_line));
        } else {
            // The suffix is added only to real info; the placeholder never gets it.
            infoView.setText(info + suffix);
        }
    }

    /**
     * Uses GONE (8) rather than INVISIBLE, so the view gives up its space when there is no text.
     */
    public static final void setTextOrHide(TextView view, String info) {
        if (info == null || StringsKt.isBlank(info)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(info);
        }
    }

    /**
     * Only the first match of keyword is styled, and matching is case-sensitive. When keyword is
     * absent the text comes back with no spans. A size of exactly 1.0 adds only the colour, with
     * no size span.
     */
    public static SpannableString highlightText(String name, String keyword, int color, float size) {
        SpannableString ss = new SpannableString(name);
        int startIndex = name.indexOf(keyword);
        if (startIndex >= 0) {
            int endIndex = startIndex + keyword.length();
            ss.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 33);
            if (size != 1.0F) {
                ss.setSpan(new RelativeSizeSpan(size), startIndex, endIndex, 33);
            }
        }

        return ss;
    }

    public static SpannableString highlightKeyword(String text, String keyword) {
        // Colours the keyword with the app theme colour and makes it 10% larger.
        return highlightText(text, keyword, DreamApp.getThemeColor(), 1.1F);
    }

    public static final void setTextOrDefault(TextView textview, String text, String defaultText) {
        if (text == null || StringsKt.isBlank(text)) {
            textview.setText(defaultText);
        } else {
            textview.setText(text);
        }
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT. The toast uses the application instance, so it does not
     * depend on an activity being alive.
     */
    public static void showToastRes(int msgRes) {
        ToastUtils.showToast(msgRes);
    }

    public static void showToast(int msgRes) {
        ToastUtils.showToast(msgRes);
    }

    public static void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Stops at the first permission not granted (0 is PERMISSION_GRANTED). An empty array returns
     * true.
     */
    public static boolean hasPermissions(Context context, String[] perms) {
        return ToastUtils.hasPermissions(context, perms);
    }

    /**
     * The preference under spSaveKey holds a time in milliseconds. While the current time is past
     * it, the permission dialog is shown and the key and success callback go to CacheExpiryAction.
     * When nothing is stored, the default 0 is always in the past, so the first call always shows
     * the permission dialog.
     */
    public static final void checkAndShowDialog(AvatarEditActivity activity, String spSaveKey, int msgId, int titleId, int disableHint, Function0 success) {
        long savedTime = DreamApp.instance.getSharedPreferences("app-store-info", 0).getLong(spSaveKey, 0L);
        if (System.currentTimeMillis() > savedTime) {
            PermissionDialog permDialog = new PermissionDialog(activity, msgId, titleId, new CacheExpiryAction(spSaveKey, success));
            permDialog.show();
        }
        else {
            // Before the stored time, the user sees the disableHint text in a hint dialog, and its
            // apply button runs success through RunCallbackAction.
            String message = DreamApp.getLocalizedString(disableHint);
            DialogHelper.INSTANCE.createMessageDialog(activity, message, DreamApp.getLocalizedString(R.string.apply), null, new RunCallbackAction(success));
        }
    }

    /**
     * Shows the image in a dialog with cancel, rotate and save buttons. The image view is looked
     * up by the uCrop library's image id inside the dialog_rotate_bitmap layout.
     */
    public static final void showRotateImageDialog(AvatarEditActivity activity, File file, Function2 saveCallback) {
        Dialog dlg = new Dialog(activity, R.style.DreamDialogStyle);
        dlg.setContentView(R.layout.dialog_rotate_bitmap);
        View imageView = dlg.findViewById(com.elvelix.android.R.id.image);
        ImageView iv = (ImageView) imageView;
        // The file and URI are kept in mutable Ref holders, and the rotate and save listeners
        // receive the same holders. Whatever the rotate listener stores in them is what the save
        // listener later passes to saveCallback.
        Ref.ObjectRef imageFile = new Ref.ObjectRef();
        imageFile.element = file;
        Ref.ObjectRef imageUri = new Ref.ObjectRef();
        Uri uri = Uri.fromFile(file);
        imageUri.element = uri;
        iv.setImageURI(uri);
        dlg.findViewById(R.id.cancel).setOnClickListener(new MultiClickListener(18, dlg));
        dlg.findViewById(R.id.rotate).setOnClickListener(new RotateClickListener(imageFile, imageUri, iv));
        View view = dlg.findViewById(R.id.save);
        View.OnClickListener listener = new ActionClickListener(saveCallback, imageFile, imageUri, dlg, 4);
        view.setOnClickListener(listener);
        dlg.show();
    }

    /**
     * Null parts count as "", so two nulls give "" rather than "nullnull".
     */
    public static final String joinNullSafe(String str1, String str2) {
        if (str1 == null) {
            str1 = "";
        }
        String concat = str1 + (str2 == null ? "" : str2);
        return concat;
    }

    /**
     * Fallback is returned for null, empty or whitespace-only text according to
     * StringsKt.isBlank; otherwise str is returned unchanged, not trimmed.
     */
    public static final String getOrDefault(String str, String fallback) {
        return (str == null || StringsKt.isBlank(str)) ? fallback : str;
    }

    /**
     * Trims before measuring, so "  " counts as blank. Trim drops characters up to U+0020, not
     * every Unicode space.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        return str.trim().length() == 0 ? true : false;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 1 selects the cut corner; 0 and every other value select the rounded corner.
     */
    public static CornerTreatment createStrategy(int cutStyle) {
        if (cutStyle != 0) {
            return cutStyle != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String formatDate(String pattern, long dateMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(dateMillis);
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection with a null
     * receiver, because the method is static. Any failure, such as a missing class or method or a
     * denied call, is printed and gives "".
     */
    public static String getSystemProperty(String key) {
        return ToastUtils.getSystemProperty(key);
    }

    /**
     * Runs the getprop command for key and returns the first line of its output. readLine gives
     * null when there is no output, and an IOException also gives null.
     */
    public static String getSystemPropertyByCommand(String key) {
        BufferedReader reader = null;
        String line;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = reader.readLine();
            reader.close();
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw e;
        }
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * When both names are present, the zh name is chosen only when the language is "zh". The app
     * language is used when localeResources is set, and the system language otherwise. When only
     * one name is present, that one is returned whatever the language. The result is always
     * trimmed, and "" is returned when both are blank.
     */
    public static final String getLocalizedName(String zhNameKey, String enNameKey) {
        boolean zhBlank = zhNameKey == null || StringsKt.isBlank(zhNameKey);
        boolean enBlank = enNameKey == null || StringsKt.isBlank(enNameKey);
        if (!zhBlank && !enBlank) {
            String language = DreamApp.localeResources != null ? DreamApp.language : DreamApp.languageCode;
            return (!"zh".equals(language) ? StringsKt.trim(enNameKey) : StringsKt.trim(zhNameKey)).toString();
        }
        if (!zhBlank) {
            return StringsKt.trim(zhNameKey).toString();
        }
        if (!enBlank) {
            return StringsKt.trim(enNameKey).toString();
        }
        return "";
    }

    /**
     * Matches only all-upper or all-lower codes, so "National" or "l1 " with a trailing space
     * falls through to defaultName, as null does.
     */
    public static final String getGradeName(String grade, String defaultName) {
        if (grade == null) {
            return defaultName;
        }
        switch (grade) {
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.grade_n);
            case "A":
            case "a":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "B":
            case "b":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "C":
            case "c":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "P":
            case "p":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.grade_3);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.grade_i);
            default:
                return defaultName;
        }
    }

    /**
     * Uses the same codes and strings as getGradeName, but gives "—" for null or unknown input.
     */
    public static final String getNationalGradeName(String grade) {
        if (grade == null) {
            return "—";
        }
        switch (grade) {
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.grade_n);
            case "A":
            case "a":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "B":
            case "b":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "C":
            case "c":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "P":
            case "p":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.grade_3);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.grade_i);
            default:
                return "—";
        }
    }

    /**
     * Uses the same nine codes as the other grade lookups but reads the sports_grade strings, and
     * gives "" for null or unknown input.
     */
    public static String getSportsGradeName(String grade) {
        if (grade == null) {
            return "";
        }
        switch (grade) {
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.sports_grade_n);
            case "A":
            case "a":
                return DreamApp.getLocalizedString(R.string.sports_grade_a);
            case "B":
            case "b":
                return DreamApp.getLocalizedString(R.string.sports_grade_b);
            case "C":
            case "c":
                return DreamApp.getLocalizedString(R.string.sports_grade_c);
            case "P":
            case "p":
                return DreamApp.getLocalizedString(R.string.sports_grade_p);
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.sports_grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.sports_grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.sports_grade_3);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.sports_grade_i);
            default:
                return "";
        }
    }

    /**
     * Uses the same codes again, with the association_grade strings, and gives "" for null or
     * unknown input.
     */
    public static String getAssociationGradeName(String grade) {
        if (grade == null) {
            return "";
        }
        switch (grade) {
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.association_grade_n);
            case "A":
            case "a":
                return DreamApp.getLocalizedString(R.string.association_grade_a);
            case "B":
            case "b":
                return DreamApp.getLocalizedString(R.string.association_grade_b);
            case "C":
            case "c":
                return DreamApp.getLocalizedString(R.string.association_grade_c);
            case "P":
            case "p":
                return DreamApp.getLocalizedString(R.string.association_grade_p);
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.association_grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.association_grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.association_grade_3);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.association_grade_i);
            default:
                return "";
        }
    }

    public static final String getAthleteGradeName(String grade) {
        if (grade == null) {
            return "";
        }
        // A switch on hashCode followed by equals. The case value is the code's String.hashCode,
        // for example "10" is 49*31+48 = 1567 and "20" is 50*31+48 = 1598. The equals check rules
        // out a different string with the same hash. Only "10" to "20" map to a name; everything
        // else, including null, gives "".
        switch (grade.hashCode()) {
            case 1567:
                if (grade.equals("10")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade10);
                }
                break;

            case 1568:
                if (grade.equals("11")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade11);
                }
                break;

            case 1569:
                if (grade.equals("12")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade12);
                }
                break;

            case 1570:
                if (grade.equals("13")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade13);
                }
                break;

            case 1571:
                if (grade.equals("14")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade14);
                }
                break;

            case 1572:
                if (grade.equals("15")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade15);
                }
                break;

            case 1573:
                if (grade.equals("16")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade16);
                }
                break;

            case 1574:
                if (grade.equals("17")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade17);
                }
                break;

            case 1575:
                if (grade.equals("18")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade18);
                }
                break;

            case 1576:
                if (grade.equals("19")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade19);
                }
                break;

            case 1598:
                if (grade.equals("20")) {
                    return DreamApp.getLocalizedString(R.string.athlete_grade20);
                }
                break;

        }
        return "";
    }

    /**
     * Accepts the single letters F, S and E in either case. Note that the string resource numbers
     * do not follow the letter order: E reads sword1, F reads sword2, S reads sword3.
     */
    public static final String getSwordName(String abbrev) {
        if (abbrev == null) {
            return "";
        }
        switch (abbrev) {
            case "F":
            case "f":
                return DreamApp.getLocalizedString(R.string.sword2);
            case "S":
            case "s":
                return DreamApp.getLocalizedString(R.string.sword3);
            case "E":
            case "e":
                return DreamApp.getLocalizedString(R.string.sword1);
            default:
                return "";
        }
    }

    /**
     * Returns 0 for null or unknown codes, so callers can test for 0 before setting the icon.
     */
    public static final int getSwordIconRes(String abbrev) {
        if (abbrev == null) {
            return 0;
        }
        switch (abbrev) {
            case "F":
                return R.drawable.icon_sword_hua;
            case "f":
                return R.drawable.icon_sword_hua;
            case "S":
                return R.drawable.icon_sword_pei;
            case "s":
                return R.drawable.icon_sword_pei;
            case "E":
                return R.drawable.icon_sword_zhong;
            case "e":
                return R.drawable.icon_sword_zhong;
            default:
                return 0;
        }
    }

    /**
     * The separator is appended before each code except the first, but never when the builder
     * already ends with it. An unknown code adds "", so for ["F","x","E"] the unknown middle code
     * adds no second separator and the result is F's name, one separator, then E's name. A null
     * list gives "".
     */
    public static final String joinWithSeparator(String dot, List swords) {
        StringBuilder builder = new StringBuilder();
        if (swords != null) {
            for (Object element : swords) {
                String sword = (String) element;
                if (builder.length() > 0 && !StringsKt.endsWith(builder, dot, false)) {
                    builder.append(dot);
                }
                builder.append(AppUtils.getSwordName(sword));
            }
        }
        String result = builder.toString();
        return result;
    }

    // capacity for a hash map that holds the given number of entries without resizing
    public static final int expandCapacity(int capacity) {
        // Reproduces the usual HashMap sizing: below 3 it adds one, up to 2^30 it divides by the
        // 0.75 load factor and adds one, and above that it caps at Integer.MAX_VALUE. For example,
        // 12 becomes (int)(12/0.75+1) = 17 and 2 becomes 3. Negative values come back unchanged.
        if (capacity >= 0) {
            if (capacity < 3) {
                capacity++;
            } else if (capacity < 1073741824) {
                capacity = (int) (capacity / 0.75F + 1.0F);
            } else {
                capacity = Integer.MAX_VALUE;
            }
        }
        return capacity;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static long parseDate(String dateStr, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        try {
            return formatter.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Blank input gives "". If parsing gives 0 the original text comes back unchanged, so a value
     * that parses to exactly the epoch start is also returned as it was.
     */
    public static String parseAndFormatDate(String str, String originFormat, String targetFormat) {
        if (isBlank(str)) {
            return "";
        }
        long seconds = parseDate(str, originFormat);
        if (seconds == 0L) {
            return str;
        }
        return formatDate(targetFormat, seconds);
    }

    // converts the sRGB color to CIE XYZ and checks whether its luminance (Y) is above half
    public static boolean isLightColor(int color) {
        // The value 0 always returns false without any work. Alpha is ignored; only the red, green
        // and blue channels count.
        if (color != 0) {
            double[] outXyz = new double[3];
            double red = Color.red(color) / 255.0;
            double linearRed;
            // The standard sRGB-to-linear step: small values are divided by 12.92 and larger ones
            // use the 2.4 power curve. The same step is repeated for green and blue.
            if (red < 0.04045) {
                linearRed = red / 12.92;
            } else {
                linearRed = Math.pow((red + 0.055) / 1.055, 2.4);
            }
            double green = Color.green(color) / 255.0;
            double linearGreen;
            if (green < 0.04045) {
                linearGreen = green / 12.92;
            } else {
                linearGreen = Math.pow((green + 0.055) / 1.055, 2.4);
            }
            double blue = Color.blue(color) / 255.0;
            double linearBlue;
            if (blue < 0.04045) {
                linearBlue = blue / 12.92;
            } else {
                linearBlue = Math.pow((blue + 0.055) / 1.055, 2.4);
            }
            outXyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            outXyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            outXyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            // Y is on a 0-100 scale, so it is divided by 100 before the 0.5 test. White gives Y
            // 100, which is light. Mid grey 128 gives a linear value of about 0.216 per channel,
            // so Y is about 21.6 and the colour counts as dark.
            if (outXyz[1] / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the strings "0" to "4" map to a name; null and any other value give "".
     */
    public static final String getRegisterTypeName(String registerType) {
        if (registerType == null) {
            return "";
        }
        switch (registerType) {
            case "0":
                return DreamApp.getLocalizedString(R.string.register_type0);
            case "1":
                return DreamApp.getLocalizedString(R.string.register_type1);
            case "2":
                return DreamApp.getLocalizedString(R.string.register_type2);
            case "3":
                return DreamApp.getLocalizedString(R.string.register_type3);
            case "4":
                return DreamApp.getLocalizedString(R.string.register_type4);
            default:
                return "";
        }
    }

    /**
     * Nine two-letter codes, all upper or all lower case, each map to a fie_ string; mixed case
     * such as "Sa" gives "".
     */
    public static String getFieTypeName(String fieType) {
        if (fieType == null) {
            return "";
        }
        switch (fieType) {
            case "sa":
            case "SA":
                return DreamApp.getLocalizedString(R.string.fie_p_a);
            case "sb":
            case "SB":
                return DreamApp.getLocalizedString(R.string.fie_p_b);
            case "sp":
            case "SP":
                return DreamApp.getLocalizedString(R.string.fie_p_p);
            case "ea":
            case "EA":
                return DreamApp.getLocalizedString(R.string.fie_z_a);
            case "eb":
            case "EB":
                return DreamApp.getLocalizedString(R.string.fie_z_b);
            case "ep":
            case "EP":
                return DreamApp.getLocalizedString(R.string.fie_z_p);
            case "fa":
            case "FA":
                return DreamApp.getLocalizedString(R.string.fie_h_a);
            case "fb":
            case "FB":
                return DreamApp.getLocalizedString(R.string.fie_h_b);
            case "fp":
            case "FP":
                return DreamApp.getLocalizedString(R.string.fie_h_p);
            default:
                return "";
        }
    }

    /**
     * Uses the same nine codes as getFieTypeName but reads the sword_ strings, and returns
     * defaultName for null or unknown codes.
     */
    public static final String getSwordTypeName(String swordType, String defaultName) {
        if (swordType == null) {
            return defaultName;
        }
        switch (swordType) {
            case "sa":
            case "SA":
                return DreamApp.getLocalizedString(R.string.sword_p_a);
            case "sb":
            case "SB":
                return DreamApp.getLocalizedString(R.string.sword_p_b);
            case "sp":
            case "SP":
                return DreamApp.getLocalizedString(R.string.sword_p_p);
            case "ea":
            case "EA":
                return DreamApp.getLocalizedString(R.string.sword_z_a);
            case "eb":
            case "EB":
                return DreamApp.getLocalizedString(R.string.sword_z_b);
            case "ep":
            case "EP":
                return DreamApp.getLocalizedString(R.string.sword_z_p);
            case "fa":
            case "FA":
                return DreamApp.getLocalizedString(R.string.sword_h_a);
            case "fb":
            case "FB":
                return DreamApp.getLocalizedString(R.string.sword_h_b);
            case "fp":
            case "FP":
                return DreamApp.getLocalizedString(R.string.sword_h_p);
            default:
                return defaultName;
        }
    }

    /**
     * Only the letters M, m, F and f give a name; anything else gives "".
     */
    public static final String getGenderName(String gender) {
        return ToastUtils.sexLabel(gender);
    }

    /**
     * Only the letters L, l, R and r give a name; anything else gives "".
     */
    public static final String getHandName(String hand) {
        if (hand == null) {
            return "";
        }
        switch (hand) {
            case "l":
                return DreamApp.getLocalizedString(R.string.left_hand);
            case "L":
                return DreamApp.getLocalizedString(R.string.left_hand);
            case "r":
                return DreamApp.getLocalizedString(R.string.right_hand);
            case "R":
                return DreamApp.getLocalizedString(R.string.right_hand);
            default:
                return "";
        }
    }

    /**
     * For every grade except "Y", status "2" selects the first string and any other status,
     * including null, selects the string ending in 0. Intrinsics.areEqual is null-safe, so a null
     * status never throws.
     */
    public static final String getCoachGradeName(String grade, String status) {
        if (grade == null) {
            return "";
        }
        switch (grade) {
            case "Y":
                return DreamApp.getLocalizedString(R.string.coach_grade0);
            case "S":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeS : R.string.coach_gradeS0);
            case "P":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeP : R.string.coach_gradeP0);
            case "A":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeA : R.string.coach_gradeA0);
            case "B":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeB : R.string.coach_gradeB0);
            case "C":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeC : R.string.coach_gradeC0);
            case "D":
                return DreamApp.getLocalizedString(Intrinsics.areEqual(status, "2") ? R.string.coach_gradeD : R.string.coach_gradeD0);
            default:
                return "";
        }
    }

    public static final String getClubTypeName(String clubType) {
        if (clubType == null) {
            return "";
        }
        switch (clubType) {
            case "0":
                return DreamApp.getLocalizedString(R.string.club_type_0);
            case "1":
                return DreamApp.getLocalizedString(R.string.club_type_1);
            case "2":
                return DreamApp.getLocalizedString(R.string.club_type_2);
            case "3":
                return DreamApp.getLocalizedString(R.string.club_type_3);
            case "4":
                return DreamApp.getLocalizedString(R.string.club_type_4);
            default:
                return "";
        }
    }

    /**
     * Returns the first entry in the map's insertion order, wrapped in an immutable one-entry map.
     * An empty map makes iterator().next() throw NoSuchElementException.
     */
    public static final Map firstEntryMap(LinkedHashMap linkedHashMap) {
        Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());
        return result;
    }

    /**
     * A non-empty array gives a fixed-size list backed by the array, so later writes to the array
     * show through it. No arguments give the shared Kotlin EmptyList.
     */
    public static final List toListOrEmpty(Object... array) {
        List list;
        if (array.length > 0) {
            list = Arrays.asList(array);
        } else {
            list = EmptyList.INSTANCE;
        }

        return list;
    }

    /**
     * A null context returns at once. The page title is the localized child_protocol string, and
     * the false flag is passed to WebActivity as it is.
     */
    public static final void openChildProtocol(Context context) {
        int flags = WebActivity.defaultFlags;
        if (context == null) {
            return;
        }
        String text = DreamApp.getLocalizedString(R.string.child_protocol);
        WebActivity.Launcher.start(context, "https://web.example/child-info-protect/", text, false);
    }

    /**
     * Follows the same pattern as openChildProtocol, with the user_protocol title.
     */
    public static final void openUserAgreement(Context context) {
        int flags = WebActivity.defaultFlags;
        if (context == null) {
            return;
        }
        String text = DreamApp.getLocalizedString(R.string.user_protocol);
        WebActivity.Launcher.start(context, "https://web.example/user-agreement/", text, false);
    }

    /**
     * Follows the same pattern again, with the privacy_protocol title.
     */
    public static final void openPrivacyPolicy(Context context) {
        int flags = WebActivity.defaultFlags;
        if (context == null) {
            return;
        }
        String text = DreamApp.getLocalizedString(R.string.privacy_protocol);
        WebActivity.Launcher.start(context, "https://web.example/privacy-policy/?version=v1", text, false);
    }

    /**
     * Builds the gallery from the items whose type is "1" and whose URL is not null, keeping their
     * order in dataList. The start index points to the clicked url inside that filtered list. For
     * example, with items of types 1, 2 and 1 and a click on the third item, the list holds two
     * URLs and the index is 1. If url appears more than once, the last match wins; if it is
     * absent, the index stays 0. A blank url opens nothing.
     */
    public static final void openImagePreview(Context context, String url, ArrayList dataList, Function1 typeProvider, Function1 urlProvider) {
        if (url == null || StringsKt.isBlank(url)) {
            return;
        }
        ArrayList urlList = new ArrayList();
        int initialIndex = 0;
        for (Object item : dataList) {
            if (Intrinsics.areEqual(typeProvider.invoke(item), "1")) {
                String itemUrl = (String) urlProvider.invoke(item);
                if (itemUrl != null) {
                    urlList.add(itemUrl);
                    if (Intrinsics.areEqual(itemUrl, url)) {
                        initialIndex = urlList.size() - 1;
                    }
                }
            }
        }
        int defaultValue = ImagesActivity.DEFAULT_INDEX;
        ImagesActivity.ImageViewerLauncher.start(context, urlList, initialIndex);
    }

    /**
     * Resolves the attribute against the view's class name. A non-zero resourceId means the
     * attribute points to a colour resource, which is loaded through ContextCompat; otherwise the
     * inline data value is used as the colour.
     */
    public static int resolveViewThemeAttr(View view, int attrResId) {
        Context context = view.getContext();
        String canonicalName = view.getClass().getCanonicalName();
        TypedValue tv = MaterialAttributes.resolve(view.getContext(), attrResId);
        int resourceId = tv.resourceId;
        int color;
        if (resourceId != 0) {
            color = ContextCompat.getColor(context, resourceId);
        } else {
            color = tv.data;
        }
        return color;
    }

    /**
     * Follows the same resource-or-inline rule as resolveViewThemeAttr, but returns defaultColor
     * when ThemeUtils finds no value.
     */
    public static int resolveThemeAttr(Context context, int attrResId, int defaultColor) {
        TypedValue tv = MaterialAttributes.resolve(context, attrResId);
        if (tv != null) {
            int resourceId = tv.resourceId;
            int color;
            if (resourceId != 0) {
                color = ContextCompat.getColor(context, resourceId);
            } else {
                color = tv.data;
            }
            return color;
        }
        return defaultColor;
    }

    /**
     * Scales colour's own alpha by alpha, then lays the result over overlay. For example, an
     * opaque colour with alpha 0.4 gets alpha round(255*0.4) = 102 before compositing.
     */
    public static int blendWithAlpha(float alpha, int overlay, int colour) {
        int backdropColour = ColorUtils.setAlphaComponent(colour, Math.round(((float) Color.alpha(colour)) * alpha));
        return ColorUtils.compositeColors(backdropColour, overlay);
    }
}
