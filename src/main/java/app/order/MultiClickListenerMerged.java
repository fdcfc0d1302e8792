/*
 * Kinds 3-7 and 9 of app.order.MultiClickListener, written for the coach and referee screens of an earlier variant:
 * created only by the alternates app.coach.CoachProfileActivity (kind 3) and coachinfo.CoachScoreFragment (kind 6),
 * both out of the build, and naming members the live screens do not have (datePicker, INITIAL_VALUE, coachName,
 * defaultRequestCode). The live screens use app.order.DispatchClickListener kinds 3-6 and 9 for the same taps.
 * Kept here, out of the build.
 */
import app.coach.CoachProfileActivity;
import coachinfo.CoachScoreFragment;
      case 3: {
        final CoachProfileActivity coachProfileActivity = (CoachProfileActivity) this.target;
        final int default_VALUE = CoachProfileActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coachProfileActivity, "this$0");
        coachProfileActivity.loadData();
        break;
      }
      case 4: {
        final AddCoachScoreActivity addCoachScoreActivity = (AddCoachScoreActivity) this.target;
        final int initial_VALUE = AddCoachScoreActivity.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addCoachScoreActivity, "this$0");
        // A missing date picker ends in throw null before anything is shown.
        final app.datepicker.DatePickerHelper datePicker = addCoachScoreActivity.datePicker;
        if (datePicker == null) {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dateHelper");
          throw null;
        }
        datePicker.show(addCoachScoreActivity.contestTime);
        break;
      }
      case 5: {
        final CoachInfoActivity coachInfoActivity = (CoachInfoActivity) this.target;
        final int initial_VALUE2 = CoachInfoActivity.INITIAL_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coachInfoActivity, "this$0");
        // Nothing happens until role data has been loaded.
        final MyRolesBean.Data roleData = coachInfoActivity.roleData;
        if (roleData == null) {
          break;
        }
        final MyRolesBean.UserData userdata = roleData.getUserdata();
        String name = null;
        String name2;
        if (userdata != null) {
          name2 = userdata.getName();
        }
        else {
          name2 = null;
        }
        String name3;
        // A missing user record or name becomes "", so the verify page always gets a non-null
        // name.
        if ((name3 = name2) == null) {
          name3 = "";
        }
        // A null check status is likewise passed as "", so a role without a status opens
        // verification with an empty status.
        final String checkstatus = roleData.getCheckstatus();
        if (checkstatus == null) {
          name = "";
        }
        else {
          name = checkstatus;
        }
        // Opens the coach verification page with the user id, name and status, then finishes this
        // page so it is not left behind the verify screen.
        BaseActivity.launchPage(coachInfoActivity, VerifyCoachActivity.class, coachInfoActivity.userId, name3, name, null, 0, 240);
        coachInfoActivity.finish();
        break;
      }
      case 6: {
        final CoachScoreFragment coachScoreFragment = (CoachScoreFragment) this.target;
        final int no_FLAG = CoachScoreFragment.NO_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coachScoreFragment, "this$0");
        final Context requireContext = coachScoreFragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Starts the score entry page and passes it the coach name held by this fragment.
        AppUtils.startActivityWithParam(requireContext, AddCoachScoreActivity.class, coachScoreFragment.coachName);
        break;
      }
      case 7: {
        final RefereeInfoActivity refereeInfoActivity = (RefereeInfoActivity) this.target;
        final int defaultRequestCode = RefereeInfoActivity.defaultRequestCode;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refereeInfoActivity, "this$0");
        // Same flow as case 5, but for the referee role and VerifyRefereeActivity.
        final MyRolesBean.Data roleData2 = refereeInfoActivity.roleData;
        if (roleData2 == null) {
          break;
        }
        final MyRolesBean.UserData userdata2 = roleData2.getUserdata();
        String name4 = null;
        String name5;
        if (userdata2 != null) {
          name5 = userdata2.getName();
        }
        else {
          name5 = null;
        }
        String name6;
        if ((name6 = name5) == null) {
          name6 = "";
        }
        final String checkstatus2 = roleData2.getCheckstatus();
        if (checkstatus2 == null) {
          name4 = "";
        }
        else {
          name4 = checkstatus2;
        }
        BaseActivity.launchPage(refereeInfoActivity, VerifyRefereeActivity.class, refereeInfoActivity.userId, name6, name4, null, 0, 240);
        refereeInfoActivity.finish();
        break;
      }
      case 9: {
        final SearchHistoryView searchHistoryView = (SearchHistoryView) this.target;
        final int default_VALUE3 = SearchHistoryView.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchHistoryView, "this$0");
        final Context context = searchHistoryView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        // The dialog text is the localized delete_recent_search string, fetched before the dialog
        // is built.
        final String localizedString = DreamApp.getLocalizedString(R.string.delete_recent_search);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localizedString, "getStr(R.string.delete_recent_search)");
        // The history is cleared only after the user confirms, through ClearHistoryAction.
        DialogHelper.INSTANCE.createMessageDialog(context, localizedString, null, null, new ClearHistoryAction(searchHistoryView));
        break;
      }
/*
 * Kinds 8 and 21-23 and the default: a profile refresh, the switch slide of a CustomizeSwitch variant (slider,
 * defaultSelected), a RightFloatPage refresh and the clear step of a search bar, and a list-panel refresh,
 * written against members and classes that exist nowhere (app.profile.ProfileActivity, app.views.SearchBar and
 * ListPanel, RightFloatPage.refresh). Nothing creates these kinds; the live CustomizeSwitch slides through its
 * own click lambdas. Kept here, out of the build.
 */
import app.profile.ProfileActivity;
import app.views.ListPanel;
import app.views.SearchBar;
      case 8: {
        final ProfileActivity profileActivity = (ProfileActivity) this.target;
        final int default_VALUE2 = ProfileActivity.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileActivity, "this$0");
        profileActivity.refreshProfile(true);
        break;
      }
      case 21: {
        final CustomizeSwitch customizeSwitch = (CustomizeSwitch) this.target;
        final int defaultSelected = CustomizeSwitch.defaultSelected;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customizeSwitch, "this$0");
        // Acts only when the slider sits at translationX 0; a tap after it has already moved does
        // nothing here.
        if (customizeSwitch.slider.getTranslationX() == 0.0f) {
          // Slides the knob from 0 to slideDistance over 200 ms, and RightInfoAnimatorListener is
          // attached to the animation.
          final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(customizeSwitch.slider, "translationX", new float[] { 0.0f, customizeSwitch.slideDistance });
          ofFloat.setDuration(200L);
          ofFloat.start();
          ofFloat.addListener(new RightInfoAnimatorListener(customizeSwitch));
          // The left label switches to normalTextColor at once, not when the animation ends.
          customizeSwitch.leftInfoView.setTextColor(customizeSwitch.normalTextColor);
          break;
        }
        break;
      }
      case 22: {
        final RightFloatPage rightFloatPage = (RightFloatPage) this.target;
        final int default_INDEX = RightFloatPage.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rightFloatPage, "this$0");
        rightFloatPage.refresh();
        break;
      }
      case 23: {
        final SearchBar searchBar = (SearchBar) this.target;
        // inputView is read from the SearchBar on each click, so it may still be null.
        final EditText inputView = searchBar.inputView;
        // Without an input view, nothing is cleared and onCleared is not called.
        if (inputView != null) {
          final Editable text = inputView.getText();
          if (text != null) {
            // The text is cleared in place before onCleared is told about it.
            text.clear();
          }
          searchBar.onCleared();
          break;
        }
        break;
      }
      default: {
        ((ListPanel) this.target).refresh();
        break;
      }
