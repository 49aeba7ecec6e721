/*
 * Tests CityActivity against the server's city list. Searching narrows the province groups and
 * cancelling restores them. A pick with statusSave stores the city and returns it as a result,
 * while a first run with keyPage 1 opens MainActivity without storing anything. Back cancels, and
 * a failed or refused load shows the no-network layout with a working retry.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CityActivityTest extends AppTest {

    /**
     * Waits for either outcome of the load: the adapter built from an answer, or the no-network
     * layout shown after a failure.
     */
    private CityActivity open(Intent intent) {
        CityActivity activity = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
        waitFor(() -> activity.expandableListAdapter_cityAdapter != null
                || activity.ly_no_net_citys.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), CityActivity.class);
    }

    /** Taps the first city under the first province shown. */
    private static void tapFirstCity(CityActivity activity) {
        // Group 0 is expanded first so its children join the flat list; flat position 1 is then
        // its first city, because position 0 is the group row itself.
        ExpandableListView list = activity.findViewById(R.id.expandable_cityList);
        list.expandGroup(0);
        list.performItemClick(null, 1, 0);
    }

    @Test
    public void searchFiltersAndPickedCityIsSavedAndReturned() {
        CityActivity activity = open(intent().putExtra("statusSave", true));
        ExpandableListView list = activity.findViewById(R.id.expandable_cityList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertEquals("تهران", ((TextView) list.getExpandableListAdapter()
                .getGroupView(0, false, null, list).findViewById(R.id.tv_name)).getText().toString());

        activity.findViewById(R.id.imageButton_searchButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_searchBox).getVisibility());
        EditText search = activity.findViewById(R.id.editText_searchCity);
        // Typing narrows the three groups to one, which expands by itself and holds a single
        // matching city.
        search.setText("کاش");
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertTrue(list.isGroupExpanded(0));
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // Cancel must hide the box, empty the text and bring back all three groups collapsed.
        activity.findViewById(R.id.button_cancelSearch).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.linear_searchBox).getVisibility());
        assertEquals("", search.getText().toString());
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        assertFalse(list.isGroupExpanded(0));

        // Searching again before the tap makes flat position 1 the matching city, which the result
        // carries with id 45.
        search.setText("کاش");
        tapFirstCity(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("کاشان", result.getStringExtra("nameCity"));
        assertEquals(45, result.getIntExtra("idCity", 0));
        // A statusSave pick also writes the city and the introStarted flag to preferences.
        PreferenceHelper prefs = new PreferenceHelper(activity);
        assertEquals(45, prefs.getCityId());
        assertEquals("کاشان", prefs.getCityName());
        assertTrue(prefs.preferences.getBoolean("introStarted", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunHidesBackAndPickOpensHomeWithoutSaving() {
        // With keyPage 1 the back button is invisible, and the tap hits the unfiltered first city,
        // id 1, which goes to MainActivity while the stored city id stays at -1.
        CityActivity activity = open(intent().putExtra("keyPage", 1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back).getVisibility());
        tapFirstCity(activity);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("idCity", 0));
        assertEquals("تهران", home.getStringExtra("nameCity"));
        assertEquals(-1, new PreferenceHelper(activity).getCityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesWithoutResult() {
        CityActivity activity = open(intent());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        // Without a pick the result code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedLoadShowsNoNetworkAndRetryLoads() throws Exception {
        // Stopping the server before the screen opens makes the first load fail.
        server.stop();
        CityActivity activity = open(intent());
        assertEquals(View.VISIBLE, activity.ly_no_net_citys.getVisibility());
        assertEquals(View.GONE, activity.pgb_loading.getVisibility());
        assertEquals(View.GONE, activity.expandableListView_cityList.getVisibility());

        // startServer brings up a new server on a new port for the retry; the click hides the
        // no-network layout and shows progress before any answer arrives.
        startServer();
        activity.findViewById(R.id.btn_retryCitys).performClick();
        assertEquals(View.GONE, activity.ly_no_net_citys.getVisibility());
        assertEquals(View.VISIBLE, activity.pgb_loading.getVisibility());
        waitFor(() -> activity.expandableListAdapter_cityAdapter != null);
        assertEquals(View.VISIBLE, activity.expandableListView_cityList.getVisibility());
        assertEquals(View.VISIBLE, activity.img_searchButton.getVisibility());
        assertEquals(3, activity.expandableListAdapter_cityAdapter.getGroupCount());
    }

    @Test
    public void serverErrorShowsNoNetwork() {
        // An HTTP 500 answer ends in the same no-network state as a connection failure.
        server.failWith(500);
        CityActivity activity = open(intent());
        assertEquals(View.VISIBLE, activity.ly_no_net_citys.getVisibility());
        assertEquals(View.GONE, activity.pgb_loading.getVisibility());
    }
}
