package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.example.foodapp.activitys.SetResturantActivity;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

/**
 * Every child view is looked up through dialogView, so onCreateView must run before onViewCreated.
 */
public class MapDialogFragment extends DialogFragment {


    public AppCompatButton submitButton;
    public MapView mapView;
    public View infoWindowView;
    public View dialogView;
    public ProgressBar loadingBar;
    public GoogleMap googleMap;

    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;

    public double longitude, latitude;
    public LocationRequest locationRequest;
    public OnLocationSelectedListener listener;

    /**
     * The request is kept as given; this class never changes it. A fragment that the system
     * re-creates after a restart comes through the empty constructor and takes the host's request.
     */
    public  MapDialogFragment (LocationRequest locationRequest)
    {
        this.locationRequest = locationRequest;
    }

    public MapDialogFragment() {
    }

    private static final String MAPVIEW_BUNDLE_KEY = "MAPVIEW_BUNDLE_KEY";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.dialogView = inflater.inflate(com.example.foodapp.R.layout.layout_dialog_map_res, container);
        return this.dialogView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadingBar = dialogView.findViewById(com.example.foodapp.R.id.loading);
        // no title bar on the dialog window
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(com.example.foodapp.R.drawable.bg_white1);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        // Whatever getActivity() returns must implement OnLocationSelectedListener, or this cast throws
        // ClassCastException.
        listener = (OnLocationSelectedListener) getActivity();
        if (locationRequest == null) {
            locationRequest = ((SetResturantActivity) getActivity()).locationRequest;
        }


        mapView = dialogView.findViewById(com.example.foodapp.R.id.map);


        // This stays null on first creation and is filled only when a saved bundle exists under
        // MAPVIEW_BUNDLE_KEY.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        }
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(new MapInitializer(this));


        submitButton = dialogView.findViewById(com.example.foodapp.R.id.submit_btn);
        submitButton.setOnClickListener(new ConfirmLocationClickListener(this));

    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // If no bundle is stored yet, an empty one is put under the key first, so mapView never
        // receives null and onViewCreated can find it after recreation.
        Bundle mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            savedInstanceState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }


    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();

        // locationClient may never have been assigned, so the callback is removed only when it
        // exists.
        if (locationClient != null)
        {
            this.locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(double latitude, double longitude);
    }

}
