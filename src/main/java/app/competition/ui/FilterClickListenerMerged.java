/*
 * Kinds 4 and up of app.competition.ui.FilterClickListener: a price preset tap of
 * app.trainingcamp.PriceSelectPopup, which exists nowhere (the live app.ui.camp.SelectPricePopup sets its presets
 * through app.race.listener.ActionClickListener kind 2). Nothing creates these kinds. Kept here, out of the build.
 */
import app.trainingcamp.PriceSelectPopup;
            default: {
                PriceSelectPopup this_ = (PriceSelectPopup) selectTimeWindow;
                String minPrice = (String) selectView;
                String maxPrice = (String) arrowView;
                View priceView = (View) nameView;
                int i = PriceSelectPopup.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(minPrice, "$minPrice");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maxPrice, "$maxPrice");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceView, "$view");
                this_.minPriceView.setText(minPrice);
                this_.maxPriceView.setText(maxPrice);
                priceView.setSelected(true);
            }
