/*
 * Tests the splash screen under Robolectric against the test server from AppTest. Each test seeds
 * preferences and sets up the server, then launches SplashActivity. It then advances the main
 * looper until the splash starts MainActivity, shows the install dialog or shows the retry icon.
 * The outcomes checked are the intent handed to MainActivity, what MainActivity builds from it,
 * the preferences left behind, and which of the views are visible.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.InstallAppDialog;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {
    /**
     * Shared with the activities through the application context, so values saved here before
     * launch are what the splash reads, and what it writes afterwards can be read back.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());

    /**
     * Passes waitFor a condition that advances the main looper's clock by 500 ms per check, so
     * delayed posts run. The condition holds once the splash has started an activity.
     */
    private Intent awaitMain(SplashActivity splash) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // peek only looks; get consumes the intent, so a later getNextStartedActivity on this
        // splash would not see it again.
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Returns the first InstallAppDialog among the activity's fragments, or null while none has
     * been added, which lets the caller use it as a wait condition.
     */
    static DialogFragment installDialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InstallAppDialog).findFirst().orElse(null);
    }

    @Test
    public void splashLoadsThenHomeShowsTheSavedCitysLists() {
        prefs.saveCity("تهران", 1);
        prefs.saveUser("user", "63a5");
        prefs.preferences.edit().putBoolean("GuideMainActivity", true).commit();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent main = awaitMain(splash);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The id is unchanged because this user is known to the server; compare
        // unknownUserIsSignedOutBeforeHomeOpens, where it is reset to "0".
        assertEquals("63a5", prefs.getUserId());

        // MainActivity is built from the intent the splash sent, so the lists below come from the
        // extras the splash filled.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(View.GONE, home.loadingBar.getVisibility());
        RecyclerView special = home.findViewById(R.id.recyclerView_sugest_id);
        // City 1 yields 2 special items here, while city 44 yields 4 in
        // failedRequestShowsRetryAndRetryReloads, so the count follows the saved city.
        assertEquals(2, special.getAdapter().getItemCount());
        assertEquals(1, home.discountFoodRecycler.getAdapter().getItemCount());
        assertEquals(1, home.discountLocationRecycler.getAdapter().getItemCount());
        TextView name = special.getChildAt(0).findViewById(R.id.food_name);
        assertEquals("رستوران البرز", name.getText().toString());
    }

    @Test
    public void newerServerVersionBlocksWithTheInstallDialog() {
        // The test expects a server version of 999 to block startup.
        server.setVersion(999);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return installDialog(splash) != null;
        });
        DialogFragment dialog = installDialog(splash);
        assertFalse(dialog.isCancelable());
        assertEquals(View.INVISIBLE, splash.loadingBar.getVisibility());
        // Nothing was started and the splash is not finishing, so the user cannot get past the
        // dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void unknownUserIsSignedOutBeforeHomeOpens() {
        prefs.saveCity("اصفهان", 44);
        prefs.saveUser("gone", "999");
        prefs.saveResId("5");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitMain(splash);
        // An id the server does not know resets both the user id and the restaurant id to "0" but
        // keeps the saved city.
        assertEquals("0", prefs.getUserId());
        assertEquals("0", prefs.getResId());
        assertEquals("اصفهان", prefs.getCityName());
    }

    @Test
    public void failedRequestShowsRetryAndRetryReloads() throws Exception {
        prefs.saveCity("اصفهان", 44);
        // Stopped before launch, so the first request fails.
        server.stop();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.refreshIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.infoText.getVisibility());
        assertEquals(View.INVISIBLE, splash.loadingBar.getVisibility());

        // Restarted before the click, so the retried request succeeds.
        startServer();
        splash.refreshIcon.performClick();
        // The click swaps the retry icon for the loading bar at once, before any response arrives.
        assertEquals(View.GONE, splash.refreshIcon.getVisibility());
        assertEquals(View.VISIBLE, splash.loadingBar.getVisibility());
        Intent main = awaitMain(splash);
        assertEquals(4, main.getParcelableArrayListExtra("Special").size());
    }

    @Test
    public void errorStatusShowsRetry() {
        // An HTTP 500 reply leads to the same retry state as a stopped server.
        server.failWith(500);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.refreshIcon.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, splash.loadingBar.getVisibility());
    }
}
