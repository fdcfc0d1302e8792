/*
 * A bottom-anchored dialog that lists cloud albums and reports the tapped album's name and id
 * through onAlbumSelected, then closes. Each show() reloads the list from the server behind a wait
 * dialog. With sharedOnly set, the shared-category request is used and only shared albums are
 * kept. Otherwise the plain request puts a local default album first and, when ownedOnly is set,
 * keeps only owned albums. The adapter, the view holders and both callbacks all work on the same
 * albums list.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.Dimens
import app.display.setItemClick
import app.switchanim.WaitDialogHelper
import app.ui.actions.ActionClickListener
import app.ui.actions.ActionClickListener2
import app.ui.actions.ClickHandler
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CloudAlbumListBean
import com.elvelix.android.bean.ShareAlbumParams
import com.elvelix.android.http.HttpResult

class AlbumListDialog(context: Context) : Dialog(context, R.style.DreamDialogStyle) {
    /**
     * Receives the album name and category id. Null values arrive as empty strings, and the
     * default album always reports an empty id.
     */
    var onAlbumSelected: ((String, String) -> Unit)? = null
    /**
     * Read when loadAlbums runs, so it must be set before show() to choose the request.
     */
    var sharedOnly = false
    /**
     * Only the non-shared request applies this filter.
     */
    var ownedOnly = true

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val albumAdapter = AlbumAdapter()
    val albums = ArrayList<CloudAlbumListBean.Data>()
    val titleView: TextView
    val createFolderView: View
    val waitDialogHelper = WaitDialogHelper(context)
    /**
     * The one local entry shown first in non-shared mode. The adapter recognises it by comparing
     * against this object to give it its own icon.
     */
    val defaultAlbum = CloudAlbumListBean.Data()

    init {
        setContentView(R.layout.dialog_album_list)
        findViewById<View>(R.id.dialog_back).setOnClickListener(ClickHandler(8, this))
        titleView = findViewById(R.id.dialog_title)
        findViewById<View>(R.id.dialog_close).setOnClickListener(ActionClickListener(23, this))
        val recyclerView = findViewById<RecyclerView>(R.id.album_list_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = albumAdapter
        createFolderView = findViewById(R.id.create_folder)
        createFolderView.setOnClickListener(ActionClickListener2(context, 5, this))
        setOnDismissListener(DialogDismissListener(this, 0))
        val window = window
        if (window != null) {
            val attrs = window.attributes
            if (attrs != null) {
                // -1 is MATCH_PARENT, so the dialog spans the full width.
                attrs.width = -1
                // Height is the screen height minus 120 dp. For example, a 2000 px screen at
                // density 3 gives 2000 − 360 = 1640 px, assuming Dimens.dp scales by density.
                attrs.height = DreamApp.instance.resources.displayMetrics.heightPixels - Dimens.dp(120.0f)
                // 80 is Gravity.BOTTOM, which anchors the sheet to the bottom edge.
                attrs.gravity = 80
                // The edited attributes are written back so the window applies the new size and
                // position.
                this.window?.attributes = attrs
            }
        }
        // Touches outside the window do not close it. The back key still can, since cancelable is
        // left at its default.
        setCanceledOnTouchOutside(false)
        // The name is set once, so every load reuses this same object and the adapter's comparison
        // keeps matching it.
        defaultAlbum.catename = DreamApp.getLocalizedString(R.string.def_album)
        defaultAlbum.categoryid = ""
    }

    fun loadAlbums() {
        // Both request branches close this wait dialog in their onFinished.
        waitDialogHelper.show(R.string.request_data, false)
        if (sharedOnly) {
            ApiConfig.errorHandler.getShareCategories(ShareAlbumParams("", "1"))
                .enqueue(object : BaseCallback<CloudAlbumListBean>() {
                    override fun onFinished(success: Boolean, networkError: Boolean) {
                        waitDialogHelper.dismiss()
                    }

                    override fun onSuccess(result: HttpResult) {
                        val albumList = result as CloudAlbumListBean
                        // Clearing first makes each load replace the list instead of growing it.
                        albums.clear()
                        albumList.datas?.forEach { item ->
                            if (sharedOnly && item.is_shared == "1") {
                                albums.add(item)
                            }
                        }
                        albumAdapter.notifyDataSetChanged()
                    }
                })
        } else {
            ApiConfig.errorHandler.getCategories()
                .enqueue(object : BaseCallback<CloudAlbumListBean>() {
                    override fun onFinished(success: Boolean, networkError: Boolean) {
                        waitDialogHelper.dismiss()
                    }

                    override fun onSuccess(result: HttpResult) {
                        val albumList = result as CloudAlbumListBean
                        albums.clear()
                        // In this mode the default album always sits at position 0, ahead of all
                        // server albums.
                        albums.add(defaultAlbum)
                        albumList.datas?.forEach { item ->
                            if (!ownedOnly || item.is_owner == "1") {
                                albums.add(item)
                            }
                        }
                        albumAdapter.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * Every show() starts a fresh load, so reopening the dialog refetches the albums.
     */
    override fun show() {
        super.show()
        loadAlbums()
    }

    inner class AlbumAdapter : RecyclerView.Adapter<AlbumViewHolder>() {
        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
            val album = albums[position]
            // Only the default album gets the default icon. Other albums get the shared icon when
            // is_shared is "1", or the own-album icon otherwise.
            val isDefault = album == defaultAlbum
            holder.iconView.setImageResource(
                if (isDefault) R.drawable.icon_album_def else {
                    if (album.is_shared == "1") R.drawable.icon_share_album else R.drawable.icon_my_album
                }
            )
            holder.nameView.text = album.catename
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
            return AlbumViewHolder(inflater.inflate(R.layout.item_album, parent, false))
        }
    }

    inner class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.icon_folder)
        val nameView: TextView = view.findViewById(R.id.folder_name)

        init {
            // The handler passed to setItemClick receives the album tied to the row, reports its
            // name and id, then dismisses the dialog.
            setItemClick(0, view, this, albums) { _, album ->
                val name = album.catename ?: ""
                val id = album.categoryid ?: ""
                onAlbumSelected?.invoke(name, id)
                dismiss()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
