/*
 * Kind 19 of app.ixvenix.ListenerWrapper: a chat reload written against an earlier CoachMsgActivity (messages, total,
 * loadMessages); nothing creates this kind (the live chat reloads through its own refresh listener). Kept here, out of
 * the build.
 */

            case 19:
                CoachMsgActivity this_6 = (CoachMsgActivity) owner;
                int i5 = CoachMsgActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(this_6, "this$0");
                // Loading starts only when the loaded message count has reached the reported
                // total; with 20 loaded of 35 the spinner is just stopped.
                if (this_6.messages.size() >= this_6.total) {
                    this_6.loadMessages(false);
                } else {
                    SwipeRefreshLayout swipeRefreshLayout = this_6.refreshLayout;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
                        throw null;
                    }
                }
                break;
