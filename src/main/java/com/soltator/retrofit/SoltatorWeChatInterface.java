/*
 * Declares two Retrofit GET calls for a WeChat OAuth sign-in. getWeixinToken exchanges an
 * authorization code for a WeiXinToken, and getWeixinUserInfo takes an access token and an openid
 * to fetch a WeiXinUser.
 */
package com.soltator.retrofit;

import com.soltator.jsonModels.WeiXinToken;
import com.soltator.jsonModels.WeiXinUser;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SoltatorWeChatInterface {



    @GET("sns/oauth2/access_token")
    Call<WeiXinToken> getWeixinToken(@Query("appid") String appId,
                                                 @Query("secret") String secret,
                                                 @Query("code") String code,
                                                 @Query("grant_type") String grantType);

    @GET("sns/userinfo")
    Call<WeiXinUser> getWeixinUserInfo(@Query("access_token") String accessToken,
                                                 @Query("openid") String openId);

}
