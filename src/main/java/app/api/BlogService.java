/*
 * Declares the blog, topic, follow and blog-message endpoints as a Retrofit interface. Each method
 * is a POST to a path that is resolved against the client's base URL, and it returns a Call that
 * sends nothing until it is executed or enqueued. The converter configured on the Retrofit
 * instance serializes the request bean as the body and parses the named bean from the response.
 * Several endpoints share a response type, so one handler can serve all the blog lists, both
 * video-auth calls, and both the fan and follow lists.
 */
package app.api;

import com.elvelix.android.bean.ElvoVoBean;
import com.elvelix.android.bean.FencingBlogBean;
import com.elvelix.android.bean.FencingPublishParam;
import com.elvelix.android.bean.FilePathParam;
import com.elvelix.android.bean.ImageAuthBean;
import com.elvelix.android.bean.MorePageParam;
import com.elvelix.android.bean.MyWelriNiaBean;
import com.elvelix.android.bean.MyPublishBean;
import com.elvelix.android.bean.NameParam;
import com.elvelix.android.bean.RecordIdParam;
import com.elvelix.android.bean.SearchParam;
import com.elvelix.android.bean.SearchParam1;
import com.elvelix.android.bean.ToUserIdParam;
import com.elvelix.android.bean.TopicBean;
import com.elvelix.android.bean.TopicPublishListParam;
import com.elvelix.android.bean.VideoAuthBean;
import com.elvelix.android.bean.VideoIdParam;
import com.elvelix.android.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BlogService {
    /**
     * Returns the same VideoAuthBean shape as refreshVideoAuth below, which takes a video id
     * instead of a file path, so one result handler can serve both calls.
     */
    @POST("getvideoauth")
    Call<VideoAuthBean> getVideoAuth(@Body FilePathParam body);

    /**
     * getCollect, getMyBlogs, getBlogs, getTopicBlogs and getFollowBlogs all parse into
     * FencingBlogBean, so a change to that bean affects every one of these lists.
     */
    @POST("getcollect")
    Call<FencingBlogBean> getCollect(@Body MorePageParam body);

    @POST("getmyfenblog")
    Call<FencingBlogBean> getMyBlogs(@Body SearchParam body);

    @POST("getfenblog")
    Call<FencingBlogBean> getBlogs(@Body SearchParam body);

    @POST("addfenblog")
    Call<HttpResult> addBlog(@Body FencingPublishParam body);

    @POST("getblogmsg")
    Call<ElvoVoBean> getBlogMessages(@Body MorePageParam body);

    @POST("setblogmsgread")
    Call<HttpResult> setAllElvoVoRead();

    @POST("addfollow")
    Call<HttpResult> addFollow(@Body ToUserIdParam body);

    @POST("setsingleblogmsgread")
    Call<HttpResult> setSingleElvoVoRead(@Body RecordIdParam body);

    /**
     * getMyFans and getMyFollow take the same paging param and parse into the same MyWelriNiaBean;
     * only the path tells them apart.
     */
    @POST("getmyfans")
    Call<MyWelriNiaBean> getMyFans(@Body MorePageParam body);

    @POST("getimageauth")
    Call<ImageAuthBean> getImageAuth(@Body FilePathParam body);

    @POST("addtopic")
    Call<HttpResult> addTopic(@Body NameParam body);

    @POST("gettopic")
    Call<TopicBean> getTopic(@Body SearchParam1 body);

    @POST("getmyfollow")
    Call<MyWelriNiaBean> getMyFollow(@Body MorePageParam body);

    @POST("getmycircledata")
    Call<MyPublishBean> getMyCircleData();

    @POST("gettopicblog")
    Call<FencingBlogBean> getTopicBlogs(@Body TopicPublishListParam body);

    @POST("refeshvideoauth")
    Call<VideoAuthBean> refreshVideoAuth(@Body VideoIdParam body);

    @POST("getfollowblog")
    Call<FencingBlogBean> getFollowBlogs(@Body SearchParam body);
}
