/*
 * Full-screen pager over remote images. Entries from the "urls" extra are resolved through
 * ApiConfig.resolveUrl and loaded with Glide, which shows img_def2 until each image arrives. The
 * "index" extra chooses the opening page, and the indicator follows the pager.
 * ImageViewerLauncher.start builds the launching intent and checks the index first.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ActionClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.api.ApiConfig
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.IndicatorView
import app.display.ViewUtils
import pager.SimplePagerAdapter

class ImagesActivity : BaseActivity() {
    var urls: ArrayList<String> = arrayListOf()
    lateinit var inflater: LayoutInflater

    override fun usesLightStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_images)

        inflater = layoutInflater
        // The bottom system inset becomes the root layout's bottom padding each time the listener
        // fires.
        addInsetsListener { _, inset ->
            ViewUtils.setPaddingBottom(findViewById(R.id.activity_layout), inset)
        }

        // A missing extra yields an empty list and no pages.
        urls = intent.getStringArrayListExtra("urls") ?: arrayListOf()
        val pos = intent.getIntExtra("index", DEFAULT_INDEX)

        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = ImagesPagerAdapter()
        // Index 0 is skipped because the pager already starts on the first page.
        if (pos != DEFAULT_INDEX) {
            viewPager.currentItem = pos
        }
        val indicatorView: IndicatorView = findViewById(R.id.indicator_view)
        indicatorView.setIndicatorDrawable(R.drawable.shape_oval_666_size_5_5)
        indicatorView.attachViewPager(viewPager)
        // With zero or one URL the indicator is hidden but still takes up its layout space.
        if (urls.size <= 1) {
            indicatorView.visibility = View.INVISIBLE
        } else {
            indicatorView.visibility = View.VISIBLE
        }
        // The indicator matches the opening page with zero offset, for example setPosition(1, 0F)
        // for index 1.
        if (pos != DEFAULT_INDEX) {
            indicatorView.setPosition(pos, 0F)
        }

        findViewById<View>(R.id.close_page).setOnClickListener(ActionClickListener(18, this))
    }

    inner class ImagesPagerAdapter : SimplePagerAdapter() {
        override fun getItemCount(): Int {
            return urls.size
        }

        override fun createItemView(): View {
            return inflater.inflate(R.layout.item_images, null)
        }

        override fun bindItemView(v: View, i: Int) {
            if (v is ImageView) {
                // Entries are resolved at bind time, so urls keeps the raw strings from the
                // intent.
                val s = ApiConfig.resolveUrl(urls[i])
                com.bumptech.glide.Glide.with(this@ImagesActivity).load(s).placeholder(R.drawable.img_def2).into(v)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    object ImageViewerLauncher {
        @JvmStatic
        fun start(context: Context, urls: ArrayList<String>, index: Int) {
            // An out-of-range index does nothing: with 3 urls, index 3 or -1 starts no activity,
            // and an empty list never launches.
            if (index in urls.indices) {
                val intent = Intent(context, ImagesActivity::class.java)
                intent.putStringArrayListExtra("urls", urls)
                intent.putExtra("index", index)
                context.startActivity(intent)
            }
        }
    }
}
