/*
 * Static UI helpers shared across screens: launching activities with extras and flags, wiring
 * RecyclerView item clicks and layouts, building styled SpannableStrings, filling TextViews with
 * placeholders, reformatting date strings, and turning short server codes into localized labels
 * through DreamApp.getLocalizedString. Launching shares mutable static state: lastLaunchTime
 * throttles startActivityDebounced, and useSingleTop and clearHistoryFlag decide which flags
 * addLaunchFlags puts on intents from startActivityWithParams and startActivityWithParam.
 * startActivityWithDefaults blanks masked arguments before delegating to startActivityWithParams.
 * Label lookups return an empty string, a dash or a caller fallback on unmatched codes, and
 * joinNames builds on swordLabel.
 */
package app.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.common.ImagesActivity;
import com.elvelix.android.ui.web.WebActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

/**
 * Every member is static, so the fields below hold one process-wide value read and written by all
 * callers, with no locking around them.
 */
public final class UiHelpersKt {
    /**
     * Wall-clock time in milliseconds of the last launch attempt seen by startActivityDebounced;
     * zero means none yet, so the first non-fresh call always passes.
     */
    public static long lastLaunchTime = 0;
    /**
     * Width of the debounce window in milliseconds, compared against the gap since lastLaunchTime.
     */
    public static final long DEBOUNCE_MS = 1500L;
    public static String lastText;
    /**
     * When true, addLaunchFlags adds FLAG_ACTIVITY_CLEAR_TOP.
     */
    public static boolean useSingleTop = false;
    /**
     * When true (the default), addLaunchFlags adds FLAG_ACTIVITY_SINGLE_TOP.
     */
    public static boolean clearHistoryFlag = true;


    /**
     * Starts clazz as the root of a fresh task, optionally throttled. Because blocked calls also
     * move lastLaunchTime, a steady stream of taps keeps being blocked: launch at 0 ms, tap at
     * 1000 is blocked and resets the window, tap at 2000 is blocked again (gap 1000 < 1500), tap
     * at 3600 passes. A fresh call neither checks nor updates the timestamp.
     */
    public static final void startActivityDebounced(ContextWrapper context, boolean fresh, Class clazz) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 防抖：fresh 模式直接放行，否则用时间戳避免重复启动
        if (!fresh) {
            long t = System.currentTimeMillis();
            if (t - lastLaunchTime < DEBOUNCE_MS) {
                // 被防抖拦截，更新时间窗口后直接返回
                lastLaunchTime = t;
                return;
            }
            lastLaunchTime = t;
        }
        Intent intent = new Intent(context, clazz);
        // NEW_TASK with CLEAR_TASK finishes every activity in the target task before the new one
        // starts, so the launched screen ends up alone in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Attaches an ItemClickListener to view, handing it the holder, the given position, the
     * backing list and the callback; the position is passed exactly as received.
     */
    public static final void setItemClick(int position, View view, RecyclerView.ViewHolder holder, List list, kotlin.jvm.functions.Function2 listener) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(list, "list");
        view.setOnClickListener(new ItemClickListener(holder, position, list, listener));
    }


    /**
     * Same wiring as setItemClick, but it builds an ItemListClickListener and takes the list as an
     * ArrayList.
     */
    public static final void setItemClickList(
            int position,
            View itemView,
            RecyclerView.ViewHolder holder,
            ArrayList list,
            kotlin.jvm.functions.Function2 listener
    ) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Intrinsics.checkNotNullParameter(itemView, "view");
        Intrinsics.checkNotNullParameter(list, "list");

        itemView.setOnClickListener(new ItemListClickListener(holder, position, list, listener));
    }

    /**
     * Called by startActivityWithParam and startActivityWithParams just before startActivity, so
     * the two static switches apply to every launch through them; the two checks are independent
     * and can add both flags.
     */
    public static final void addLaunchFlags(Intent intent) {
        if (useSingleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (clearHistoryFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }


    /**
     * Attaches an ItemLongClickListener and always passes 0 as its position argument, whatever row
     * the holder shows.
     */
    public static void setItemLongClick(
            RecyclerView.ViewHolder holder,
            View itemView,
            ArrayList list,
            kotlin.jvm.functions.Function2 listener
    ) {
        Intrinsics.checkNotNullParameter(holder, "<this>");
        Intrinsics.checkNotNullParameter(list, "list");

        itemView.setOnLongClickListener(new ItemLongClickListener(holder, 0, list, listener));
    }


    /**
     * Installs a vertical LinearLayoutManager before the adapter; nested decides whether the list
     * takes part in nested scrolling with a scrolling parent.
     */
    public static final void setupLinearList(RecyclerView rv, RecyclerView.Adapter adapter, boolean nested) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setNestedScrollingEnabled(nested);
        rv.setAdapter(adapter);
    }

    /**
     * Grid variant that always turns nested scrolling off; span is the column count, and
     * GridLayoutManager rejects values below 1.
     */
    public static void setupGridList(RecyclerView rv, RecyclerView.Adapter adapter, int span) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        rv.setLayoutManager(new GridLayoutManager(rv.getContext(), span));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /**
     * Scales only the first character by ratio, for example 1.5f makes it half again as large;
     * strings of length 0 or 1 come back without any span.
     */
    public static final SpannableString enlargeFirstChar(String s, float ratio) {
        Intrinsics.checkNotNullParameter(s, "info");
        SpannableString spannable = new SpannableString(s);
        if (s.length() > 1) {
            spannable.setSpan(new RelativeSizeSpan(ratio), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Scales the first two characters to 80 percent; the length check guarantees index 2 exists,
     * so a one-character string is left unstyled.
     */
    public static final SpannableString shrinkFirstTwoChars(String s) {
        Intrinsics.checkNotNullParameter(s, "info");
        SpannableString spannable = new SpannableString(s);
        if (s.length() > 1) {
            spannable.setSpan(new RelativeSizeSpan(0.8f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 跳转到儿童个人信息保护页面
     */
    public static final void openChildProtocol(Context cxt) {
        // A null context is ignored; otherwise WebActivity.IntentLauncher is handed the page
        // address, a localized title, false and 248, passed through as they are.
        if (cxt == null) return;
        WebActivity.IntentLauncher.start(cxt, "https://app.example/fencing/child-info-protect/", DreamApp.getLocalizedString(R.string.child_protocol), false, 248);

    }

    /**
     * 跳转到隐私协议页面
     */
    public static final void openPrivacyProtocol(Context cxt) {
        // Same launcher call as openChildProtocol with the privacy page address and the
        // privacy_protocol title.
        if (cxt == null) return;
        WebActivity.IntentLauncher.start(cxt, "https://app.example/fencing/privacy-policy/?version=v2", DreamApp.getLocalizedString(R.string.privacy_protocol), false, 248);
    }

    /**
     * 跳转到用户协议页面
     */
    public static final void openUserAgreement(Context cxt) {
        // Same launcher call as openChildProtocol with the user agreement address and the
        // user_protocol title.
        if (cxt == null) return;
        WebActivity.IntentLauncher.start(cxt, "https://app.example/fencing/user-agreement/", DreamApp.getLocalizedString(R.string.user_protocol), false, 248);
    }

    /**
     * With hasArrow, three spaces are appended and an ArrowSpan covers only the last one, so the
     * span never overlaps the text itself; a null text becomes "" first, giving just the padded
     * span. Without the arrow the raw text, null included, goes to setText.
     */
    public static final void setTextWithArrow(TextView tv, String text, boolean hasArrow, int color) {
        if (hasArrow) {
            String safe = text != null ? text : "";
            String withSpace = safe + "   ";
            SpannableString spannable = new SpannableString(withSpace);
            spannable.setSpan(new ArrowSpan(tv.getContext(), color), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannable);
        } else {
            tv.setText(text);
        }
    }

    /**
     * Shortcut for highlightWithColor using the app primary color and a 1.1 size scale.
     */
    public static SpannableString highlightText(String source, String keyword) {
        return highlightWithColor(source, keyword, DreamApp.getPrimaryColor(), 1.1f);
    }

    /**
     * Styles only the first occurrence of keyword: in "abcab" with keyword "ab" only index 0 to 2
     * is colored. The size span is added only when scale differs from 1.0f. An empty keyword
     * matches at index 0 and gives a zero-length span.
     */
    public static SpannableString highlightWithColor(String source, String keyword, int color, float scale) {
        SpannableString sp = new SpannableString(source);
        int index = source.indexOf(keyword);
        if (index >= 0) {
            int end = index + keyword.length();
            sp.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (scale != 1.0f) {
                sp.setSpan(new RelativeSizeSpan(scale), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }

    /**
     * Combines highlightWithColor with the arrow of setTextWithArrow in one string; cxt is only
     * used to build the ArrowSpan.
     */
    public static SpannableString formatSpannable(Context cxt, String displayText, String content, int color, float scale, boolean hasArrow, int arrowColor) {
        // Padding is appended before the search, so indexes found for content stay valid in the
        // final string and the arrow span lands on the last padding space.
        if (hasArrow) {
            String pad = "   ";
            displayText = displayText + pad;
        }
        SpannableString spannable = new SpannableString(displayText);
        int index = displayText.indexOf(content);
        if (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (scale != 1.0f) {
                spannable.setSpan(new RelativeSizeSpan(scale), index, index + content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (hasArrow) {
            // Taken after padding, so end - 1 is the last of the three added spaces and never part
            // of displayText as given.
            int end = displayText.length();
            spannable.setSpan(new ArrowSpan(cxt, arrowColor), end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Scales the first occurrence of target; end is computed even when target is missing, but it
     * is only used once index is known to be non-negative.
     */
    public static SpannableString enlargeSubstring(String input, float scale, String target) {
        int index = input.indexOf(target);
        int end = index + target.length();
        SpannableString sp = new SpannableString(input);
        if (index >= 0) {
            sp.setSpan(new RelativeSizeSpan(scale), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Null on either side counts as empty, so two nulls give "" and ("a", null) gives "a".
     */
    public static final String concatNullable(String start, String end) {
        String safeStart = start != null ? start : "";
        String safeEnd = end != null ? end : "";
        return safeStart + safeEnd;
    }

    /**
     * Reparses from with originFormat and prints it with toFormat. An empty input returns "", and
     * an unparseable one comes back unchanged because parseDateToMillis then yields 0; a value
     * that parses to exactly the epoch start also yields 0 and is returned as given.
     */
    public static String formatDateString(String from, String originFormat, String toFormat) {
        if (ToastUtils.isEmpty(from)) return "";
        long time = parseDateToMillis(from, originFormat);
        if (time == 0L) return from;
        return formatTimestamp(time, toFormat);
    }

    @SuppressLint("SimpleDateFormat")
    public static long parseDateToMillis(String dateStr, String format) {
        // A new formatter per call, using the default locale and time zone; being lenient, it may
        // accept input that only partly fits the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // Zero is the failure signal that formatDateString tests for.
            return 0;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(long timestamp, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // DateFormat.format(Object) accepts the boxed long as epoch milliseconds and formats it in
        // the default time zone.
        return sdf.format(timestamp);
    }

    public static final void setTitleAndInfo(TextView titleView, String title, TextView infoView, String value) {
        Intrinsics.checkNotNullParameter(titleView, "titleView");
        Intrinsics.checkNotNullParameter(infoView, "infoView");
        titleView.setText(title);
        // Blank or null values show the char_line string resource as a placeholder.
        infoView.setText((value == null || StringsKt.isBlank(value)) ? DreamApp.getLocalizedString(R.string.char_line) : value);
    }

    public static final void setTitleAndInfoSuffix(TextView titleView, String title,
                                                   TextView infoView, String value, String suffix) {
        Intrinsics.checkNotNullParameter(titleView, "titleView");
        Intrinsics.checkNotNullParameter(infoView, "infoView");
        titleView.setText(title);
        // The suffix is appended only to a real value; a blank value shows the char_line
        // placeholder without the suffix.
        if (value == null || StringsKt.isBlank(value)) {
            infoView.setText(DreamApp.getLocalizedString(R.string.char_line));
        } else {
            infoView.setText(value + suffix);
        }
    }


    public static final void setOptionalText(TextView textView, String content) {
        Intrinsics.checkNotNullParameter(textView, "view");
        // Hides the view entirely for null or blank content, so it takes no layout space; a later
        // non-blank call makes it visible again.
        if (content == null || StringsKt.isBlank(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * Blank content is treated like null, so whitespace-only text also shows the fallback; the
     * fallback itself is set without any check.
     */
    public static final void setTextOrFallback(TextView textView, String content, String fallback) {
        if (content == null || StringsKt.isBlank(content)) {
            textView.setText(fallback);
        } else {
            textView.setText(content);
        }
    }

    /**
     * 空过滤
     *
     * @param first 第一部分
     * @param last  第二部分
     */
    public static String firstNonBlank(String first, String last) {
        // With both values non-blank, the language decides: non-Chinese locales take last, others
        // take first. Example: (" A ", "B") gives "B" when DreamApp.isNotChinese() is true, else
        // "A". Otherwise whichever one is non-blank is trimmed and returned, or "" if neither is.
        if ((first != null && !StringsKt.isBlank(first)) && (last != null && !StringsKt.isBlank(last))) {
            return DreamApp.isNotChinese() ? StringsKt.trim((CharSequence) last).toString() : StringsKt.trim((CharSequence) first).toString();
        } else if (first != null && !StringsKt.isBlank(first)) {
            return StringsKt.trim((CharSequence) first).toString();
        } else {
            return (last == null || StringsKt.isBlank(last)) ? "" : StringsKt.trim((CharSequence) last).toString();
        }
    }


    /**
     * Runs the getprop command for key and returns only the first output line, or null when the
     * command cannot run; readLine also yields null when there is no output.
     */
    public static String getSystemProperty(String key) {
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            return reader.readLine(); // 读取结果
        } catch (IOException e) {
            return null;
        } finally {
            // The reader is closed in finally so the stream is released on both the success and
            // the error path; a failure while closing is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps the exact strings "10" through "20" to the matching athlete_grade resources; any other
     * value, including "9" or "010", and null give "".
     */
    public static final String athleteGradeText(String grade) {
        if (grade == null) return "";
        switch (grade) {
            case "10":
                return DreamApp.getLocalizedString(R.string.athlete_grade10);
            case "11":
                return DreamApp.getLocalizedString(R.string.athlete_grade11);
            case "12":
                return DreamApp.getLocalizedString(R.string.athlete_grade12);
            case "13":
                return DreamApp.getLocalizedString(R.string.athlete_grade13);
            case "14":
                return DreamApp.getLocalizedString(R.string.athlete_grade14);
            case "15":
                return DreamApp.getLocalizedString(R.string.athlete_grade15);
            case "16":
                return DreamApp.getLocalizedString(R.string.athlete_grade16);
            case "17":
                return DreamApp.getLocalizedString(R.string.athlete_grade17);
            case "18":
                return DreamApp.getLocalizedString(R.string.athlete_grade18);
            case "19":
                return DreamApp.getLocalizedString(R.string.athlete_grade19);
            case "20":
                return DreamApp.getLocalizedString(R.string.athlete_grade20);
            default:
                return "";
        }
    }

    /**
     * Maps "0" through "4" to club_type resources; null or anything else gives "".
     */
    public static final String clubTypeText(String type) {
        if (type == null) return "";
        switch (type) {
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
     * gradeKey picks the level and gradeNum picks the variant: "2" selects the plain resource, any
     * other value or null selects the one ending in 0. Example: ("B", "2") gives coach_gradeB,
     * ("B", "1") gives coach_gradeB0. "Y" ignores gradeNum, and unknown keys give "".
     */
    public static final String coachGradeText(String gradeKey, String gradeNum) {
        if (gradeKey == null) return "";

        switch (gradeKey) {
            case "S":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeS : R.string.coach_gradeS0
                );
            case "A":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeA : R.string.coach_gradeA0
                );
            case "B":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeB : R.string.coach_gradeB0
                );
            case "C":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeC : R.string.coach_gradeC0
                );
            case "D":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeD : R.string.coach_gradeD0
                );
            case "P":
                return DreamApp.getLocalizedString(
                        Intrinsics.areEqual(gradeNum, "2") ? R.string.coach_gradeP : R.string.coach_gradeP0
                );
            case "Y":
                return DreamApp.getLocalizedString(R.string.coach_grade0);
            default:
                return "";
        }
    }


    /**
     * Accepts each code only in all-upper or all-lower case, so "EA" and "ea" match but "Ea" falls
     * to fallback, as does null.
     */
    public static final String swordTypeName(String raw, String fallback) {
        if (raw == null) {
            return fallback;
        }

        switch (raw) {
            case "EA":
            case "ea":
                return DreamApp.getLocalizedString(R.string.sword_z_a);

            case "EB":
            case "eb":
                return DreamApp.getLocalizedString(R.string.sword_z_b);

            case "EP":
            case "ep":
                return DreamApp.getLocalizedString(R.string.sword_z_p);

            case "FA":
            case "fa":
                return DreamApp.getLocalizedString(R.string.sword_h_a);

            case "FB":
            case "fb":
                return DreamApp.getLocalizedString(R.string.sword_h_b);

            case "FP":
            case "fp":
                return DreamApp.getLocalizedString(R.string.sword_h_p);

            case "SA":
            case "sa":
                return DreamApp.getLocalizedString(R.string.sword_p_a);

            case "SB":
            case "sb":
                return DreamApp.getLocalizedString(R.string.sword_p_b);

            case "SP":
            case "sp":
                return DreamApp.getLocalizedString(R.string.sword_p_p);

            default:
                return fallback;
        }
    }

    /**
     * Same code table as swordTypeName but resolves the fie_ resources and returns "" instead of a
     * fallback for null or unknown codes.
     */
    public static String fieldSwordTypeName(String raw) {
        String name = "";
        if (raw == null) {
            return name;
        }

        switch (raw) {
            case "EA":
            case "ea":
                return DreamApp.getLocalizedString(R.string.fie_z_a);

            case "EB":
            case "eb":
                return DreamApp.getLocalizedString(R.string.fie_z_b);

            case "EP":
            case "ep":
                return DreamApp.getLocalizedString(R.string.fie_z_p);

            case "FA":
            case "fa":
                return DreamApp.getLocalizedString(R.string.fie_h_a);

            case "FB":
            case "fb":
                return DreamApp.getLocalizedString(R.string.fie_h_b);

            case "FP":
            case "fp":
                return DreamApp.getLocalizedString(R.string.fie_h_p);

            case "SA":
            case "sa":
                return DreamApp.getLocalizedString(R.string.fie_p_a);

            case "SB":
            case "sb":
                return DreamApp.getLocalizedString(R.string.fie_p_b);

            case "SP":
            case "sp":
                return DreamApp.getLocalizedString(R.string.fie_p_p);

            default:
                return name;
        }
    }

    /**
     * The L levels and the long names accept all-upper or all-lower case, the single letters p, c,
     * b and a map to the same resource in either case, and null or anything else gives the literal
     * dash.
     */
    public static final String gradeLabel(String g) {
        if (g == null) return "—";

        switch (g) {
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.grade_3);
            case "p":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "c":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "b":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "a":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "P":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "C":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "B":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "A":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.grade_i);
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.grade_n);
            default:
                return "—";
        }
    }

    /**
     * Same code table as gradeLabel, using association_grade resources and returning "" for null
     * or unknown codes.
     */
    public static String associationGradeLabel(String g) {
        String name = "";
        if (g == null) return name;

        switch (g) {
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.association_grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.association_grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.association_grade_3);
            case "p":
                return DreamApp.getLocalizedString(R.string.association_grade_p);
            case "c":
                return DreamApp.getLocalizedString(R.string.association_grade_c);
            case "b":
                return DreamApp.getLocalizedString(R.string.association_grade_b);
            case "a":
                return DreamApp.getLocalizedString(R.string.association_grade_a);
            case "P":
                return DreamApp.getLocalizedString(R.string.association_grade_p);
            case "C":
                return DreamApp.getLocalizedString(R.string.association_grade_c);
            case "B":
                return DreamApp.getLocalizedString(R.string.association_grade_b);
            case "A":
                return DreamApp.getLocalizedString(R.string.association_grade_a);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.association_grade_i);
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.association_grade_n);
            default:
                return name;
        }
    }

    /**
     * Same table and resources as gradeLabel; only the null and unknown results differ, returning
     * the caller's fallback instead of a dash.
     */
    public static final String gradeLabelOrDefault(String g, String fallback) {
        if (g == null) return fallback;

        switch (g) {
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.grade_3);
            case "p":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "c":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "b":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "a":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "P":
                return DreamApp.getLocalizedString(R.string.grade_p);
            case "C":
                return DreamApp.getLocalizedString(R.string.grade_c);
            case "B":
                return DreamApp.getLocalizedString(R.string.grade_b);
            case "A":
                return DreamApp.getLocalizedString(R.string.grade_a);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.grade_i);
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.grade_n);
            default:
                return fallback;
        }
    }


    /**
     * Same code table as gradeLabel, using sports_grade resources and returning "" for null or
     * unknown codes.
     */
    public static String sportsGradeLabel(String g) {
        String name = "";
        if (g == null) return name;

        switch (g) {
            case "L1":
            case "l1":
                return DreamApp.getLocalizedString(R.string.sports_grade_1);
            case "L2":
            case "l2":
                return DreamApp.getLocalizedString(R.string.sports_grade_2);
            case "L3":
            case "l3":
                return DreamApp.getLocalizedString(R.string.sports_grade_3);
            case "p":
                return DreamApp.getLocalizedString(R.string.sports_grade_p);
            case "c":
                return DreamApp.getLocalizedString(R.string.sports_grade_c);
            case "b":
                return DreamApp.getLocalizedString(R.string.sports_grade_b);
            case "a":
                return DreamApp.getLocalizedString(R.string.sports_grade_a);
            case "P":
                return DreamApp.getLocalizedString(R.string.sports_grade_p);
            case "C":
                return DreamApp.getLocalizedString(R.string.sports_grade_c);
            case "B":
                return DreamApp.getLocalizedString(R.string.sports_grade_b);
            case "A":
                return DreamApp.getLocalizedString(R.string.sports_grade_a);
            case "INTERNATIONAL":
            case "international":
                return DreamApp.getLocalizedString(R.string.sports_grade_i);
            case "NATIONAL":
            case "national":
                return DreamApp.getLocalizedString(R.string.sports_grade_n);
            default:
                return name;
        }
    }


    /**
     * Maps "0" through "4" to register_type resources; null or anything else gives "".
     */
    public static final String registerTypeLabel(String type) {
        if (type == null) return "";

        switch (type) {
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
     * The argument carries R or L in either case and maps to the right_hand or left_hand resource;
     * null or any other value gives "".
     */
    public static final String handLabel(String gender) {
        if (gender == null) return "";

        switch (gender) {
            case "R":
            case "r":
                return DreamApp.getLocalizedString(R.string.right_hand);

            case "L":
            case "l":
                return DreamApp.getLocalizedString(R.string.left_hand);

            default:
                return "";
        }
    }


    /**
     * Null and unknown codes both resolve to the same icon as "F", so the result is always a
     * usable drawable id.
     */
    public static final int swordIconRes(String code) {
        if (code == null) return R.drawable.icon_sword_hua;

        switch (code) {
            case "E":
            case "e":
                return R.drawable.icon_sword_zhong;

            case "F":
            case "f":
                return R.drawable.icon_sword_hua;

            case "S":
            case "s":
                return R.drawable.icon_sword_pei;

            default:
                return R.drawable.icon_sword_hua;
        }
    }


    /**
     * Label for a single weapon letter in either case; null or unknown codes give "", which
     * joinNames relies on.
     */
    public static final String swordLabel(String code) {
        if (code == null) return "";

        switch (code) {
            case "E":
            case "e":
                return DreamApp.getLocalizedString(R.string.sword1);

            case "F":
            case "f":
                return DreamApp.getLocalizedString(R.string.sword2);

            case "S":
            case "s":
                return DreamApp.getLocalizedString(R.string.sword3);

            default:
                return "";
        }
    }


    /**
     * Joins swordLabel results with dot. A separator is added only when the builder is non-empty
     * and does not already end with dot, so an unknown code, which adds "", never causes a doubled
     * separator: ["E", "X", "S"] gives sword1, dot, sword3. An unknown code first adds nothing,
     * while one at the end leaves a trailing separator. Each element is cast to String.
     */
    public static final String joinNames(String dot, List list) {
        Intrinsics.checkNotNullParameter(dot, "dot");

        StringBuilder sb = new StringBuilder();
        if (list != null) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                String it = (String) iterator.next();

                if (sb.length() > 0 && !sb.toString().endsWith(dot)) {
                    sb.append(dot);
                }
                sb.append(swordLabel(it));
            }
        }

        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "builder.toString()");
        return result;
    }

    public static String joinWithDot(List list) {
        // The separator is the char_dot resource with one space on each side.
        String dot = " " + DreamApp.getLocalizedString(R.string.char_dot) + " ";
        return joinNames(dot, list);
    }

    /**
     * 启动activity
     */
    public static void startActivityWithDefaults(Context context, Class clazz, String param1, String param2, String param3, String param4, String param5, String param6, boolean boolParam, int defaultsMask) {
        // Bits 4 to 128 of defaultsMask each blank one string argument and bit 256 forces the flag
        // to false; bits 1 and 2 are not read. Example: a mask of 12 (4 plus 8) replaces param1
        // and param2 with "". Unmasked strings must be non-null, or the checks in
        // startActivityWithParams fail.
        String value1 = (defaultsMask & 4) != 0 ? "" : param1;
        String value2 = (defaultsMask & 8) != 0 ? "" : param2;
        String value3 = (defaultsMask & 16) != 0 ? "" : param3;
        String value4 = (defaultsMask & 32) != 0 ? "" : param4;
        String value5 = (defaultsMask & 64) != 0 ? "" : param5;
        String value6 = (defaultsMask & 128) != 0 ? "" : param6;
        boolean boolValue = (defaultsMask & 256) != 0 ? false : boolParam;
        // The int extra is always 0 on this path.
        startActivityWithParams(context, clazz, value1, value2, value3, value4, value5, value6, boolValue, 0);
    }

    /**
     * Puts the six strings, the boolean and the int under fixed extra keys that the started
     * activity must read back with the same names, then applies addLaunchFlags. All six strings
     * must be non-null; pass "" for unused ones.
     */
    public static final void startActivityWithParams(
            Context context,
            Class clazz,
            String stringParam1,
            String stringParam2,
            String stringParam3,
            String stringParam4,
            String stringParam5,
            String stringParam6,
            boolean boolParam,
            int intParam
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(stringParam1, "stringParam1");
        Intrinsics.checkNotNullParameter(stringParam2, "stringParam2");
        Intrinsics.checkNotNullParameter(stringParam3, "stringParam3");
        Intrinsics.checkNotNullParameter(stringParam4, "stringParam4");
        Intrinsics.checkNotNullParameter(stringParam5, "stringParam5");
        Intrinsics.checkNotNullParameter(stringParam6, "stringParam6");

        Intent intent = new Intent(context, clazz);
        intent.putExtra("string_param1", stringParam1);
        intent.putExtra("string_param2", stringParam2);
        intent.putExtra("string_param3", stringParam3);
        intent.putExtra("string_param4", stringParam4);
        intent.putExtra("string_param5", stringParam5);
        intent.putExtra("string_param6", stringParam6);
        intent.putExtra("bool_param", boolParam);
        intent.putExtra("int_param", intParam);

        addLaunchFlags(intent);
        context.startActivity(intent);
    }

    public static final void startActivityWithParam(
            Context context,
            Class clazz,
            String param
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(param, "param");

        Intent intent = new Intent(context, clazz);
        // Uses the same key as the first string of startActivityWithParams, so a screen can read
        // it the same way whichever helper started it.
        intent.putExtra("string_param1", param);

        addLaunchFlags(intent);
        context.startActivity(intent);
    }

    /**
     * 直接打开图片预览
     */
    public static final void openImagePreview(
            Context context,
            String currentImage,
            ArrayList dataList,
            Function1 approveResultProvider,   // T -> 状态值，为 "1" 时收录
            Function1 pathProvider             // T -> 图片路径
    ) {
        // A null or blank currentImage makes the method return without opening anything.
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(dataList, "dataList");


        if (currentImage == null || StringsKt.isBlank(currentImage)) return;

        ArrayList safeList = new ArrayList();
        // Stays 0 when currentImage is not among the approved paths, so the viewer opens at the
        // first image.
        int safeIndex = 0;

        Iterator iterator = dataList.iterator();
        while (iterator.hasNext()) {

            Object item = iterator.next();
            // 仅收录状态为 "1" 的项
            boolean isPass = Intrinsics.areEqual(approveResultProvider.invoke(item), "1");
            if (isPass) {
                // 获取图片路径
                String path = (String) pathProvider.invoke(item);
                if (path != null) {
                    safeList.add(path);

                    // 匹配当前选中的图片
                    if (Intrinsics.areEqual(path, currentImage)) {
                        // Index in the filtered list, not in dataList; if the same path occurs
                        // more than once, the last occurrence wins. Example: items approved as
                        // yes, no, yes with the current image third give index 1.
                        safeIndex = safeList.size() - 1;
                    }
                }
            }
        }

        // Launched even when the filtered list is empty, for instance when no item has status "1".
        ImagesActivity.ImageViewerLauncher.start(context, safeList, safeIndex);
    }


}
