/*
 * Drives the full-screen image pager under Robolectric on a 360x640dp xxhdpi screen. Each test
 * starts the app through TestSupport and taps an image in a feed to open the pager. It then acts
 * on the current ItemFragment through its views, the toolbar menu and the variation bottom sheet.
 * The helpers share mMain and mPager, which openFirstImageOf fills, so current, currentImage,
 * choose and star only work after an image has been opened. Server-side effects are read from
 * TestSupport.server()'s popularity counts, and saved files from the public Pictures folder.
 */
package com.lorvivia.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageItemType;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.repository.FavoriteImageRepository;
import com.lorvivia.wallpapers.repository.ImageRepository;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.adapter.ItemPagerAdapter;
import com.lorvivia.wallpapers.ui.fragment.CategoryFragment;
import com.lorvivia.wallpapers.ui.fragment.FavoritesFragment;
import com.lorvivia.wallpapers.ui.fragment.ItemFragment;
import com.lorvivia.wallpapers.ui.fragment.SearchResultsFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.FavoritesItemPagerFragment;
import com.lorvivia.wallpapers.ui.fragment.itemPager.SearchResultsItemPagerFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.realm.Realm;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen image pager and its actions, opened by tapping the first image of
 * the "All" feed (its first tab, Rating) on a 1080x1920 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ItemPagerTest {

    /**
     * Storage permission that the download and set tests grant or deny; answerPermission also
     * checks that it is the permission the app requested.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Activity under test; reassigned after a recreation, so helpers read views from the current
     * instance.
     */
    private MainActivity mMain;
    /**
     * Pager found after an image is opened; looked up again by openFirstImageOf and after
     * recreation.
     */
    private ViewPager mPager;
    /**
     * Last visible feed position recorded just before the tap, used to show that the feed later
     * scrolls to where the pager left off.
     */
    private int mFeedLastVisible;

    @Test
    public void pagesThroughImagesAndHandsThePositionBackToTheFeed() {
        openFirstImage();
        // The feed must not already show position 30, otherwise the final check would pass without
        // any position being handed back.
        assertTrue(mFeedLastVisible < 30);

        // Jumps to page 30, then waits until that page's fragment reports isUpload before its
        // description is read.
        mPager.setCurrentItem(30);
        TestSupport.waitFor(() -> current().isUpload());
        assertEquals("Sunset behind a lonely tree", description());

        // Back returns to the category feed; the grid must exist again before lastVisible can read
        // its layout manager.
        mMain.onBackPressed();
        TestSupport.waitFor(() -> mMain.getCurrentFragment() instanceof CategoryFragment
                && mMain.findViewById(R.id.list_recycler_view) != null);
        // Passes only if returning from the pager scrolled the feed so that position 30 or later
        // is visible.
        TestSupport.waitFor(() -> lastVisible() >= 30);
    }

    @Test
    public void searchResultsAndFavoritesOpenTheirOwnPagers() {
        openFirstImage();
        // The starred image's description is kept so the favorites pager at the end can be matched
        // against it.
        String starred = currentImage().getDescription();
        tapStar();
        TestSupport.waitFor(() -> star().getTitle().toString().equals("Remove from favorites"));
        mMain.onBackPressed();
        // The search view must be back on screen before a query can be submitted to it.
        TestSupport.waitFor(() -> mMain.findViewById(R.id.search_view) != null);

        ((MaterialSearchView) mMain.findViewById(R.id.search_view)).setQuery("forest", true);
        // Submitting "forest" leads to SearchResultsFragment; its pager is expected to hold the 4
        // matches, opened at the first.
        openFirstImageOf(SearchResultsFragment.class);
        assertTrue(mMain.getCurrentFragment() instanceof SearchResultsItemPagerFragment);
        assertEquals(4, mPager.getAdapter().getCount());
        assertEquals("Misty pine forest at dawn", description());

        // Favorites hold only the image starred above, so this pager has a single page.
        TestSupport.pick(mMain, R.id.nav_favorites);
        openFirstImageOf(FavoritesFragment.class);
        assertTrue(mMain.getCurrentFragment() instanceof FavoritesItemPagerFragment);
        assertEquals(1, mPager.getAdapter().getCount());
        assertEquals(starred, description());
    }

    @Test
    public void tappingTheImageTogglesFullScreen() {
        openFirstImage();
        View actions = mMain.findViewById(R.id.item_actions_layout);
        // The first tap hides the actions and the toolbar and sets the fullscreen flag. Idling 100
        // ms of main-looper time runs whatever the tap scheduled before the checks.
        current().getView().findViewById(R.id.item_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, actions.getVisibility());
        assertFalse(mMain.getSupportActionBar().isShowing());
        assertTrue((mPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // A second tap brings back the actions and the toolbar and clears the fullscreen flag.
        current().getView().findViewById(R.id.item_image_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, actions.getVisibility());
        assertTrue(mMain.getSupportActionBar().isShowing());
        assertEquals(0, mPager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void theStarAddsAndRemovesAFavorite() {
        openFirstImage();
        // The favorite state is checked both in the repository and in the star's title, which
        // switches between the two texts.
        Image image = currentImage();
        Realm realm = Realm.getDefaultInstance();
        tapStar();
        TestSupport.waitFor(() -> FavoriteImageRepository.newInstance(realm).isFavorite(image)
                && star().getTitle().toString().equals("Remove from favorites"));

        tapStar();
        TestSupport.waitFor(() -> !FavoriteImageRepository.newInstance(realm).isFavorite(image)
                && star().getTitle().toString().equals("Add to favorites"));
    }

    @Test
    public void theBottomSheetOffersThreeVariationsWithTheirDescriptions() {
        // The activity is built through its own ActivityController from the launched app's intent,
        // so that the test can recreate this instance later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                TestSupport.startApp().getIntent()).setup();
        mMain = controller.get();
        openFirstImageOf(CategoryFragment.class);
        mMain.findViewById(R.id.item_download_button).performClick();
        // Each row reads title, then resolution label, pixel size and file size. The landscape row
        // doubles the width (2 x 1080 = 2160) and the size (2 x 405.0 KB = 810.0 KB).
        List<String> variations = Arrays.asList(
                "Fit to screen: Full HD, 1080x1920px, 405.0 KB",
                "Fit to screen, landscape: Full HD, 2160x1920px, 810.0 KB",
                "Original: 4K, 5120x2880px, 2.8 MB");
        assertEquals(variations, texts(sheetRows()));

        // The system recreates the screen with the sheet open: the sheet comes back with its rows.
        controller.recreate();
        mMain = controller.get();
        // After recreation the old pager is gone, so mPager is looked up again inside the wait
        // before sheetRows uses current().
        TestSupport.waitFor(() -> (mPager = mMain.findViewById(R.id.item_view_pager)) != null && current() != null);
        assertEquals(variations, texts(sheetRows()));
    }

    @Test
    public void downloadSavesTheImageToPicturesAndCountsIt() {
        openFirstImage();
        int id = currentImage().getImageId();
        // The download count is read before the action, so the check holds whatever the server's
        // starting value is.
        int downloads = TestSupport.server().getPopularityCount(id, "download");
        // Granted up front, so no permission request has to be answered here; row 0 is the
        // fit-to-screen variation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        choose(R.id.item_download_button, 0);
        TestSupport.waitFor(() ->
                TestSupport.server().getPopularityCount(id, "download") == downloads + 1);

        File[] files = savedFiles();
        assertEquals(1, files.length);
        // The file name is the image id plus the adapted size of 1080x1920, which matches the
        // 360x640dp screen at xxhdpi (x3).
        assertEquals(id + "_adapted_1080x1920.png", files[0].getName());
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // A pixel count of 1080 x 1920 confirms the saved file holds the full adapted size.
        assertEquals(1080 * 1920, saved.getWidth() * saved.getHeight());
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        // The first broadcast must be the media-scanner request for exactly the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());

        // Saving the same variation again is expected to be refused with a toast, and the download
        // count must not rise a second time.
        choose(R.id.item_download_button, 0);
        assertEquals("This wallpaper is already saved", ShadowToast.getTextOfLatestToast());
        assertEquals(downloads + 1, TestSupport.server().getPopularityCount(id, "download"));
    }

    @Test
    public void aDeniedStoragePermissionOrAFailedLoadSavesNothing() {
        openFirstImage();
        // No permission has been granted yet, so choosing row 0 leads to a permission request,
        // which is answered as denied.
        choose(R.id.item_download_button, 0);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("Storage permission denied, so the wallpaper can't be saved",
                ShadowToast.getTextOfLatestToast());
        assertTrue(savedFiles() == null || savedFiles().length == 0);

        // The image file can't be fetched: the failure is shown and the progress bar goes away.
        ImageVariation adapted = ImageRepository.getImageVariation(currentImage(), ImageItemType.Type.ADAPTED);
        // Inside a Realm transaction, the adapted variation's URL is pointed from /files/ to
        // /missing/, so fetching the file from the server is expected to fail.
        Realm.getDefaultInstance().executeTransaction(realm -> adapted.setUrl(adapted.getUrl().replace("/files/", "/missing/")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        choose(R.id.item_download_button, 0);
        TestSupport.waitFor(() -> "Could not save the wallpaper".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the download progress layout must be hidden again.
        assertEquals(View.GONE, current().getView().findViewById(R.id.item_download_layout).getVisibility());
        assertTrue(savedFiles() == null || savedFiles().length == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void setsTheAdaptedImageAsWallpaperAndOthersThroughAChooser() throws Exception {
        openFirstImage();
        int id = currentImage().getImageId();
        // Set count read first. Row 0 sets the adapted image directly, and the permission request
        // it raises is answered as granted.
        int sets = TestSupport.server().getPopularityCount(id, "set");
        choose(R.id.item_set_button, 0);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        TestSupport.waitFor(() -> TestSupport.server().getPopularityCount(id, "set") == sets + 1);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(WallpaperManager.getInstance(mMain))
                .getBitmap(WallpaperManager.FLAG_SYSTEM));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        choose(R.id.item_set_button, 2);
        TestSupport.waitFor(() -> "Could not set the wallpaper".equals(ShadowToast.getTextOfLatestToast()));

        IntentFilter filter = new IntentFilter(Intent.ACTION_ATTACH_DATA);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        ComponentName setter = new ComponentName("org.example.setter", "org.example.setter.SetActivity");
        shadowOf(mMain.getPackageManager()).addActivityIfNotPresent(setter);
        shadowOf(mMain.getPackageManager()).addIntentFilterForActivity(setter, filter);
        choose(R.id.item_set_button, 2);
        // A one-element array lets the wait lambda store the started intent, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(mMain).getNextStartedActivityForResult())
                != null && Intent.ACTION_CHOOSER.equals(started[0].intent.getAction()));
        Intent attach = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // Idling 200 ms shows that opening the chooser alone does not raise the set count; it
        // rises once a RESULT_OK result is delivered.
        TestSupport.idleFor(200);
        assertEquals(sets + 1, TestSupport.server().getPopularityCount(id, "set"));
        shadowOf(mMain).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> TestSupport.server().getPopularityCount(id, "set") == sets + 2);
    }

    private void openFirstImage() {
        mMain = TestSupport.startApp();
        openFirstImageOf(CategoryFragment.class);
    }

    /**
     * Taps the first image of the feed screen once it shows, and waits for the pager's image.
     */
    private void openFirstImageOf(Class<?> feedScreen) {
        TestSupport.waitFor(() -> feedScreen.isInstance(mMain.getCurrentFragment())
                && mMain.findViewById(R.id.image_item_view) != null);
        // Recorded before the tap, while the feed's grid is still on screen for lastVisible to
        // read.
        mFeedLastVisible = lastVisible();
        mMain.findViewById(R.id.image_item_view).performClick();
        // mPager is looked up on each poll until the pager view exists and its current fragment
        // reports isUpload.
        TestSupport.waitFor(() -> (mPager = mMain.findViewById(R.id.item_view_pager)) != null
                && current() != null && current().isUpload());
    }

    private CharSequence description() {
        return current().getView().findViewById(R.id.item_image_view).getContentDescription();
    }

    private int lastVisible() {
        RecyclerView feed = mMain.findViewById(R.id.list_recycler_view);
        return ((GridLayoutManager) feed.getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Returns null until the pager has an adapter, so waits can poll it before the pager is ready;
     * getRegisteredFragment gives the fragment at the current page.
     */
    private ItemFragment current() {
        ItemPagerAdapter adapter = (ItemPagerAdapter) mPager.getAdapter();
        return adapter == null ? null
                : (ItemFragment) adapter.getRegisteredFragment(mPager.getCurrentItem());
    }

    /**
     * Reads the Image at the current page from the adapter's source list, whether or not its
     * fragment exists.
     */
    private Image currentImage() {
        return ((ItemPagerAdapter) mPager.getAdapter()).getSourceItemsList()
                .get(mPager.getCurrentItem());
    }

    /**
     * Waits for the variation sheet and returns its list of rows.
     */
    private RecyclerView sheetRows() {
        DialogFragment[] sheet = new DialogFragment[1];
        // Polls until the fragment tagged dialog_image_type is attached, its dialog exists and its
        // list has laid out all 3 rows.
        TestSupport.waitFor(() -> (sheet[0] = (DialogFragment) current().getFragmentManager()
                .findFragmentByTag("dialog_image_type")) != null && sheet[0].getDialog() != null
                && ((RecyclerView) sheet[0].getDialog().findViewById(R.id.bottom_sheet_list))
                .getChildCount() == 3);
        return sheet[0].getDialog().findViewById(R.id.bottom_sheet_list);
    }

    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row becomes "title: description", the same format as the expected strings.
            texts.add(((TextView) row.findViewById(R.id.image_type_item_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.image_type_item_description)).getText());
        }
        return texts;
    }

    /**
     * Taps the download or set button and then the variation row at the position.
     */
    private void choose(int button, int row) {
        // Idling after the row tap runs whatever the choice posted to the main looper before the
        // caller checks.
        mMain.findViewById(button).performClick();
        sheetRows().getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the app's last permission request as the system would.
     */
    private void answerPermission(int result) {
        // Takes the latest permission request recorded on the activity and passes the result
        // straight to onRequestPermissionsResult with the same request code.
        ShadowActivity.PermissionsRequest request = shadowOf(mMain).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);
        mMain.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * listFiles returns null when the folder does not exist, which is why the failure test accepts
     * either null or an empty array.
     */
    private static File[] savedFiles() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "LorviVia").listFiles();
    }

    private MenuItem star() {
        return ((Toolbar) mMain.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_item_favorite_toggle);
    }

    /**
     * performIdentifierAction runs the toolbar item's action as a tap would, without a view click.
     */
    private void tapStar() {
        ((Toolbar) mMain.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.menu_item_favorite_toggle, 0);
    }
}
