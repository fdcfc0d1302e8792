/*
 * Drives the backend stand-in in-process through the app's own Retrofit interfaces, built on the fixed
 * hosts as DreamApp builds them and pointed at the stand-in by app.api.ServerHosts (fencing.server):
 * register, log in (a wrong password refused), a session-less call refused, and a post listed after it
 * is added.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.BlogService;
import app.api.ServerHosts;

import com.elvelix.android.bean.FencingBlogBean;
import com.elvelix.android.bean.FencingPublishParam;
import com.elvelix.android.bean.GetAuthCodeParam;
import com.elvelix.android.bean.LoginParam;
import com.elvelix.android.bean.RegisterParam;
import com.elvelix.android.bean.SearchParam;
import com.elvelix.android.bean.UserDataBean;
import com.elvelix.android.http.HttpResult;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class BackendTest {
    /** The three calls of app.api.UserService used here, same paths and beans (UserService is not built yet). */
    interface UserCalls {
        @POST("gen_auth_code")
        Call<HttpResult> generateAuthCode(@Body GetAuthCodeParam body);

        @POST("reg")
        Call<UserDataBean> register(@Body RegisterParam body);

        @POST("login")
        Call<UserDataBean> login(@Body LoginParam body);
    }

    private String userid = "";
    private String token = "";

    private <T> T service(Class<T> type, String fixedBaseUrl) {
        // the headers HeaderInterceptor sends for the session
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().header("PHONE", "13800000000").header("CC", "86")
                .header("USERID", userid).header("USER-TOKEN", token).build())).build();
        return new Retrofit.Builder().client(client).baseUrl(ServerHosts.url(fixedBaseUrl))
                .addConverterFactory(GsonConverterFactory.create()).build().create(type);
    }

    /** Whether this test started the stand-in (the app's tests of this JVM may have started it already). */
    private boolean started;

    @After
    public void tearDown() {
        if (started) {
            Backend.stop();
            System.clearProperty(ServerHosts.PROPERTY);
        }
    }

    @Test
    public void registersLogsInAndListsAnAddedPost() throws Exception {
        started = System.getProperty(ServerHosts.PROPERTY) == null;
        if (started) {
            Backend.start();
            System.setProperty(ServerHosts.PROPERTY, Backend.address());
        }
        UserCalls users = service(UserCalls.class, "http://api.service.example:8022/");
        BlogService blogs = service(BlogService.class, "http://api.service.example:8030/");

        assertTrue(users.generateAuthCode(new GetAuthCodeParam("13800000000", "86")).execute().body().isSuccess());
        UserDataBean reg = users.register(new RegisterParam(Backend.authCode("86", "13800000000"), "pw1")).execute().body();
        assertTrue(reg.isSuccess());
        assertFalse(users.login(new LoginParam("wrong")).execute().body().isSuccess());
        assertTrue(blogs.getMyCircleData().execute().body().isTokenError());

        UserDataBean login = users.login(new LoginParam("pw1")).execute().body();
        assertTrue(login.isSuccess());
        userid = login.getUser_data().getUserid();
        token = login.getUser_data().getToken();
        blogs = service(BlogService.class, "http://api.service.example:8030/");
        assertTrue(blogs.addBlog(new FencingPublishParam("1", "周末训练", "花剑对练", Collections.emptyList(), "",
                Collections.singletonList("花剑"))).execute().body().isSuccess());

        List<FencingBlogBean.Data> mine = blogs.getMyBlogs(new SearchParam("", 1, 20)).execute().body().getDatas();
        assertEquals(1, mine.size());
        assertEquals("周末训练", mine.get(0).getTitle());
        assertEquals(userid, mine.get(0).getUserinfo().getUserid());
        assertEquals(1, blogs.getMyCircleData().execute().body().getDatas().getBlog_cnt());
    }
}
