/*
 * Turns the server's codes (weapon, grade, club and register type, hand) into localized text or an
 * icon, and opens the agreement pages and the image viewer. Part of the helpers in UiHelpers.kt,
 * kept in its own file because it needs DreamApp, the app's strings and the two screens it opens.
 * An unknown or null code gives "" unless the function says otherwise.
 */
package app.display

import android.content.Context
import android.text.SpannableString
import android.widget.TextView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.common.ImagesActivity
import com.elvelix.android.ui.web.WebActivity

/**
 * 跳转到儿童个人信息保护页面
 */
fun openChildProtocol(cxt: Context?) {
    // Returns without opening anything when no context is given; otherwise WebActivity gets the
    // fixed page address and the localized title.
    if (cxt == null) return
    WebActivity.start(cxt, "https://app.example/fencing/child-info-protect/", DreamApp.getLocalizedString(R.string.child_protocol))
}

/**
 * 跳转到隐私协议页面
 */
fun openPrivacyProtocol(cxt: Context?) {
    if (cxt == null) return
    // Unlike the other two agreement pages, this address carries a version query parameter as part
    // of the string.
    WebActivity.start(cxt, "https://app.example/fencing/privacy-policy/?version=v2", DreamApp.getLocalizedString(R.string.privacy_protocol))
}

/**
 * 跳转到用户协议页面
 */
fun openUserAgreement(cxt: Context?) {
    if (cxt == null) return
    WebActivity.start(cxt, "https://app.example/fencing/user-agreement/", DreamApp.getLocalizedString(R.string.user_protocol))
}

/**
 * Passes the app's primary color and a fixed 1.1f to highlightWithColor, which does the matching.
 * A null receiver or keyword is passed on as it is.
 */
fun String?.highlightText(keyword: String?): SpannableString = highlightWithColor(keyword, DreamApp.getPrimaryColor(), 1.1f)

/**
 * Without the distinct JVM name, this function and the extension above would both compile to a
 * static highlightText(String, String) and clash. Java code calls this one as highlightTextOf.
 */
@JvmName("highlightTextOf")
fun highlightText(source: String?, keyword: String?) = source.highlightText(keyword)

/**
 * A blank value shows the char_line dash.
 */
fun setTitleAndInfo(titleView: TextView, title: String?, infoView: TextView, value: String?) {
    titleView.text = title
    // isNullOrBlank also catches whitespace-only values such as "  ", which show the dash too.
    // Non-blank values are shown untrimmed.
    infoView.text = if (value.isNullOrBlank()) DreamApp.getLocalizedString(R.string.char_line) else value
}

/**
 * Like setTitleAndInfo, but the suffix is appended only to a real value. For example, "180" with
 * suffix "cm" shows "180cm", while a null value shows the dash with no unit.
 */
fun setTitleAndInfoSuffix(titleView: TextView, title: String?, infoView: TextView, value: String?, suffix: String) {
    titleView.text = title
    if (value.isNullOrBlank()) {
        infoView.text = DreamApp.getLocalizedString(R.string.char_line)
    } else {
        // The value is not trimmed, so " 180" with "cm" shows " 180cm".
        infoView.text = value + suffix
    }
}

/**
 * 空过滤: with both parts given, the second (English) one is used when the app is not in Chinese.
 *
 * @param last 第二部分
 */
fun String?.firstNonBlank(last: String?): String {
    val first = this
    // When both parts are present, the language decides. For example, " 花剑 ".firstNonBlank("Foil")
    // gives "Foil" when DreamApp.isNotChinese(), and "花剑" otherwise.
    return if (!first.isNullOrBlank() && !last.isNullOrBlank()) {
        if (DreamApp.isNotChinese()) last.trim() else first.trim()
    } else if (!first.isNullOrBlank()) {
        // Only the first part is present, so it is used trimmed whatever the language.
        first.trim()
    } else {
        // Neither part is present, so the result is "", never null.
        if (last.isNullOrBlank()) "" else last.trim()
    }
}

/**
 * The distinct JVM name avoids the same static-signature clash as highlightTextOf.
 */
@JvmName("firstNonBlankOf")
fun firstNonBlank(first: String?, last: String?) = first.firstNonBlank(last)

/**
 * Matches exact strings "10" through "20" with no trimming or number parsing. For example, " 10"
 * or "9" gives "".
 */
fun String?.athleteGradeText(): String = when (this) {
    "10" -> DreamApp.getLocalizedString(R.string.athlete_grade10)
    "11" -> DreamApp.getLocalizedString(R.string.athlete_grade11)
    "12" -> DreamApp.getLocalizedString(R.string.athlete_grade12)
    "13" -> DreamApp.getLocalizedString(R.string.athlete_grade13)
    "14" -> DreamApp.getLocalizedString(R.string.athlete_grade14)
    "15" -> DreamApp.getLocalizedString(R.string.athlete_grade15)
    "16" -> DreamApp.getLocalizedString(R.string.athlete_grade16)
    "17" -> DreamApp.getLocalizedString(R.string.athlete_grade17)
    "18" -> DreamApp.getLocalizedString(R.string.athlete_grade18)
    "19" -> DreamApp.getLocalizedString(R.string.athlete_grade19)
    "20" -> DreamApp.getLocalizedString(R.string.athlete_grade20)
    else -> ""
}

@JvmName("athleteGradeTextOf")
fun athleteGradeText(grade: String?) = grade.athleteGradeText()

/**
 * Matches the exact strings "0" to "4" only, so "00" or " 1" gives "".
 */
fun String?.clubTypeText(): String = when (this) {
    "0" -> DreamApp.getLocalizedString(R.string.club_type_0)
    "1" -> DreamApp.getLocalizedString(R.string.club_type_1)
    "2" -> DreamApp.getLocalizedString(R.string.club_type_2)
    "3" -> DreamApp.getLocalizedString(R.string.club_type_3)
    "4" -> DreamApp.getLocalizedString(R.string.club_type_4)
    else -> ""
}

@JvmName("clubTypeTextOf")
fun clubTypeText(type: String?) = type.clubTypeText()

/**
 * [gradeNum] "2" picks the certified text of the grade, anything else the one ending in 0.
 */
fun String?.coachGradeText(gradeNum: String?): String {
    // Only the exact string "2" counts as certified. For example, "A".coachGradeText("2") gives
    // coach_gradeA, while gradeNum "1", "02" or null gives coach_gradeA0.
    val certified = gradeNum == "2"
    // Matching is case-sensitive here, unlike the weapon and referee tables, so "a" gives "". "Y"
    // ignores gradeNum and always gives coach_grade0.
    return when (this) {
        "S" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeS else R.string.coach_gradeS0)
        "A" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeA else R.string.coach_gradeA0)
        "B" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeB else R.string.coach_gradeB0)
        "C" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeC else R.string.coach_gradeC0)
        "D" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeD else R.string.coach_gradeD0)
        "P" -> DreamApp.getLocalizedString(if (certified) R.string.coach_gradeP else R.string.coach_gradeP0)
        "Y" -> DreamApp.getLocalizedString(R.string.coach_grade0)
        else -> ""
    }
}

@JvmName("coachGradeTextOf")
fun coachGradeText(gradeKey: String?, gradeNum: String?) = gradeKey.coachGradeText(gradeNum)

/**
 * Weapon plus grade letter (EA = épée A, ...); an unknown code gives [fallback].
 */
fun String?.swordTypeName(fallback: String): String = when (this) {
    "EA", "ea" -> DreamApp.getLocalizedString(R.string.sword_z_a)
    "EB", "eb" -> DreamApp.getLocalizedString(R.string.sword_z_b)
    "EP", "ep" -> DreamApp.getLocalizedString(R.string.sword_z_p)
    "FA", "fa" -> DreamApp.getLocalizedString(R.string.sword_h_a)
    "FB", "fb" -> DreamApp.getLocalizedString(R.string.sword_h_b)
    "FP", "fp" -> DreamApp.getLocalizedString(R.string.sword_h_p)
    "SA", "sa" -> DreamApp.getLocalizedString(R.string.sword_p_a)
    "SB", "sb" -> DreamApp.getLocalizedString(R.string.sword_p_b)
    "SP", "sp" -> DreamApp.getLocalizedString(R.string.sword_p_p)
    else -> fallback
}

/**
 * A null code also falls to the else branch and returns the fallback.
 */
@JvmName("swordTypeNameOf")
fun swordTypeName(raw: String?, fallback: String) = raw.swordTypeName(fallback)

/**
 * Uses the same codes as swordTypeName but the fie_ strings, and gives "" instead of a fallback.
 * Only all-upper or all-lower codes match, so "Ea" gives "".
 */
fun String?.fieldSwordTypeName(): String = when (this) {
    "EA", "ea" -> DreamApp.getLocalizedString(R.string.fie_z_a)
    "EB", "eb" -> DreamApp.getLocalizedString(R.string.fie_z_b)
    "EP", "ep" -> DreamApp.getLocalizedString(R.string.fie_z_p)
    "FA", "fa" -> DreamApp.getLocalizedString(R.string.fie_h_a)
    "FB", "fb" -> DreamApp.getLocalizedString(R.string.fie_h_b)
    "FP", "fp" -> DreamApp.getLocalizedString(R.string.fie_h_p)
    "SA", "sa" -> DreamApp.getLocalizedString(R.string.fie_p_a)
    "SB", "sb" -> DreamApp.getLocalizedString(R.string.fie_p_b)
    "SP", "sp" -> DreamApp.getLocalizedString(R.string.fie_p_p)
    else -> ""
}

@JvmName("fieldSwordTypeNameOf")
fun fieldSwordTypeName(raw: String?) = raw.fieldSwordTypeName()

/**
 * Referee grade; null or unknown gives "—".
 */
fun String?.gradeLabel(): String = gradeLabelOrDefault("—")

/**
 * Java callers reach the "—" default through gradeLabelOf, since the extension already compiles to
 * gradeLabel(String).
 */
@JvmName("gradeLabelOf")
fun gradeLabel(g: String?) = g.gradeLabel()

/**
 * Each code is listed in upper and lower case only. For example, "L1" and "l1" give grade_1, while
 * "L1 " or "Intl" return the fallback.
 */
fun String?.gradeLabelOrDefault(fallback: String): String = when (this) {
    "L1", "l1" -> DreamApp.getLocalizedString(R.string.grade_1)
    "L2", "l2" -> DreamApp.getLocalizedString(R.string.grade_2)
    "L3", "l3" -> DreamApp.getLocalizedString(R.string.grade_3)
    "P", "p" -> DreamApp.getLocalizedString(R.string.grade_p)
    "C", "c" -> DreamApp.getLocalizedString(R.string.grade_c)
    "B", "b" -> DreamApp.getLocalizedString(R.string.grade_b)
    "A", "a" -> DreamApp.getLocalizedString(R.string.grade_a)
    "INTERNATIONAL", "international" -> DreamApp.getLocalizedString(R.string.grade_i)
    "NATIONAL", "national" -> DreamApp.getLocalizedString(R.string.grade_n)
    else -> fallback
}

@JvmName("gradeLabelOrDefaultOf")
fun gradeLabelOrDefault(g: String?, fallback: String) = g.gradeLabelOrDefault(fallback)

/**
 * Uses the same code table as gradeLabelOrDefault with the association strings, and "" in place of
 * a fallback. A grade code added to one of the three grade tables has no text in the other two
 * until added there as well.
 */
fun String?.associationGradeLabel(): String = when (this) {
    "L1", "l1" -> DreamApp.getLocalizedString(R.string.association_grade_1)
    "L2", "l2" -> DreamApp.getLocalizedString(R.string.association_grade_2)
    "L3", "l3" -> DreamApp.getLocalizedString(R.string.association_grade_3)
    "P", "p" -> DreamApp.getLocalizedString(R.string.association_grade_p)
    "C", "c" -> DreamApp.getLocalizedString(R.string.association_grade_c)
    "B", "b" -> DreamApp.getLocalizedString(R.string.association_grade_b)
    "A", "a" -> DreamApp.getLocalizedString(R.string.association_grade_a)
    "INTERNATIONAL", "international" -> DreamApp.getLocalizedString(R.string.association_grade_i)
    "NATIONAL", "national" -> DreamApp.getLocalizedString(R.string.association_grade_n)
    else -> ""
}

@JvmName("associationGradeLabelOf")
fun associationGradeLabel(g: String?) = g.associationGradeLabel()

/**
 * Uses the same code table again, mapped to the sports grade strings.
 */
fun String?.sportsGradeLabel(): String = when (this) {
    "L1", "l1" -> DreamApp.getLocalizedString(R.string.sports_grade_1)
    "L2", "l2" -> DreamApp.getLocalizedString(R.string.sports_grade_2)
    "L3", "l3" -> DreamApp.getLocalizedString(R.string.sports_grade_3)
    "P", "p" -> DreamApp.getLocalizedString(R.string.sports_grade_p)
    "C", "c" -> DreamApp.getLocalizedString(R.string.sports_grade_c)
    "B", "b" -> DreamApp.getLocalizedString(R.string.sports_grade_b)
    "A", "a" -> DreamApp.getLocalizedString(R.string.sports_grade_a)
    "INTERNATIONAL", "international" -> DreamApp.getLocalizedString(R.string.sports_grade_i)
    "NATIONAL", "national" -> DreamApp.getLocalizedString(R.string.sports_grade_n)
    else -> ""
}

@JvmName("sportsGradeLabelOf")
fun sportsGradeLabel(g: String?) = g.sportsGradeLabel()

/**
 * Matches the exact strings "0" to "4", the same code range as clubTypeText.
 */
fun String?.registerTypeLabel(): String = when (this) {
    "0" -> DreamApp.getLocalizedString(R.string.register_type0)
    "1" -> DreamApp.getLocalizedString(R.string.register_type1)
    "2" -> DreamApp.getLocalizedString(R.string.register_type2)
    "3" -> DreamApp.getLocalizedString(R.string.register_type3)
    "4" -> DreamApp.getLocalizedString(R.string.register_type4)
    else -> ""
}

@JvmName("registerTypeLabelOf")
fun registerTypeLabel(type: String?) = type.registerTypeLabel()

/**
 * There is no extension form, so no JVM name is needed. Only "R"/"r" and "L"/"l" are known.
 */
fun handLabel(hand: String?): String = when (hand) {
    "R", "r" -> DreamApp.getLocalizedString(R.string.right_hand)
    "L", "l" -> DreamApp.getLocalizedString(R.string.left_hand)
    else -> ""
}

/**
 * Icon of the weapon; foil for null or unknown codes.
 */
fun String?.swordIconRes(): Int = when (this) {
    "E", "e" -> R.drawable.icon_sword_zhong
    "S", "s" -> R.drawable.icon_sword_pei
    else -> R.drawable.icon_sword_hua
}

/**
 * In swordIconRes, "F" has no branch of its own: foil comes from the else branch, along with null
 * and any unknown code.
 */
@JvmName("swordIconResOf")
fun swordIconRes(code: String?) = code.swordIconRes()

/**
 * Unlike swordIconRes, an unknown code gives "" here rather than the foil text.
 */
fun String?.swordLabel(): String = when (this) {
    "E", "e" -> DreamApp.getLocalizedString(R.string.sword1)
    "F", "f" -> DreamApp.getLocalizedString(R.string.sword2)
    "S", "s" -> DreamApp.getLocalizedString(R.string.sword3)
    else -> ""
}

@JvmName("swordLabelOf")
fun swordLabel(code: String?) = code.swordLabel()

/**
 * Weapon names of the codes in [list], joined by [dot].
 */
fun joinNames(dot: String, list: List<String?>?): String {
    val sb = StringBuilder()
    // A null list leaves the builder empty and gives "".
    list?.forEach {
        // The separator goes in only after existing text that does not already end with it. For
        // example, ["E", null, "S"] appends sword1, then the separator before the empty null
        // label, then sword3 without a second separator, giving one separator between the two
        // names.
        if (sb.isNotEmpty() && !sb.endsWith(dot)) {
            sb.append(dot)
        }
        sb.append(it.swordLabel())
    }
    return sb.toString()
}

/**
 * Wraps the char_dot string in a single space on each side before joining.
 */
fun List<String?>?.joinWithDot(): String = joinNames(" " + DreamApp.getLocalizedString(R.string.char_dot) + " ", this)

/**
 * 直接打开图片预览: the viewer gets the paths of the items whose type is "1", starting at
 * [currentImage]. A blank [currentImage] opens nothing.
 */
fun <T> Context.openImagePreview(
    currentImage: String?,
    dataList: List<T>,
    approveResultProvider: (T) -> Any?,   // T -> 状态值，为 "1" 时收录
    pathProvider: (T) -> Any?             // T -> 图片路径
) {
    if (currentImage.isNullOrBlank()) return
    // Only approved items with a non-null path are collected, so positions in this list differ
    // from those in dataList.
    val safeList = ArrayList<String>()
    var safeIndex = 0
    // The approval value is compared with equals, so only the String "1" is collected and an Int 1
    // is not. A null path is skipped by the continue, and a non-null path is cast to String.
    for (item in dataList) {
        // 仅收录状态为 "1" 的项
        if (approveResultProvider(item) == "1") {
            // 获取图片路径
            val path = pathProvider(item) as String? ?: continue
            safeList.add(path)
            // 匹配当前选中的图片
            if (path == currentImage) {
                // If the same path appears twice, the later match wins. If nothing matches, the
                // index stays 0. For example, approvals ["1","0","1"] with paths [a,b,c] and
                // current c give the list [a,c] and index 1.
                safeIndex = safeList.size - 1
            }
        }
    }
    ImagesActivity.ImageViewerLauncher.start(this, safeList, safeIndex)
}

/**
 * The distinct JVM name avoids the static-signature clash with the extension above.
 */
@JvmName("openImagePreviewOf")
fun <T> openImagePreview(context: Context, currentImage: String?, dataList: List<T>, approveResultProvider: (T) -> Any?, pathProvider: (T) -> Any?) =
    context.openImagePreview(currentImage, dataList, approveResultProvider, pathProvider)
