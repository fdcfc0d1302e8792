/*
 * Declares the Retrofit contract for the main service. Each method turns one request bean into the
 * body of a POST to a path relative to the Retrofit instance's base URL, and parses the reply into
 * the bean named in Call. Calling a method sends nothing: the caller must execute or enqueue the
 * returned Call, and a Call runs only once, so a retry needs clone(). Many endpoints share request
 * beans such as RegisterCodeParam2, so editing one bean changes every request that uses it.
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
import com.elvelix.android.bean.GetMyOrderParam;
import com.elvelix.android.bean.GetPointsReportParam;
import com.elvelix.android.bean.GetSubCommentParam;
import com.elvelix.android.bean.GetTrainProductParam;
import com.elvelix.android.bean.GetUserBaseDataParam;
import com.elvelix.android.bean.GroupDataBean;
import com.elvelix.android.bean.HistoryResultBean;
import com.elvelix.android.bean.LorveRaListBean;
import com.elvelix.android.bean.LorveRaOrderParam;
import com.elvelix.android.bean.MedalsDataBean;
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
import com.elvelix.android.bean.TradeNoParam;
import com.elvelix.android.bean.TrainProductBean;
import com.elvelix.android.bean.TrainProductDataBean;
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

public interface FencingApi {
    @POST("geteventnotifycnt")
    Call<EventNotifyCountBean> getEventNotifyCount(@Body EventCodeParam getEventReportParam);

    /**
     * The body's shape comes from the declared type, SportCodeParam, not from the parameter name.
     * Only the path string reaches the server, so renaming a method changes no request.
     */
    @POST("geteventpaydata")
    Call<RacePayDataBean> getEventPayData(@Body SportCodeParam racePayDataParam);

    /**
     * 新增产品课报名
     */
    @POST("signtrainproduct")
    Call<SignTrainProductBean> signTrainProduct(@Body SignTrainProductParam param);

    /**
     * 取消订单
     */
    @POST("cancelorder")
    Call<HttpResult> cancelOrder(@Body TradeNoParam param);

    @POST("getbanner")
    Call<FirstBannerBean> getBanner();

    /**
     * Creating a child is a separate path from bindchildren, and its reply type differs:
     * CreateChildBean here, AddChildBean there.
     */
    @POST("createchildren")
    Call<CreateChildBean> createChild(@Body CreateChildParam createChildParam);

    /**
     * Club methods map to paths containing "delegation", such as searchdelegation,
     * applybinddelegation and getmydelegation. Search for the path when tracing a club feature
     * from the server side.
     */
    @POST("searchdelegation")
    Call<SearchClubBean> searchClub(@Body SearchClubParam createChildParam);

    /**
     * The reply is parsed as the shared HttpResult rather than a feature bean. Every endpoint here
     * typed Call<HttpResult> is handled by that one type.
     */
    @POST("applybinddelegation")
    Call<HttpResult> applyBindClub(@Body BindClubParam bindClubParam);

    /**
     * GetHistoryResultParam is also the body of getrankbyweek, so a field change affects both
     * requests.
     */
    @POST("geteventrecord")
    Call<HistoryResultBean> getEventRecord(@Body GetHistoryResultParam getHistoryResultParam);

    @POST("getuserbasedata")
    Call<UserBaseDataBean> getUserBaseData(@Body GetUserBaseDataParam baseDataParam);

    @POST("showhide")
    Call<ShowHideBean> getShowHide();

    /**
     * 删除用户订单
     */
    @POST("delmyorder")
    Call<HttpResult> deleteMyOrder(@Body TradeNoParam cancelOrderParam);

    /**
     * bindchildren, getapplyrolerecord, remchildren, getfencingreport, addmyrole, remfollow,
     * getbinddelegationrecord, delmyrole and the three my-delegation paths all post
     * RegisterCodeParam2.
     */
    @POST("bindchildren")
    Call<AddChildBean> bindChildren(@Body RegisterCodeParam2 yzParam);

    /**
     * getapplyrecord and getmychildren both take ChildIdParam.
     */
    @POST("getapplyrecord")
    Call<BindRecordBean> getApplyRecord(@Body ChildIdParam yzParam);

    @POST("getapplyrolerecord")
    Call<ApplyRoleRecordBean> getApplyRoleRecord(@Body RegisterCodeParam2 yzParam);

    @POST("remchildren")
    Call<HttpResult> removeChildren(@Body RegisterCodeParam2 yzParam);

    @POST("getmychildren")
    Call<MyChildrenBean> getMyChildren(@Body ChildIdParam yzParam);

    /**
     * Posts UpdateChildParam2 to updatechilddata. updateChildBaseData posts UpdateChildParam1 to
     * the same path, so one endpoint receives two body shapes depending on which method the caller
     * picks.
     */
    @POST("updatechilddata")
    Call<HttpResult> updateChildData(@Body UpdateChildParam2 yzParam);

    @POST("getfencingreport")
    Call<FencingReportBean> getFencingReport(@Body RegisterCodeParam2 yzParam);

    @POST("addmyrole")
    Call<AddRoleBean> addRole(@Body RegisterCodeParam2 yzParam);

    /**
     * Athlete records come in a group: a list query with GetAthleteScoreParam, a single record by
     * RecordIdParam, addathleterecord, and opathleterecord for processing a record.
     */
    @POST("getathleterecord")
    Call<AthleteScoreBean> getAthleteRecord(@Body GetAthleteScoreParam yzParam);

    @POST("getsingleathleterecord")
    Call<OneAthleteRecordBean> getSingleAthleteRecord(@Body RecordIdParam yzParam);

    @POST("addathleterecord")
    Call<HttpResult> addAthleteRecord(@Body AddAthleteRecordParam yzParam);

    @POST("addblock")
    Call<HttpResult> addBlock(@Body AddBlockParam yzParam);

    /**
     * getdelegationdata, getdelegationmedaldata and getteamgroups all take GetDelegationParam. The
     * medal reply type, MedalsDataBean, is also returned by getmedaldata.
     */
    @POST("getdelegationdata")
    Call<DelegationDataBean> getClubData(@Body GetDelegationParam yzParam);

    @POST("getdelegationmedaldata")
    Call<MedalsDataBean> getClubMedalData(@Body GetDelegationParam yzParam);

    @POST("getdelegationeventrecord")
    Call<ClubCompetitionBean> getClubEventRecord(@Body GetClubCompetitionParam yzParam);

    /**
     * Adding a follow uses AddFollowParam, while remfollow uses RegisterCodeParam2, so the two
     * requests carry different fields.
     */
    @POST("addfollow")
    Call<HttpResult> addFollow(@Body AddFollowParam yzParam);

    @POST("getfollow")
    Call<FollowBean> getFollows(@Body GetFollowParam yzParam);

    @POST("remfollow")
    Call<HttpResult> removeFollow(@Body RegisterCodeParam2 yzParam);

    /**
     * This reply has the same CompetitionBean type as getEventList, so one parsing and display
     * path can serve both lists.
     */
    @POST("gethotevent")
    Call<CompetitionBean> getHotEvents();

    /**
     * 比赛列表查询
     */
    @POST("geteventlist")
    Call<CompetitionBean> getEventList(@Body GetCompetitionListParam param);

    /**
     * Training products are listed here, fetched singly by ProductIdParam through
     * gettrainproductdata, and signed up through signtrainproduct.
     */
    @POST("gettrainproduct")
    Call<TrainProductBean> getTrainProducts(@Body GetTrainProductParam param);

    @POST("gettrainproductdata")
    Call<TrainProductDataBean> getTrainProductData(@Body ProductIdParam param);

    @POST("getteamgroups")
    Call<StringListBean> getTeamGroups(@Body GetDelegationParam param);

    @POST("updatedelegationdata")
    Call<HttpResult> updateDelegationdata(@Body UpdateClubInfoParam yzParam);

    /**
     * 退赛接口
     */
    @POST("requesteventrefund")
    Call<HttpResult> requestEventRefund(@Body RequestRefundParam requesteventrefundparam);

    @POST("getpointreport")
    Call<PointsReportBean> getPointsReport(@Body GetPointsReportParam yzParam);

    @POST("getopponentlist")
    Call<OpponentListBean> getOpponentList(@Body OpponentListParam yzParam);

    /**
     * Top-level comments use addcomment, getcomment and delcomment (by CommentIdParam). Replies
     * use addsubcomment and getsubcomment, which returns ReplyCommentBean.
     */
    @POST("addcomment")
    Call<HttpResult> addComment(@Body AddCommentParam param);

    @POST("getblocklist")
    Call<BlockListBean> getBlockList();

    @POST("getbinddelegationrecord")
    Call<ApplyClubRecordBean> getBindClubRecord(@Body RegisterCodeParam2 param);

    @POST("addcoachresume")
    Call<HttpResult> addCoachResume(@Body AddCoachResumeParam param);

    /**
     * Uses ApplyRoleParam, unlike addmyrole, which takes RegisterCodeParam2 and returns
     * AddRoleBean.
     */
    @POST("applybindmyrole")
    Call<HttpResult> applyBindRole(@Body ApplyRoleParam param);

    /**
     * Orders are keyed by TradeNoParam for getsingleorder, cancelorder and delmyorder. Both
     * addorder and addlocaleventorder return AddOrderBean.
     */
    @POST("getmyorder")
    Call<MyOrderBean> getMyOrders(@Body GetMyOrderParam param);

    @POST("addcomplaint")
    Call<HttpResult> addComplaint(@Body AddComplaintsParam param);

    @POST("searchuser")
    Call<SearchUserBean> searchUser(@Body SearchUserParam param);

    @POST("updateroledata")
    Call<HttpResult> updateRoleData(@Body UpdateRoleDataParam param);

    /**
     * getrankgroupdata and getgroupdata both post RegisterCodeParam (not RegisterCodeParam2) and
     * both parse GroupDataBean; only the path tells them apart.
     */
    @POST("getrankgroupdata")
    Call<GroupDataBean> getRankGroupData(@Body RegisterCodeParam param);

    /**
     * Club referees and club coaches both take GetClubPageDataParam.
     */
    @POST("getrefereebydelegation")
    Call<RefereeBean> getClubReferees(@Body GetClubPageDataParam param);

    @POST("delcomment")
    Call<HttpResult> deleteComment(@Body CommentIdParam param);

    /**
     * Shares RequestRefundParam with requesteventrefund. The path alone selects which refund is
     * requested.
     */
    @POST("requestrefund")
    Call<HttpResult> requestRefund(@Body RequestRefundParam param);

    @POST("getsingleorder")
    Call<SingleOrderBean> getSingleOrder(@Body TradeNoParam param);

    /**
     * Unblocking uses RemoveBlockParam, while addblock uses AddBlockParam.
     */
    @POST("removeblockperson")
    Call<HttpResult> removeBlock(@Body RemoveBlockParam param);

    @POST("getcomment")
    Call<CommentBean> getComments(@Body GetCommentParam param);

    /**
     * Local events are listed here and ordered through addlocaleventorder with
     * LorveRaOrderParam.
     */
    @POST("getlocaleventlist")
    Call<LorveRaListBean> getLocalEventList(@Body GetLorveRaListParam param);

    @POST("addlocaleventorder")
    Call<AddOrderBean> addLocalEventOrder(@Body LorveRaOrderParam param);

    @POST("getcountrylist")
    Call<CountryListBean> getCountryList();

    @POST("getopponentdetail")
    Call<OpponentDetailBean> getOpponentDetail(@Body OpponentDetailParam param);

    @POST("delmyrole")
    Call<HttpResult> deleteRole(@Body RegisterCodeParam2 param);

    @POST("getrankbyweek")
    Call<RankByWeekBean> getRankByWeek(@Body GetHistoryResultParam param);

    @POST("updatechilddata")
    Call<HttpResult> updateChildBaseData(@Body UpdateChildParam1 param);

    @POST("getcoachbydelegation")
    Call<CoachBean> getClubCoaches(@Body GetClubPageDataParam param);

    @POST("addsubcomment")
    Call<HttpResult> addSubComment(@Body AddSubCommentParam param);

    @POST("getmedaldata")
    Call<MedalsDataBean> getMedalData(@Body RegisterCodeParam param);

    @POST("opathleterecord")
    Call<HttpResult> processAthleteRecord(@Body ProcessAthleteRecordParam param);

    /**
     * Processes a coach resume through opcoachresume. It pairs with addcoachresume and with
     * getcoachresume, which takes GetCoachResumeParam.
     */
    @POST("opcoachresume")
    Call<HttpResult> processCoachResume(@Body ProcessCoachResumeParam param);

    /**
     * Binding a child through appbindchild takes BindChildParam, which differs from the
     * RegisterCodeParam2 body of bindchildren.
     */
    @POST("appbindchild")
    Call<HttpResult> applyBindChild(@Body BindChildParam param);

    @POST("getgroupdata")
    Call<GroupDataBean> getGroupData(@Body RegisterCodeParam param);

    @POST("getsubcomment")
    Call<ReplyCommentBean> getSubComments(@Body GetSubCommentParam param);

    @POST("getmydelegation")
    Call<MyClubBean> getMyClubs(@Body RegisterCodeParam2 param);

    @POST("addmydelegation")
    Call<AddClubBean> addMyClub(@Body RegisterCodeParam2 param);

    @POST("delmydelegation")
    Call<HttpResult> deleteMyClub(@Body RegisterCodeParam2 param);

    /**
     * This POST carries no body, and its reply is parsed into VersionUpdateInfo.
     */
    @POST("getupdateinfo")
    Call<VersionUpdateInfo> getUpdateInfo();

    @POST("getmyroles")
    Call<MyRolesBean> getMyRoles(@Body RegisterCodeParam2 param);

    @POST("getchncity")
    Call<EltaTiaListBean> getChinaCities();

    @POST("addorder")
    Call<AddOrderBean> addOrder(@Body AddOrderParam param);

    @POST("getcoachresume")
    Call<CoachResumeBean> getCoachResume(@Body GetCoachResumeParam param);
}
