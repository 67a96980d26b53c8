package com.lorvivia.wallpapers;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.lorvivia.api.network.WcBaseService;
import com.lorvivia.stubserver.ApiServer;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.activity.WelcomeActivity;
import com.lorvivia.wallpapers.ui.fragment.feed.BaseFeedFragment;
import com.lorvivia.wallpapers.ui.adapter.CategoryFeedPagerAdapter;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one stand-in API server for the whole test run, which the app reaches through
 * the lorvivia.api.url setting, the app's start as a user goes through it, a wait that runs the
 * main looper until a condition holds, and the look-ups that several test classes share.
 */
public final class TestSupport {

    private static ApiServer sServer;

    private TestSupport() {
    }

    /**
     * Starts the server once per test class loader and points the app at it. Every app test starts
     * here, so it also resets what outlives a test in the class loader: ButterKnife's click guard,
     * which stays off when a test ends right after a click, and the screen and preview sizes the
     * app caches, since tests run on different screens.
     */
    public static synchronized ApiServer server() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(DeviceUtil.class, "sScreenRealResolution", null);
        setStatic(BaseFeedFragment.class, "sImagePreviewResolution", null);
        if (sServer == null) {
            try {
                sServer = ApiServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(WcBaseService.API_URL_PROPERTY, sServer.getBaseUrl());
        }
        return sServer;
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app from its launcher: the start button accepts the agreement, the start-up load
     * runs against the server, and the MainActivity it opens is returned.
     */
    public static MainActivity startApp() {
        server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.start_app_button).performClick();
        return openMain(welcome);
    }

    /**
     * Starts the MainActivity the welcome screen asks for and returns it once its drawer lists the
     * categories.
     */
    public static MainActivity openMain(WelcomeActivity welcome) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> menu(main).size() > 2);
        return main;
    }

    /**
     * Runs the main looper for the given time, for work that has no condition to wait for.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static Preference prefs() {
        return new Preference(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    /** Lets an installed app handle the intent, as a browser, store or speech recogniser would. */
    public static void installHandler(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Waits for the dialog fragment with the tag and returns its dialog, which must be showing. */
    public static Dialog shownDialog(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    public static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Taps the drawer entry and waits for the screen it opens. */
    public static void pick(MainActivity main, int itemId) {
        Fragment shown = main.getCurrentFragment();
        menu(main).performIdentifierAction(itemId, 0);
        waitFor(() -> main.getCurrentFragment() != shown);
    }

    /** The new-image counter of the category's drawer entry. */
    public static TextView counter(MainActivity main, int categoryId) {
        return menu(main).findItem(categoryId).getActionView().findViewById(R.id.counter_text_view);
    }

    /** The list of the shown screen (of the current tab on the category screen), or null. */
    public static RecyclerView list(MainActivity main) {
        View view = main.getCurrentFragment() == null ? null : main.getCurrentFragment().getView();
        ViewPager pager = view == null ? null : (ViewPager) view.findViewById(R.id.feed_view_pager);
        if (pager != null) {
            Fragment page = ((CategoryFeedPagerAdapter) pager.getAdapter()).getRegisteredFragment(pager.getCurrentItem());
            view = page == null ? null : page.getView();
        }
        return view == null ? null : (RecyclerView) view.findViewById(R.id.list_recycler_view);
    }

    /** The description of each image the shown list holds, and whether it carries the new badge. */
    public static Map<String, Boolean> images(MainActivity main) {
        Map<String, Boolean> images = new LinkedHashMap<>();
        RecyclerView list = list(main);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getChildCount(); i++) {
            View image = list.getChildAt(i).findViewById(R.id.image_item_view);
            if (image != null) {
                images.put(String.valueOf(image.getContentDescription()),
                        list.getChildAt(i).findViewById(R.id.image_item_new_icon).getVisibility() == View.VISIBLE);
            }
        }
        return images;
    }
}
