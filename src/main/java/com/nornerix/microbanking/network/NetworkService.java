package com.nornerix.microbanking.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The bank's API; every call is authorised by the signed-in user's token.
 */
public interface NetworkService {

    @FormUrlEncoded
    @POST("api/device/register")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token, @Field("deviceToken") String deviceToken,
                                           @Field("project") String project);
}
