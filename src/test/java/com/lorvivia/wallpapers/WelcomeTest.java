/*
 * Tests the welcome screen against the API server started by TestSupport. It covers the
 * preferences written at launch, the agreement text and button, the start-up load that clears
 * cached Realm data, and the dialogs shown when offline or when the server cannot be reached.
 * launch calls TestSupport.server before building the activity, so the API URL and the reset
 * statics are in place first. errorDialogs redirects the API client to a stopped server and
 * restores the shared one in a finally block.
 */
package com.lorvivia.wallpapers;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvivia.api.network.WcApiService;
import com.lorvivia.stubserver.ApiServer;
import com.lorvivia.wallpapers.model.Category;
import com.lorvivia.wallpapers.model.FavoriteImage;
import com.lorvivia.wallpapers.model.Image;
import com.lorvivia.wallpapers.model.ImageCounter;
import com.lorvivia.wallpapers.model.ImageVariation;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.model.Tag;
import com.lorvivia.wallpapers.model.TagCounter;
import com.lorvivia.wallpapers.model.ViewedImage;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.activity.WelcomeActivity;
import com.lorvivia.wallpapers.ui.fragment.CategoryFragment;
import com.lorvivia.wallpapers.util.FeedTabsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import io.realm.Realm;
import io.realm.RealmModel;

import static com.lorvivia.wallpapers.TestSupport.prefs;
import static com.lorvivia.wallpapers.TestSupport.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welcome screen, the agreement, the start-up load and its error dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private static WelcomeActivity launch() {
        // server() sets the API URL property and resets cached statics, which must happen before
        // the activity is built.
        TestSupport.server();
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private static String bodyText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.body_text_view)).getText().toString();
    }

    @Test
    public void welcomeShowsDeviceAndScreenAndStartsSession() {
        TextView welcomeText = launch().findViewById(R.id.welcome_text_view);
        // 320x470 is the screen Robolectric reports, and "Robolectric" is its device name.
        assertEquals("Wallpapers picked for your Robolectric with a 320x470 screen.", welcomeText.getText().toString());
        assertTrue(prefs().isFirstRunning());
        assertEquals(FeedTabsUtil.Tab.RATING, prefs().getFeedTab());
        assertNull(prefs().getPreviousRequestTime());

        // The next session takes the last request time as the previous one and opens on "New".
        Date last = new Date(1493500000000L);
        // Preferences stored by the first launch persist within the test, so the second launch
        // sees both first-run already done and this time.
        prefs().setLastRequestTime(last);
        launch();
        assertFalse(prefs().isFirstRunning());
        assertEquals(FeedTabsUtil.Tab.NEW, prefs().getFeedTab());
        assertEquals(last, prefs().getPreviousRequestTime());
    }

    @Test
    public void agreementLinkShowsTheTerms() {
        WelcomeActivity welcome = launch();
        TextView startText = welcome.findViewById(R.id.start_app_text_view);
        Spanned text = (Spanned) startText.getText();
        // The agreement link is the first clickable span in the start text, and it must cover
        // exactly "terms of use".
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("terms of use", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // The span's onClick is called directly, since a click on the TextView does not reach
        // spans in this test.
        links[0].onClick(startText);
        WebView body = shownDialog(welcome, "dialog_agreement").findViewById(R.id.body_web_view);
        // The shadow records the HTML the dialog loaded, so the terms are checked by their
        // content.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("personal use"));
    }

    @Test
    public void startButtonAcceptsTheAgreement() {
        WelcomeActivity welcome = launch();
        View button = welcome.findViewById(R.id.start_app_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(prefs().isApplyAgreement());

        button.performClick();
        assertTrue(prefs().isApplyAgreement());
        assertEquals(View.GONE, button.getVisibility());
        // INVISIBLE hides the text but keeps its space in the layout, while GONE removes the
        // button's space.
        assertEquals(View.INVISIBLE, welcome.findViewById(R.id.start_app_text_view).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.start_app_progress_bar).getVisibility());
    }

    @Test
    public void startUpLoadClearsCacheStoresResolutionAndOpensAll() {
        Category category = new Category();
        category.setTitle("Stale");
        Tag tag = new Tag();
        tag.setTitle("stale");
        // The Realm is seeded with one row of each model before launch, so the counts afterwards
        // show which tables the load cleared.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (RealmModel stored : new RealmModel[]{category, tag, new TagCounter(), new Image(), new ImageCounter(),
                    new ImageVariation(), new FavoriteImage(101), new ViewedImage(102)}) {
                realm.copyToRealm(stored);
            }
        });
        WelcomeActivity welcome = launch();
        welcome.findViewById(R.id.start_app_button).performClick();
        // The welcome screen finishes once the load has opened MainActivity, so this waits for the
        // whole load.
        TestSupport.waitFor(welcome::isFinishing);

        Realm realm = Realm.getDefaultInstance();
        for (Class<? extends RealmModel> cached : Arrays.asList(Category.class, Tag.class, TagCounter.class, Image.class,
                ImageCounter.class, ImageVariation.class)) {
            // The class name is the assertion message, so a failure names the table that was not
            // cleared.
            assertEquals(cached.getSimpleName(), 0, realm.where(cached).count());
        }
        // Favorites and viewed images are user data and survive the load with their single rows.
        assertEquals(1, realm.where(FavoriteImage.class).count());
        assertEquals(1, realm.where(ViewedImage.class).count());
        // Robolectric's 320x470 screen has no images, so the check falls back to 1080x1920.
        Resolution resolution = prefs().getAvailableScreenResolution();
        assertEquals(1080, resolution.getWidth());
        assertEquals(1920, resolution.getHeight());
        // openMain picks up the MainActivity intent the finished welcome screen sent.
        MainActivity main = TestSupport.openMain(welcome);
        assertTrue(main.getCurrentFragment() instanceof CategoryFragment);
        assertEquals("All wallpapers", main.getSupportActionBar().getTitle());
    }

    @Test
    public void errorDialogs() throws Exception {
        // Offline: the network dialog.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored after testing the offline case.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the app counts as offline and shows the network dialog on launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("You're offline. Turn on Wi-Fi or mobile data to load wallpapers.",
                bodyText(shownDialog(launch(), "dialog_network")));

        // Online but the server cannot be reached: the server-error dialog, and MainActivity is not opened.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Starting and then stopping a server yields a base URL where nothing answers.
        ApiServer stopped = ApiServer.start();
        stopped.stop();
        useApiUrl(stopped.getBaseUrl());
        try {
            WelcomeActivity welcome = launch();
            welcome.findViewById(R.id.start_app_button).performClick();
            assertEquals("Something went wrong on the server. Please try again later.",
                    bodyText(shownDialog(welcome, "dialog_message")));
            // A failed load starts no activity.
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            // Restoring in finally keeps later tests in this class loader pointed at the shared
            // server, which server() returns without restarting.
            useApiUrl(TestSupport.server().getBaseUrl());
        }
    }

    /**
     * Points the app's API client at another server: the Retrofit client is built once per process.
     */
    private static void useApiUrl(String url) throws Exception {
        System.setProperty(WcApiService.API_URL_PROPERTY, url);
        // Clearing both cached statics makes the next request build a new client that reads the
        // changed property.
        for (String name : new String[]{"sRetrofitInstance", "sWcApiRequestService"}) {
            Field field = WcApiService.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
