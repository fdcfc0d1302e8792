/*
 * Kind 24 of app.firstpage.ActionClickListener: closing a training-camp price popup of the absent
 * class app.trainingcamp.PriceSelectPopup. Nothing in this tree creates this kind. Kept here, out of
 * the build.
 */
import app.trainingcamp.PriceSelectPopup;
            case 24: {
                PriceSelectPopup popup = (PriceSelectPopup) target;
                int defaultIndex = PriceSelectPopup.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(popup, "this$0");
                Function0<Unit> onClose = popup.onClose;
                if (onClose != null) {
                    onClose.invoke();
                }
                return;
            }
