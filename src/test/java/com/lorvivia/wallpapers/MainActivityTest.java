/*
 * Tests MainActivity as a user reaches it: most tests start the app through TestSupport.startApp,
 * which taps the welcome screen's start button and waits until the drawer lists the server's
 * categories. They then act on real views, check results through Robolectric shadows, and read
 * preferences through TestSupport.prefs. Time-based behaviour is driven by advancing the paused
 * main looper's clock with idle, so no test waits in real time for a timer. Work loaded from the
 * server arrives asynchronously and is awaited with TestSupport.waitFor, which polls for up to ten
 * seconds.
 */
package com.lorvivia.wallpapers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.activity.WelcomeActivity;
import com.lorvivia.wallpapers.ui.fragment.AdsFragment;
import com.lorvivia.wallpapers.ui.fragment.CategoryFragment;
import com.lorvivia.wallpapers.ui.fragment.FavoritesFragment;
import com.lorvivia.wallpapers.ui.fragment.SearchResultsFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import static com.lorvivia.wallpapers.TestSupport.counter;
import static com.lorvivia.wallpapers.TestSupport.installHandler;
import static com.lorvivia.wallpapers.TestSupport.menu;
import static com.lorvivia.wallpapers.TestSupport.pick;
import static com.lorvivia.wallpapers.TestSupport.prefs;
import static com.lorvivia.wallpapers.TestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer and its entries, the rate dialog, the ads banner, the web site
 * link, back navigation and the image cache clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Taps "rate" in the shown rate dialog and returns the link it opened, if any. */
    private static String rate(MainActivity main) {
        // shownDialog first waits until the fragment tagged "dialog_rate" exists, so a caller may
        // invoke rate before the dialog appears. It also fails the test if the dialog is not
        // showing.
        AlertDialog dialog = (AlertDialog) shownDialog(main, "dialog_rate");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A zero duration runs the tasks the click posted without moving the clock, so any
        // activity start it triggers has happened before it is read.
        idle(Duration.ZERO);
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the previous one, and null when none.
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    /**
     * Moves the looper's clock forward by the duration and runs every delayed task that falls due.
     * A five-minute timer fires at once this way.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void drawerListsCategoriesAndNewImagesOfTheNextStart() {
        MainActivity first = TestSupport.startApp();
        // Item ids 1 to 5 are category ids from the server, and the titles come from its data.
        assertEquals("Nature", menu(first).findItem(1).getTitle());
        assertEquals("Abstract", menu(first).findItem(5).getTitle());
        // On this first start no toast appears, and category 4's counter stays hidden.
        assertEquals(View.GONE, counter(first, 4).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The next start counts the images uploaded since the last visit.
        assertNotNull(prefs().getLastRequestTime());
        // Moving the last request time back makes the next start count the images uploaded after
        // that moment.
        prefs().setLastRequestTime(new Date(1493510400000L)); // 2017-04-30T00:00:00Z
        // No click is needed here: the agreement accepted during the first start stays stored, and
        // openMain waits for the MainActivity intent the welcome screen sends.
        MainActivity main = TestSupport.openMain(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // The counters are filled in after the load finishes, so the test polls instead of
        // checking once.
        TestSupport.waitFor(() -> counter(main, 4).getVisibility() == View.VISIBLE);
        // Category 4 shows "1" while the toast reports 4 in all, so the toast counts across every
        // category. Category 1, which has none, keeps its counter hidden.
        assertEquals("1", counter(main, 4).getText().toString());
        assertEquals(View.GONE, counter(main, 1).getVisibility());
        assertEquals("4 new wallpapers since your last visit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity main = TestSupport.startApp();
        // This reads DrawerLayout's private listener list by reflection. The same list object is
        // compared at the end, so its size reflects every change made in between.
        List<?> drawerListeners = ReflectionHelpers.getField(main.findViewById(R.id.drawer_layout), "mListeners");
        int listenerCount = drawerListeners.size();
        // pick returns only after the current fragment object has changed, so the assertions below
        // see the new screen.
        pick(main, R.id.nav_favorites);
        assertTrue(main.getCurrentFragment() instanceof FavoritesFragment);
        assertTrue(menu(main).findItem(R.id.nav_favorites).isChecked());

        // 3 is a category id, and the title "Cities" comes from the server's data.
        pick(main, 3);
        assertTrue(main.getCurrentFragment() instanceof CategoryFragment);
        assertEquals("Cities", main.getSupportActionBar().getTitle());
        assertTrue(menu(main).findItem(3).isChecked());

        pick(main, R.id.nav_all);
        assertEquals("All wallpapers", main.getSupportActionBar().getTitle());
        assertTrue(menu(main).findItem(R.id.nav_all).isChecked());
        // Each screen's drawer toggle replaces the previous one as the drawer's listener.
        assertEquals(listenerCount, drawerListeners.size());
    }

    @Test
    public void adsBannerShowsWithTheScreen() {
        MainActivity main = TestSupport.startApp();
        // The banner is a fragment hosted in the ads_view container, not a plain view.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ads_view) instanceof AdsFragment);
        TextView banner = main.findViewById(R.id.ads_view).findViewById(R.id.ads_banner_text_view);
        assertTrue(banner.isShown());
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void rateDialogAfterFiveMinutesOpensTheStore() {
        // Before the agreement no time is counted.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The welcome screen has not accepted the agreement, so six minutes pass there without any
        // rate dialog.
        idle(Duration.ofMinutes(6));
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("dialog_rate"));

        MainActivity main = TestSupport.startApp();
        // 299 seconds after the start no dialog exists. Two more seconds take the total to 301,
        // past the five-minute mark, and the dialog appears.
        idle(Duration.ofSeconds(299));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_rate"));
        idle(Duration.ofSeconds(2));

        // No store app: the store's web page opens.
        String web = "https://play.google.com/store/apps/details?id=com.lorvivia.wallpapers";
        // Only the web URL has a handler, so tapping "rate" falls back to the store's web page.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        assertEquals(web, rate(main));

        String market = "market://details?id=com.lorvivia.wallpapers";
        // Once a handler for the market link exists, the same tap opens that link instead.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        // The timed dialog was already used above, so this call shows the dialog again directly.
        main.showRateDialog();
        assertEquals(market, rate(main));
    }

    @Test
    public void drawerHeaderOpensTheWebSite() {
        MainActivity main = TestSupport.startApp();
        View siteUrl = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.site_url_layout);
        // Without a browser nothing is started.
        siteUrl.performClick();
        // With no activity able to handle the link, the click starts nothing at all.
        assertNull(shadowOf(main).getNextStartedActivity());

        // installHandler registers a resolver for exactly this intent, so the click can now
        // resolve it.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lorvivia.example/")));
        siteUrl.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://lorvivia.example/", intent.getDataString());
    }

    @Test
    public void backClosesSearchPopsClosesDrawerThenExits() {
        MainActivity main = TestSupport.startApp();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        MaterialSearchView search = main.findViewById(R.id.search_view);
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_search, 0);
        assertTrue(search.isSearchOpen());
        // While the search bar is open, the first back press only closes it and leaves the screen
        // as it was.
        main.onBackPressed();
        assertFalse(search.isSearchOpen());

        toolbar.getMenu().performIdentifierAction(R.id.menu_item_search, 0);
        // Passing true submits the query, which replaces the category screen with the results
        // screen.
        search.setQuery("forest", true);
        TestSupport.waitFor(() -> main.getCurrentFragment() instanceof SearchResultsFragment);
        // Back pops the results screen and returns to the category screen it replaced.
        main.onBackPressed();
        TestSupport.waitFor(() -> main.getCurrentFragment() instanceof CategoryFragment);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once; only the closing slide has to
        // be driven.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides closed: run its animation to the end.
        idle(Duration.ofSeconds(1));
        // After the clock has moved on, computeScroll lets the drawer settle its slide. The zero
        // idle then runs the callbacks that marks the drawer closed.
        drawer.computeScroll();
        idle(Duration.ZERO);
        assertFalse(main.isDrawerOpen());
        assertFalse(main.isFinishing());

        // With no search open, no screen to pop and no drawer open, back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyingAnActivityEmptiesGlidesMemoryCache() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        BitmapPool pool = Glide.get(controller.get()).getBitmapPool();
        // put returns true only when the pool keeps the bitmap, so the null check after destroy
        // shows the pool was emptied rather than never filled.
        assertTrue(pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        controller.pause().stop().destroy();
        assertNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));
    }
}
