/*
 * The app's own helpers that R8 had merged with library code (that part is kept, out of the build, in
 * FastClickGuardMerged.kt): a 500 ms repeat-call check (isRapidCall, whose lastClickTime every call
 * overwrites), the auth-code request for +86 and other countries, the feed's cover scale curve, the
 * person/competition tags of a cloud video, the publish task handed to PublishActivity, and a recorder
 * audio callback that drops every buffer.
 */
package app.util2

import app.api.ApiConfig
import app.media2.PublishTask
import com.aliyun.svideosdk.common.callback.recorder.OnAudioCallBack
import com.elvelix.android.bean.AuthCodeBean
import com.elvelix.android.bean.GetAuthCodeParam
import com.elvelix.android.bean.TagData
import retrofit2.Call

class FastClickGuard() : OnAudioCallBack {
    companion object {
        var lastClickTime: Long = 0L
        var helper: PublishTask? = null

        /**
         * Piecewise-linear curve that is continuous at each breakpoint: 0.6 maps to 0.6, 1.0 to
         * 0.92, 1.5 to 1.12 and 2.0 to 1.22. The slope shrinks from 1 to 0.8, 0.4, 0.2 and 0.1, so
         * 3.0 gives (1 × 0.1) + 1.22 = 1.32.
         */
        fun computeScaleFactor(f: Float): Float {
            return when {
                f > 2.0f -> ((f - 2) * 0.1f) + 1.22f
                f > 1.5f -> ((f - 1.5f) * 0.2f) + 1.12f
                f > 1.0f -> ((f - 1.0f) * 0.4f) + 0.92f
                f > 0.6f -> ((f - 0.6f) * 0.8f) + 0.6f
                else -> f
            }
        }

        /**
         * Chooses the endpoint by exact string match, so only "86" takes the first branch; a value
         * such as "+86" goes to getOverseasAuthCode. Both send the same GetAuthCodeParam, and the
         * Call is returned without being executed.
         */
        @JvmStatic
        fun requestAuthCode(countryCode: String, mobileNum: String): Call<AuthCodeBean> {
            return if (countryCode == "86") {
                //国内号码
                ApiConfig.client.generateAuthCode(GetAuthCodeParam(mobileNum, countryCode))
            } else {
                //国外号码
                ApiConfig.client.generateWxAuthCode(GetAuthCodeParam(mobileNum, countryCode))
            }
        }


        /**
         * Returns the first tag whose type equals the string "1", or null for a null list or no
         * match. findTypeZeroTag below does the same for "0".
         */
        fun findTypeOneTag(list: List<TagData>?): TagData? {
            list?.forEach {
                if (it.type == "1") {
                    return it
                }
            }
            return null
        }

        fun findTypeZeroTag(list: List<TagData>?): TagData? {
            list?.forEach {
                if (it.type == "0") {
                    return it
                }
            }
            return null
        }

        /**
         * Every call overwrites lastClickTime, even a rapid one, so calls 400 ms apart keep
         * returning true. Starting from 0, calls at 1000, 1300 and 1900 ms return false, true,
         * false.
         */
        @JvmStatic
        fun isRapidCall(): Boolean {
            val nowTime = System.currentTimeMillis()
            val rapid: Boolean = nowTime - lastClickTime < 500
            lastClickTime = nowTime
            return rapid
        }
    }


    /**
     * Both audio callbacks ignore their buffers and sizes.
     */
    override fun onAudioDataBack(daa: ByteArray, size: Int) {
    }

    override fun onAudioDataBackInPreview(aut: ByteArray, size: Int) {
    }
}
