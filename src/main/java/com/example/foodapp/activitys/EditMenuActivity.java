/*
 * Shows a small menu-management screen whose items call itemClick to open AddMenuActivity in add
 * mode or MenuActivity in admin mode, with EditMenuCloseListener handling the back button.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.ui.listeners.EditMenuCloseListener;
import app.util.PreferenceHelper;

import com.example.foodapp.R;

public class EditMenuActivity extends AppCompatActivity {


    public PreferenceHelper sessionStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_menu);

        TextView txt_toolbar = findViewById(R.id.txt_toolbar);
        sessionStore = new PreferenceHelper(EditMenuActivity.this);

        txt_toolbar.setText("\u062b\u0628\u062a \u0645\u0646\u0648");


        AppCompatImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new EditMenuCloseListener(this));

    }

    /**
     * Only R.id.item_add opens the add form; every other view id opens MenuActivity in "admin"
     * state, with "resKey" set to sessionStore.getResId().
     */
    public void itemClick(View view) {

        Intent intent;
        if (view.getId() == R.id.item_add) {

            intent = new Intent(EditMenuActivity.this, AddMenuActivity.class);
            intent.putExtra("state", "add");
        } else {

            intent = new Intent(EditMenuActivity.this, MenuActivity.class);
            intent.putExtra("state", "admin");
            intent.putExtra("resKey", sessionStore.getResId());
        }
        startActivity(intent);
    }
}
