/*
 * Lets the user pick images or videos from the device media store and returns the picks to the
 * caller as a JSON string in the activity result. Single mode returns on the first tap; multiple
 * mode collects picks in numbered order until the confirm button is pressed. onCreate loads every
 * row of the chosen type into allMedia, groups the rows into folders, and picks a starting folder
 * from stored pick counts. filterByFolder then fills visibleMedia and sortMedia orders it; the
 * adapter reads only visibleMedia. The holder click handlers keep selectedMedia and each item's
 * position field in step.
 */
package com.elvelix.android.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.VideoPlayerActivity
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.avatar.BaseActivity
import app.display.Dimens
import app.display.formatTimestamp
import app.display.setItemClick
import android.text.format.DateUtils
import app.media.CategorySelectedListener
import app.media.MediaItem
import app.media.PreviewPositionListener
import app.media.ThumbnailCategoryComparator
import app.store.PrefsStore
import app.util.ToastUtils
import app.display.FileUtils
import android.text.TextUtils
import app.ui.common.bindSelectPopup
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class SelectImageOrVideoActivity : BaseActivity() {

	/**
	 * Set in onCreate from the intent params: a param equal to "1" turns a flag on, and any other
	 * value leaves it off. maxCount only has an effect when limitMaxCount is on.
	 */
	var selectVideo = false
	var isMultiple = false
	var limitMaxCount = false
	var maxCount = 0
	/**
	 * Holds every row of the queried media type, in query order; filterByFolder copies from it
	 * into visibleMedia.
	 */
	val allMedia = ArrayList<MediaItem>()
	val folders = ArrayList<FolderInfo>()
	/**
	 * The current folder's items in display order; the adapter indexes into this list directly.
	 */
	val visibleMedia = ArrayList<MediaItem>()
	/**
	 * Holds picks in the order they were chosen, so the entry at index i carries position i+1.
	 */
	val selectedMedia = ArrayList<MediaItem>()
	/**
	 * Always one of the folders entries. FolderInfo is not a data class, so matching against it is
	 * by identity.
	 */
	lateinit var selectCategory: FolderInfo
	/**
	 * 0 sorts newest first and 1 sorts oldest first; any other value leaves visibleMedia in its
	 * current order.
	 */
	var sortMode: Int = 0

	lateinit var inflater: LayoutInflater
	lateinit var selectCountView: TextView
	lateinit var sureBtn: TextView
	val adapter: MediaAdapter = MediaAdapter()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val paramsInfo = intentParams
		this.selectVideo = "1" == paramsInfo.stringParam1
		this.isMultiple = "1" == paramsInfo.stringParam2
		this.limitMaxCount = "1" == paramsInfo.stringParam3
		this.maxCount = paramsInfo.intParam
		this.inflater = layoutInflater
		setContentView(R.layout.activity_select_image_video)
		val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
		topWhiteAreaLayout.setActivityBack(this)
		if (selectVideo) {
			topWhiteAreaLayout.setTitle("选择视频")
		} else {
			topWhiteAreaLayout.setTitle("选择图片")
		}
		this.sureBtn = topWhiteAreaLayout.rightTxtView
		// The confirm button only gets a handler in multiple mode. It starts grey because nothing
		// is selected yet.
		if (isMultiple) {
			sureBtn.text = "确定"
			sureBtn.setTextColor(0xff999ca0.toInt())
			sureBtn.setOnClickListener {
				returnResult()
			}
		}
		setupInsets(null, topWhiteAreaLayout, topWhiteAreaLayout, findViewById(R.id.activity_layout))

		if (selectVideo) {
			allMedia.clear()
			val projection = arrayOf(
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.WIDTH,
				MediaStore.Video.Media.HEIGHT,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.DATE_MODIFIED,
			)
			val selection = null
			val selectionArgs = null
			val sortOrder = MediaStore.Video.Media.TITLE
			// Every video row is read, with no filter. The TITLE order survives only among items
			// with equal modifyTime, because sortMedia re-sorts later.
			val cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder)
			if (cursor != null) {
				while (cursor.moveToNext()) {
					val index1 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
					val path = cursor.getString(index1)
					val index2 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)
					val width = cursor.getInt(index2)
					val index3 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)
					val height = cursor.getInt(index3)
					val index4 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
					val size = cursor.getLong(index4)
					val index5 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
					val duration = cursor.getLong(index5)
					val index6 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
					val addTime = cursor.getLong(index6)
					val index7 = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
					val modifyTime = cursor.getLong(index7)
					val mediaItem = MediaItem(path, width, height, size, addTime, modifyTime, true)
					mediaItem.duration = duration
					// Duration is in milliseconds and is formatted as whole seconds, e.g. 95000 ms
					// becomes 95 s, shown as "01:35".
					mediaItem.durationInfo = DateUtils.formatElapsedTime(duration / 1000)
					allMedia.add(mediaItem)
				}
				cursor.close()
			}
		} else {
			allMedia.clear()
			val projection = arrayOf(
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.WIDTH,
				MediaStore.Images.Media.HEIGHT,
				MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.DATE_MODIFIED,
			)
			val selection = null
			val selectionArgs = null
			val order = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
			val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, order)
			if (cursor != null) {
				while (cursor.moveToNext()) {
					val index1 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
					val path = cursor.getString(index1)
					val index2 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)
					val width = cursor.getInt(index2)
					val index3 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT)
					val height = cursor.getInt(index3)
					val index4 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
					val size = cursor.getLong(index4)
					val index6 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
					val addTime = cursor.getLong(index6)
					val index7 = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
					val modifyTime = cursor.getLong(index7)
					val mediaItem = MediaItem(path, width, height, size, addTime, modifyTime, false)
					allMedia.add(mediaItem)
				}
				cursor.close()
			}
		}

		// Builds one FolderInfo per distinct folderPath, keeping the first-seen item's folderName.
		// The membership check is a linear scan of folders for each item.
		folders.clear()
		for (mediaItem in allMedia) {
			var exist = false
			val folderPath = mediaItem.folderPath
			for (folderInfo in folders) {
				if (folderInfo.folderPath == folderPath) {
					exist = true
					break
				}
			}
			if (!exist) {
				// Reads this folder's pick counter, which returnResult increments each time a
				// result is returned from the folder.
				val lastSeen = PrefsStore.getInt2("media_folder_path_$folderPath")
				val folderName = mediaItem.folderName
				val folderInfo = FolderInfo(lastSeen, folderPath, folderName)
				folders.add(folderInfo)
			}
		}
		if (!folders.isEmpty() && folders.size > 1) {
			folders.sortWith(ThumbnailCategoryComparator())
		}
		// Inserts the "all" entry at index 0 after sorting, so it always stays first. Its empty
		// path tells filterByFolder and returnResult to use all media and the shared counter.
		val lastSeen = PrefsStore.getInt2("media_folder_path")
		if (selectVideo) {
			folders.add(0, FolderInfo(lastSeen, "", "全部视频"))
		} else {
			folders.add(0, FolderInfo(lastSeen, "", "全部图片"))
		}
		selectCategory = folders[0]
		// Starts on the top real folder only if it was picked strictly more often than "all". For
		// example, all=3 and folder=5 selects the folder, while a 3–3 tie keeps "all".
		if (folders.size >= 2) {
			val folderInfo = folders[1]
			if (folderInfo.lastSeen > lastSeen) {
				selectCategory = folderInfo
			}
		}

		// Must run before sortMedia, since filterByFolder rebuilds visibleMedia in allMedia order.
		filterByFolder()
		sortMedia()

		val select_folder = findViewById<View>(R.id.select_folder)
		val folder_name = findViewById<TextView>(R.id.folder_name)
		val icon_folder_arrow = findViewById<ImageView>(R.id.select_folder_name)
		folder_name.setText(selectCategory.folderName)
		// Finds the popup index of selectCategory by identity. It is 0 or 1, given how
		// selectCategory was chosen above.
		val folderList = ArrayList<String>()
		var nameIndex = 0
		var selectedIndex = 0
		var searching = true
		for (folderInfo in folders) {
			folderList.add(folderInfo.folderName)
			if (searching) {
				if (folderInfo == selectCategory) {
					selectedIndex = nameIndex
					searching = false
				}
			}
			nameIndex++
		}
		bindSelectPopup(
			select_folder,
			folder_name,
			icon_folder_arrow,
			folderList,
			selectedIndex,
			CategorySelectedListener(this)
		)

		val select_sort = findViewById<View>(R.id.sort_layout)
		val sort_name = findViewById<TextView>(R.id.sort_name)
		val icon_sort_arrow = findViewById<ImageView>(R.id.select_sort_arrow)
		// Label index 0 is "newest first", which matches the default sortMode of 0.
		val sortList = listOf("最新优先", "最早优先")
		bindSelectPopup(
			select_sort,
			sort_name,
			icon_sort_arrow,
			sortList,
			0,
			PreviewPositionListener(this)
		)

		val rv = findViewById<RecyclerView>(R.id.data_list)
		rv.setLayoutManager(GridLayoutManager(this, 3))
		rv.setAdapter(adapter)

		val select_layout = findViewById<View>(R.id.multiply_select_layout)
		selectCountView = findViewById<TextView>(R.id.select_count)
		if (isMultiple) {
			select_layout.setVisibility(View.VISIBLE)
			if (limitMaxCount) {
				val multiply_select_info = findViewById<TextView>(R.id.multiply_select_info)
				multiply_select_info.text = "最多选择 $maxCount 个"
			}
			// Sets the initial "0 selected" text. This requires selectCountView and sureBtn to be
			// assigned first.
			updateSelectCount()
		} else {
			select_layout.setVisibility(View.GONE)
		}
	}

	/**
	 * Also used by single mode, where selectedMedia holds exactly the one tapped item.
	 */
	fun returnResult() {
		// Count how often each folder is picked
		if (TextUtils.isEmpty(selectCategory.folderPath)) {
			val lastSeen = PrefsStore.getInt2("media_folder_path") + 1
			PrefsStore.putInt2(lastSeen, "media_folder_path")
		} else {
			val key = "media_folder_path_${selectCategory.folderPath}"
			val lastSeen = PrefsStore.getInt2(key) + 1
			PrefsStore.putInt2(lastSeen, key)
		}

		// Echoes the request flags back alongside the picks.
		val resultJson = JSONObject()
		resultJson.put("selectVideo", selectVideo)
		resultJson.put("isMultiple", isMultiple)
		resultJson.put("limitMaxCount", limitMaxCount)
		resultJson.put("maxCount", maxCount)

		val jsonList = JSONArray()
		for (mediaItem in selectedMedia) {
			val mediaJson = JSONObject()
			mediaJson.put("path", mediaItem.path)
			mediaJson.put("width", mediaItem.width)
			mediaJson.put("height", mediaItem.height)
			mediaJson.put("size", mediaItem.size)
			mediaJson.put("addTime", mediaItem.addTime)
			mediaJson.put("modifyTime", mediaItem.modifyTime)
			mediaJson.put("isVideo", mediaItem.isVideo)
			mediaJson.put("duration", mediaItem.duration)
			mediaJson.put("durationInfo", mediaItem.durationInfo)
			// In multiple mode this is the 1-based selection order; the array itself is also in
			// selection order.
			mediaJson.put("pos", mediaItem.position)
			jsonList.put(mediaJson)
		}
		resultJson.put("mediaJsonArray", jsonList)

		val data = Intent()
		data.putExtra("select_media", resultJson.toString())
		setResult(RESULT_OK, data)
		finish()
	}

	/**
	 * The confirm button is grey when nothing is selected and dark otherwise. It stays clickable
	 * either way.
	 */
	fun updateSelectCount() {
		val text = "已选择 ${selectedMedia.size} 个"
		selectCountView.setText(text)
		val select_count = selectedMedia.size
		if (select_count == 0) {
			this.sureBtn.setTextColor(0xff999ca0.toInt())
		} else {
			this.sureBtn.setTextColor(0xff333437.toInt())
		}
	}

	/**
	 * Compares modifyTime only. sortWith is stable, so items with equal times keep their previous
	 * relative order.
	 */
	fun sortMedia() {
		when (sortMode) {
			0 -> {
				if (visibleMedia.size > 1) {
					visibleMedia.sortWith(NewestFirstComparator())
				}
			}
			1 -> {
				if (visibleMedia.size > 1) {
					visibleMedia.sortWith(OldestFirstComparator())
				}
			}
		}
	}

	/**
	 * Rebuilds visibleMedia from allMedia. It does not notify the adapter itself.
	 */
	fun filterByFolder() {
		visibleMedia.clear()
		val folderPath = selectCategory.folderPath
		if (TextUtils.isEmpty(folderPath)) {
			visibleMedia.addAll(allMedia)
		} else {
			for (mediaItem in allMedia) {
				val itemFolderPath = mediaItem.folderPath
				if (itemFolderPath == selectCategory.folderPath) {
					visibleMedia.add(mediaItem)
				}
			}
		}
	}

	/**
	 * lastSeen is the stored pick count for the folder, not a time.
	 */
	class FolderInfo(val lastSeen: Int, val folderPath: String, val folderName: String)

	class OldestFirstComparator : Comparator<MediaItem> {
		override fun compare(o1: MediaItem, o2: MediaItem): Int {
			return compareValues(o1.modifyTime, o2.modifyTime)
		}
	}

	class NewestFirstComparator : Comparator<MediaItem> {
		override fun compare(o1: MediaItem, o2: MediaItem): Int {
			return compareValues(o2.modifyTime, o1.modifyTime)
		}
	}

	companion object {
		/**
		 * A position above 0 marks a selected item and is shown as its number. Two-digit numbers
		 * (10 and up) use 11sp text so they fit the circle.
		 */
		fun updateSelectState(holder: MediaViewHolder, item: MediaItem) {
			if (item.position > 0) {
				holder.selectIcon.setImageResource(R.drawable.icon_circle_select_green_78)
				holder.posText.visibility = View.VISIBLE
				holder.posText.text = "${item.position}"
				if (item.position > 9) {
					holder.posText.setTextSize(11f)
				} else {
					holder.posText.setTextSize(13f)
				}
			} else {
				holder.selectIcon.setImageResource(R.drawable.icon_circle_no_select_white_78)
				holder.posText.visibility = View.INVISIBLE
			}
		}
	}

	/**
	 * Binds visibleMedia items into 3-column grid cells and shows selection badges only in
	 * multiple mode.
	 */
	inner class MediaAdapter : RecyclerView.Adapter<MediaViewHolder>() {
		override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int,
		): MediaViewHolder {
			val view = inflater.inflate(R.layout.item_select_image_video, parent, false)
			return MediaViewHolder(view)
		}

		override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
			val mediaItem = visibleMedia[position]
			val requestManager = Glide.with(this@SelectImageOrVideoActivity)
			// Loads from the file path on disk, centre-cropped with rounded corners, showing a
			// placeholder until the image loads.
			val requestBuilder = requestManager.load(File(mediaItem.path))
			requestBuilder.placeholder(R.drawable.img_def2)
				.transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
				.into(holder.imageView)
			val videoIconVisibility = if (mediaItem.isVideo) View.VISIBLE else View.INVISIBLE
			holder.videoIcon.visibility = videoIconVisibility
			if (isMultiple) {
				holder.selectIcon.visibility = View.VISIBLE
				updateSelectState(holder, mediaItem)
			} else {
				holder.selectIcon.visibility = View.INVISIBLE
				holder.posText.visibility = View.INVISIBLE
			}
		}

		override fun getItemCount(): Int {
			return visibleMedia.size
		}
	}

	inner class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val imageView: ImageView = view.findViewById(R.id.image_view)
		val videoIcon: ImageView = view.findViewById(R.id.icon_video)
		val selectIcon: ImageView = view.findViewById(R.id.icon_select)
		val posText: TextView = view.findViewById(R.id.pos_view)

		/**
		 * Click handlers are attached once per holder, not per bind. The item they receive comes
		 * from visibleMedia.
		 */
		init {
			if (isMultiple) {
				setItemClick(0, imageView, this, visibleMedia) { _, data ->
					if (data.isVideo) {
						val videoPath = data.path
						val videoFile = File(videoPath)
						val videoSize = FileUtils.describe(videoFile)
						val videoTime = formatTimestamp(videoFile.lastModified(), "yyyy-MM-dd HH:mm")
						launchActivity(VideoPlayerActivity::class.java, videoPath, videoSize, "", videoTime)
					} else {
						val paths = ArrayList<String>()
						paths.add(data.path)
						val context: Context = this@SelectImageOrVideoActivity
						if (paths.size > 0) {
							val intent = Intent(context, Images2Activity::class.java)
							intent.putStringArrayListExtra("paths", paths)
							intent.putExtra("index", 0)
							context.startActivity(intent)
						}
					}
				}
				// Toggles the tapped item. If it is already selected, it is removed and every
				// later pick moves down one place.
				setItemClick(0, selectIcon, this, visibleMedia) { _, data ->
					var found = false
					val iterator1 = selectedMedia.iterator()
					while (iterator1.hasNext()) {
						val child2 = iterator1.next()
						// For example, picks A1, B2, C3 with B removed become A1, C2, because C is
						// decremented after the match.
						if (found) {
							child2.position = child2.position - 1
						} else if (child2 == data) {
							found = true
							data.position = 0
							iterator1.remove()
						}
					}
					if (found) {
						// Other visible cells may show changed numbers, so the whole grid is
						// rebound.
						adapter.notifyDataSetChanged()
					} else {
						// At the cap, the new pick is refused with a toast and selection is left
						// unchanged.
						if (limitMaxCount && selectedMedia.size >= maxCount) {
							ToastUtils.showToast("最多选择 $maxCount 个")
						} else {
							selectedMedia.add(data)
							// The number equals the new list size, e.g. a third pick gets 3. Only
							// this cell is redrawn.
							data.position = selectedMedia.size
							updateSelectState(this@MediaViewHolder, data)
						}
					}
					updateSelectCount()
				}
			} else {
				// Single mode: the first tap picks the item and ends the activity at once.
				setItemClick(0, imageView, this, visibleMedia) { _, data ->
					selectedMedia.add(data)
					returnResult()
				}
			}
		}
	}
}
