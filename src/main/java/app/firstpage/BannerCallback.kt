/*
 * The home page's banner answer (getbanner): one page per banner in the ViewFlow (two banners are
 * shown twice so the flow can loop), each loading its picture and opening the banner's web page on a
 * tap (ActionClickListener2 kind 11); the dots count the real banners and hide for a single one. With
 * no banners the banner area is hidden. The pull-to-refresh spinner stops when the answer is in.
 */
package app.firstpage

import android.view.View
import android.widget.ImageView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.Dimens
import app.ui.actions.ActionClickListener2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.FirstBannerBean
import com.elvelix.android.http.HttpResult

class BannerCallback(private val page: FirstPageFragment) : BaseCallback<FirstBannerBean>() {

    override fun onSuccess(httpResult: HttpResult) {
        val banners = (httpResult as FirstBannerBean).datas ?: emptyList()
        val bannerView = page.bannerView
        bannerView.removeCallbacks(bannerView.autoScrollTask)
        if (banners.isEmpty()) {
            page.bannerLayout.visibility = View.GONE
            return
        }
        page.bannerLayout.visibility = View.VISIBLE
        val loop = if (banners.size == 2) banners + banners else banners
        val views = loop.map { banner ->
            page.inflater.inflate(R.layout.type_banner_item, null).also { view ->
                Glide.with(page)
                    .load(ApiConfig.resolveUrl(banner.imgurl))
                    .transform(RoundedCorners(Dimens.cornerRadius))
                    .into(view.findViewById<ImageView>(R.id.image))
                view.setOnClickListener(ActionClickListener2(banner, 11, page))
            }
        }
        bannerView.setViewList(views)
        bannerView.removeCallbacks(bannerView.autoScrollTask)
        bannerView.postDelayed(bannerView.autoScrollTask, 5000)
        page.indicatorView.setCount(banners.size)
        page.indicatorLayout.visibility = if (banners.size > 1) View.VISIBLE else View.INVISIBLE
    }

    override fun onFinished(success: Boolean, networkError: Boolean) {
        page.refreshLayout.isRefreshing = false
    }
}
