/*
 * Declares one Retrofit multipart POST for a status upload. Each map key names a form part, its
 * RequestBody is that part's content, and the reply is decoded into WeiBo.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.WeiBo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface SoltatorWeiBoInterface {

    @POST("2/statuses/upload.json")
    @Multipart
    Call<WeiBo> post(@PartMap Map<String, RequestBody> map);

}
