/*
 * Submits the four bar ratings for the dialog's item and hands the answer to RatingCallback.
 */
package app.dialog;

import android.view.View;

import app.util.ApiClient;

public class SubmitRatingListener implements View.OnClickListener {
    public final ThreeRatingDialog dialog;

    public SubmitRatingListener(ThreeRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The form and buttons are hidden while the request runs, so a second submit cannot be
        // tapped; RatingCallback restores them on failure.
        dialog.progressBar.setVisibility(View.VISIBLE);
        dialog.contentLayout.setVisibility(View.GONE);
        dialog.submitButton.setVisibility(View.GONE);
        dialog.cancelButton.setVisibility(View.GONE);
        String token="stars";

        // Ratings are passed in the order food, decor, price, collision.
        ApiClient.getInstance().createService().submitRating(token, dialog.itemId, dialog.itemType, dialog.foodRatingBar.getRating(),
                dialog.decorRatingBar.getRating(), dialog.priceRatingBar.getRating(), dialog.collisionRatingBar.getRating()
        ).enqueue(new RatingCallback(dialog));
    }
}
