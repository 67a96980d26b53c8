/*
 * Retrofit endpoint declarations. Each method becomes an HTTP request on a path resolved against
 * the base URL, with query parameters taken from the map and the reply decoded into a response
 * type. Nothing runs until the returned Call is executed or enqueued, which WcApiService does.
 */
package com.lorvivia.api.network;

import com.lorvivia.api.request.WcImagePopularityRequest;
import com.lorvivia.api.response.WcCategoriesResponse;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.api.response.WcImagePopularityResponse;
import com.lorvivia.api.response.WcImagesResponse;
import com.lorvivia.api.response.WcTagsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WcApiRequestService {

    @GET("images/is-exist")
    Call<WcImageCheckerResponse> isImagesExist(
            @QueryMap Map<String, String> queryMap
    );

    @GET("categories")
    Call<WcCategoriesResponse> getCategories(
            @QueryMap Map<String, String> queryMap
    );

    @GET("images")
    Call<WcImagesResponse> getImages(
            @QueryMap Map<String, String> queryMap
    );

    /**
     * Uses the same endpoint as getImages; only the parameters in the map, such as the search
     * term, tell the two apart.
     */
    @GET("images")
    Call<WcImagesResponse> search(
            @QueryMap Map<String, String> queryMap
    );

    @GET("images")
    Call<WcImagesResponse> getFavorites(
            @Query("ids[]") Integer[] ids,
            @QueryMap Map<String, String> queryMap
    );

    @GET("tags")
    Call<WcTagsResponse> getTags(
            @QueryMap Map<String, String> queryMap
    );

    @POST("images/{id}/popularity")
    Call<WcImagePopularityResponse> addImagePopularity(
            @Path("id") int imageId,
            @Body WcImagePopularityRequest popularityRequest
    );

}
