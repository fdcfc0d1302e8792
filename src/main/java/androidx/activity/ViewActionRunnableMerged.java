/*
 * Kind 20 of androidx.activity.ViewActionRunnable: a page reload that nothing in this tree creates; its
 * LoadablePage exists nowhere. Kept here, out of the build, as R8 merged it.
 */
import app.page.LoadablePage;

            case 20:
                LoadablePage page = (LoadablePage) this.target;
                int pageCode = LoadablePage.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(page, "this$0");
                page.load(true);
                return;
/*
 * Kinds 18 and 21: the modify-done step of the abstract app.coach.CoachProfileActivity (no subclass, out of the build)
 * and a people-search submit written against the alternate app.search.SearchUserFragment (pendingKeyword); nothing
 * creates these kinds (the live search submits through PostedTask kind 6). Kept here, out of the build.
 */
import app.coach.CoachProfileActivity;
import app.coach.CoachProfileActivity$ModifyCallback;
import app.search.SearchUserFragment;
            case 18:
                CoachProfileActivity coachProfileActivity = (CoachProfileActivity) this.target;
                int coachModifyCode = CoachProfileActivity$ModifyCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(coachProfileActivity, "this$0");
                EventBus.getDefault().post(new DataChangedEvent());
                AppUtils.showToast(R.string.modify_completed);
                coachProfileActivity.finish();
                return;
            case 21:
                SearchUserActivity searchUserActivity = (SearchUserActivity) this.target;
                int defaultTab = SearchUserActivity.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(searchUserActivity, "this$0");
                EditText editText3 = searchUserActivity.inputUserView;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputUserView");
                    throw null;
                }
                // The keyword is read once and the same string is handed to all four fragments.
                String keyword = editText3.getText().toString();
                SearchHistoryView searchHistoryView3 = searchUserActivity.historyView;
                if (searchHistoryView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyView");
                    throw null;
                }
                searchHistoryView3.onSearchSubmitted();
                SearchUserFragment searchUserFragment = searchUserActivity.allFragment;
                searchUserFragment.getClass();
                Intrinsics.checkNotNullParameter(keyword, "<set-?>");
                // Every fragment stores the keyword as pendingKeyword, but only the fragment on
                // the current page calls applyKeyword here; the others only store it.
                searchUserFragment.pendingKeyword = keyword;
                SearchUserFragment searchUserFragment2 = searchUserActivity.athleteFragment;
                searchUserFragment2.getClass();
                searchUserFragment2.pendingKeyword = keyword;
                SearchUserFragment searchUserFragment3 = searchUserActivity.coachFragment;
                searchUserFragment3.getClass();
                searchUserFragment3.pendingKeyword = keyword;
                SearchUserFragment searchUserFragment4 = searchUserActivity.refereeFragment;
                searchUserFragment4.getClass();
                searchUserFragment4.pendingKeyword = keyword;
                ViewPager2 viewPager2 = searchUserActivity.viewPager;
                if (viewPager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                    throw null;
                }
                // Pages 0 to 3 map to the all, athlete, coach and referee fragments; any other
                // index stores the keyword but applies it nowhere.
                int currentItem = viewPager2.getCurrentItem();
                if (currentItem != 0) {
                    if (currentItem != 1) {
                        if (currentItem != 2) {
                            if (currentItem == 3) {
                                searchUserActivity.refereeFragment.applyKeyword();
                                return;
                            }
                            return;
                        }
                        searchUserActivity.coachFragment.applyKeyword();
                        return;
                    }
                    searchUserActivity.athleteFragment.applyKeyword();
                    return;
                }
                searchUserActivity.allFragment.applyKeyword();
                return;
/*
 * Kinds 22 and 23: a second copy of the banner auto-scroll step (the live one is ActivityTaskRunnable kind 11,
 * which ViewFlow posts) written against an adapter.ViewFlowAdapter and ViewFlow fields that exist nowhere, and a
 * popup-state step of an app.ui.common.DropdownHelper that exists nowhere; nothing creates these kinds. Kept here.
 */
import app.ui.common.DropdownHelper;
import adapter.ViewFlowAdapter;
            case 22:
                ViewFlow viewFlow = (ViewFlow) this.target;
                int viewFlowState = ViewFlow.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(viewFlow, "this$0");
                ViewFlowAdapter flowAdapter = viewFlow.adapter;
                // A missing adapter counts as zero items, so the check below fails and nothing
                // scrolls.
                int itemCount = flowAdapter != null ? flowAdapter.getCount() : 0;
                int currentItem2 = viewFlow.getCurrentItem();
                // Advances only while not on the last item. Example with 4 items: indices 0, 1 and
                // 2 step to the next, while index 3 stops, and the chain ends because nothing is
                // reposted.
                if (currentItem2 < itemCount - 1) {
                    // The autoScroll flag is set before the page change is made.
                    viewFlow.scrollState.autoScroll = true;
                    viewFlow.setCurrentItem(currentItem2 + 1);
                    // Removing any queued autoScrollRunnable before posting again keeps at most
                    // one pending, so repeated ticks do not stack into faster scrolling.
                    viewFlow.removeCallbacks(viewFlow.autoScrollRunnable);
                    viewFlow.postDelayed(viewFlow.autoScrollRunnable, 5000L);
                    return;
                }
                return;
            case 23:
                DropdownHelper dropdownHelper = (DropdownHelper) this.target;
                // The new state goes to onPopupStateChanged before popupShowing is updated, so
                // during that call the field still holds the previous state.
                boolean isPopupShowing = dropdownHelper.dropdownView.isPopupShowing();
                dropdownHelper.onPopupStateChanged(isPopupShowing);
                dropdownHelper.popupShowing = isPopupShowing;
                return;
/*
 * Kinds 8 and 9: the reload after a comment is posted, created only by the second copy
 * app.comments.CommentPostCallback (the live ContestCommentsActivity reloads inline), and the list reload of the
 * alternate competitions tab app.competition2.CompetitionPageFragment, which nothing creates. Kept here, out of
 * the build.
 */
import app.comments.CommentPostCallback;
import app.competition2.CompetitionPageFragment;
            case 8:
                ContestCommentsActivity activity5 = (ContestCommentsActivity) this.target;
                int commentPostCode = CommentPostCallback.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity5, "this$0");
                AppUtils.showToast(R.string.publish_success);
                // page is reset to 1 before loadComments runs, so the reload starts from the first
                // page after a comment is published.
                activity5.page = 1;
                activity5.loadComments();
                return;
            case 9:
                CompetitionPageFragment fragment = (CompetitionPageFragment) this.target;
                int fragmentDefault = CompetitionPageFragment.defaultValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadCompetitions(true);
                return;
/*
 * Kind 16: the cancel-order wait step of app.order.CancelOrderCallback2 (a second copy, out of the build);
 * nothing creates this kind, app.order.OrderListFragment hides its wait dialog inline. Kept here, out of the build.
 */
import app.order.CancelOrderCallback2;
            case 16:
                OrderListFragment orderListFragment = (OrderListFragment) this.target;
                int cancelOrderFlag = CancelOrderCallback2.defaultFlag;
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                WaitDialogHelper waitDialogHelper3 = orderListFragment.waitDialogHelper;
                if (waitDialogHelper3 != null) {
                    waitDialogHelper3.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                    throw null;
                }
