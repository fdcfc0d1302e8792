/*
 * Full-screen pager over local image files. Paths come from the "paths" extra, each page loads its
 * File with Glide, and an indicator tracks the pager. The "index" extra picks the opening page,
 * and the close button's click goes to ClickHandler.
 */
package com.elvelix.android.ui.common

import app.ui.actions.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.IndicatorView
import app.display.ViewUtils
import pager.SimplePagerAdapter
import java.io.File

class Images2Activity : BaseActivity() {
    var paths: ArrayList<String> = arrayListOf()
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

        // A missing extra yields an empty list, so the pager shows no pages.
        paths = intent.getStringArrayListExtra("paths") ?: arrayListOf()
        val pos = intent.getIntExtra("index", DEFAULT_INDEX)

        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = Images2PagerAdapter()
        // Index 0 is skipped because the pager already starts there; index 2 opens the third
        // image.
        if (pos != DEFAULT_INDEX) {
            viewPager.currentItem = pos
        }
        val indicatorView: IndicatorView = findViewById(R.id.indicator_view)
        indicatorView.setIndicatorDrawable(R.drawable.shape_oval_666_size_5_5)
        indicatorView.attachViewPager(viewPager)
        // With zero or one image the indicator is hidden but keeps its space, since INVISIBLE is
        // used rather than GONE.
        if (paths.size <= 1) {
            indicatorView.visibility = View.INVISIBLE
        } else {
            indicatorView.visibility = View.VISIBLE
        }
        // The indicator moves to the same page with zero offset, for example setPosition(2, 0F)
        // for index 2.
        if (pos != DEFAULT_INDEX) {
            indicatorView.setPosition(pos, 0F)
        }

        findViewById<View>(R.id.close_page).setOnClickListener(ClickHandler(26, this))
    }

    inner class Images2PagerAdapter : SimplePagerAdapter() {
        override fun getItemCount(): Int {
            return paths.size
        }

        override fun createItemView(): View {
            return inflater.inflate(R.layout.item_images, null)
        }

        override fun bindItemView(v: View, i: Int) {
            // An image is bound only when the inflated item root is an ImageView; any other root
            // stays empty.
            if (v is ImageView) {
                val s = paths[i]
                com.bumptech.glide.Glide.with(this@Images2Activity).load(File(s)).into(v)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
