/*
 * Sends one file as a multipart POST to upload, with filePart as its part and the reply parsed
 * into UploadDataBean.
 */
package app.api;

import com.elvelix.android.bean.UploadDataBean;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;

public interface UploadApi {

    @Multipart
    @POST("upload")
    Call<UploadDataBean> uploadFile(@Part MultipartBody.Part filePart);
}
