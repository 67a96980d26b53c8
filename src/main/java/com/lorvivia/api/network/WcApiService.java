/*
 * A static entry point for the API. Each public request method gets the shared Retrofit proxy and
 * has WcApiUtil turn its arguments into a query map. It then builds the matching Call and enqueues
 * it with the caller's WcCallback, which from then on handles retries and delivers the result. The
 * Retrofit instance and the proxy are created lazily on first use and kept in static fields, so
 * every request and WcCallback's error decoding share one client and converter setup. Methods
 * return at once; results come only through the callback.
 */
package com.lorvivia.api.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.model.WcResolution;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.request.WcImagePopularityRequest;
import com.lorvivia.api.response.WcCategoriesResponse;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.api.response.WcImagePopularityResponse;
import com.lorvivia.api.response.WcImagesResponse;
import com.lorvivia.api.response.WcTagsResponse;
import com.lorvivia.api.util.WcApiUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class WcApiService extends WcBaseService {

    /**
     * A shared log tag; WcCallback also writes its request errors under it.
     */
    public static final String TAG = WcApiService.class.getSimpleName();

    public static final String BASE_URL = "http://api.imagestore.example/";

    public static final WcResolution DEFAULT_SCREEN_RESOLUTION = new WcResolution(1080, 1920);
    public static final WcLang DEFAULT_LANG = WcLang.EN;
    public static final int DEFAULT_LIMIT = 30;
    public static final int MAX_LIMIT = 100;
    /**
     * Sentinel values for categoryId rather than real category ids.
     */
    public static final int CATEGORY_ID_ALL = -1;
    public static final int CATEGORY_ID_FAVORITES = -2;

    private static Retrofit sRetrofitInstance;
    private static WcApiRequestService sWcApiRequestService;

    /**
     * Creates the Retrofit instance on the first call and returns the cached one after that. It is
     * public so that WcCallback can ask it for the error-body converter.
     */
    public static Retrofit getRetrofitInstance() {
        if (sRetrofitInstance == null) {
            sRetrofitInstance = buildRetrofitInstance(buildHttpClient(), BASE_URL);
        }

        return sRetrofitInstance;
    }

    public static void isImagesExist(
            WcResolution screen,
            WcCallback<WcImageCheckerResponse> callback
    ) {
        WcApiRequestService service = getClient();

        Map<String, String> params = WcApiUtil.makeImagesExistParams(screen);

        Call<WcImageCheckerResponse> call = service.isImagesExist(params);
        // Asynchronous: Retrofit runs the request off the calling thread and reports to the
        // callback, which may re-enqueue clones on failure.
        call.enqueue(callback);
    }


    public static void getCategories(
            WcResolution screen,
            @Nullable Date newTimeFrom,
            WcLang lang,
            @Nullable Integer limit,
            int offset,
            WcCallback<WcCategoriesResponse> callback
    ) {
        WcApiRequestService service = getClient();

        // The nullable limit and newTimeFrom are passed on as given, and WcApiUtil builds the map
        // from them.
        Map<String, String> params = WcApiUtil.makeCategoriesParams(screen, newTimeFrom, lang, limit, offset);

        Call<WcCategoriesResponse> call = service.getCategories(params);
        call.enqueue(callback);
    }

    public static void getImages(
            WcResolution screen,
            int categoryId,
            @Nullable WcSort sort,
            WcLang lang,
            @Nullable Integer limit,
            int offset,
            WcCallback<WcImagesResponse> callback
    ) {
        WcApiRequestService service = getClient();

        Map<String, String> params = WcApiUtil.makeImagesParams(screen, categoryId, sort, lang, limit, offset);

        Call<WcImagesResponse> call = service.getImages(params);
        call.enqueue(callback);
    }

    public static void search(
            @NonNull String query,
            WcResolution screen,
            WcLang lang,
            @Nullable Integer limit,
            int offset,
            WcCallback<WcImagesResponse> callback
    ) {
        WcApiRequestService service = getClient();

        Map<String, String> params = WcApiUtil.makeSearchParams(query, screen, lang, limit, offset);

        Call<WcImagesResponse> call = service.search(params);
        call.enqueue(callback);
    }

    public static void getFavorites(
            @NonNull List<Integer> ids,
            WcResolution screen,
            WcLang lang,
            @Nullable Integer limit,
            int offset,
            WcCallback<WcImagesResponse> callback
    ) {
        WcApiRequestService service = getClient();

        // The ids are not part of this map; they travel as the separate ids[] array argument
        // below.
        Map<String, String> params = WcApiUtil.makeFavoritesParams(screen, lang, limit, offset);

        // The list is copied into an array of matching size for the interface; an empty list sends
        // no ids[] parameter.
        Call<WcImagesResponse> call = service.getFavorites(ids.toArray(new Integer[ids.size()]), params);
        call.enqueue(callback);
    }

    public static void getTags(
            WcResolution screen,
            int categoryId,
            WcLang lang,
            @Nullable Integer limit,
            int offset,
            WcCallback<WcTagsResponse> callback
    ) {
        WcApiRequestService service = getClient();

        Map<String, String> params = WcApiUtil.makeTagsParams(screen, categoryId, lang, limit, offset);

        Call<WcTagsResponse> call = service.getTags(params);
        call.enqueue(callback);
    }

    public static void addImagePopularity(
            int imageId,
            WcImagePopularityRequest popularityRequest,
            WcCallback<WcImagePopularityResponse> callback
    ) {
        WcApiRequestService service = getClient();

        // There is no query map here: the image id fills the path and the request object is sent
        // as the converted body.
        Call<WcImagePopularityResponse> call = service.addImagePopularity(imageId, popularityRequest);
        call.enqueue(callback);
    }

    /**
     * Builds the Retrofit proxy once from the shared Retrofit instance and caches it; later calls
     * return the same proxy.
     */
    private static WcApiRequestService getClient() {
        return (sWcApiRequestService != null) ? sWcApiRequestService :
                (sWcApiRequestService = getRetrofitInstance().create(WcApiRequestService.class));
    }
}
