/*
 * Kinds 0-5 of coachinfo.ViewActionListener: the coach score form, the role info homepage entries,
 * the athlete search "create" entry, a people-search retry and the history fold, written against an
 * earlier coach-info variant (activity.code, coachCode, searchKey, openPage, updateView and the
 * alternate app.search.SearchUserFragment). Nothing in this tree creates these kinds: the live
 * screens use app.firstpage.ActionClickListener kinds 15-18, 21 and 22. Kept here, out of the build.
 */
import app.search.SearchUserFragment;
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
                        waitDlgHelper.n(R.string.add_data, true);
                        // The request is asynchronous; AddCoachResumeCallback is given the
                        // activity so the response can update it after onClick has returned.
                        ApiConfig.apiService.addCoachResume(
                                new AddCoachResumeParam(activity.coachCode, activity.contestTime, prize))
                                .enqueue(new AddCoachResumeCallback(activity));
                    } else {
                        // Existing resume: modify it
                        WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                        waitDlgHelper.n(R.string.modify_data, true);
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
