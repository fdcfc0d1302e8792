/*
 * Declares a single multipart POST that sends one prebuilt MultipartBody.Part, which carries its
 * own form name and headers, and parses the reply into UploadDataBean.
 */
package app.api;

import com.elvelix.android.bean.UploadDataBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadService {
    @Multipart
    @POST("upload")
    Call<UploadDataBean> uploadFile(@Part MultipartBody.Part file);
}
