/*
 * The app's shared utility facade, in clusters: short toasts on the application context, string
 * checks, soft-keyboard control, runtime-permission checks, system properties and the ROM name,
 * the storage folders DreamApp.onCreate creates, the paged-list plumbing that fills a data list
 * and sets the LoadMoreRecyclerView, refresh, empty and network views, sex labels, count badges,
 * the phone-input watcher of the login screens and video-cover loading. Every member is static for
 * Java callers.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dialog.DialogHelper
import app.display.ActivityStack
import app.display.Dimens
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import app.display.ImageSpanTextWatcher
import java.io.File

object ToastUtils {

    // ---- toast: LENGTH_SHORT on the application, so no activity needs to be alive

    @JvmStatic
    fun showToast(msg: String?) {
        Toast.makeText(DreamApp.instance, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(msgRes: Int) {
        Toast.makeText(DreamApp.instance, msgRes, Toast.LENGTH_SHORT).show()
    }

    // ---- string checks

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** Whole digits with an optional decimal part, such as a height "175" or a weight "62.5". */
    @JvmStatic
    fun isNumeric(text: String?): Boolean = text != null && text.matches(Regex("\\d+(\\.\\d+)?"))

    // ---- soft keyboard

    /** Hides the keyboard from the focused view, or from the window when nothing has focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        hideSoftInput(activity.currentFocus ?: activity.window.decorView)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun isKeyboardShown(activity: Activity): Boolean =
        ViewCompat.getRootWindowInsets(activity.window.decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

    // ---- permissions and device

    /** Stops at the first permission not granted; an empty array gives true. */
    @JvmStatic
    fun hasPermissions(context: Context, perms: Array<String>): Boolean =
        perms.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection; any failure is
     * printed and gives "".
     */
    @JvmStatic
    fun getSystemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /** The ROM name DreamApp works out once from the system properties (MIUI, EMUI, ...). */
    @JvmField
    var romName: String? = null

    // ---- storage folders, set once by DreamApp.onCreate

    @JvmField
    var storageInitialized = false
    /** The app's external cache dir; log, downloads and pictures sit under it. */
    lateinit var externalCacheDir: File
    lateinit var logDir: File
    lateinit var downloadDir: File
    /** Temporary images (camera output, compressed copies); screens clear it when they close. */
    lateinit var pictureDir: File
    lateinit var takeVideoDir: File
    /** The local video album: saved recordings, named by the user. */
    lateinit var videoAlbumDir: File
    lateinit var videoCoverDir: File
    /** The public Download, Pictures and DCIM folders named 击剑圈, where shared files go. */
    lateinit var shareDownloadDir: File
    lateinit var sharePictureDir: File
    lateinit var shareDcimDir: File

    // ---- paged lists

    /**
     * Ends a request: stops the refresh spinner, marks a failed load (state 3) on the list, and
     * shows the network layout only after a network error (INVISIBLE otherwise, so it keeps its
     * place). A successful load state is set by handleLoadResult or refreshList.
     */
    @JvmStatic
    fun finishLoading(
        success: Boolean,
        networkError: Boolean,
        recyclerView: LoadMoreRecyclerView,
        refreshLayout: SwipeRefreshLayout?,
        checkNetworkLayout: View?
    ) {
        refreshLayout?.isRefreshing = false
        if (!success) {
            recyclerView.setLoadFinish(3)
        }
        checkNetworkLayout?.visibility = if (networkError) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Adds one page to allData (page 1 replaces it) and sets the load state from this page's size:
     * 2 when nothing at all is listed (the empty page shows), 0 when a full page came and more may
     * follow, 1 when the last page came. A null page counts as an empty one.
     */
    @JvmStatic
    fun <T> handleLoadResult(
        datas: List<T>?,
        page: Int,
        pageCount: Int,
        allData: MutableList<T>,
        recyclerView: LoadMoreRecyclerView,
        adapter: RecyclerView.Adapter<*>,
        emptyDataPage: View?
    ) {
        val list = datas ?: emptyList()
        if (page == 1) {
            allData.clear()
        }
        allData.addAll(list)
        emptyDataPage?.visibility = View.INVISIBLE
        if (allData.isEmpty()) {
            recyclerView.setLoadFinish(2)
            emptyDataPage?.visibility = View.VISIBLE
        } else if (list.size >= pageCount) {
            recyclerView.setLoadFinish(0)
        } else {
            recyclerView.setLoadFinish(1)
        }
        adapter.notifyDataSetChanged()
    }

    /** Replaces the whole list with one unpaged result and marks it complete (state 1). */
    @JvmStatic
    fun <T> refreshList(
        datas: List<T>?,
        allData: MutableList<T>,
        recyclerView: LoadMoreRecyclerView,
        adapter: RecyclerView.Adapter<*>,
        emptyDataPage: View?
    ) {
        allData.clear()
        if (datas != null) {
            allData.addAll(datas)
        }
        recyclerView.setLoadFinish(1)
        adapter.notifyDataSetChanged()
        emptyDataPage?.visibility = if (allData.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    // ---- labels and badges

    /** Only M, m, F and f give a name; anything else gives "". */
    @JvmStatic
    fun sexLabel(sex: String?): String = when (sex) {
        "M", "m" -> DreamApp.getLocalizedString(R.string.male)
        "F", "f" -> DreamApp.getLocalizedString(R.string.female)
        else -> ""
    }

    /** An unread-count badge: shows the count, or hides the view (GONE) when there is none. */
    @JvmStatic
    fun setCountText(view: TextView, count: Int) {
        if (count > 0) {
            view.text = count.toString()
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    // ---- inputs and images

    /**
     * Shows a mainland number grouped 3-4-4 in the login screens' phone field: ImageSpanTextWatcher
     * draws the 3rd and 7th digits from these bitmaps, each digit in the field's paint with a gap after it.
     */
    @JvmStatic
    fun watchPhoneInput(input: EditText): ImageSpanTextWatcher {
        val paint = input.paint
        val metrics = paint.fontMetricsInt
        val bitmaps = (0..9).mapTo(ArrayList<Bitmap>()) { digit ->
            val width = paint.measureText(digit.toString()) + paint.textSize / 2
            Bitmap.createBitmap(width.toInt() + 1, metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888).also {
                paint.color = input.currentTextColor
                Canvas(it).drawText(digit.toString(), 0f, -metrics.top.toFloat(), paint)
            }
        }
        return ImageSpanTextWatcher(input, bitmaps).also {
            input.addTextChangedListener(it)
        }
    }

    /** A video cover, cropped with rounded corners, as the transfer lists show them. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url)
            .placeholder(R.drawable.img_video_cover_def)
            .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
            .into(view)
    }

    // ---- deep links (fencing://): WebJumpAppActivity stores or offers them, MainActivity replays them

    /** The stored jump already replayed, so the same link opens once. */
    private var lastJump: String? = null

    /**
     * Opens a fencing:// link inside the app: its host and path name the app's web page
     * (fencing://app.example/fencing/discovery/1 is https://app.example/fencing/discovery/1), shown in
     * WebActivity. Returns true when the link was handled (opened now or already), false when it names
     * no page of the app's web host.
     */
    @JvmStatic
    fun handleJump(activity: Activity, jumpValue: String, uriInfo: String): Boolean {
        if (jumpValue == lastJump) return true
        val uri = Uri.parse(uriInfo)
        if (uri.scheme != "fencing" || uri.host != "app.example") return false
        lastJump = jumpValue
        WebActivity.start(activity, uri.buildUpon().scheme("https").build().toString(), "", true)
        return true
    }

    /**
     * A link that arrives while other screens are open: the screen beneath the finishing
     * WebJumpAppActivity asks whether to open it now.
     */
    @JvmStatic
    fun showJumpChoice(activity: Activity, uniqueCode: String, allParam: String) {
        val host = ActivityStack.activities.lastOrNull { it !== activity && !it.isFinishing } ?: return
        DialogHelper.createMessageDialog(host, DreamApp.getLocalizedString(R.string.open_link_now)) {
            handleJump(host, uniqueCode, allParam)
        }
    }
}
