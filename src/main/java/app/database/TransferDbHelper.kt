/*
 * Stores video upload records, video download records and publish drafts in SQLite, using one of
 * two database files chosen by the kind passed to the constructor. Tables are made only by
 * createTables, so it must run before any query or update on a fresh file. Each method opens the
 * database, runs one statement, and closes it again. The query methods run caller-supplied SQL and
 * copy each row into an UploadVideo, DownloadVideo or PublishTask by column name. For publish
 * rows, the JSON text in media_data and topic is unpacked into image, video and topic fields.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.media2.ItemComparator
import app.media2.MediaImage
import app.media2.PublishTask
import app.media2.VideoMetadata
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject

// DB_KIND_PUBLISH opens the publish database, any other kind the video transfer database.
class TransferDbHelper(
    context: Context,
    val kind: Int,
) : SQLiteOpenHelper(
    context,
    if (kind != DB_KIND_PUBLISH) "video_transfer.db" else "fencing_publish.db",
    null,
    1
) {
    /**
     * No branch does any work, so opening a new file leaves it empty until createTables is called.
     */
    override fun onCreate(db: SQLiteDatabase) {
        when (kind) {
            DB_KIND_VIDEO -> {}
            else -> {}
        }
    }

    /**
     * The constructor passes version 1 and neither branch acts, so schema changes are not applied
     * here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (kind) {
            DB_KIND_VIDEO -> {}
            else -> {}
        }
    }

    /**
     * Any kind other than DB_KIND_VIDEO takes the publish branch. Because of "if not exists",
     * calling this again on a file that already has the tables changes nothing.
     */
    fun createTables() {
        when (kind) {
            DB_KIND_VIDEO -> {
                val db = writableDatabase
                // The columns extra1 and extra2 are spare text fields. Of these, only extra1 of
                // download_video is used, by markDownloadExtra1 and queryDownloads.
                db.execSQL("create table if not exists upload_video (id integer primary key autoincrement, " +
                    "path text, title text, video_desc text, album_id text, " +
                    "video_id text, upload_path text, size_info text, " +
                    "size integer, upload_size integer, status integer, add_time integer, " +
                    "extra1 text, extra2 text)")
                db.execSQL("create table if not exists download_video (id integer primary key autoincrement, " +
                    "url text, path text, cover_url text, title text, " +
                    "size_info text, size integer, download_ratio integer, " +
                    "status integer, add_time integer, extra1 text, extra2 text)")
                // Closing here is fine because the helper opens the database again on the next
                // readableDatabase or writableDatabase access.
                db.close()
            }
            else -> {
                val db = writableDatabase
                db.execSQL("create table if not exists publish_content (id integer primary key autoincrement, " +
                    "type integer, title text, content text, media_data text, " +
                    "topic text, status integer, add_time integer, add_date text)")
                db.close()
            }
        }
    }

    /**
     * The sql string runs as given with no bound arguments, so it must select from upload_video.
     * Column indexes are looked up by name, so the select should return every column read below,
     * as "select *" does.
     */
    fun queryUploadVideos(sql: String): ArrayList<UploadVideo> {
        val db = readableDatabase
        val cursor = db.rawQuery(sql, null)
        val pathIndex = cursor.getColumnIndex("path")
        val titleIndex = cursor.getColumnIndex("title")
        val descIndex = cursor.getColumnIndex("video_desc")
        val albumIndex = cursor.getColumnIndex("album_id")
        val videoIdIndex = cursor.getColumnIndex("video_id")
        val uploadPathIndex = cursor.getColumnIndex("upload_path")
        val sizeInfoIndex = cursor.getColumnIndex("size_info")
        val sizeIndex = cursor.getColumnIndex("size")
        val uploadSizeIndex = cursor.getColumnIndex("upload_size")
        val statusIndex = cursor.getColumnIndex("status")
        val addTimeIndex = cursor.getColumnIndex("add_time")
        val extra1Index = cursor.getColumnIndex("extra1")
        val extra2Index = cursor.getColumnIndex("extra2")
        val idIndex = cursor.getColumnIndex("id")

        val videos = ArrayList<UploadVideo>()
        // Each result row becomes one UploadVideo, and an empty result returns an empty list.
        while (cursor.moveToNext()) {
            val video = UploadVideo()
            video.id = cursor.getLong(idIndex)
            video.path = cursor.getString(pathIndex)
            video.title = cursor.getString(titleIndex)
            video.videoDesc = cursor.getString(descIndex)
            video.albumId = cursor.getString(albumIndex)
            video.videoId = cursor.getString(videoIdIndex)
            video.uploadPath = cursor.getString(uploadPathIndex)
            video.sizeInfo = cursor.getString(sizeInfoIndex)
            video.size = cursor.getLong(sizeIndex)
            video.uploadSize = cursor.getLong(uploadSizeIndex)
            video.status = cursor.getInt(statusIndex)
            cursor.getLong(addTimeIndex)
            cursor.getString(extra1Index)
            cursor.getString(extra2Index)
            videos.add(video)
        }
        // Every row has already been copied into plain objects, so the list stays usable after the
        // cursor and database close.
        cursor.close()
        db.close()
        return videos
    }

    /**
     * Status and id are written into the SQL text as numbers. An id that matches no row updates
     * nothing.
     */
    fun setUploadStatus(status: Int, id: Long) {
        val db = writableDatabase
        db.execSQL("update upload_video set status = $status where id = $id")
        db.close()
    }

    /**
     * Values are passed as bound arguments, so quotes in paths or titles are stored as they are.
     * The id comes from autoincrement, and upload_size, extra1 and extra2 are left NULL.
     */
    fun insertUploadVideo(path: String, title: String, videoDesc: String, albumId: String,
                          videoId: String?, uploadPath: String?, sizeInfo: String?,
                          size: Long, status: Int, addTime: Long) {
        val db = writableDatabase
        db.execSQL("insert into upload_video (path, title, video_desc, album_id, " +
            "video_id, upload_path, size_info, size, status, add_time) " +
            "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any?>(path, title, videoDesc, albumId, videoId ?: "",
                uploadPath ?: "", sizeInfo ?: "", size, status, addTime))
        db.close()
    }

    /**
     * This works like queryUploadVideos but for download_video. The caller's sql must return the
     * columns looked up below.
     */
    fun queryDownloads(sql: String): ArrayList<DownloadVideo> {
        val db = readableDatabase
        val cursor = db.rawQuery(sql, null)
        val urlIndex = cursor.getColumnIndex("url")
        val pathIndex = cursor.getColumnIndex("path")
        val titleIndex = cursor.getColumnIndex("title")
        val sizeInfoIndex = cursor.getColumnIndex("size_info")
        val sizeIndex = cursor.getColumnIndex("size")
        val downloadRatioIndex = cursor.getColumnIndex("download_ratio")
        val statusIndex = cursor.getColumnIndex("status")
        val addTimeIndex = cursor.getColumnIndex("add_time")
        val extra1Index = cursor.getColumnIndex("extra1")
        val extra2Index = cursor.getColumnIndex("extra2")
        val coverUrlIndex = cursor.getColumnIndex("cover_url")
        val idIndex = cursor.getColumnIndex("id")

        val downloads = ArrayList<DownloadVideo>()
        while (cursor.moveToNext()) {
            val download = DownloadVideo()
            download.id = cursor.getLong(idIndex)
            download.url = cursor.getString(urlIndex)
            download.path = cursor.getString(pathIndex)
            download.coverUrl = cursor.getString(coverUrlIndex)
            download.title = cursor.getString(titleIndex)
            download.sizeInfo = cursor.getString(sizeInfoIndex)
            download.size = cursor.getLong(sizeIndex)
            download.downloadRatio = cursor.getInt(downloadRatioIndex)
            download.status = cursor.getInt(statusIndex)
            cursor.getLong(addTimeIndex)
            // A NULL extra1 becomes an empty string. After markDownloadExtra1 the same row reads
            // back as "1".
            download.extra1 = cursor.getString(extra1Index) ?: ""
            cursor.getString(extra2Index)
            downloads.add(download)
        }
        cursor.close()
        db.close()
        return downloads
    }

    fun setDownloadStatus(status: Int, id: Long) {
        val db = writableDatabase
        db.execSQL("update download_video set status = $status where id = $id")
        db.close()
    }

    /**
     * This sets a per-row text flag of '1' in extra1, which queryDownloads exposes as
     * DownloadVideo.extra1.
     */
    fun markDownloadExtra1(id: Long) {
        val db = writableDatabase
        db.execSQL("update download_video set extra1 = '1' where id = $id")
        db.close()
    }

    /**
     * Rows come from publish_content. The media_data column is decoded by type: 1 means a JSON
     * array of images, 2 means one JSON video object, and any other type leaves the media fields
     * untouched. A malformed JSON value throws out of this method.
     */
    fun queryPublishContents(sql: String): ArrayList<PublishTask> {
        val db = readableDatabase
        val cursor = db.rawQuery(sql, null)
        val typeIndex = cursor.getColumnIndex("type")
        val titleIndex = cursor.getColumnIndex("title")
        val contentIndex = cursor.getColumnIndex("content")
        val mediaDataIndex = cursor.getColumnIndex("media_data")
        val topicIndex = cursor.getColumnIndex("topic")
        val statusIndex = cursor.getColumnIndex("status")
        val addTimeIndex = cursor.getColumnIndex("add_time")
        val addDateIndex = cursor.getColumnIndex("add_date")
        val idIndex = cursor.getColumnIndex("id")

        val tasks = ArrayList<PublishTask>()
        // The finally block closes the cursor and database even when JSON parsing throws partway
        // through the rows.
        try {
        while (cursor.moveToNext()) {
            val task = PublishTask()
            task.taskId = cursor.getLong(idIndex)
            task.mediaType = cursor.getInt(typeIndex)
            task.title = cursor.getString(titleIndex)
            task.description = cursor.getString(contentIndex)

            val mediaDataStr = cursor.getString(mediaDataIndex)
            when (task.mediaType) {
                1 -> {
                    val mediaArray = JSONArray(mediaDataStr)
                    val count = mediaArray.length()
                    // Images are added to the list the task already holds, not to a new list.
                    val imageItems = task.imageItems
                    for (i in 0 until count) {
                        val imageObj = mediaArray.getJSONObject(i)
                        val imageItem = MediaImage()
                        // Each image object needs all six keys. A missing key throws
                        // JSONException.
                        imageItem.index = imageObj.getInt("index")
                        imageItem.path = imageObj.getString("path")
                        imageItem.width = imageObj.getInt("width")
                        imageItem.height = imageObj.getInt("height")
                        imageItem.imageId = imageObj.getString("imageId")
                        imageItem.finish = imageObj.getInt("finish")
                        imageItems.add(imageItem)
                    }
                    // The comparator runs only when there are at least two images.
                    if (imageItems.size > 1) {
                        imageItems.sortWith(ItemComparator())
                    }
                }
                2 -> {
                    // Type 2 allows an empty media_data, in which case videoItem is not set.
                    if (!TextUtils.isEmpty(mediaDataStr)) {
                        val videoObj = JSONObject(mediaDataStr)
                        val video = VideoMetadata()
                        // The JSON keys map onto VideoMetadata fields as follows: path goes to
                        // title, videoId to artist, and finish to rotation. For example,
                        // {"path":"/a.mp4","width":720,"height":1280,"videoId":"v1","finish":1}
                        // gives title "/a.mp4", artist "v1" and rotation 1.
                        video.title = videoObj.getString("path")
                        video.width = videoObj.getInt("width")
                        video.height = videoObj.getInt("height")
                        video.artist = videoObj.getString("videoId")
                        video.rotation = videoObj.getInt("finish")
                        task.videoItem = video
                    }
                }
            }

            val topicStr = cursor.getString(topicIndex)
            // The topic column must hold a JSON array of strings, each appended to extraIds. For
            // example, ["a","b"] adds two entries.
            val topicArray = JSONArray(topicStr)
            val count = topicArray.length()
            for (i in 0 until count) {
                val topic = topicArray.getString(i)
                task.extraIds.add(topic)
            }

            task.status = cursor.getInt(statusIndex)
            // The add_time value is copied into sizeBytes and add_date into coverPath, so readers
            // of those fields get these column values.
            task.sizeBytes = cursor.getLong(addTimeIndex)
            task.coverPath = cursor.getString(addDateIndex)
            tasks.add(task)
        }
        } finally {
            cursor.close()
            db.close()
        }
        return tasks
    }

    /**
     * This works the same way as setUploadStatus, but on publish_content.
     */
    fun setPublishStatus(status: Int, id: Long) {
        val db = writableDatabase
        db.execSQL("update publish_content set status = $status where id = $id")
        db.close()
    }

    fun setPublishMediaData(id: Long, mediaData: String?) {
        val db = writableDatabase
        // The media data is bound as an argument so JSON quotes survive, and a null mediaData
        // stores SQL NULL. The id is written into the SQL text.
        db.execSQL("update publish_content set media_data = ? where id = $id", arrayOf<Any?>(mediaData))
        db.close()
    }

    /**
     * The kind value passed to the constructor selects the database file, and createTables uses it
     * to choose which tables to make.
     */
    companion object {
        const val DB_KIND_VIDEO = 0
        const val DB_KIND_PUBLISH = 1
    }
}
