/*
 * Launches SelectImageOrVideoActivity from whichever fragment or activity this object was built
 * with. It turns the JSON string the picker returns into a SelectedMedia and passes it to
 * resultListener. The host must forward its onActivityResult calls here, because nothing else
 * reads the result. Each launch method builds the same intent and differs only in its string flags
 * and int_param. Every request code they use is one that onActivityResult accepts, so parsing runs
 * the same way whichever launcher started the pick.
 */
package app.media

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import android.text.TextUtils
import com.elvelix.android.ui.common.SelectImageOrVideoActivity
import org.json.JSONObject

class MediaPicker {

    /**
     * These request codes pick out this picker's results among the host's other activity results.
     * Any of the four is accepted.
     */
    private val requestImageOrVideo = 1201
    private val requestImage = 1202
    private val requestVideo = 1203
    private val requestCode = 1204

    /**
     * Exactly one of fragment and activity is set, by whichever constructor was called, so only
     * one branch of each launch method runs.
     */
    private var fragment: Fragment? = null

    private var activity: Activity? = null

    var resultListener: Function1<SelectedMedia, Unit>? = null

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(activity: Activity) {
        this.activity = activity
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A cancelled pick or a result with no Intent is dropped silently, and resultListener is
        // not called.
        if(resultCode != Activity.RESULT_OK) return

        if(data == null) return

        if(requestCode == this.requestImageOrVideo ||
            requestCode == this.requestImage ||
            requestCode == this.requestVideo ||
            requestCode == this.requestCode){

            val selectedMediaStr: String? = data.getStringExtra("select_media")
            // A missing or empty select_media extra yields null and no callback. A string that is
            // not valid JSON, or that lacks any key read below, makes org.json throw
            // JSONException.
            val mediaList: SelectedMedia? = if(selectedMediaStr == null || TextUtils.isEmpty(selectedMediaStr)) null else {
                val json = JSONObject(selectedMediaStr)
                val isVideo = json.getBoolean("selectVideo")
                val isMultiple = json.getBoolean("isMultiple")
                val limitMaxCount = json.getBoolean("limitMaxCount")
                val maxCount = json.getInt("maxCount")
                val mediaJsonArray =  json.getJSONArray("mediaJsonArray")
                val count = mediaJsonArray.length()
                val mediaList = ArrayList<MediaItem>()
                for(i in 0 until count){
                    val mediaItemJson = mediaJsonArray.getJSONObject(i)
                    val path = mediaItemJson.getString("path")
                    val width = mediaItemJson.getInt("width")
                    val height = mediaItemJson.getInt("height")
                    val size = mediaItemJson.getLong("size")
                    val addTime = mediaItemJson.getLong("addTime")
                    val modifyTime = mediaItemJson.getLong("modifyTime")
                    // This per-item isVideo shadows the outer selectVideo flag only inside the
                    // loop. SelectedMedia receives the outer flag.
                    val isVideo = mediaItemJson.getBoolean("isVideo")
                    val duration = mediaItemJson.getLong("duration")
                    val durationInfo = mediaItemJson.getString("durationInfo")
                    val position = mediaItemJson.getInt("pos")

                    // duration, durationInfo and pos are not constructor parameters, so they are
                    // set on the new item after it is built.
                    mediaList += MediaItem(path, width, height, size, addTime, modifyTime, isVideo).apply {

                        this@apply.duration = duration
                        this@apply.durationInfo = durationInfo
                        this@apply.position = position
                    }
                }

                // Items are put in selection order, so pos values 3, 1, 2 become 1, 2, 3. A single
                // item needs no sort.
                if(mediaList.size > 1) PositionComparator<MediaItem>().let { mediaList.sortWith(it) }
                SelectedMedia(isVideo, mediaList)
            }
            if(mediaList != null){
                resultListener?.invoke(mediaList)
            }

        }
    }

    fun launchPicker(type: Int){
        // Starting the activity through the fragment sends the result to the fragment's
        // onActivityResult, not to its activity's.
        fragment?.let {
            val intent = Intent(fragment!!.requireContext() , SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "0")
            intent.putExtra("string_param2", "1")
            intent.putExtra("string_param3", "1")
            // Only this launcher forwards the caller's type; pickImage and pickVideo always send
            // 0.
            intent.putExtra("int_param", type)
            it.startActivityForResult(intent, requestImage)
        }
        activity?.let {
            val intent = Intent(activity!!, SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "0")
            intent.putExtra("string_param2", "1")
            intent.putExtra("string_param3", "1")
            intent.putExtra("int_param", type)
            it.startActivityForResult(intent, requestImage)
        }
    }
    /***选择照片*/
    fun pickImage(){

        fragment?.let {
            val intent = Intent(fragment!!.requireContext() , SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "1")
            intent.putExtra("string_param2", "0")
            intent.putExtra("string_param3", "0")
            intent.putExtra("int_param", 0)
            it.startActivityForResult(intent, requestVideo)
        }
        activity?.let {
            val intent = Intent(activity!!, SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "1")
            intent.putExtra("string_param2", "0")
            intent.putExtra("string_param3", "0")
            intent.putExtra("int_param", 0)
            it.startActivityForResult(intent, requestVideo)
        }
    }

    /***选择视频*/
    fun pickVideo(){

        fragment?.let {
            val intent = Intent(fragment!!.requireContext() , SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "1")
            intent.putExtra("string_param2", "1")
            intent.putExtra("string_param3", "0")
            intent.putExtra("int_param", 0)
            it.startActivityForResult(intent, requestCode)
        }
        activity?.let {
            val intent = Intent(activity!!, SelectImageOrVideoActivity::class.java)
            intent.putExtra("string_param1", "1")
            intent.putExtra("string_param2", "1")
            intent.putExtra("string_param3", "0")
            intent.putExtra("int_param", 0)
            it.startActivityForResult(intent, requestCode)
        }
    }
}
