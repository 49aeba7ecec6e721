package com.example.foodapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util.ApiClient;
import foodserver.FoodServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the app's tests: a fresh API server stand-in on a free port, and the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FoodServer server;

    @Before
    public void startServer() throws Exception {
        server = new FoodServer();
        server.start(0);
        System.setProperty("foodapp.api", "http://127.0.0.1:" + server.port() + "/controler/");
        ApiClient.instance = null;
    }

    @org.junit.After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (a server answer has landed), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
