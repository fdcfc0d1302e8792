/*
 * Kinds 0-5 of coachinfo.ViewActionListener: the coach score form, the role info homepage entries,
 * the athlete search "create" entry, a people-search retry and the history fold, written against an
 * earlier coach-info variant (activity.code, coachCode, searchKey, openPage, updateView and the
 * alternate app.search.SearchUserFragment). Nothing in this tree creates these kinds: the live
 * screens use app.firstpage.ActionClickListener kinds 15-18, 21 and 22. Kinds 6-8, 11-13, 15, 16 and
 * the password branch (default) are not created either. Kept here, out of the build.
 */
import app.search.SearchUserFragment;
import input.PasswordField;
import strbuilder.StringBuilderHelper;
import types.VoidResult;
            // Checks the coach score form in order: contest time first, then the trimmed prize
            // text, and only then sends a request; each failed check shows a toast and sends
            // nothing.
            case 0: {
                AddCoachScoreActivity activity = (AddCoachScoreActivity) target;
                if (StringsKt.isBlank(activity.contestTime)) {
                    AppUtils.showToastRes(R.string.select_contest_time);
                } else {
                    TextView infoView = activity.infoView;
                    // Trimming before the blank check means input of only spaces counts as empty
                    // and is never sent as the prize.
                    String prize = StringsKt.trim(infoView.getText().toString()).toString();
                    if (StringsKt.isBlank(prize)) {
                        AppUtils.showToastRes(R.string.input_contest_prize);
                    } else if (StringsKt.isBlank(activity.resumeId)) {
                        // No resume yet: add a new one
                        WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                        waitDlgHelper.show(R.string.add_data, true);
                        // The request is asynchronous; AddCoachResumeCallback is given the
                        // activity so the response can update it after onClick has returned.
                        ApiConfig.apiService.addCoachResume(
                                new AddCoachResumeParam(activity.coachCode, activity.contestTime, prize))
                                .enqueue(new AddCoachResumeCallback(activity));
                    } else {
                        // Existing resume: modify it
                        WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                        waitDlgHelper.show(R.string.modify_data, true);
                        CoachResume resume = new CoachResume(activity.contestTime, prize);
                        // The resume id selects which existing entry changes, while the edited
                        // time and prize travel inside the CoachResume.
                        ProcessCoachResumeParam param = new ProcessCoachResumeParam(activity.resumeId, "2", resume);
                        // The reply is handled by ModifyCoachResumeCallback with the activity,
                        // just as the add path hands its reply to its own callback.
                        ApiConfig.apiService.processCoachResume(param).enqueue(new ModifyCoachResumeCallback(activity));
                    }
                }
                return;
            }
            // Cases 1 and 2 follow the same pattern, opening a homepage for the code held by the
            // info screen that owns this listener.
            case 1: {
                CoachInfoActivity activity = (CoachInfoActivity) target;
                String code = activity.code;
                AppUtils.startActivityWithParam(activity, CoachHomepageActivity.class, code);
                return;
            }
            case 2: {
                RefereeInfoActivity activity = (RefereeInfoActivity) target;
                String code = activity.code;
                AppUtils.startActivityWithParam(activity, RefereeHomepageActivity.class, code);
                return;
            }
            case 3: {
                SearchAthleteActivity activity = (SearchAthleteActivity) target;
                // Opens the add page with the current search key, then finishes the search screen
                // so going back from the add page skips it.
                activity.openPage(activity.searchKey, AddAthleteActivity.class);
                activity.finish();
                return;
            }
            case 4: {
                SearchUserFragment fragment = (SearchUserFragment) target;
                fragment.loadData(true);
                return;
            }
            case 5: {
                SearchHistoryView view2 = (SearchHistoryView) target;
                // XOR with true flips the flag, and updateView must follow so the shown state
                // matches it.
                view2.expanded ^= true;
                view2.updateView();
                return;
            }
            case 6: {
                HideFunctionActivity activity = (HideFunctionActivity) target;
                // Toggle whether network request logs are shown
                boolean show = !DreamApp.context.getSharedPreferences("app-store-info", 0)
                        .getBoolean("is_show_request_log", false);
                DreamApp.context.getSharedPreferences("app-store-info", 0).edit()
                        .putBoolean("is_show_request_log", show).apply();
                // The value is read back after apply instead of reusing show, so the label
                // reflects what the preferences now hold.
                boolean isShown = DreamApp.context.getSharedPreferences("app-store-info", 0)
                        .getBoolean("is_show_request_log", false);
                TextView logView = activity.requestLogView;
                // The label text depends on the stored value, choosing between two fixed literals.
                logView.setText(isShown
                        ? "\u5f53\u524d\u663e\u793a\u7f51\u7edc\u8bf7\u6c42\u65e5\u5fd7\uff0c\u70b9\u51fb\u5207\u6362"
                        : "\u5f53\u524d\u4e0d\u663e\u793a\u7f51\u7edc\u8bf7\u6c42\u65e5\u5fd7\uff0c\u70b9\u51fb\u5207\u6362");
                return;
            }
            case 7: {
                SelectPricePopup popup = (SelectPricePopup) target;
                Supplier<VoidResult> onConfirm = popup.onConfirm;
                // The confirm callback is optional; when none is set, the click does nothing.
                if (onConfirm != null) {
                    onConfirm.get();
                }
                return;
            }
            case 8: {
                TrainingCampReservationActivity activity = (TrainingCampReservationActivity) target;
                // The options are listed as sword2, sword3, sword1 rather than in numeric order,
                // and the choice is handled by a SwordTypeSelectListener built with the same
                // activity.
                DialogHelper.showSelectDialog(activity,
                        new String[]{DreamApp.resString(R.string.sword2), DreamApp.resString(R.string.sword3),
                        DreamApp.resString(R.string.sword1)}, new SwordTypeSelectListener(activity));
                return;
            }
            case 11: {
                UserHomepageActivity activity = (UserHomepageActivity) target;
                // Shares a single text: the title, a blank line, then a profile link ending in the
                // user's code.
                ShareUtils.shareText(activity,
                        activity.shareTitle + "\n\n"
                        + StringBuilderHelper.newBuilder("https://share.example/fencing/", "profile/?code=")
                                .append(activity.userId).toString());
                return;
            }
            case 12: {
                FullScreenWebActivity activity = (FullScreenWebActivity) target;
                // Makes this button behave exactly like the system back action.
                activity.onBackPressed();
                return;
            }
            case 13: {
                WebActivity activity = (WebActivity) target;
                activity.getWebView().reload();
                return;
            }
            case 15: {
                ShareDialog.ShareViewHolder holder = (ShareDialog.ShareViewHolder) target;
                int position = holder.getPosition();
                // A negative or stale position ends the click early, before the dismiss call, so
                // the dialog stays open.
                if (position < 0 || position >= holder.shareDialog.items.size()) {
                    return;
                }
                ShareDialog.ShareItem item = (ShareDialog.ShareItem) holder.shareDialog.items.get(position);
                // Items 1 and 2 both need the WeChat app and differ only in the boolean passed to
                // shareToWechat; any other id shares nothing here.
                switch (item.id) {
                    case 1: {
                        Context context = holder.shareDialog.context;
                        boolean isInstalled = false;
                        // "com.tencent.mm" is the WeChat package
                        try {
                            // getApplicationInfo throws NameNotFoundException when the package is
                            // absent, so reaching the next line means it is installed.
                            context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isInstalled = false;
                        }
                        if (isInstalled) {
                            ShareDialog.shareToWechat(holder.shareDialog, true);
                        } else {
                            AppUtils.showToastRes(R.string.install_wechat);
                        }
                        break;
                    }
                    case 2: {
                        Context context = holder.shareDialog.context;
                        boolean isInstalled = false;
                        try {
                            context.getPackageManager().getApplicationInfo("com.tencent.mm", 1024);
                            isInstalled = true;
                        } catch (PackageManager.NameNotFoundException e) {
                            isInstalled = false;
                        }
                        if (isInstalled) {
                            ShareDialog.shareToWechat(holder.shareDialog, false);
                        } else {
                            AppUtils.showToastRes(R.string.install_wechat);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Runs after every handled item id, including when WeChat is missing and only a
                // toast was shown.
                holder.shareDialog.dismiss();
                return;
            }
            case 16: {
                CustomizeSwitch customizeSwitch = (CustomizeSwitch) target;
                // Slide the thumb back to the left position
                if (customizeSwitch.thumbView.getTranslationX() != 0.0F) {
                    // Animates from thumbOffset to zero over 200 ms, which assumes the thumb sits
                    // at thumbOffset whenever it is not at zero.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(customizeSwitch.thumbView, "translationX",
                            new float[]{customizeSwitch.thumbOffset, 0.0F});
                    animator.setDuration(200L);
                    animator.start();
                    animator.addListener(new LeftInfoAnimatorListener(customizeSwitch));
                    // The text color changes at once, while the slide is still running.
                    customizeSwitch.leftTextView.setTextColor(customizeSwitch.checkedTextColor);
                }
                return;
            }
            default: {
                // Every id not handled above lands here, so the target must be a PasswordField.
                PasswordField passwordField = (PasswordField) target;
                if (passwordField.inputView != null) {
                    // The cursor position is saved because changing the transformation method can
                    // move it; it is put back afterwards.
                    int selection = passwordField.inputView.getSelectionEnd();
                    // Toggles masking: a PasswordTransformationMethod is removed, and anything
                    // else, including none, is replaced by one.
                    if (passwordField.inputView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordField.inputView.setTransformationMethod(null);
                    } else {
                        passwordField.inputView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when the text has no selection, and in that case
                    // the cursor is left where the toggle put it.
                    if (selection >= 0) {
                        passwordField.inputView.setSelection(selection);
                    }
                    // refreshView runs after the toggle so it sees the new transformation state.
                    passwordField.refreshView();
                }
                return;
            }
