/*
 * Checks, under Robolectric, the query-parameter maps that WcApiUtil builds for the tag, image,
 * search, favorites, categories and existence requests, plus its URL and language helpers. Each
 * test calls the static builders directly with a shared 720x1280 screen and English, then reads
 * single keys from the returned map. assertRejected covers the other side: it expects
 * IllegalArgumentException for out-of-range paging or screen values.
 */
package com.lorvivia.api.util;

import com.lorvivia.api.model.WcLang;
import com.lorvivia.api.model.WcResolution;
import com.lorvivia.api.model.WcSort;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.Map;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The request parameter rules of WcApiUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class WcApiUtilTest {
    /**
     * Shared screen size; in the maps checked below its width and height come back as the strings
     * screen[width] and screen[height].
     */
    private static final WcResolution SCREEN = new WcResolution(720, 1280);
    private static final WcLang EN = WcLang.EN;

    @Test
    public void pagingAndScreenAreCheckedAndDefaulted() {
        // A null limit with offset 60: the test expects the default limit of 30, while the offset
        // passes through as the string "60".
        Map<String, String> params = WcApiUtil.makeTagsParams(SCREEN, 3, EN, null, 60);
        assertEquals("30", params.get("limit"));
        assertEquals("60", params.get("offset"));
        assertEquals("720", params.get("screen[width]"));
        assertEquals("1280", params.get("screen[height]"));
        assertEquals("en", params.get("lang"));
        // 100 is accepted, while 101 and -1 are rejected below, so the limit is bounded on both
        // sides.
        assertEquals("100", WcApiUtil.makeTagsParams(SCREEN, 3, EN, 100, 0).get("limit"));
        // A 0x0 screen is accepted, while a negative width is rejected further down.
        assertEquals("0", WcApiUtil.makeImagesExistParams(new WcResolution(0, 0)).get("screen[width]"));

        // Each rejected case must throw IllegalArgumentException; any other exception escapes
        // assertRejected and fails the test with that error instead.
        assertRejected(() -> WcApiUtil.makeTagsParams(SCREEN, 3, EN, 101, 0));
        assertRejected(() -> WcApiUtil.makeTagsParams(SCREEN, 3, EN, -1, 0));
        assertRejected(() -> WcApiUtil.makeTagsParams(SCREEN, 3, EN, null, -1));
        assertRejected(() -> WcApiUtil.makeImagesExistParams(new WcResolution(-1, 1280)));
    }

    @Test
    public void categoryAndSortFollowTheFeed() {
        // A null sort on a category feed is expected to become "date", while search defaults to
        // "rating". A negative category id (-1 or -2) leaves category_id out of the map entirely.
        Map<String, String> category = WcApiUtil.makeImagesParams(SCREEN, 3, null, EN, null, 0);
        assertEquals("3", category.get("category_id"));
        assertEquals("date", category.get("sort"));
        assertEquals("download", WcApiUtil.makeImagesParams(SCREEN, 3, WcSort.DOWNLOAD, EN, null, 0).get("sort"));
        assertFalse(WcApiUtil.makeImagesParams(SCREEN, -1, null, EN, null, 0).containsKey("category_id"));
        assertFalse(WcApiUtil.makeTagsParams(SCREEN, -2, EN, null, 0).containsKey("category_id"));

        Map<String, String> search = WcApiUtil.makeSearchParams("sunset", SCREEN, EN, null, 0);
        assertEquals("sunset", search.get("query"));
        assertEquals("rating", search.get("sort"));
        assertEquals("date", WcApiUtil.makeFavoritesParams(SCREEN, EN, null, 0).get("sort"));
    }

    @Test
    public void newTimeFromIsSentOnlyWhenKnown() throws Exception {
        // The date is sent as a string and parsed back with WcDateUtil, so the test checks a round
        // trip rather than a fixed text format.
        Date from = new Date(1493600000000L);
        String sent = WcApiUtil.makeCategoriesParams(SCREEN, from, EN, null, 0).get("new_time_from");
        assertEquals(from, WcDateUtil.convertStringToDate(sent));
        assertFalse(WcApiUtil.makeCategoriesParams(SCREEN, null, EN, null, 0).containsKey("new_time_from"));
    }

    @Test
    public void anEmptyScreenInAUrlAndUnknownLanguagesFallBack() {
        // An empty screen width in the URL makes getScreenFromUrl return null, even though the
        // height is present.
        assertNull(WcApiUtil.getScreenFromUrl(
                HttpUrl.parse("http://127.0.0.1/images/is-exist?screen%5Bwidth%5D=&screen%5Bheight%5D=800")));
        // An unknown language code falls back to EN.
        assertEquals(WcLang.EN, WcApiUtil.getCheckableLang("xx"));
    }

    /**
     * Runs the call and fails with "accepted" if it returns normally; fail throws AssertionError,
     * which the catch for IllegalArgumentException does not swallow.
     */
    private static void assertRejected(Runnable call) {
        try {
            call.run();
            fail("accepted");
        } catch (IllegalArgumentException expected) {
            // the rule holds
        }
    }
}
