/*
 * Exercises SearchFoodActivity against the AppTest server. Each test opens the activity in
 * "search" state and runs a query through the keyboard search action or the search icon. It then
 * waits until the activity re-enables searching and checks three things: the inflated result rows,
 * the toast for empty, unmatched or failed queries, and the result returned when a row is tapped.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SearchFoodActivityTest extends AppTest {

    /**
     * Passes the "state" extra as "search" and runs the activity through setup(), so its views
     * exist before any test touches them.
     */
    private SearchFoodActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFoodActivity.class).putExtra("state", "search");
        return Robolectric.buildActivity(SearchFoodActivity.class, intent).setup().get();
    }

    /**
     * Firing IME_ACTION_SEARCH goes through the editor-action path rather than the icon click.
     * Waiting on searchEnabled lets the request complete, and the following idle call runs before
     * any rows are read.
     */
    private static void search(SearchFoodActivity activity, String text) {
        activity.searchEdit.setText(text);
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.searchEnabled);
        SearchActivityTest.idle(50);
    }

    /**
     * Collects the tv_name text of each child currently in resultList, in child order.
     */
    private static List<String> rows(SearchFoodActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.resultList.getChildCount(); i++) {
            names.add(((TextView) activity.resultList.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void typedTextListsMatchingNamesAndTapReturnsOne() {
        SearchFoodActivity activity = open();
        // A one-letter query must bring back several dishes. Every returned name has to contain
        // that letter, so both missing rows and extra rows fail the test.
        search(activity, "پ");
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        List<String> names = rows(activity);
        assertTrue(names.contains("پیتزا") && names.contains("سوپ"));
        names.forEach(name -> assertTrue(name.contains("پ")));

        // A query matching a single dish yields exactly one row. Clicking it must finish the
        // activity with RESULT_OK and that dish name in the "name" extra.
        search(activity, "برگر");
        assertEquals(List.of("برگر"), rows(activity));
        activity.resultList.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("برگر", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void emptyTextAndNoMatchShowMessages() {
        SearchFoodActivity activity = open();
        activity.searchIcon.performClick();
        assertEquals("نام غذا را وارد کنید", ShadowToast.getTextOfLatestToast());
        search(activity, "سوشی");
        assertEquals("جستجوی شما نتیجه ای نداشت", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLookupShowsMessageAndAllowsAnother() throws Exception {
        SearchFoodActivity activity = open();
        // Stopping the server makes the request fail at the connection level, unlike the HTTP 500
        // in the last test. Restarting it and searching again shows that the activity accepts a
        // new query after the failure.
        server.stop();
        activity.searchEdit.setText("کباب");
        activity.searchIcon.performClick();
        waitFor(() -> activity.searchEnabled);
        assertEquals("مشکلی پیش آمد مجددا سعی کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        startServer();
        search(activity, "کباب");
        assertEquals(List.of("کباب"), rows(activity));
    }

    @Test
    public void serverErrorShowsMessageAndAllowsAnother() {
        SearchFoodActivity activity = open();
        server.failWith(500);
        search(activity, "کباب");
        assertEquals("مشکلی پیش آمد مجددا سعی کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
    }
}
