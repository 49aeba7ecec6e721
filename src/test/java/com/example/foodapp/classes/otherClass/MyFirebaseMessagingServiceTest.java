/*
 * Checks under Robolectric that a token given to the messaging service's onNewToken is stored as
 * "push_token" in the private "adtrace" preferences.
 */
package com.example.foodapp.classes.otherClass;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void newPushTokenIsHandedToAdTrace() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-1");
        // The null default makes the check fail if nothing was stored.
        assertEquals("token-1", service.getSharedPreferences("adtrace", Context.MODE_PRIVATE).getString("push_token", null));
    }
}
