/*
 * Shows a cancelable prompt, built from a custom layout, that invites the user to sign up. The
 * sign-up button starts SignupActivity from the stored context and then closes the prompt, while
 * the cancel text only closes it. Each show call creates a new AlertDialog in the dialog field,
 * which both handlers dismiss.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.foodapp.R;
import com.example.foodapp.activitys.SignupActivity;

public class SignupDialog {

    public Context context;
    public AlertDialog dialog;

    public SignupDialog(Context context) {
        this.context = context;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_signup, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        dialog = builder.create();

        AppCompatButton signUp = dialogView.findViewById(R.id.btnSignUp);
        AppCompatTextView cancle = dialogView.findViewById(R.id.btnCancle);

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is launched before the prompt closes, and both steps use the
                // context and dialog captured when show ran.
                context.startActivity(new Intent(context, SignupActivity.class));
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The background is set between create and show, so the window uses it from the first time
        // it appears.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
        dialog.show();

    }
}
