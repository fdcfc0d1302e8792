/*
 * Player helpers for the cloud video screens: makes the AliPlayer, formats playback positions as
 * "mm:ss" (or "h:mm:ss" from one hour on).
 */
package media

import android.content.Context
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import timeutil.TimeFormat

object PlayerUtils {
    @JvmStatic
    fun createAliPlayer(context: Context): AliPlayer = AliPlayerFactory.createAliPlayer(context)

    @JvmStatic
    fun formatTime(millis: Long): String = TimeFormat.formatDuration(millis)

    @JvmStatic
    fun formatTime(millis: Int): String = TimeFormat.formatDuration(millis.toLong())
}
