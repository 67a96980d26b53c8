package com.lorvivia.wallpapers;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvivia.api.model.WcSort;
import com.lorvivia.api.util.WcDateUtil;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ViewedImage;
import com.lorvivia.wallpapers.repository.FavoriteImageRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.repository.ViewedImageRepository;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.fragment.SearchResultsFragment;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.lorvivia.wallpapers.TestSupport.counter;
import static com.lorvivia.wallpapers.TestSupport.images;
import static com.lorvivia.wallpapers.TestSupport.list;
import static com.lorvivia.wallpapers.TestSupport.menu;
import static com.lorvivia.wallpapers.TestSupport.pick;
import static com.lorvivia.wallpapers.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The drawer's entries and the category screen: tabs, the paged grid, new badges and counters,
 * tags, favorites.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private int mFirstRequest;

    @Before
    public void markRequests() {
        mFirstRequest = TestSupport.server().getRequests().size();
    }

    /** Four tabs, the first run on Top rated; the chosen tab is kept for the next category. */
    @Test
    public void chosenTabIsRemembered() {
        MainActivity main = TestSupport.startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("New", "Top rated", "Popular", "Tags"), titles);
        assertEquals(1, tabs.getSelectedTabPosition());

        tabs.getTabAt(2).select();
        pick(main, 1);
        assertEquals("Nature", String.valueOf(main.getSupportActionBar().getTitle()));
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    /**
     * A 3-column grid of the first 60 of 64 images; scrolling onto the
     * loading row fetches the rest; the next open shows the stored pages after a count-only request.
     */
    @Test
    public void gridPagesOnScrollAndReusesStoredPages() {
        MainActivity main = TestSupport.startApp();
        RecyclerView grid = shownList(main);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(61, grid.getAdapter().getItemCount());

        while (grid.canScrollVertically(1)) {
            grid.scrollBy(0, 200);
        }
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 64);
        assertEquals(1, requests("/images", "sort=rating", "limit=60", "offset=60").size());

        // Down to the last image and a little back up, every image has been seen; leaving
        // the feed marks them all viewed, also those that scrolled off last and are still held back.
        while (grid.canScrollVertically(1)) {
            grid.scrollBy(0, 200);
        }
        grid.scrollBy(0, -grid.getHeight() / 2);
        pick(main, 1);
        Realm realm = Realm.getDefaultInstance();
        TestSupport.waitFor(() -> realm.where(ViewedImage.class).count() == 64);
        TestSupport.waitFor(() -> !images(main).isEmpty());
        mFirstRequest = TestSupport.server().getRequests().size();
        pick(main, R.id.nav_all);
        assertEquals(64, shownList(main).getAdapter().getItemCount());
        assertEquals(1, requests("/images", "sort=rating").size());
        assertEquals(1, requests("/images", "sort=rating", "limit=1", "offset=0").size());
    }

    /**
     * Images uploaded after the previous request time carry the badge; when
     * the feed pauses, every visible image, the last one too, is marked viewed and the drawer
     * counters go down.
     */
    @Test
    public void visibleNewImagesAreMarkedViewedOnPause() throws Exception {
        startNextSession("2017-04-26T00:00:00+0000");
        MainActivity main = TestSupport.startApp();
        shownList(main);
        Map<String, Boolean> badges = images(main);
        assertEquals(9, badges.size());
        assertEquals(Collections.singletonList("Autumn forest path with yellow leaves"), badges.keySet().stream()
                .filter(description -> !badges.get(description)).collect(Collectors.toList()));
        assertEquals("2", counter(main, 3).getText().toString());
        assertEquals(View.VISIBLE, counter(main, 3).getVisibility());

        pick(main, 1);
        ViewedImageRepository viewed = ViewedImageRepository.newInstance(Realm.getDefaultInstance());
        TestSupport.waitFor(() -> viewed.findByImageId(106) != null);
        for (int categoryId = 1; categoryId <= 5; categoryId++) {
            assertEquals(View.GONE, counter(main, categoryId).getVisibility());
        }
    }

    /** The Tags tab lists the category's tags; tapping one searches for it. */
    @Test
    public void tagTapSearchesForTheTag() {
        MainActivity main = TestSupport.startApp();
        pick(main, 1);
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        RecyclerView tags = shownList(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            titles.add(((TextView) tags.getChildAt(i).findViewById(R.id.tag_item_title)).getText().toString());
        }
        assertEquals(Arrays.asList("forest", "mountains", "waterfall", "sunset", "flowers"), titles);

        tags.getChildAt(2).findViewById(R.id.tag_item_title).performClick();
        TestSupport.waitFor(() -> images(main).size() == 1);
        assertTrue(main.getCurrentFragment() instanceof SearchResultsFragment);
        assertTrue(images(main).containsKey("Waterfall in a green canyon"));
    }

    /** Favorites shows the not-found view, then the stored favorites fetched by their ids. */
    @Test
    public void favoritesAreFetchedByIdsOrNotFound() {
        MainActivity main = TestSupport.startApp();
        shownList(main);
        pick(main, R.id.nav_favorites);
        TestSupport.waitFor(() -> showsText(main.getWindow().getDecorView(), "No favorites yet"));

        Realm realm = Realm.getDefaultInstance();
        List<Image> stored = ImageRepository.newInstance(realm).getCategoryItems(-1, WcSort.RATING).subList(0, 2);
        FavoriteImageRepository favorites = FavoriteImageRepository.newInstance(realm);
        for (Image image : stored) {
            favorites.addToFavorites(image, null);
        }
        TestSupport.waitFor(() -> favorites.getCount() == 2);
        pick(main, 1);
        pick(main, R.id.nav_favorites);
        TestSupport.waitFor(() -> images(main).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(stored.get(0).getDescription(), stored.get(1).getDescription())), images(main).keySet());
        assertEquals(1, requests("/images", "ids[]=" + stored.get(0).getImageId(), "ids[]=" + stored.get(1).getImageId()).size());
    }

    /**
     * A recreated MainActivity lists the categories once, with their counters as they
     * stand (Cities: 3 new, 2 of them seen in the feed).
     */
    @Test
    public void drawerIsFilledAgainAfterRecreation() throws Exception {
        startNextSession("2017-04-01T00:00:00+0000");
        MainActivity main = TestSupport.startApp();
        shownList(main);
        pick(main, 1);
        ViewedImageRepository viewed = ViewedImageRepository.newInstance(Realm.getDefaultInstance());
        TestSupport.waitFor(() -> viewed.findByImageId(106) != null);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        controller.recreate();
        TextView cities = counter(controller.get(), 3);
        TestSupport.waitFor(() -> cities.getVisibility() == View.VISIBLE);
        assertEquals(8, menu(controller.get()).size());
        assertEquals("1", cities.getText().toString());
    }

    /** Makes the next start a later session whose previous request was at the given time. */
    private static void startNextSession(String previousRequestTime) throws Exception {
        prefs().setFirstRunning(false);
        prefs().setLastRequestTime(WcDateUtil.convertStringToDate(previousRequestTime));
    }

    private static RecyclerView shownList(MainActivity main) {
        TestSupport.waitFor(() -> list(main) != null && list(main).getAdapter() != null);
        return list(main);
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return view.isShown() && text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The requests since the mark to the path whose query holds every "name=value". */
    private List<String> requests(String path, String... params) {
        List<String> all = TestSupport.server().getRequests();
        List<String> found = new ArrayList<>();
        for (String request : all.subList(mFirstRequest, all.size())) {
            String query = "&" + request.substring(request.indexOf('?') + 1) + "&";
            if (request.startsWith(path + "?") && Arrays.stream(params).allMatch(p -> query.contains("&" + p + "&"))) {
                found.add(request);
            }
        }
        return found;
    }
}
