/*
 * Declares the Retrofit endpoints the app calls. Each is an HTTP POST to a relative path, resolved
 * against the base URL of whichever Retrofit instance creates this interface. Calling a method
 * only builds a Call, and nothing is sent until the caller executes or enqueues it. Request
 * objects go in the body through the configured converter. The declared response type picks the
 * class the reply is parsed into. Endpoints typed with HttpResult give back only that shared
 * envelope, which BaseCallback inspects for success, token error or a message.
 */
package app.api;

import com.elvelix.android.bean.AddAthleteRecordParam;
import com.elvelix.android.bean.AddBlockParam;
import com.elvelix.android.bean.AddChildBean;
import com.elvelix.android.bean.AddClubBean;
import com.elvelix.android.bean.AddCoachResumeParam;
import com.elvelix.android.bean.AddCommentParam;
import com.elvelix.android.bean.AddComplaintsParam;
import com.elvelix.android.bean.AddFollowParam;
import com.elvelix.android.bean.AddOrderBean;
import com.elvelix.android.bean.AddOrderParam;
import com.elvelix.android.bean.AddRoleBean;
import com.elvelix.android.bean.AddSubCommentParam;
import com.elvelix.android.bean.ApplyClubRecordBean;
import com.elvelix.android.bean.ApplyRoleParam;
import com.elvelix.android.bean.ApplyRoleRecordBean;
import com.elvelix.android.bean.AthleteScoreBean;
import com.elvelix.android.bean.BindChildParam;
import com.elvelix.android.bean.BindClubParam;
import com.elvelix.android.bean.BindRecordBean;
import com.elvelix.android.bean.BlockListBean;
import com.elvelix.android.bean.ChildIdParam;
import com.elvelix.android.bean.EltaTiaListBean;
import com.elvelix.android.bean.ClubCompetitionBean;
import com.elvelix.android.bean.ClubMatchBean;
import com.elvelix.android.bean.CoachBean;
import com.elvelix.android.bean.CoachResumeBean;
import com.elvelix.android.bean.CommentBean;
import com.elvelix.android.bean.CommentIdParam;
import com.elvelix.android.bean.CompetitionBean;
import com.elvelix.android.bean.CountryListBean;
import com.elvelix.android.bean.CreateChildBean;
import com.elvelix.android.bean.CreateChildParam;
import com.elvelix.android.bean.DelegationDataBean;
import com.elvelix.android.bean.EventCodeParam;
import com.elvelix.android.bean.EventNotifyCountBean;
import com.elvelix.android.bean.EventOptionsBean;
import com.elvelix.android.bean.FencingReportBean;
import com.elvelix.android.bean.FirstBannerBean;
import com.elvelix.android.bean.FollowBean;
import com.elvelix.android.bean.GetAthleteScoreParam;
import com.elvelix.android.bean.GetClubCompetitionParam;
import com.elvelix.android.bean.GetClubPageDataParam;
import com.elvelix.android.bean.GetCoachResumeParam;
import com.elvelix.android.bean.GetCommentParam;
import com.elvelix.android.bean.GetCompetitionListParam;
import com.elvelix.android.bean.GetDelegationParam;
import com.elvelix.android.bean.GetFollowParam;
import com.elvelix.android.bean.GetHistoryResultParam;
import com.elvelix.android.bean.GetLorveRaListParam;
import com.elvelix.android.bean.GetMyFollowParam;
import com.elvelix.android.bean.GetMyOrderParam;
import com.elvelix.android.bean.GetPointsReportParam;
import com.elvelix.android.bean.GetSubCommentParam;
import com.elvelix.android.bean.GetTrainProductParam;
import com.elvelix.android.bean.GetUserBaseDataParam;
import com.elvelix.android.bean.GroupDataBean;
import com.elvelix.android.bean.GroupRankBean;
import com.elvelix.android.bean.GroupRankParam;
import com.elvelix.android.bean.HistoryResultBean;
import com.elvelix.android.bean.LorveRaGroupDataBean;
import com.elvelix.android.bean.LorveRaGroupDataParam;
import com.elvelix.android.bean.LorveRaGroupDetailBean;
import com.elvelix.android.bean.LorveRaListBean;
import com.elvelix.android.bean.LorveRaOrderParam;
import com.elvelix.android.bean.MatchScoreParam;
import com.elvelix.android.bean.MedalsDataBean;
import com.elvelix.android.bean.MsgTypeParam;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.bean.MyClubBean;
import com.elvelix.android.bean.MyOrderBean;
import com.elvelix.android.bean.MyRolesBean;
import com.elvelix.android.bean.OneAthleteRecordBean;
import com.elvelix.android.bean.OpponentDetailBean;
import com.elvelix.android.bean.OpponentDetailParam;
import com.elvelix.android.bean.OpponentListBean;
import com.elvelix.android.bean.OpponentListParam;
import com.elvelix.android.bean.PointsReportBean;
import com.elvelix.android.bean.ProcessAthleteRecordParam;
import com.elvelix.android.bean.ProcessCoachResumeParam;
import com.elvelix.android.bean.ProductIdParam;
import com.elvelix.android.bean.RacePayDataBean;
import com.elvelix.android.bean.RaceRoundListBean;
import com.elvelix.android.bean.RankByWeekBean;
import com.elvelix.android.bean.RecordIdParam;
import com.elvelix.android.bean.RefereeBean;
import com.elvelix.android.bean.RegisterCodeParam;
import com.elvelix.android.bean.RegisterCodeParam2;
import com.elvelix.android.bean.RemoveBlockParam;
import com.elvelix.android.bean.ReplyCommentBean;
import com.elvelix.android.bean.RequestRefundParam;
import com.elvelix.android.bean.SearchClubBean;
import com.elvelix.android.bean.SearchClubParam;
import com.elvelix.android.bean.SearchUserBean;
import com.elvelix.android.bean.SearchUserParam;
import com.elvelix.android.bean.ShowHideBean;
import com.elvelix.android.bean.SignTrainProductBean;
import com.elvelix.android.bean.SignTrainProductParam;
import com.elvelix.android.bean.SingleOrderBean;
import com.elvelix.android.bean.SportCodeParam;
import com.elvelix.android.bean.StringListBean;
import com.elvelix.android.bean.SystemMessageBean;
import com.elvelix.android.bean.SystemMessageParam;
import com.elvelix.android.bean.TradeNoParam;
import com.elvelix.android.bean.TrainProductBean;
import com.elvelix.android.bean.TrainProductDataBean;
import com.elvelix.android.bean.UnreadMsgCountBean;
import com.elvelix.android.bean.UpdateChildParam1;
import com.elvelix.android.bean.UpdateChildParam2;
import com.elvelix.android.bean.UpdateClubInfoParam;
import com.elvelix.android.bean.UpdateRoleDataParam;
import com.elvelix.android.bean.UserBaseDataBean;
import com.elvelix.android.bean.VersionUpdateInfo;
import com.elvelix.android.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The reply is typed as the bare HttpResult, so callers get only its success flag and message,
     * with no created record returned.
     */
    @POST("addathleterecord")
    Call<HttpResult> addAthleteRecord(@Body AddAthleteRecordParam addAthleteRecordParam);

    @POST("addblock")
    Call<HttpResult> addBlock(@Body AddBlockParam addBlockParam);

    @POST("addcoachresume")
    Call<HttpResult> addCoachResume(@Body AddCoachResumeParam addCoachResumeParam);

    @POST("addcomment")
    Call<HttpResult> addComment(@Body AddCommentParam addCommentParam);

    @POST("addcomplaint")
    Call<HttpResult> addComplaint(@Body AddComplaintsParam addComplaintsParam);

    @POST("addfollow")
    Call<HttpResult> addFollow(@Body AddFollowParam addFollowParam);

    /**
     * Replies with AddOrderBean, the same type as addorder below, though the body here is a
     * LorveRaOrderParam instead of an AddOrderParam. Code that reads that order reply can serve
     * both endpoints.
     */
    @POST("addlocaleventorder")
    Call<AddOrderBean> addLocalEventOrder(@Body LorveRaOrderParam lorveRaOrderParam);

    /**
     * RegisterCodeParam2 is the body for many endpoints here, including adding, deleting and
     * listing delegations and roles, binding and removing children, removing follows and the
     * fencing report. A change to its fields alters every one of those requests at once.
     */
    @POST("addmydelegation")
    Call<AddClubBean> addMyDelegation(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("addmyrole")
    Call<AddRoleBean> addMyRole(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("addorder")
    Call<AddOrderBean> addOrder(@Body AddOrderParam addOrderParam);

    @POST("addsubcomment")
    Call<HttpResult> addSubComment(@Body AddSubCommentParam addSubCommentParam);

    /**
     * Posts a BindChildParam and gets only HttpResult, while bindchildren below takes
     * RegisterCodeParam2 and answers with AddChildBean. They are separate paths with different
     * bodies.
     */
    @POST("appbindchild")
    Call<HttpResult> appBindChild(@Body BindChildParam bindChildParam);

    @POST("applybinddelegation")
    Call<HttpResult> applyBindDelegation(@Body BindClubParam bindClubParam);

    @POST("applybindmyrole")
    Call<HttpResult> applyBindMyRole(@Body ApplyRoleParam applyRoleParam);

    @POST("bindchildren")
    Call<AddChildBean> bindChildren(@Body RegisterCodeParam2 registerCodeParam2);

    /**
     * TradeNoParam is the body of cancelorder, delmyorder and getsingleorder, so one TradeNoParam
     * object can address cancel, delete and single lookup.
     */
    @POST("cancelorder")
    Call<HttpResult> cancelOrder(@Body TradeNoParam tradeNoParam);

    @POST("createchildren")
    Call<CreateChildBean> createChildren(@Body CreateChildParam createChildParam);

    /**
     * CommentIdParam is used only here. Comment reads go through getcomment and getsubcomment,
     * each with its own param class.
     */
    @POST("delcomment")
    Call<HttpResult> deleteComment(@Body CommentIdParam commentIdParam);

    @POST("delmydelegation")
    Call<HttpResult> deleteMyDelegation(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("delmyorder")
    Call<HttpResult> deleteMyOrder(@Body TradeNoParam tradeNoParam);

    @POST("delmyrole")
    Call<HttpResult> deleteMyRole(@Body RegisterCodeParam2 registerCodeParam2);

    /**
     * RecordIdParam is shared by delsysmessage, getsingleathleterecord and setmsgread. Because the
     * body type is identical, only the path tells these three operations apart.
     */
    @POST("delsysmessage")
    Call<HttpResult> deleteSystemMessage(@Body RecordIdParam recordIdParam);

    /**
     * SportCodeParam is the body of both geteventoptions and geteventpaydata. EventCodeParam, on
     * the next endpoint, is used by geteventnotifycnt alone.
     */
    @POST("geteventoptions")
    Call<EventOptionsBean> getEventOptions(@Body SportCodeParam sportCodeParam);

    @POST("geteventnotifycnt")
    Call<EventNotifyCountBean> getEventNotifyCount(@Body EventCodeParam eventCodeParam);

    @POST("getchncity")
    Call<EltaTiaListBean> getChinaCityList();

    @POST("getcountrylist")
    Call<CountryListBean> getCountryList();

    @POST("getapplyrolerecord")
    Call<ApplyRoleRecordBean> getApplyRoleRecord(@Body RegisterCodeParam2 registerCodeParam2);

    /**
     * Takes ChildIdParam, the same body as getmychildren, while the similarly named
     * getapplyrolerecord above takes RegisterCodeParam2.
     */
    @POST("getapplyrecord")
    Call<BindRecordBean> getApplyRecord(@Body ChildIdParam childIdParam);

    @POST("getsubcomment")
    Call<ReplyCommentBean> getSubComment(@Body GetSubCommentParam getSubCommentParam);

    @POST("getathleterecord")
    Call<AthleteScoreBean> getAthleteRecord(@Body GetAthleteScoreParam getAthleteScoreParam);

    @POST("getbanner")
    Call<FirstBannerBean> getBanner();

    @POST("getblocklist")
    Call<BlockListBean> getBlockList();

    @POST("getbinddelegationrecord")
    Call<ApplyClubRecordBean> getBindDelegationRecord(@Body RegisterCodeParam2 registerCodeParam2);

    /**
     * GetClubPageDataParam is the body for getcoachbydelegation, getdelegationevent and
     * getrefereebydelegation, so one param object can drive all three delegation lists.
     */
    @POST("getcoachbydelegation")
    Call<CoachBean> getCoachByDelegation(@Body GetClubPageDataParam getClubPageDataParam);

    @POST("getcoachresume")
    Call<CoachResumeBean> getCoachResume(@Body GetCoachResumeParam getCoachResumeParam);

    @POST("getcomment")
    Call<CommentBean> getComment(@Body GetCommentParam getCommentParam);

    /**
     * Replies with MedalsDataBean like getmedaldata does, but takes GetDelegationParam where
     * getmedaldata takes RegisterCodeParam. The same parsing code serves both.
     */
    @POST("getdelegationmedaldata")
    Call<MedalsDataBean> getDelegationMedalData(@Body GetDelegationParam getDelegationParam);

    @POST("getdelegationdata")
    Call<DelegationDataBean> getDelegationData(@Body GetDelegationParam getDelegationParam);

    @POST("getdelegationevent")
    Call<ClubMatchBean> getDelegationEvent(@Body GetClubPageDataParam getClubPageDataParam);

    @POST("getdelegationeventrecord")
    Call<ClubCompetitionBean> getDelegationEventRecord(@Body GetClubCompetitionParam getClubCompetitionParam);

    @POST("getdisuseschedule")
    Call<RaceRoundListBean> getDisuseSchedule(@Body MatchScoreParam matchScoreParam);

    @POST("geteventpaydata")
    Call<RacePayDataBean> getEventPayData(@Body SportCodeParam sportCodeParam);

    /**
     * GetHistoryResultParam is also the body of getrankbyweek, but the replies differ:
     * HistoryResultBean here and RankByWeekBean there.
     */
    @POST("geteventrecord")
    Call<HistoryResultBean> getEventRecord(@Body GetHistoryResultParam getHistoryResultParam);

    @POST("getfencingreport")
    Call<FencingReportBean> getFencingReport(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("getfollow")
    Call<FollowBean> getFollow(@Body GetFollowParam getFollowParam);

    /**
     * CompetitionBean is the reply of gethotevent, getmyfollowevent and geteventlist, so code that
     * reads a CompetitionBean works for all three.
     */
    @POST("gethotevent")
    Call<CompetitionBean> getHotEvent();

    @POST("getmydelegation")
    Call<MyClubBean> getMyDelegation(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("getmychildren")
    Call<MyChildrenBean> getMyChildren(@Body ChildIdParam childIdParam);

    @POST("getmyfollowevent")
    Call<CompetitionBean> getMyFollowEvent(@Body GetMyFollowParam getMyFollowParam);

    @POST("getmyorder")
    Call<MyOrderBean> getMyOrder(@Body GetMyOrderParam getMyOrderParam);

    @POST("getmyroles")
    Call<MyRolesBean> getMyRoles(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("getmedaldata")
    Call<MedalsDataBean> getMedalData(@Body RegisterCodeParam registerCodeParam);

    /**
     * getgroupdata and getrankgroupdata take the same RegisterCodeParam and both answer with
     * GroupDataBean. Only the path differs, so the compiler cannot catch a swap between them.
     */
    @POST("getgroupdata")
    Call<GroupDataBean> getGroupData(@Body RegisterCodeParam registerCodeParam);

    @POST("getgroupresult")
    Call<GroupRankBean> getGroupResult(@Body GroupRankParam groupRankParam);

    @POST("geteventlist")
    Call<CompetitionBean> getEventList(@Body GetCompetitionListParam getCompetitionListParam);

    @POST("getopponentlist")
    Call<OpponentListBean> getOpponentList(@Body OpponentListParam opponentListParam);

    @POST("getopponentdetail")
    Call<OpponentDetailBean> getOpponentDetail(@Body OpponentDetailParam opponentDetailParam);

    @POST("getpointreport")
    Call<PointsReportBean> getPointReport(@Body GetPointsReportParam getPointsReportParam);

    /**
     * LorveRaGroupDataParam drives both getlocaleventgroupdata and getlocaleventgroupdetail. From
     * one request shape they return LorveRaGroupDataBean and LorveRaGroupDetailBean respectively.
     */
    @POST("getlocaleventgroupdata")
    Call<LorveRaGroupDataBean> getLocalEventGroupData(@Body LorveRaGroupDataParam lorveRaGroupDataParam);

    @POST("getlocaleventgroupdetail")
    Call<LorveRaGroupDetailBean> getLocalEventGroupDetail(@Body LorveRaGroupDataParam lorveRaGroupDataParam);

    @POST("getlocaleventlist")
    Call<LorveRaListBean> getLocalEventList(@Body GetLorveRaListParam getLorveRaListParam);

    @POST("getrefereebydelegation")
    Call<RefereeBean> getRefereeByDelegation(@Body GetClubPageDataParam getClubPageDataParam);

    @POST("getrankbyweek")
    Call<RankByWeekBean> getRankByWeek(@Body GetHistoryResultParam getHistoryResultParam);

    @POST("getrankgroupdata")
    Call<GroupDataBean> getRankGroupData(@Body RegisterCodeParam registerCodeParam);

    @POST("getsingleorder")
    Call<SingleOrderBean> getSingleOrder(@Body TradeNoParam tradeNoParam);

    @POST("getsingleathleterecord")
    Call<OneAthleteRecordBean> getSingleAthleteRecord(@Body RecordIdParam recordIdParam);

    @POST("getsysmessage")
    Call<SystemMessageBean> getSystemMessage(@Body SystemMessageParam systemMessageParam);

    /**
     * The Java name getShowHide differs from the path, as with delcomment, opathleterecord,
     * remchildren and setallmsgread. Match a request to its method by the path string, not the
     * method name.
     */
    @POST("showhide")
    Call<ShowHideBean> getShowHide();

    @POST("gettrainproduct")
    Call<TrainProductBean> getTrainProduct(@Body GetTrainProductParam getTrainProductParam);

    @POST("gettrainproductdata")
    Call<TrainProductDataBean> getTrainProductData(@Body ProductIdParam productIdParam);

    /**
     * GetDelegationParam is shared by getdelegationmedaldata, getdelegationdata and getteamgroups.
     * This one parses into the generic StringListBean.
     */
    @POST("getteamgroups")
    Call<StringListBean> getTeamGroups(@Body GetDelegationParam getDelegationParam);

    @POST("getuserbasedata")
    Call<UserBaseDataBean> getUserBaseData(@Body GetUserBaseDataParam getUserBaseDataParam);

    @POST("getunreaddata")
    Call<UnreadMsgCountBean> getUnreadData();

    @POST("getupdateinfo")
    Call<VersionUpdateInfo> getUpdateInfo();

    @POST("remchildren")
    Call<HttpResult> removeChildren(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("remfollow")
    Call<HttpResult> removeFollow(@Body RegisterCodeParam2 registerCodeParam2);

    @POST("removeblockperson")
    Call<HttpResult> removeBlockPerson(@Body RemoveBlockParam removeBlockParam);

    /**
     * requestrefund and requesteventrefund share RequestRefundParam and the HttpResult reply, so
     * only the path tells them apart.
     */
    @POST("requestrefund")
    Call<HttpResult> requestRefund(@Body RequestRefundParam requestRefundParam);

    @POST("requesteventrefund")
    Call<HttpResult> requestEventRefund(@Body RequestRefundParam requestRefundParam);

    @POST("searchdelegation")
    Call<SearchClubBean> searchDelegation(@Body SearchClubParam searchClubParam);

    /**
     * Takes a MsgTypeParam rather than a record id, unlike setmsgread below, which posts a
     * RecordIdParam for one record.
     */
    @POST("setallmsgread")
    Call<HttpResult> setAllMessagesRead(@Body MsgTypeParam msgTypeParam);

    @POST("setmsgread")
    Call<HttpResult> setMessageRead(@Body RecordIdParam recordIdParam);

    @POST("searchuser")
    Call<SearchUserBean> searchUser(@Body SearchUserParam searchUserParam);

    /**
     * Returns a dedicated SignTrainProductBean instead of the plain HttpResult. The same holds for
     * createchildren, addorder, addlocaleventorder, addmyrole, addmydelegation and bindchildren.
     */
    @POST("signtrainproduct")
    Call<SignTrainProductBean> signTrainProduct(@Body SignTrainProductParam signTrainProductParam);

    /**
     * Both op-prefixed paths, this one and opcoachresume, reply only with HttpResult.
     */
    @POST("opathleterecord")
    Call<HttpResult> processAthleteRecord(@Body ProcessAthleteRecordParam processAthleteRecordParam);

    @POST("opcoachresume")
    Call<HttpResult> processCoachResume(@Body ProcessCoachResumeParam processCoachResumeParam);

    /**
     * updateChildData and updateChildDetails post to the same updatechilddata path with different
     * body types, UpdateChildParam1 and UpdateChildParam2. The request carries whichever fields
     * the chosen class serializes.
     */
    @POST("updatechilddata")
    Call<HttpResult> updateChildData(@Body UpdateChildParam1 updateChildParam1);

    @POST("updatechilddata")
    Call<HttpResult> updateChildDetails(@Body UpdateChildParam2 updateChildParam2);

    /**
     * Club-named classes pair with delegation paths in several endpoints here: this one,
     * searchdelegation with SearchClubParam, and getmydelegation with MyClubBean.
     */
    @POST("updatedelegationdata")
    Call<HttpResult> updateDelegationData(@Body UpdateClubInfoParam updateClubInfoParam);

    @POST("updateroledata")
    Call<HttpResult> updateRoleData(@Body UpdateRoleDataParam updateRoleDataParam);

}
