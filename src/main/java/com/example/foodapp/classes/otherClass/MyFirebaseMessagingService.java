/*
 * Receives Firebase Cloud Messaging callbacks: each new registration token is passed to the
 * tracking SDK, and incoming messages get no handling here.
 */
package com.example.foodapp.classes.otherClass;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.adtrace.sdk.AdTrace;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {
    }

    // the push token is handed to AdTrace
    @Override
    public void onNewToken(String s) {
        AdTrace.setPushToken(s, this);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
