/*
 * A dialog fragment with four rating bars, for food, price, decor and collision, prefilled with
 * given ratings for one item. The constructor keeps everything in the arguments as well as in
 * fields. onViewCreated restores from the arguments when the listener is missing, binds the views,
 * and wires submit to SubmitRatingListener, whose RatingCallback later reads these public fields.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.example.foodapp.R;

public class ThreeRatingDialog extends DialogFragment {
  public View rootView;
  /**
   * Must be the hosting FoodActivity, since RatingCallback casts it to that class.
   */
  public RatingResultListener listener;
  public AppCompatRatingBar foodRatingBar, priceRatingBar, decorRatingBar, collisionRatingBar;
  public AppCompatButton submitButton;
  /**
   * Initial bar values; what SubmitRatingListener sends is read from the bars themselves.
   */
  public float foodRating, priceRating, decorRating, collisionRating;
  public String itemId,itemType;
  public ProgressBar progressBar;
  public LinearLayout contentLayout;
  public AppCompatTextView cancelButton;

  public ThreeRatingDialog(float foodRating, float priceRating, float decorRating, float collisionRating,
      String itemId, String itemType, RatingResultListener listener) {
    this.foodRating = foodRating;
    this.decorRating = decorRating;
    this.priceRating = priceRating;
    this.collisionRating = collisionRating;
    this.itemId = itemId;
    this.itemType= itemType;
    this.listener = listener;
    setArguments(new Bundle());
    // Array order is food, price, decor, collision; onViewCreated reads it back by index 0 to 3 in
    // the same order.
    getArguments().putFloatArray("ratings", new float[] {foodRating, priceRating, decorRating, collisionRating});
    getArguments().putString("itemId", itemId);
    getArguments().putString("itemType", itemType);
  }

  /**
   * Used when the system re-creates the dialog after a restart: the host activity is the listener,
   * and the ratings and item come back from the arguments.
   */
  public ThreeRatingDialog() {
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // A null listener marks an instance made by the empty constructor; the host activity must
    // implement RatingResultListener or the cast throws ClassCastException.
    if (listener == null) {
      listener = (RatingResultListener) getActivity();
      float[] ratings = getArguments().getFloatArray("ratings");
      foodRating = ratings[0];
      priceRating = ratings[1];
      decorRating = ratings[2];
      collisionRating = ratings[3];
      itemId = getArguments().getString("itemId");
      itemType = getArguments().getString("itemType");
    }
    // Views are looked up in rootView, which onCreateView set before this method runs.
    decorRatingBar = rootView.findViewById(R.id.ratingbar_decor_id);
    foodRatingBar = rootView.findViewById(R.id.ratingbar_food_id);
    priceRatingBar = rootView.findViewById(R.id.ratingbar_price_id);
    collisionRatingBar = rootView.findViewById(R.id.ratingbar_collision_id);
    submitButton = rootView.findViewById(R.id.submit);
    progressBar = rootView.findViewById(R.id.loading);
    contentLayout = rootView.findViewById(R.id.ly_linear);
    cancelButton = rootView.findViewById(R.id.btnCancle);
    getDialog().
        getWindow().
        setBackgroundDrawableResource(R.drawable.bg_white1);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Outside taps do not close the dialog; RatingCallback dismisses it after a successful submit.
    getDialog().setCanceledOnTouchOutside(false);
    decorRatingBar.setRating(decorRating);
    foodRatingBar.setRating(foodRating);
    priceRatingBar.setRating(priceRating);
    collisionRatingBar.setRating(collisionRating);
    submitButton.setOnClickListener(new SubmitRatingListener(this));
    cancelButton.setOnClickListener(new FilterCancelListener(this));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView=inflater.inflate(R.layout.layout_dialog_threerating, container);
    return rootView;
  }

  /**
   * Declares no methods; RatingCallback reaches the host by casting it to FoodActivity instead.
   */
  public interface RatingResultListener {
  }
}
