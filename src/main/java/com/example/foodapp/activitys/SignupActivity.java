/*
 * Shows the signup screen with its toolbar title and links the NavigationView to the navigation
 * controller of the R.id.fragment host, so menu taps switch destinations there.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import app.ui.listeners.SignupCloseListener;
import app.ui.listeners.SignupBackListener;

import com.example.foodapp.R;
import com.google.android.material.navigation.NavigationView;

public class SignupActivity extends AppCompatActivity {

  public TextView toolbarTitle;
  public ImageView backButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signup);
    backButton = findViewById(R.id.button_back);
    toolbarTitle = findViewById(R.id.txt_toolbar);
    backButton.setOnClickListener(new SignupCloseListener(this));
    toolbarTitle.setText(R.string.text_enterIntoProgram);
    // This is the same button_back view as backButton, so this second setOnClickListener replaces
    // SignupCloseListener and only SignupBackListener runs on a tap.
    AppCompatImageView close = findViewById(R.id.button_back);
    close.setOnClickListener(new SignupBackListener(this));
    NavigationView navigationView = findViewById(R.id.id);
    NavController navController = Navigation.findNavController(this, R.id.fragment);
    NavigationUI.setupWithNavController(navigationView, navController);
  }

  @Override
  public boolean onSupportNavigateUp() {
    return super.onSupportNavigateUp();
  }
}
