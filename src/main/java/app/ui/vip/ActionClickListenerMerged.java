/*
 * Kind 4 of app.ui.vip.ActionClickListener: the add-image tap of app.display.ImageUploadController, an unused copy
 * of app.ui.ImageUploadPanel (whose add button goes through app.order.MultiClickListener kind 19). Only that copy
 * creates this kind. Kept here, out of the build.
 */
import app.display.ImageUploadController;
            case 4:
                ImageUploadController helper = (ImageUploadController) target;
                helper.getActivity().showSecondaryPhotoPicker();
                break;
