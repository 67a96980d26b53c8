/*
 * Exercises the Realm-backed repositories and two presenters against the default Realm: images and
 * totals per feed, tags and totals per category, favorites order, new-image flags and category
 * counters. Each test opens a Realm in setUp, saves API objects parsed from short JSON strings,
 * then waits with waitForQueued before reading back, because the saves run as async transactions.
 * The helpers at the end build the API objects and turn stored results into plain lists for the
 * asserts.
 */
package com.lorvivia.wallpapers.repository;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorvivia.api.model.WcCategory;
import com.lorvivia.api.model.WcImage;
import com.lorvivia.api.model.WcTag;
import com.lorvivia.api.util.WcDateUtil;
import com.lorvivia.wallpapers.TestSupport;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.presentation.presenter.CategoryNavigationPresenter;
import com.lorvivia.wallpapers.presentation.presenter.FavoritesPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.realm.Realm;

import static com.lorvivia.api.model.WcSort.DATE;
import static com.lorvivia.api.model.WcSort.RATING;
import static com.lorvivia.wallpapers.model.FeedType.CATEGORY;
import static com.lorvivia.wallpapers.model.FeedType.FAVORITES;
import static com.lorvivia.wallpapers.model.FeedType.SEARCH_RESULTS;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The local storage rules: images and totals kept per feed, tags and totals per category,
 * favorites, viewed marks and new-image counters.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    /**
     * The date format matches the uploaded_at strings built in apiImage, so Gson can parse them
     * into dates.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat(WcDateUtil.DATE_FORMAT).create();
    private Realm mRealm;
    private ImageRepository mImages;

    @Before
    public void setUp() {
        // One instance per test, closed in tearDown; every repository in the test is built on it.
        mRealm = Realm.getDefaultInstance();
        mImages = ImageRepository.newInstance(mRealm);
    }

    @After
    public void tearDown() {
        mRealm.close();
    }

    @Test
    public void imagesAndTotalsAreKeptPerFeed() {
        // A feed is keyed by feed type, category, sort and query. Here five keys are used:
        // category 1 by date, category 1 by rating, category 2 by date, search "forest" and
        // favorites. That is why counters.getCount() is 5 below.
        mImages.saveFromApi(images(101, 102), 40, CATEGORY, 1, DATE, null, null);
        mImages.saveFromApi(images(103), 12, CATEGORY, 1, RATING, null, null);
        mImages.saveFromApi(images(201), 5, CATEGORY, 2, DATE, null, null);
        mImages.saveFromApi(images(101), 1, SEARCH_RESULTS, null, null, "forest", null);
        mImages.saveFromApi(images(102), 1, FAVORITES, null, null, null, null);
        mImages.saveFromApi(images(104), 41, CATEGORY, 1, DATE, null, null);
        // Saves are queued as async transactions, so nothing can be read before this wait.
        waitForQueued();

        // Image 104 from the later save for the same key is appended after 101 and 102. Image 101
        // also appears in the search feed, because each feed keeps its own entries.
        assertEquals(asList(101, 102, 104), imageIds(mImages.getCategoryItems(1, DATE)));
        assertEquals(asList(103), imageIds(mImages.getCategoryItems(1, RATING)));
        assertEquals(asList(101), imageIds(mImages.getSearchItems("forest")));
        assertEquals(0, mImages.getSearchItems("sea").size());
        assertEquals(asList(102), imageIds(mImages.getFavoritesItems()));
        // A later page of a feed replaces its total instead of adding a second counter.
        ImageCounterRepository counters = ImageCounterRepository.newInstance(mRealm);
        assertEquals(41, counters.getItemTotalCount(CATEGORY, 1, DATE, null));
        assertEquals(12, counters.getItemTotalCount(CATEGORY, 1, RATING, null));
        assertEquals(1, counters.getItemTotalCount(SEARCH_RESULTS, null, null, "forest"));
        assertEquals(0, counters.getItemTotalCount(SEARCH_RESULTS, null, null, "sea"));
        assertEquals(5, counters.getCount());

        // Only the category 1 date feed is cleared. The rating feed and the category 2 feed below
        // stay unchanged.
        mImages.clearFeed(CATEGORY, 1, DATE, null, null);
        waitForQueued();
        assertEquals(0, mImages.getCategoryItems(1, DATE).size());
        assertEquals(asList(103), imageIds(mImages.getCategoryItems(1, RATING)));
        assertEquals(asList(201), imageIds(mImages.getCategoryItems(2, DATE)));
    }

    @Test
    public void tagsAndTotalsAreKeptPerCategory() {
        TagRepository tags = TagRepository.newInstance(mRealm);
        // Tags of one category accumulate across saves, and its total is replaced: 5 becomes 6 for
        // category 1. Category 2 keeps 4, which gives two counters.
        tags.saveFromApi(api(WcTag.class, "{id:1,title:forest}", "{id:2,title:mountains}"), 5, 1, null);
        tags.saveFromApi(api(WcTag.class, "{id:6,title:galaxy}"), 4, 2, null);
        tags.saveFromApi(api(WcTag.class, "{id:3,title:waterfall}"), 6, 1, null);
        waitForQueued();

        List<String> titles = new ArrayList<>();
        for (Tag tag : tags.getItems(1)) {
            titles.add(tag.getTitle());
        }
        assertEquals(asList("forest", "mountains", "waterfall"), titles);
        TagCounterRepository counters = TagCounterRepository.newInstance(mRealm);
        assertEquals(6, counters.getItemTotalCount(1));
        assertEquals(4, counters.getItemTotalCount(2));
        assertEquals(2, counters.getCount());

        // Clearing category 1 leaves the single galaxy tag of category 2.
        tags.clearFeed(1, null);
        waitForQueued();
        assertEquals(0, tags.getCount(1));
        assertEquals(1, tags.getCount(2));
    }

    @Test
    public void favoritesKeepTheirOrderAndLeaveOnlyTheFavoritesFeed() {
        mImages.saveFromApi(images(101, 102), 2, CATEGORY, 1, DATE, null, null);
        // Image 101 is also stored in the favorites feed, so un-favoriting it later can be seen
        // there.
        mImages.saveFromApi(images(101), 1, FAVORITES, null, null, null, null);
        waitForQueued();
        // The order follows the save order, so first is 101 and second is 102.
        Image first = mImages.getCategoryItems(1, DATE).get(0);
        Image second = mImages.getCategoryItems(1, DATE).get(1);
        FavoritesPresenter presenter = new FavoritesPresenter();
        FavoriteImageRepository favorites = FavoriteImageRepository.newInstance(mRealm);

        // Toggling 102 before 101 makes 102 the older favorite.
        presenter.toggleFavorite(second);
        presenter.toggleFavorite(first);
        waitForQueued();
        // Oldest favorite first: the order the favorites feed asks the server for.
        assertEquals(asList(102, 101), favorites.getIds());

        // A second toggle on the same image removes it from the favorites.
        presenter.toggleFavorite(first);
        waitForQueued();
        assertEquals(asList(102), favorites.getIds());
        // The image leaves the stored favorites feed but stays in the category feed.
        assertEquals(0, mImages.getFavoritesItems().size());
        assertEquals(2, mImages.getCategoryItems(1, DATE).size());
    }

    @Test
    public void imageIsNewWhenUploadedAfterPreviousRequestAndNotViewed() throws Exception {
        // Upload days are Jan 1, 2 and 3, saved in that order.
        mImages.saveFromApi(asList(apiImage(101, "2017-01-01"), apiImage(102, "2017-01-02"), apiImage(103, "2017-01-03")),
                3, CATEGORY, 1, DATE, null, null);
        waitForQueued();
        List<Image> stored = mImages.getCategoryItems(1, DATE);
        ViewedImageRepository viewed = ViewedImageRepository.newInstance(mRealm);
        Preference preference = TestSupport.prefs();

        // Without a previous request every image is new.
        assertTrue(viewed.isNewImage(stored.get(0), preference));

        // With the previous request at Jan 2 00:00, only the Jan 3 image is new; the Jan 2 image,
        // uploaded at exactly that time, is not.
        preference.setPreviousRequestTime(WcDateUtil.convertStringToDate("2017-01-02T00:00:00+0000"));
        assertEquals(asList(false, false, true), newFlags(viewed, stored, preference));

        // Image 103 is marked twice, once in the list and once alone, yet the count stays 3, so a
        // repeated mark adds no row.
        viewed.markImagesListAsViewed(stored);
        viewed.markImageAsViewed(stored.get(2));
        waitForQueued();
        assertEquals(asList(false, false, false), newFlags(viewed, stored, preference));
        assertEquals(3, viewed.getCount());
    }

    @Test
    public void newImageCountersSumAndDecrementNotBelowZero() {
        CategoryRepository categories = CategoryRepository.newInstance(mRealm);
        // The count_new values 2, 0 and 5 sum to 7.
        categories.saveFromApi(api(WcCategory.class, "{id:1,title:Nature,count_new:2}", "{id:2,title:Space,count_new:0}",
                "{id:3,title:Cities,count_new:5}"), null);
        waitForQueued();
        assertEquals(7, categories.getCountNew());

        CategoryNavigationPresenter presenter = new CategoryNavigationPresenter(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        presenter.setValidLoad(true);
        // The presenter loads the stored categories before it decrements their counters.
        presenter.loadCategories(Locale.US);
        // Category 1 goes from 2 to 1, category 2 stays at 0 instead of going negative, and
        // category 9 does not exist and changes nothing. The sum becomes 1 + 0 + 5 = 6.
        presenter.decrementCategoryCounter(1);
        presenter.decrementCategoryCounter(2);
        presenter.decrementCategoryCounter(9);
        waitForQueued();

        assertEquals(1, presenter.getCategoryCountNew(categories.findByCategoryId(1)));
        assertEquals(0, presenter.getCategoryCountNew(categories.findByCategoryId(2)));
        assertEquals(1, categories.findByCategoryId(1).getCountNew());
        assertEquals(0, categories.findByCategoryId(2).getCountNew());
        assertEquals(6, categories.getCountNew());
    }

    /**
     * Waits until every async transaction queued so far has ended and its callbacks have run.
     */
    private void waitForQueued() {
        // A one-element array, because the lambdas can only capture an effectively final local.
        boolean[] done = {false};
        // An empty transaction queued behind the others. The error callback also sets done, so a
        // failing transaction does not leave the wait spinning.
        mRealm.executeTransactionAsync(realm -> { }, () -> done[0] = true, error -> done[0] = true);
        TestSupport.waitFor(() -> done[0]);
    }

    /**
     * Flags come back in the order of the list, one per image.
     */
    private static List<Boolean> newFlags(ViewedImageRepository viewed, List<Image> images, Preference preference) {
        List<Boolean> flags = new ArrayList<>();
        for (Image image : images) {
            flags.add(viewed.isNewImage(image, preference));
        }
        return flags;
    }

    private static List<Integer> imageIds(List<Image> images) {
        List<Integer> ids = new ArrayList<>();
        for (Image image : images) {
            ids.add(image.getImageId());
        }
        return ids;
    }

    /**
     * Every image gets upload day Jan 1 through apiImage.
     */
    private static List<WcImage> images(int... ids) {
        List<WcImage> images = new ArrayList<>();
        for (int id : ids) {
            images.add(apiImage(id, "2017-01-01"));
        }
        return images;
    }

    private static WcImage apiImage(int id, String day) {
        // category_id is always 1, even for images saved under category 2, so the stored feed
        // depends on the saveFromApi arguments, not on this field.
        return api(WcImage.class, "{id:" + id + ",category_id:1,uploaded_at:'" + day + "T00:00:00+0000',"
                + "variations:{original:{url:'o.jpg',resolution:{width:1080,height:1920},size:1}}}").get(0);
    }

    /**
     * Each string is parsed on its own. Gson's lenient parsing accepts the unquoted names and
     * values these strings use.
     */
    private static <T> List<T> api(Class<T> cls, String... jsons) {
        List<T> objects = new ArrayList<>();
        for (String json : jsons) {
            objects.add(GSON.fromJson(json, cls));
        }
        return objects;
    }
}
