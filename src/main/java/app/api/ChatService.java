/*
 * Declares the chat endpoints as a Retrofit interface. Each method returns a Call for a POST to a
 * path relative to the base URL, with the request bean serialized as the body where one is given.
 * Methods without a parameter, such as getChatList, getChatUnreadData and canSendMessage, send an
 * empty body.
 */
package app.api;

import com.elvelix.android.bean.AuthAthleteBean;
import com.elvelix.android.bean.CanSendMsgBean;
import com.elvelix.android.bean.ChatListBean;
import com.elvelix.android.bean.ChatRecordBean;
import com.elvelix.android.bean.ChatRecordParam;
import com.elvelix.android.bean.ChatUnreadBean;
import com.elvelix.android.bean.RoomDataBean;
import com.elvelix.android.bean.RoomIdParam;
import com.elvelix.android.bean.SearchCoach1Bean;
import com.elvelix.android.bean.SearchCoachParam;
import com.elvelix.android.bean.SendAthleteParam;
import com.elvelix.android.bean.SendCoachMsgParam;
import com.elvelix.android.http.HttpResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ChatService {
    @POST("getcertathelte")
    Call<AuthAthleteBean> getCertifiedAthlete();

    /**
     * getRoomData and deleteChatRoom both take RoomIdParam, so the same room id object can be used
     * to load a room and to delete it.
     */
    @POST("getroomdata")
    Call<RoomDataBean> getRoomData(@Body RoomIdParam body);

    @POST("sendprivatemessage")
    Call<HttpResult> sendPrivateMessage(@Body SendCoachMsgParam body);

    /**
     * A ChatRecordParam is used here instead of RoomIdParam, so fetching records needs its own
     * request bean even when the caller already holds a room id.
     */
    @POST("getchatrecord")
    Call<ChatRecordBean> getChatRecord(@Body ChatRecordParam body);

    @POST("sendatheltecard")
    Call<HttpResult> sendAthleteCard(@Body SendAthleteParam body);

    @POST("getchatlist")
    Call<ChatListBean> getChatList();

    @POST("getlocalcoach")
    Call<SearchCoach1Bean> getLocalCoach(@Body SearchCoachParam body);

    @POST("getchatunreaddata")
    Call<ChatUnreadBean> getChatUnreadData();

    @POST("cansendmsg")
    Call<CanSendMsgBean> canSendMessage();

    @POST("delchatroom")
    Call<HttpResult> deleteChatRoom(@Body RoomIdParam body);
}
