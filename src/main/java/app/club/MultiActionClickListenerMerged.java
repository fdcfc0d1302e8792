/*
 * Kinds 1 and 2 of app.club.MultiActionClickListener: the banner tap and the training guide of the alternate home
 * page app.contest.FirstPageFragment (out of the build; the live home page is app.firstpage.FirstPageFragment, whose
 * banners use ActionClickListener2 kind 11). Only that alternate creates these kinds. Kept here, out of the build.
 */
import app.contest.FirstPageFragment;
import app.contest.GuideThirdStepAction;
            case 1: {
                final FirstPageFragment firstPageFragment = (FirstPageFragment)this.target;
                final FirstBannerBean.Data data = (FirstBannerBean.Data)this.argument;
                final int initialIndex = FirstPageFragment.initialIndex;
                Intrinsics.checkNotNullParameter((Object)firstPageFragment, "this$0");
                Intrinsics.checkNotNullParameter((Object)data, "$banner");
                final int webIndex = WebActivity.DEFAULT_INDEX;
                final Context requireContext = firstPageFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue((Object)requireContext, "requireContext()");
                final String weburl = data.getWeburl();
                // A banner without a web URL makes the click do nothing.
                if (weburl != null) {
                    WebActivity.Launcher.start(requireContext, weburl, null, true, 244);
                }
                return;
            }
            case 2: {
                final Function0<Unit> supplier = (Function0<Unit>)this.target;
                final FirstPageFragment firstPageFragment2 = (FirstPageFragment)this.argument;
                Intrinsics.checkNotNullParameter((Object)supplier, "$close");
                Intrinsics.checkNotNullParameter((Object)firstPageFragment2, "this$0");
                // The close callback runs first, then a training guide is anchored to the function
                // list.
                supplier.invoke();
                final View rootView = firstPageFragment2.rootView;
                if (rootView == null) {
                    // rootView is lateinit; a click before it is assigned throws
                    // UninitializedPropertyAccessException after close has already run.
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
                final View listView = rootView.findViewById(R.id.func_list);
                Intrinsics.checkNotNullExpressionValue((Object)listView, "rootView.findViewById(R.id.func_list)");
                // Anchors to the first child of func_list; getChildAt returns null when the list
                // is empty, and the check below then throws instead of showing the guide.
                final View child = ((ViewGroup)listView).getChildAt(0);
                final RectF rectF = new RectF(-4.0f, -4.0f, -4.0f, -6.0f);
                final FragmentActivity fragmentActivity = firstPageFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue((Object)fragmentActivity, "requireActivity()");
                Intrinsics.checkNotNullExpressionValue((Object)child, "targetView");
                // GuideThirdStepAction receives the fragment and is handed to the dropdown along
                // with the layout, the RectF and the anchor view.
                FilterDropdown.show(R.layout.layout_first_page_training_guide, fragmentActivity, rectF, child, new GuideThirdStepAction(firstPageFragment2), false);
                return;
            }
