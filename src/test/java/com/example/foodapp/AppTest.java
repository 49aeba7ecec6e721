/*
 * Base for the Robolectric tests. Before each test a new FoodServer starts on a free port, and its
 * address is published through the foodapp.api system property; after the test that server is
 * stopped. Server answers arrive on the main looper, so waitFor pumps the looper until a condition
 * holds. imageUri fakes a picked gallery image, and chooseFilters drives a filter dialog.
 */
package com.example.foodapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ApiClient;
import foodserver.FoodServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** Base of the app's tests: a fresh API server stand-in on a free port, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FoodServer server;

    @Before
    public void startServer() throws Exception {
        server = new FoodServer();
        // Port 0 lets the system pick a free port, which port() then reports, so tests don't
        // depend on one fixed port.
        server.start(0);
        System.setProperty("foodapp.api", "http://127.0.0.1:" + server.port() + "/controler/");
        // Cleared after the property is set, so the next client is built while the new address is
        // in place rather than kept from an earlier test.
        ApiClient.instance = null;
    }

    @org.junit.After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (a server answer has landed), at most 60 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // A deadline of 60_000 ms with a 20 ms sleep per pass allows roughly 3000 passes before
        // the test fails.
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Idling runs callbacks posted to the main thread, such as delivered server answers;
            // the sleep gives background network threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One last idle after the condition holds runs work posted in the same pass, such as UI
        // updates that follow the answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A gallery pick: a content:// Uri of a small PNG, whose type the resolver knows. */
    protected static Uri imageUri(String name) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://test.images/" + name + ".png");
        // The provider exists only to answer getType with image/png for this authority; its other
        // methods return nothing.
        ShadowContentResolver.registerProviderInternal("test.images", new ContentProvider() {
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return "image/png"; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // The supplier builds a new stream over the same bytes on each call, so the image can be
        // opened more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** The open dialog fragment tagged tag: its list laid out whole, the chips at positions tapped, then its submit row. */
    protected static void chooseFilters(FragmentActivity activity, String tag, int... positions) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getView().findViewById(com.example.foodapp.R.id.rc_filter);
        // An exact 800 by 20000 measurement lays out every row at once, so
        // findViewHolderForAdapterPosition returns a holder for each position instead of null for
        // rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int position : positions) list.findViewHolderForAdapterPosition(position).itemView.performClick();
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView
                .findViewById(com.example.foodapp.R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
