package com.elvelix.android.ui.training_camp

import com.elvelix.android.bean.TrainProductBean
import com.elvelix.android.ui.web.WebActivity

/**
 * Handler for product item clicks in training camp page.
 * Opens product detail page in web view.
 */
class ProductClickHandler(
    private val activity: TrainingCampActivity
) : (Int, TrainProductBean.Data) -> Unit {

    override operator fun invoke(index: Int, data: TrainProductBean.Data) {
        data.productid?.let { productId ->
            val url = "https://app.example/fencing/train-camp/$productId"
            WebActivity.start(activity, url, "", useWebTitle = true)

            // Add search keyword to history when clicking on product
            activity.historyView.addWord(activity.keyword)
        }
    }
}
