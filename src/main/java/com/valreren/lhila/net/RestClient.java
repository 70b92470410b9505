package com.valreren.lhila.net;

import com.valreren.lhila.model.GetCategoryDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The content server's API.
 */
public interface RestClient {
    /**
     * The list of items of one type, such as "gif".
     */
    @GET("getOnlineData")
    Call<GetCategoryDetail> getOnlineData(@Query("type") String type);
}
