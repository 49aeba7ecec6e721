/*
 * Checks whether location is ready and, when device settings fall short, asks Play services to let
 * the user fix them. The constructor builds one LocationSettingsRequest, which
 * checkLocationEnabled reuses on every call. If both the GPS and network providers are on, the
 * listener gets true at once. Otherwise the settings check runs as a task that reports true on
 * success, or on a resolvable failure starts the system dialog. The listener is never told false;
 * failures only log or start that dialog.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class LocationHelper {

    public Context context;
    public LocationManager locationManager;
    public SettingsClient settingsClient;
    public LocationSettingsRequest settingsRequest;


    /**
     * context is cast to Activity in checkLocationEnabled, so a non-activity context there fails
     * with ClassCastException; a null request gives a settings request with no location requests.
     */
    public LocationHelper(Context context, LocationRequest request) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settingsClient = LocationServices.getSettingsClient(context);
        ArrayList<LocationRequest> list = new ArrayList<>();
        if (request != null) {
            list.add(request);
        }
        this.settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(list).build();
    }

    public void checkLocationEnabled(final LocationCheckListener listener) {

        // Both providers must be on to skip the check; with only one on, the settings task still
        // runs.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            listener.onResult(true);
            return;
        }
        // Run the location settings check and expose its result as a task
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);

        Activity successActivity = (Activity) context;
        OnSuccessListener<Object> successListener = new OnSuccessListener<Object>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess(Object response) {
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        };
        // Tying the listener to the activity lets Play services drop it when the activity stops.
        task.addOnSuccessListener(successActivity, successListener);

        Activity failureActivity = (Activity) context;
        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String errorMessage;
                // Every failure is cast to ApiException. Any other exception type throws
                // ClassCastException here.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    // For status 6 the exception is cast to ResolvableApiException and its dialog
                    // started; when that works, the method returns without logging.
                    case 6:
                        errorMessage = "PendingIntent unable to execute request.";
                        try {
                            ResolvableApiException rae = (ResolvableApiException) e;
                            Activity activity = (Activity) context;
                            // 1401 is the request code the activity gets back with the dialog's
                            // outcome.
                            rae.startResolutionForResult(activity, 1401);
                            return;
                        } catch (IntentSender.SendIntentException e1) {
                            // the resolution could not be started; the message is logged below
                        }
                        break;
                    case 8502:
                        errorMessage = "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.";
                        break;
                    default:
                        // Other status codes log only this fixed text, not the exception itself.
                        errorMessage = "errorMessage";
                }
                Log.i("test", errorMessage);

            }
        };
        task.addOnFailureListener(failureActivity, failureListener);
    }

    public interface LocationCheckListener {
        void onResult(boolean isLocationReady);
    }
}
