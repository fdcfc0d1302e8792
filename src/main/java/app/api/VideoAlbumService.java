/*
 * Declares the cloud video and album endpoints as a Retrofit interface. Each method returns a Call
 * for a POST to a path relative to the base URL, and the request bean, where one is given, is
 * serialized as the body. Methods without a parameter send an empty body. Many endpoints share
 * request types: one video id bean, one album id bean and one member bean each serve several
 * operations, so changing one of those beans changes every call that uses it.
 */
package app.api;

import com.elvelix.android.bean.AddAlbumMemberParam;
import com.elvelix.android.bean.AddCloudAlbumParam;
import com.elvelix.android.bean.AddOrderBean;
import com.elvelix.android.bean.AddVipOrderBean;
import com.elvelix.android.bean.AddVipOrderParam;
import com.elvelix.android.bean.AlbumIdParam;
import com.elvelix.android.bean.CloudAlbumListBean;
import com.elvelix.android.bean.CloudUseInfoBean;
import com.elvelix.android.bean.CreateUploadAuthBean;
import com.elvelix.android.bean.CreateUploadAuthParam;
import com.elvelix.android.bean.DelVideoParam;
import com.elvelix.android.bean.GetVideoListParam;
import com.elvelix.android.bean.MessageParam;
import com.elvelix.android.bean.MoveVideoParam;
import com.elvelix.android.bean.OperateVideoTagParam;
import com.elvelix.android.bean.PlayInfoBean;
import com.elvelix.android.bean.RenameAlbumParam;
import com.elvelix.android.bean.SearchAppUserBean;
import com.elvelix.android.bean.SearchParam;
import com.elvelix.android.bean.SetAlbumRemarkParam;
import com.elvelix.android.bean.SetAlbumShareParam;
import com.elvelix.android.bean.ShareAlbumParams;
import com.elvelix.android.bean.ShareVideoParam;
import com.elvelix.android.bean.SingleAlbumBean;
import com.elvelix.android.bean.SystemMessageBean;
import com.elvelix.android.bean.UpdateVideoParam;
import com.elvelix.android.bean.UpgradeSpaceParam;
import com.elvelix.android.bean.UpgradeSpacePriceBean;
import com.elvelix.android.bean.VideoIdParam;
import com.elvelix.android.bean.VideoListBean;
import com.elvelix.android.bean.VideoUnreadBean;
import com.elvelix.android.bean.VipDataBean;
import com.elvelix.android.bean.VipPriceBean;
import com.elvelix.android.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoAlbumService {
    /**
     * getPlayInfo, refreshUploadVideo and deleteSharePlayInfo all take VideoIdParam, so the same
     * video id object can be reused across them.
     */
    @POST("getplayinfo")
    Call<PlayInfoBean> getPlayInfo(@Body VideoIdParam body);

    @POST("addfoldershared")
    Call<HttpResult> addFolderShared(@Body SetAlbumShareParam body);

    @POST("addsharedremark")
    Call<HttpResult> addSharedRemark(@Body SetAlbumRemarkParam body);

    @POST("opvideotag")
    Call<HttpResult> operateVideoTag(@Body OperateVideoTagParam body);

    @POST("addcategory")
    Call<HttpResult> addCategory(@Body AddCloudAlbumParam body);

    /**
     * createUploadAuth and refreshUploadVideo both parse into CreateUploadAuthBean, but the
     * refresh variant needs only a video id instead of the full create parameters.
     */
    @POST("createuploadauth")
    Call<CreateUploadAuthBean> createUploadAuth(@Body CreateUploadAuthParam body);

    @POST("searchappuser")
    Call<SearchAppUserBean> searchAppUser(@Body SearchParam body);

    /**
     * getKrPrice returns UpgradeSpacePriceBean and addKrOrder takes UpgradeSpaceParam, while
     * getVipPrice and addVipOrder use their own Vip price and order beans, so the two purchase
     * flows never share types.
     */
    @POST("getkrprice")
    Call<UpgradeSpacePriceBean> getKrPrice();

    /**
     * getCategories sends no body, while getShareCategories needs ShareAlbumParams; both parse
     * into CloudAlbumListBean, so one list handler can display either result.
     */
    @POST("getcategories")
    Call<CloudAlbumListBean> getCategories();

    /**
     * No body is sent here, so the request carries no argument and the result is only the generic
     * HttpResult.
     */
    @POST("starttryvip")
    Call<HttpResult> startTryVip();

    @POST("addkrorder")
    Call<AddOrderBean> addKrOrder(@Body UpgradeSpaceParam body);

    @POST("getsharecategories")
    Call<CloudAlbumListBean> getShareCategories(@Body ShareAlbumParams body);

    /**
     * deleteSharedMember and addSharedMember take the same AddAlbumMemberParam, so one built param
     * can either remove a member or add one.
     */
    @POST("delsharedmember")
    Call<HttpResult> deleteSharedMember(@Body AddAlbumMemberParam body);

    @POST("getvideomessage")
    Call<SystemMessageBean> getVideoMessage(@Body MessageParam body);

    @POST("getvipdata")
    Call<VipDataBean> getVipData();

    @POST("setvideoallmsgread")
    Call<HttpResult> setAllVideoMsgRead();

    @POST("getclouduseinfo")
    Call<CloudUseInfoBean> getCloudUseInfo();

    @POST("updatecategory")
    Call<HttpResult> updateCategory(@Body RenameAlbumParam body);

    @POST("getvideounreaddata")
    Call<VideoUnreadBean> getVideoUnreadData();

    @POST("delvideo")
    Call<HttpResult> deleteVideo(@Body DelVideoParam body);

    @POST("updatevideoinfo")
    Call<HttpResult> updateVideoInfo(@Body UpdateVideoParam body);

    @POST("getvipprice")
    Call<VipPriceBean> getVipPrice();

    /**
     * getSingleCategory and deleteCategory are both addressed by AlbumIdParam, so the same album
     * id object serves lookup and deletion.
     */
    @POST("getsinglecate")
    Call<SingleAlbumBean> getSingleCategory(@Body AlbumIdParam body);

    @POST("sharevideo")
    Call<HttpResult> shareVideo(@Body ShareVideoParam body);

    @POST("addviporder")
    Call<AddVipOrderBean> addVipOrder(@Body AddVipOrderParam body);

    @POST("refreshuploadvideo")
    Call<CreateUploadAuthBean> refreshUploadVideo(@Body VideoIdParam body);

    @POST("delshareplayinfo")
    Call<HttpResult> deleteSharePlayInfo(@Body VideoIdParam body);

    @POST("delcategory")
    Call<HttpResult> deleteCategory(@Body AlbumIdParam body);

    @POST("movevideo")
    Call<HttpResult> moveVideo(@Body MoveVideoParam body);

    @POST("getvideolist")
    Call<VideoListBean> getVideoList(@Body GetVideoListParam body);

    @POST("addsharedmember")
    Call<HttpResult> addSharedMember(@Body AddAlbumMemberParam body);
}
