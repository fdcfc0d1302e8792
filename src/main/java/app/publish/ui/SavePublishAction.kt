/*
 * Saves the activity's publish data as a publish_content row and reads that row back as a publish
 * task. The task is queued with PublishManager and the next task is started. The activity then
 * closes.
 */
package app.publish.ui

import app.display.formatTimestamp
import app.media2.PublishManager
import app.media2.PublishTask
import com.elvelix.android.DreamApp
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity
import org.json.JSONArray

internal class SavePublishAction(private val activity: PublishActivity) : () -> Unit {
    override fun invoke() {
        val currentTask = PublishManager.currentTask
        val publishData = activity.publishData
        // One timestamp feeds both time and date, and the time later serves as the key for reading
        // the row back.
        val now = System.currentTimeMillis()
        publishData.time = now
        publishData.date = formatTimestamp(now, "yyyy-MM-dd")
        // Media type 1 stores image JSON and 2 stores video JSON; any other type stores an empty
        // string.
        val mediaJson: String = when (publishData.mediaType) {
            1 -> publishData.toImagesJson()
            2 -> publishData.toVideoJson()
            else -> ""
        }
        val topicArray = JSONArray()
        for (topic in publishData.extraIds) {
            topicArray.put(topic)
        }
        val db = DreamApp.secondaryHelper.writableDatabase
        // Status is written as the literal 0, and the other columns are bound in order from the
        // array.
        db.execSQL(
            "insert into publish_content (type, title, content, media_data, topic, status, add_time, add_date) values (?, ?, ?, ?, ?, 0, ?, ?)",
            arrayOf<Any?>(
                publishData.mediaType,
                publishData.title,
                publishData.description,
                mediaJson,
                topicArray.toString(),
                publishData.time, publishData.date
            )
        )
        db.close()
        val first: PublishTask? =
            DreamApp.secondaryHelper.queryPublishContents("select * from publish_content where add_time = " + publishData.time).firstOrNull()
        if (first != null) {
            PublishManager.pendingTasks.add(first)
            PublishManager.startNext()
        }
        activity.finish()
    }
}
