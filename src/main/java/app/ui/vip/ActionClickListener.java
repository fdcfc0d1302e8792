/*
 * Sends a view click to one of several actions, chosen by the type code given at construction.
 * Each action casts the stored target to the class it expects, so callers must pair each type with
 * a target of the matching class or the cast throws ClassCastException. The actions run a pay
 * dialog's confirm callback, reload or close web screens, dismiss a dialog, share from a
 * share-list row, slide a custom switch, hide a float page, finish an activity, or toggle password
 * visibility.
 */
package app.ui.vip;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.ui.web.WebBaseActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.widget.CustomizeSwitch;
import com.elvelix.android.widget.right_float_page.RightFloatPage;
import com.elvelix.android.widget.top_area.TopGradientAreaLayout;

import app.util.ToastUtils;
import app.display.PasswordVisibilityToggle;
import app.animation.RightInfoAnimatorListener;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Type 4 has no case of its own, so it falls to the
     * password-toggle default along with any other unmatched value.
     */
    public final int type;

    /**
     * Object the chosen action works on; its runtime class must match what the branch for type
     * casts it to.
     */
    public final Object target;

    public ActionClickListener ( int type, Object target ) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch ( type ) {
            case 0:
                // The confirm callback is optional, so for a dialog without one the click does
                // nothing.
                if ( ( ( PayDialog ) target ).onConfirm != null ) {
                    ( ( PayDialog ) target ).onConfirm.invoke();
                }
                break;
            case 1:
                WebBaseActivity activity = ( FullScreenWebActivity ) target;
                int defaultValue = FullScreenWebActivity.defaultValue;
                activity.getWebView().reload();
                break;
            case 2:
                defaultValue = WebActivity.defaultValue;
                ( ( WebActivity ) target ).finish();
                break;
            case 3:
                Dialog dlg = ( Dialog ) target;
                dlg.dismiss();
                break;
            case 5:
                defaultValue = ShareDialog.ShareViewHolder.
                        VIEW_TYPE;
                ShareDialog.ShareViewHolder shareViewHolder = (ShareDialog.ShareViewHolder) target;
                // getAbsoluteAdapterPosition returns NO_POSITION (-1) when the holder is not bound
                // to an item, so such clicks are ignored.
                int position_1 = shareViewHolder.getAbsoluteAdapterPosition();
                if ( position_1 >= 0 ) {
                    ShareDialog shareDialog = shareViewHolder.dialog;
                    // Guards against a position past the end of shareItems, which can happen if
                    // the list shrank after this row was bound.
                    if ( position_1 < shareDialog.shareItems.size() ) {
                        boolean installed = false;
                        int type = shareDialog.shareItems.get( position_1 ).type;
                        Context context = shareDialog.context;
                        // Item types 1 and 2 need the same package installed and differ only in
                        // the boolean passed to loadThumbnailAndShare. Any other type starts no
                        // share but still dismisses the dialog.
                        if ( type == 1 ) {
                            try {
                                // getApplicationInfo throws NameNotFoundException when the package
                                // is absent, so reaching the next line means it is installed.
                                context.getPackageManager().getApplicationInfo( "com.tencent.mm", 1024 );
                                installed = true;
                            } catch ( PackageManager.NameNotFoundException e ) { }
                            if ( installed ) {
                                ShareDialog.loadThumbnailAndShare( shareDialog, true );
                            } else {
                                ToastUtils.showToast( R.string.install_wechat );
                            }
                        } else if ( type == 2 ) {
                            try {
                                context.getPackageManager().getApplicationInfo( "com.tencent.mm", 1024 );
                                installed = true;
                            } catch ( PackageManager.NameNotFoundException e ) { }
                            if ( installed ) {
                                ShareDialog.loadThumbnailAndShare( shareDialog, false );
                            } else {
                                ToastUtils.showToast( R.string.install_wechat );
                            }
                        }
                        // Runs for every in-range row, whether or not a share was started or a
                        // toast was shown.
                        shareDialog.dismiss();
                    }
                }
                break;
            case 6:
                defaultValue = RightFloatPage.DEFAULT_STATE;
                CustomizeSwitch switchView = (CustomizeSwitch) target;
                // Slides only when the slider sits at its start (translation 0), so clicks while
                // it is already moved are ignored.
                if ( switchView.sliderView.getTranslationX() == 0f ) {
                    // Animates translationX from 0 to slideDistance over 200 ms.
                    ObjectAnimator animator = ObjectAnimator.ofFloat( switchView.sliderView, "translationX", 0f, switchView.slideDistance );
                    animator.setDuration( 200 );
                    animator.start();
                    animator.addListener( new RightInfoAnimatorListener( switchView) );
                    // The left label goes back to the normal text colour as soon as the slide
                    // begins.
                    switchView.leftInfoView.setTextColor( switchView.normalTextColor );
                }
                break;
            case 7:
                defaultValue = RightFloatPage.DEFAULT_STATE;
                RightFloatPage page = (RightFloatPage) target;
                page.hideOpenPage();
                break;
            case 8:
                defaultValue = TopGradientAreaLayout.DEFAULT_FLAG;
                ( ( Activity ) target ).finish();
                break;
            default:
                PasswordVisibilityToggle pwdEditWidget = ( PasswordVisibilityToggle ) target;
                if ( pwdEditWidget.input != null ) {
                    // The caret position is saved before the transformation changes and restored
                    // below, so the cursor keeps its place after the text is re-rendered.
                    int selectionEnd = pwdEditWidget.input.getSelectionEnd();
                    // If the text is not masked it becomes masked; otherwise the mask is removed,
                    // and a null method shows the plain text.
                    if ( !( pwdEditWidget.input != null
                                    && pwdEditWidget.input.getTransformationMethod() instanceof PasswordTransformationMethod ) ) {
                        pwdEditWidget.input.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                    } else {
                        pwdEditWidget.input.setTransformationMethod( null );
                    }
                    // getSelectionEnd gives -1 when there is no selection, and setSelection does
                    // not accept a negative index.
                    if ( selectionEnd >= 0 ) {
                        pwdEditWidget.input.setSelection( selectionEnd );
                    }
                    // The eye icon follows the state: open while the text shows
                    pwdEditWidget.toggle.setImageResource( pwdEditWidget.input.getTransformationMethod() == null ? pwdEditWidget.showIcon : pwdEditWidget.hideIcon );
                }
                break;
        }
    }

}
