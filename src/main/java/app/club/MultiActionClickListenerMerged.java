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
/*
 * Kinds 3, 4, 5 and 10: nothing creates them. The country rows use app.ui.actions.ActionClickListener2 13; the privacy dialogs use
 * app.ui.actions.MultiActionClickListener; 4 and 5 cast to the app.privacy second copies, 10 to the older app.webbridge bridge,
 * and 3 reads a filtered list RegisterCountryActivity does not keep. The FilterDropdown import belongs to kinds 1 and 2 above.
 * Kept here, out of the build.
 */
import util.FilterDropdown;
import app.privacy.PrivacyPolicyDialog;
import app.privacy.PrivacyPolicyUpdateDialog;
import app.webbridge.JsBridgeActivity;
            case 3: {
                final RegisterCountryActivity.CountryViewHolder countryViewHolder = (RegisterCountryActivity.CountryViewHolder)this.target;
                final RegisterCountryActivity registerCountryActivity = (RegisterCountryActivity)this.argument;
                final int default_VALUE2 = RegisterCountryActivity.CountryViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)countryViewHolder, "this$0");
                Intrinsics.checkNotNullParameter((Object)registerCountryActivity, "this$1");
                // getAdapterPosition can be -1 while the holder is being rebound or removed, and
                // the filtered list may have shrunk since binding; the range check ignores such
                // clicks instead of throwing.
                final int position = countryViewHolder.getAdapterPosition();
                if (position >= 0 && position < registerCountryActivity.filteredCountries.size()) {
                    String phone_code;
                    if ((phone_code = ((AllCountryNumberBean.Data)registerCountryActivity.filteredCountries.get(position)).getPhone_code()) == null) {
                        // Countries without a phone code fall back to "86".
                        phone_code = "86";
                    }
                    // The result is RESULT_OK (-1) and the phone code travels as the Intent's
                    // action string, not as an extra, so it is read back with getAction().
                    registerCountryActivity.setResult(-1, new Intent(phone_code));
                    registerCountryActivity.finish();
                }
                return;
            }
            case 4: {
                final PrivacyPolicyDialog privacyPolicyDialog = (PrivacyPolicyDialog)this.target;
                final Function1<? super Boolean, ? extends Unit> function1 = (Function1<? super Boolean, ? extends Unit>)this.argument;
                final int flags = PrivacyPolicyDialog.flags;
                Intrinsics.checkNotNullParameter((Object)privacyPolicyDialog, "this$0");
                Intrinsics.checkNotNullParameter((Object)function1, "$next");
                // Dismissing first means next always runs with the dialog already closed, and this
                // path always passes true.
                privacyPolicyDialog.dismiss();
                function1.invoke(Boolean.TRUE);
                return;
            }
            case 5: {
                final PrivacyPolicyUpdateDialog privacyPolicyUpdateDialog = (PrivacyPolicyUpdateDialog)this.target;
                final Function1<? super Boolean, ? extends Unit> function2 = (Function1<? super Boolean, ? extends Unit>)this.argument;
                final int flags2 = PrivacyPolicyUpdateDialog.flags;
                Intrinsics.checkNotNullParameter((Object)privacyPolicyUpdateDialog, "this$0");
                Intrinsics.checkNotNullParameter((Object)function2, "$next");
                // Same order as the policy dialog branch: dismiss, then next(true).
                privacyPolicyUpdateDialog.dismiss();
                function2.invoke(Boolean.TRUE);
                return;
            }
            case 10: {
                final JsBridgeActivity jsBridgeActivity = (JsBridgeActivity)this.target;
                final String s6 = (String)this.argument;
                final int no_FLAGS = JsBridgeActivity.NO_FLAGS;
                Intrinsics.checkNotNullParameter((Object)jsBridgeActivity, "this$0");
                final WebView webView = jsBridgeActivity.getWebView();
                Intrinsics.checkNotNullExpressionValue((Object)s6, "title");
                // Shares a screenshot of the bridge's WebView with the captured title; a null
                // title throws before sharing.
                ShareUtils.shareScreenshot(webView, s6);
                return;
            }
