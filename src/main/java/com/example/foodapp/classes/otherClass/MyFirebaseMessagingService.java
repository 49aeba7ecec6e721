package com.example.foodapp.classes.otherClass;

import c.g.b.p.p;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.adtrace.sdk.AdTrace;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public MyFirebaseMessagingService() {
    }

    // the push token is handed to AdTrace
    @Override
    public void g(String s) {
        AdTrace.setPushToken(s, this);

    }

    /**
     * Empty body: a message delivered to this service is not handled.
     */
    @Override
    public void e(p remoteMessage) {
    }
}
