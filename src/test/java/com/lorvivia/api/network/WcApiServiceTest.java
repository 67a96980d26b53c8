package com.lorvivia.api.network;

import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcCategory;
import com.lorvivia.api.model.WcImage;
import com.lorvivia.api.model.WcImageVariationName;
import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.model.WcResolution;
import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.model.WcTag;
import com.lorvivia.api.model.WcTypePopularity;
import com.lorvivia.api.request.WcImagePopularityRequest;
import com.lorvivia.api.response.WcCategoriesResponse;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.api.response.WcImagesResponse;
import com.lorvivia.api.response.WcResponse;
import com.lorvivia.api.response.WcTagsResponse;
import com.lorvivia.stubserver.ApiServer;
import com.lorvivia.wallpapers.TestSupport;
import com.lorvivia.wallpapers.callback.ImagePopularityCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Each API job through WcApiService against the stand-in server, as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class WcApiServiceTest {
    private static final WcResolution SCREEN = new WcResolution(1080, 1920);

    private ApiServer mServer;

    /** Keeps the body of a success, counts errors; await() runs the main looper until either came. */
    static class Recorder<T extends WcResponse> extends WcCallback<T> {
        T mBody;
        int mErrors;

        Recorder() {
        }

        Recorder(int maxTryCount) {
            super(maxTryCount);
        }

        @Override
        public void onSuccess(Call<T> call, Response<T> response) {
            mBody = response.body();
        }

        @Override
        public void onError(Call<T> call) {
            mErrors++;
        }

        T await() {
            TestSupport.waitFor(() -> mBody != null || mErrors > 0);
            return mBody;
        }
    }

    @Before
    public void setUp() {
        mServer = TestSupport.server();
    }

    @Test
    public void isImagesExistTellsSupportedScreensFromOthers() {
        Recorder<WcImageCheckerResponse> supported = new Recorder<>();
        Recorder<WcImageCheckerResponse> other = new Recorder<>();
        WcApiService.isImagesExist(SCREEN, supported);
        WcApiService.isImagesExist(new WcResolution(1000, 1000), other);

        assertTrue(supported.await().isExist());
        assertFalse(other.await().isExist());
    }

    @Test
    public void categoriesCountTheImagesNewerThanTheGivenTime() {
        Recorder<WcCategoriesResponse> callback = new Recorder<>();
        Date from = Date.from(java.time.Instant.parse("2017-04-20T00:00:00Z"));
        WcApiService.getCategories(SCREEN, from, WcLang.EN, null, 0, callback);

        WcCategoriesResponse response = callback.await();
        assertEquals(6, response.getTotalCount());
        assertNotNull(response.getResponseTime());
        List<WcCategory> items = response.getItems();
        assertEquals("Nature", items.get(0).getTitle());
        assertEquals(Arrays.asList(2, 1, 2, 2, 2, 0),
                items.stream().map(WcCategory::getCountNew).collect(Collectors.toList()));
    }

    @Test
    public void imagesOfACategoryFollowTheSortAndFavoritesComeByTheirIds() {
        Recorder<WcImagesResponse> category = new Recorder<>();
        Recorder<WcImagesResponse> favorites = new Recorder<>();
        WcApiService.getImages(SCREEN, 1, WcSort.RATING, WcLang.EN, 3, 0, category);
        WcApiService.getFavorites(Arrays.asList(101, 108, 121), SCREEN, WcLang.EN, null, 0, favorites);

        WcImagesResponse page = category.await();
        assertEquals(7, page.getTotalCount());
        assertEquals(Arrays.asList(104, 102, 101), ids(page));
        WcResolution adapted = page.getItems().get(0).getVariations().get(WcImageVariationName.ADAPTED).getResolution();
        assertEquals(1080, adapted.getWidth());
        assertEquals(1920, adapted.getHeight());
        assertEquals(Arrays.asList(121, 108, 101), ids(favorites.await()));
    }

    @Test
    public void searchFindsTagsAndWordsAndTagsComeFromTheirCategory() {
        Recorder<WcImagesResponse> search = new Recorder<>();
        Recorder<WcTagsResponse> tags = new Recorder<>();
        WcApiService.search("Forest", SCREEN, WcLang.EN, null, 0, search);
        WcApiService.getTags(SCREEN, 2, WcLang.EN, null, 0, tags);

        assertEquals(Arrays.asList(101, 103, 106, 126), ids(search.await()));
        assertEquals(Arrays.asList("galaxy", "planets", "nebula", "stars"),
                tags.await().getItems().stream().map(WcTag::getTitle).collect(Collectors.toList()));
    }

    @Test
    public void popularityPostIsCountedByTheServer() {
        int sets = mServer.getPopularityCount(110, "set");
        int downloads = mServer.getPopularityCount(110, "download");
        WcApiService.addImagePopularity(110, new WcImagePopularityRequest(WcTypePopularity.SET),
                new ImagePopularityCallback());

        TestSupport.waitFor(() -> mServer.getPopularityCount(110, "set") == sets + 1);
        assertEquals(downloads, mServer.getPopularityCount(110, "download"));
    }

    private static List<Integer> ids(WcImagesResponse response) {
        return response.getItems().stream().map(WcImage::getId).collect(Collectors.toList());
    }
}
