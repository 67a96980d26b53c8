/*
 * Tests the search bar by typing into its text field and sending the keyboard's search action,
 * then reads the results from the shown list through TestSupport.images. Results load
 * asynchronously from the server, so assertions wait until the list holds exactly the expected
 * descriptions. Voice input is checked by answering the recogniser request through Robolectric's
 * result delivery.
 */
package com.lorvivia.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lorvivia.wallpapers.ui.activity.MainActivity;
import com.lorvivia.wallpapers.ui.fragment.CategoryFragment;
import com.lorvivia.wallpapers.ui.fragment.SearchResultsFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.lorvivia.wallpapers.TestSupport.images;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search bar: typed and spoken queries, the results screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * An empty query only shows a hint; a query opens the results screen,
     * where a second query shows its own results.
     */
    @Test
    public void searchFromTheBarAndAgainFromTheResults() {
        MainActivity main = TestSupport.startApp();
        // An empty query leaves the category screen in place and only raises the toast.
        submit(main, "");
        assertEquals("Type something to search for", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getCurrentFragment() instanceof CategoryFragment);

        submit(main, "forest");
        // These are the server's images for "forest". They are compared as a set, so the order in
        // the list does not matter.
        Set<String> forest = new HashSet<>(Arrays.asList("Misty pine forest at dawn", "Waterfall in a green canyon",
                "Autumn forest path with yellow leaves", "Owl in the night forest"));
        // The condition needs the exact set, so a list that is stale or still filling keeps the
        // wait polling.
        TestSupport.waitFor(() -> forest.equals(images(main).keySet()));
        assertTrue(main.getCurrentFragment() instanceof SearchResultsFragment);

        // The bar is still open on the results screen, so the second query is sent from there.
        submit(main, "nebula");
        Set<String> nebula = new HashSet<>(Arrays.asList("Purple nebula full of young stars", "Green nebula cloud"));
        TestSupport.waitFor(() -> nebula.equals(images(main).keySet()));
        // The field keeps the last submitted query.
        assertEquals("nebula", field(main).getText().toString());
    }

    /** The recogniser's first phrase fills the search bar without searching. */
    @Test
    public void voiceResultFillsTheSearchBar() {
        // The recogniser handler is registered before the app starts.
        TestSupport.installHandler(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        MainActivity main = TestSupport.startApp();
        openSearch(main);
        ((ViewGroup) field(main).getParent()).getChildAt(2).performClick();

        // The microphone tap asks for a result, so the request is read from the started-for-result
        // queue.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // Only the first phrase of the returned list, "mountains", is expected in the field.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("mountains", "fountains"))));
        TestSupport.waitFor(() -> "mountains".equals(field(main).getText().toString()));
        // Filling the field alone does not submit it, so the category screen stays.
        assertTrue(main.getCurrentFragment() instanceof CategoryFragment);
    }

    /** Opens the search bar from the toolbar's search item, unless it is open already. */
    private static void openSearch(MainActivity main) {
        MaterialSearchView search = main.findViewById(R.id.search_view);
        // Triggering the search item again while the bar is already open is avoided.
        if (!search.isSearchOpen()) {
            ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_item_search, 0);
            assertTrue(search.isSearchOpen());
        }
    }

    private static void submit(MainActivity main, String query) {
        openSearch(main);
        field(main).setText(query);
        field(main).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the work posted by the search action without moving the clock; results that load
        // later are awaited by the callers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The search bar's text field. */
    private static EditText field(MainActivity main) {
        ViewGroup search = main.findViewById(R.id.search_view);
        // The cast depends on the search view library's layout: the text field is the second child
        // of its first child, so a change there breaks this look-up.
        return (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(1);
    }
}
