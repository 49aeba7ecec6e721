/*
 * Opens the city picker screen from the sign-up fragment when clicked. It passes a true
 * "statusSave" extra and starts the screen for a result with request code 23, so the result comes
 * back to that fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.fragments.SignUpFragment;

public class CityPickerClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public CityPickerClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getContext(), CityActivity.class);
        intent.putExtra("statusSave", true);
        this.fragment.startActivityForResult(intent, 23);
    }
}
