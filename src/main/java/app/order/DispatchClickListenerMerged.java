/*
 * Kinds 2, 22, 23 and the default of app.order.DispatchClickListener: a refresh of a t5.RefreshableFragment, the
 * switch slide-back of a CustomizeSwitch variant (thumbView, thumbOffset, leftTextView, checkedTextColor) and
 * the clear and dismiss steps of u7.ClearableInputView and u7.PopupHelper, classes that exist nowhere. The live
 * CustomizeSwitch slides through its own click lambdas; only app.coach3.ModifyCoachInfoActivity creates kind 2,
 * with itself as target, which the cast here could never accept. Kept here, out of the build.
 */
import t5.RefreshableFragment;
import u7.ClearableInputView;
import u7.PopupHelper;
            case 2:
                ((RefreshableFragment) ac).refresh();
                break;
            case 22: {
                CustomizeSwitch cs = (CustomizeSwitch) ac;
                View thumb = cs.thumbView;
                if (thumb.getTranslationX() != 0.0F) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(thumb, "translationX", cs.thumbOffset, 0.0F);
                    animator.setDuration(200L);
                    animator.start();
                    animator.addListener(new LeftInfoAnimatorListener(cs));
                    cs.leftTextView.setTextColor(cs.checkedTextColor);
                }
                break;
            }
            case 23: {
                ClearableInputView inputView = (ClearableInputView) ac;
                EditText editText = inputView.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    inputView.refreshClearButton();
                }
                break;
            }
            default:
                ((PopupHelper) ac).dismiss();
