package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import b.w.t;

import c.g.a.d.d.m.b0;
import c.g.a.d.d.m.c0;
import c.g.a.d.d.m.p;
import c.g.a.d.g.f.y;
import c.g.a.d.h.h_2;
import c.g.a.d.l.i_2;
import c.g.a.d.l.j_2;
import c.g.a.d.l.v;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public class LocationHelper {

    public Context context;
    public LocationManager locationManager;
    public h_2 settingsClient;
    public c.g.a.d.h.d_2 settingsRequest;


    /**
     * context must be an Activity, because checkLocationEnabled casts it.
     */
    public LocationHelper(Context context, LocationRequest request) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settingsClient = c.g.a.d.h.c_2.c(context);
        // A null request leaves the settings request with an empty list.
        ArrayList<LocationRequest> list = new ArrayList<>();
        if (request != null) {
            list.add(request);
        }
        this.settingsRequest = new c.g.a.d.h.d_2(list, false, false, null);
    }

    public void checkLocationEnabled(final LocationCheckListener listener) {

        // With both GPS and network on, the result is reported at once and the settings check is
        // skipped. listener must be non-null on this path.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            listener.onResult(true);
            return;
        }
        // Run the location settings check and expose its result as a task
        c.g.a.d.d.l.c_2 client = settingsClient;
        c.g.a.d.h.d_2 request = settingsRequest;
        c.g.a.d.d.l.d_2 apiClient = client.g;
        c.g.a.d.d.l.e_2 pendingResult = apiClient.a(new y(apiClient, request));
        c.g.a.d.h.e_2 response = new c.g.a.d.h.e_2();
        c0 resultConverter = new c0(response);
        p.b_2 statusConverter = p.a;
        i_2 completionSource = new i_2<>();
        pendingResult.a(new b0(pendingResult, completionSource, resultConverter, statusConverter));
        c.g.a.d.l.c0 task = completionSource.a;

        // If context is not an Activity, this cast throws ClassCastException.
        Activity successActivity = (Activity) context;
        c.g.a.d.l.e_2 successListener = new c.g.a.d.l.e_2() {
            @SuppressLint("MissingPermission")
            @Override
            public void d(Object response) {
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        };
        v successEntry = new v<>(j_2.a, successListener);
        task.b_4.b(successEntry);
        c.g.a.d.l.c0.a_2.j(successActivity).k(successEntry);
        task.n();

        Activity failureActivity = (Activity) context;
        c.g.a.d.l.d_2 failureListener = new c.g.a.d.l.d_2() {
            @Override
            public void c(Exception e) {
                String errorMessage;
                // Every failure is cast to c.g.a.d.d.l.b_2. Any other exception type throws
                // ClassCastException here.
                int statusCode = ((c.g.a.d.d.l.b_2) e).b.c;
                switch (statusCode) {
                    // For status 6 the resolution is launched with request code 1401. The
                    // Activity's onActivityResult must check for that code.
                    case 6:
                        errorMessage = "PendingIntent unable to execute request.";
                        try {
                            c.g.a.d.d.l.b_2 rae = (c.g.a.d.d.l.g_2) e;
                            Activity activity = (Activity) context;
                            Status status = rae.b;
                            if (status.e != null) {
                                PendingIntent resolution = status.e;
                                t.p(resolution);
                                activity.startIntentSenderForResult(resolution.getIntentSender(), 1401, null, 0, 0, 0);
                            }
                            // Returns without logging, whether or not a resolution existed. Only a
                            // SendIntentException falls through to the log.
                            return;
                        } catch (IntentSender.SendIntentException e1) {
                            // the resolution could not be started; the message is logged below
                        }
                        break;
                    // Status 8502 is only logged. On every failure path the listener is never
                    // called, so it never receives false.
                    case 8502:
                        errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        break;
                    default:
                        errorMessage = "errorMessage";
                }
                Log.i("test", errorMessage);

            }
        };
        c.g.a.d.l.t failureEntry = new c.g.a.d.l.t<>(j_2.a, failureListener);
        task.b_4.b(failureEntry);
        c.g.a.d.l.c0.a_2.j(failureActivity).k(failureEntry);
        task.n();
    }

    public interface LocationCheckListener {
        void onResult(boolean isLocationReady);
    }
}
