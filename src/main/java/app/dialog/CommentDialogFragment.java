/*
 * Shows a comment dialog with an optional smile rating and reports what the user submits to the
 * host through CommentListener. The host passes itself as the context and must implement
 * CommentListener. The rating flag is also stored in the arguments so that an instance the system
 * re-creates can restore it in onViewCreated. onCreateView inflates the layout into rootView,
 * onViewCreated looks up the child views and wires the buttons, and onStart sizes the window.
 * SubmitCommentListener checks the input and calls the listener, reading these public fields
 * directly. CommentCancelListener closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.example.foodapp.R;
import com.hsalf.smilerating.SmileRating;

import androidx.core.content.res.ResourcesCompat;

public class CommentDialogFragment extends DialogFragment {
    public EditText commentInput;
    public AppCompatButton submitButton;
    public AppCompatButton closeButton;
    public SmileRating smileRating;
    public TextView errorText;
    public ProgressBar loadingBar;
    public boolean useSmileRating = false; // default
    public int rating = 0;
    public String commentText;

    public View rootView;

    public LinearLayout buttonLayout;
    public Context context;

    public CommentDialogFragment(Context context,boolean useSmileRating) {
        this.context = context;
        this.useSmileRating = useSmileRating;
        // The cast throws ClassCastException when the fragment is built if the context does not
        // implement CommentListener.
        this.listener = (CommentListener) context;
        // The arguments are filled in the constructor so the flag outlives re-creation; the
        // fragment framework hands them back to the no-argument instance.
        setArguments(new Bundle());
        getArguments().putBoolean("useSmileRating", useSmileRating);
    }

    /**
     * Used when the system re-creates the dialog after a restart: the host activity is the context
     * and the listener, and useSmileRating comes back from the arguments.
     */
    public CommentDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept because onViewCreated looks up every child view through it rather than
        // through its view parameter.
        rootView = inflater.inflate(R.layout.layout_dialog_comment, container);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window sizing runs only when the dialog exists: full width, with height fitting the
        // content.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
            // Because the dialog is not cancelable, back presses and outside touches leave it
            // open, and the close button is the way to dismiss it.
            dialog.setCancelable(false);
        }
    }

    public CommentListener listener;
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A null listener means the no-argument constructor ran. The host activity then becomes
        // both the context and the listener, and the flag is read back from the arguments.
        if (listener == null) {
            context = getActivity();
            listener = (CommentListener) context;
            useSmileRating = getArguments().getBoolean("useSmileRating");
        }
        commentInput = rootView.findViewById(R.id.ed_comment);
        submitButton = rootView.findViewById(R.id.btn_submitCm);
        closeButton = rootView.findViewById(R.id.btn_close);
        smileRating = rootView.findViewById(R.id.smile_rating);
        errorText = rootView.findViewById(R.id.txt_errMsg);
        loadingBar = rootView.findViewById(R.id.loading);
        buttonLayout = rootView.findViewById(R.id.ly_btn);

        // The five labels name smile indices zero to four and use the app's font.
        // SubmitCommentListener treats a rating of 0 as no choice.
        if (useSmileRating) {

            smileRating.setNameForSmile(0, "خیلی بد");
            smileRating.setNameForSmile(1, "بد");
            smileRating.setNameForSmile(2, "خوب");
            smileRating.setNameForSmile(3, "خیلی خوب");
            smileRating.setNameForSmile(4, "عالی");
            Typeface typeface = ResourcesCompat.getFont(context, R.font.vazir);
            smileRating.setTypeface(typeface);

        } else {
            // The widget is only hidden. The submit handler does not read it while the flag is
            // off.
            smileRating.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(new SubmitCommentListener(this));

        closeButton.setOnClickListener(new CommentCancelListener(this));
    }

    /**
     * Implemented by the host. The flag tells whether the trimmed comment text was non-empty.
     */
    public interface CommentListener {
        void onCommentSubmit(boolean hasComment);
    }
}
