/*
 * Robolectric tests for the search screen, run against AppTest's local server with the saved city
 * set to id 44. The helpers open the screen with an optional extra, settle the main looper until
 * no search is running, place fake location fixes, and read back result names and the JSON query
 * the screen last sent. The tests drive the search box, the score and scope spinners, the distance
 * badge, the map with its cards, and paging with a footer retry. Each test checks both the query
 * fields and the names returned. Real spinner selection is enabled per test so that spinner
 * listeners fire as they do on a device.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.MapFragment;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertNull;

public class SearchActivityTest extends AppTest {
    /**
     * Restaurant names that the test server returns, used to check order and filtering.
     */
    static final String NAZHVAN = "فست فود ناژوان", PIZZA = "پیتزا سی و سه پل",
            ALBORZ = "رستوران البرز", VALIASR = "کافه ولیعصر", JUICE = "آبمیوه بستنی زاینده رود";

    /** Spinners tell their listener of a choice when they lay out, with the chosen view, as on a device. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void resetSpinners() {
        // Cleared after each test so the setting does not carry over to other test classes in the
        // same run.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static SearchActivity open(String key, String value) {
        // Saves city id 44, which a plain search sends as "city".
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveCity("اصفهان", 44);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // A null key opens the screen without an extra, which gives a plain search of the saved
        // city.
        if (key != null) intent.putExtra(key, value);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Lets the screen lay out and waits until no search is in flight. */
    static void settle(SearchActivity a) {
        // The first idle lets layout and spinner callbacks start a search. The second lets the
        // results bind to rows after the progress bar hides.
        idle(50);
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        idle(50);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts a fix on the location providers and enables them, as on a device with location on. */
    static void locate(double lat, double lng) {
        // Both providers are enabled and each gets a fix stamped with the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location fix = new Location(provider);
            fix.setLatitude(lat);
            fix.setLongitude(lng);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    static List<String> names(SearchActivity a) {
        // Items with a null restaurantName are skipped, so only restaurants are counted.
        return a.resultsAdapter.items.stream().filter(i -> i.restaurantName != null)
                .map(i -> i.restaurantName).collect(Collectors.toList());
    }

    static String sent(SearchActivity a, String key) {
        // Parses the last query as JSON. A key that was never sent makes get() return null and
        // getAsString() throw.
        return JsonParser.parseString(a.queryParams.toString()).getAsJsonObject().get(key).getAsString();
    }

    static String label(View view) {
        return ((TextView) view.findViewById(R.id.tvSpinnerLayout)).getText().toString();
    }

    static View lastRow(SearchActivity a) {
        // The last laid-out child is the footer row once the list has been scrolled to its end.
        return a.recyclerView.getChildAt(a.recyclerView.getChildCount() - 1);
    }

    @Test
    public void plainSearchListsFirstPageOfSavedCity() {
        SearchActivity activity = open(null, null);
        assertEquals("44", sent(activity, "city"));
        // The first page holds four restaurants with a loading row after them, because more pages
        // follow.
        assertEquals(4, names(activity).size());
        assertTrue(activity.resultsAdapter.hasLoadingItem);
        TextView first = activity.recyclerView.getChildAt(0).findViewById(R.id.food_name);
        assertEquals(names(activity).get(0), first.getText().toString());
    }

    @Test
    public void categoryExtraFiltersAndCountsOne() {
        SearchActivity activity = open("type", "فست فود");
        assertEquals("فست فود", sent(activity, "type"));
        // The "type" filter leaves two matches on one page, so no loading row is added, and the
        // filter badge counts one.
        assertEquals(Arrays.asList(NAZHVAN, PIZZA), names(activity));
        assertEquals("1", activity.filterCountText.getText().toString());
        assertFalse(activity.resultsAdapter.hasLoadingItem);
    }

    @Test
    public void failedSearchShowsErrorAndRetryLoads() throws Exception {
        server.stop();
        SearchActivity activity = open(null, null);
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals("مشکلی پیش آمد", activity.errorText.getText().toString());
        startServer();
        activity.retryButton.performClick();
        settle(activity);
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(4, names(activity).size());
    }

    @Test
    public void nameSearchFromKeyboard() {
        SearchActivity activity = open(null, null);
        // An empty query only gives a toast. A query with no matches shows the empty text and
        // leaves no results.
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("متن جستجو خالی هست", ShadowToast.getTextOfLatestToast());

        activity.searchEditText.setText("پیتزا");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(activity);
        assertEquals(Arrays.asList(PIZZA), names(activity));

        activity.searchEditText.setText("سوشی");
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(activity);
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertEquals("جستجوی شما نتیجه ای نداشت.", activity.emptyText.getText().toString());
        assertTrue(names(activity).isEmpty());
    }

    @Test
    public void scoreChoiceSortsByThatScore() {
        SearchActivity activity = open(null, null);
        // Score entry 4 sends score_price "1" with score left empty, and NAZHVAN sorts first.
        activity.scoreSpinner.setSelection(4);
        settle(activity);
        assertEquals("1", sent(activity, "score_price"));
        assertEquals("", sent(activity, "score"));
        assertEquals(NAZHVAN, names(activity).get(0));
    }

    @Test
    public void distanceBadgeSortsByDistanceAndTogglesOff() {
        locate(32.638, 51.681);
        SearchActivity activity = open(null, null);
        // Score entry 2 is chosen first. Turning distance on clears score_decor, resets the
        // spinner to 0 and sends dis "1" with the device latitude, and JUICE comes first. Turning
        // it off clears dis.
        activity.scoreSpinner.setSelection(2);
        settle(activity);
        activity.distanceButton.performClick();
        settle(activity);
        assertEquals(View.VISIBLE, activity.distanceCountText.getVisibility());
        assertEquals("1", sent(activity, "dis"));
        assertEquals("", sent(activity, "score_decor"));
        assertEquals("32.638", sent(activity, "lat"));
        assertEquals(JUICE, names(activity).get(0));
        assertEquals(0, activity.scoreSpinner.getSelectedItemPosition());

        activity.distanceButton.performClick();
        settle(activity);
        assertEquals(View.GONE, activity.distanceCountText.getVisibility());
        assertEquals("", sent(activity, "dis"));
    }

    @Test
    public void nearMeExtraSendsDeviceLocationAndListsNearbyPlaces() {
        locate(35.7219, 51.41);
        SearchActivity activity = open("near", "1");
        assertEquals("35.7219", sent(activity, "lat"));
        assertEquals("51.41", sent(activity, "lng"));
        assertEquals("1", sent(activity, "near"));
        assertEquals(Arrays.asList(ALBORZ, VALIASR), names(activity));
        // With the near extra, the screen also adds a MapFragment under the tag "tag".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("tag") instanceof MapFragment);
    }

    @Test
    public void savedCityScopeLeavesNearMe() {
        locate(35.7219, 51.41);
        SearchActivity activity = open("near", "1");
        // Scope entry 2 returns to the saved city: near is cleared and city 44 is sent again.
        activity.nearMeSpinner.setSelection(2);
        settle(activity);
        assertEquals("", sent(activity, "near"));
        assertEquals("44", sent(activity, "city"));
        assertEquals(4, names(activity).size());
    }

    @Test
    public void nearMeWithLocationOffAsksForSettings() {
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SearchActivity activity = open(null, null);
        // With location off, entry 3 asks for location settings with request code 1401.
        activity.nearMeSpinner.setSelection(3);
        idle(50);
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1401, prompt.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.intent.getAction());

        // A cancelled prompt makes the scope fall back to entry 2 and search the saved city.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null);
        settle(activity);
        assertEquals(2, activity.nearMeSpinner.getSelectedItemPosition());
        assertEquals("44", sent(activity, "city"));

        activity.nearMeSpinner.setSelection(3);
        idle(50);
        prompt = shadowOf(activity).getNextStartedActivityForResult();
        // On the second try a fix is placed before RESULT_OK is returned, so the near-me search
        // runs and lists the two places near those coordinates.
        locate(35.7219, 51.41);
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        settle(activity);
        assertEquals("1", sent(activity, "near"));
        assertEquals(Arrays.asList(ALBORZ, VALIASR), names(activity));
    }

    @Test
    public void choosingCityOpensPickerAndShowsPickedCity() {
        SearchActivity activity = open(null, null);
        // Scope entry 1 opens CityActivity with request code 1006. The returned city name becomes
        // the spinner label, and its results are listed.
        activity.nearMeSpinner.setSelection(1);
        idle(50);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1006, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("idCity", 1).putExtra("nameCity", "تهران"));
        settle(activity);
        assertEquals("تهران", label(activity.nearMeSpinner.getSelectedView()));
        assertEquals(Arrays.asList(ALBORZ, VALIASR), names(activity));
    }

    @Test
    public void mapButtonShowsResultsAsMarkersWithCards() {
        SearchActivity activity = open(null, null);
        activity.findViewById(R.id.id_FloatingActionButton).performClick();
        // The map gets one marker and one card for each of the four results, and the camera starts
        // on the first result.
        idle(300);
        MapFragment map = activity.mapFragment;
        assertEquals(4, map.markers.size());
        assertEquals(4, map.viewPager.getAdapter().getItemCount());
        assertEquals(map.latLngs.get(0), map.map.getCameraPosition().target);

        // Moving to card 1 centres the camera on that result at zoom 14 and shows its address as
        // the title.
        map.viewPager.setCurrentItem(1);
        idle(300);
        assertEquals(map.latLngs.get(1), map.map.getCameraPosition().target);
        assertEquals(14f, map.map.getCameraPosition().zoom, 0f);
        TextView title = map.mapView.findViewById(R.id.title);
        assertEquals(activity.results.get(1).address, title.getText().toString());

        // The pager's child 0 is its inner RecyclerView. Clicking card 1 opens FoodActivity with
        // that result's restaurant id.
        RecyclerView cards = (RecyclerView) map.viewPager.getChildAt(0);
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(activity.results.get(1).resturanetId, started.getStringExtra("resturanet_id"));
    }

    @Test
    public void scrollingToTheEndLoadsNextPageUntilTheLast() {
        SearchActivity activity = open(null, null);
        // The second page brings the total to six and is the last, so the loading row goes away
        // and a further scroll adds nothing.
        activity.recyclerView.scrollBy(0, 10000);
        settle(activity);
        waitFor(() -> names(activity).size() == 6);
        assertFalse(activity.resultsAdapter.hasLoadingItem);
        activity.recyclerView.scrollBy(0, 10000);
        idle(500);
        assertEquals(6, names(activity).size());
    }

    @Test
    public void failedPageShowsFooterRetryThatLoadsItAgain() throws Exception {
        SearchActivity activity = open(null, null);
        // The server stops after the first page, so the next-page request fails and the footer
        // shows its retry button.
        server.stop();
        activity.recyclerView.scrollBy(0, 10000);
        waitFor(() -> activity.resultsAdapter.loadFailed);
        idle(50);
        View retry = lastRow(activity).findViewById(R.id.loadmore_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        startServer();
        retry.performClick();
        waitFor(() -> names(activity).size() == 6);
        assertFalse(activity.resultsAdapter.loadFailed);
    }

    @Test
    public void errorStatusShowsError() {
        // A 500 status shows the error layout and hides the progress bar.
        server.failWith(500);
        SearchActivity activity = open(null, null);
        waitFor(() -> activity.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void dropDownRowsReusedForAnotherPositionShowThatItemPlainly() {
        SearchActivity a = open(null, null);
        for (ArrayAdapter<?> adapter : new ArrayAdapter<?>[] {a.scoreAdapter, a.nearMeAdapter}) {
            FrameLayout parent = new FrameLayout(a);
            TextView header = (TextView) adapter.getDropDownView(0, null, parent);
            // The header view for position 0 is passed in as the recycled view for position 1 and
            // must come back showing item 1 with no background. Reusing the view from position 2
            // for position 0 must show item 0's text.
            TextView row = (TextView) adapter.getDropDownView(1, header, parent);
            assertEquals(adapter.getItem(1), row.getText().toString());
            assertNull(row.getBackground());
            TextView top = (TextView) adapter.getDropDownView(0, adapter.getDropDownView(2, null, parent), parent);
            assertEquals(adapter.getItem(0), top.getText().toString());
        }
    }
}
