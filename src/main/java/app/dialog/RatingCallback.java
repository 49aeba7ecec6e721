/*
 * Handles the server's answer to a rating submitted from ThreeRatingDialog. On success it copies
 * the submitted and returned scores into the hosting FoodActivity and closes the dialog; on
 * failure it shows a toast and puts back the form that SubmitRatingListener hid.
 */
package app.dialog;

import android.view.View;

import app.model.info.RestaurantScore;
import app.ui.toast.ToastUtil;

import com.example.foodapp.R;
import com.example.foodapp.activitys.FoodActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingCallback implements Callback<RestaurantScore> {
  public final ThreeRatingDialog dialog;

  public RatingCallback(ThreeRatingDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onResponse(Call<RestaurantScore> call, Response<RestaurantScore> response) {
    // The server's status must match the spelling "successfull" exactly; any other answer puts
    // the form back, as a failure does.
    if (response.isSuccessful() && response.body().status.equals("successfull")) {
      RestaurantScore score = response.body();
      float totalScore = score.total_score;
      float numberScore = score.number_score;
      // The rating listener is the hosting FoodActivity, which shows the new scores.
      FoodActivity activity = (FoodActivity) dialog.listener;
      // The activity keeps the values the user just set on the four bars, not the server's
      // averages.
      activity.scoreFood = dialog.foodRatingBar.getRating();
      activity.scorePrice = dialog.priceRatingBar.getRating();
      activity.scoreDecor = dialog.decorRatingBar.getRating();
      activity.scoreCollision = dialog.collisionRatingBar.getRating();
      activity.setScoreProgress(score.score_food, score.score_price, score.score_decor, score.score_collision);
      // Concatenating with an empty string prints the float as it is, so a total of 4.5 shows as
      // "4.5".
      activity.numRatingText.setText("" + totalScore);
      activity.rateText.setText(" ( از " + numberScore + "  رای )");
      activity.ratingBar.setRating(totalScore);
      activity.starIcon.setImageResource(R.drawable.ic_star_selected);
      dialog.dismiss();
    } else {
      // Routing through onFailure keeps one place that restores the form.
      onFailure(call, new Exception("unsuccessful response"));
    }
  }

  @Override public void onFailure(Call<RestaurantScore> call, Throwable t) {
    ToastUtil.showToast("مشکلی پیش آمد مجددا سعی کنید", dialog.getContext());
    // These four steps undo the hiding done by SubmitRatingListener, so the user can submit again.
    dialog.progressBar.setVisibility(View.GONE);
    dialog.contentLayout.setVisibility(View.VISIBLE);
    dialog.submitButton.setVisibility(View.VISIBLE);
    dialog.cancelButton.setVisibility(View.VISIBLE);
  }
}
