/*
 * Sets up the user panel screen: a fixed toolbar title, a back button handled by
 * PanelCloseListener, and two text items, editMenu and editUser, each wired to its own listener
 * that receives this activity. The activity keeps no state, and every action is delegated to those
 * listeners.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.listeners.PanelCloseListener;
import app.ui.listeners.PanelEditMenuListener;
import app.ui.listeners.PanelUserPanelListener;

import androidx.appcompat.app.AppCompatActivity;

import com.example.foodapp.R;

public class PanelActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel);

        TextView textView = findViewById(R.id.txt_toolbar);
        // The title is a fixed literal rather than a string resource.
        textView.setText("پنل کاربری");

        AppCompatImageView imageView = findViewById(R.id.button_back);
        imageView.setOnClickListener(new PanelCloseListener(this));

        AppCompatTextView editMenu = findViewById(R.id.editMenu);
        AppCompatTextView editUser = findViewById(R.id.editUser);

        editMenu.setOnClickListener(new PanelEditMenuListener(this));

        editUser.setOnClickListener(new PanelUserPanelListener(this));

    }

}
