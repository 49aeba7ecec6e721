/*
 * Toggles a like on one comment row of CommentAdapter2. Signed-out users get the signup dialog;
 * otherwise the button is swapped for a spinner, a res_like or res_dislike call is enqueued
 * through ApiClient, and the callback updates the comment model, the row's icon and count, and the
 * list saved in the session. Any failure only shows a toast and restores the button, leaving the
 * comment unchanged.
 */
package app.adapter;

import android.view.View;

import app.model.comment.Comment;
import app.model.info.ReportResponse;
import app.ui.toast.ToastUtil;
import app.util.ApiClient;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeClickListener2 implements View.OnClickListener {
    public final CommentAdapter2.CommentViewHolder holder;
    public final Comment comment;

    public LikeClickListener2(CommentAdapter2.CommentViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // A user id of "0" is treated as no signed-in user, so the signup dialog opens and no
        // request is made.
        if (holder.adapter.session.getUserId().equals("0")) {
            holder.adapter.loginNavigator.show();
        } else {
            // Hiding the button while the spinner shows keeps a second tap from sending another
            // request before this one returns.
            holder.likeProgress.setVisibility(View.VISIBLE);
            holder.likeButton.setVisibility(View.GONE);

            Call<ReportResponse> call;
            // stateLike, seeded from like_status in onBindViewHolder, picks the direction: an
            // already liked comment sends res_dislike, otherwise res_like.
            if (comment.stateLike) {
                call = ApiClient.getInstance().createService().react("res_dislike", holder.adapter.session.getUserId(), comment.id);
                call.enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // Success needs both an HTTP 2xx and the exact body status string
                        // "successfull"; anything else goes to onFailure.
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            holder.likeButton.setImageResource(R.drawable.ic_heart);
                            comment.stateLike = false;
                            comment.like_status = 0;
                            // The count is adjusted locally, e.g. 12 likes become 11, without
                            // reading it back from the response.
                            comment.likes--;
                            holder.likesCount.setText(String.valueOf(comment.likes));
                            holder.likeProgress.setVisibility(View.GONE);
                            holder.likeButton.setVisibility(View.VISIBLE);
                            // The list entry of this comment is updated too, wherever the holder
                            // is now, then the whole list is passed to saveComments together with
                            // the state flag.
                            holder.adapter.comments.get(holder.adapter.comments.indexOf(comment)).like_status = 0;
                            holder.adapter.session.saveStateComment(true);
                            holder.adapter.session.saveComments(holder.adapter.comments);
                        } else {
                            // Routing through onFailure gives a rejected reaction the same toast
                            // and button restore as a network error.
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        // Only the views are restored; the comment fields stay as they were, so
                        // the next tap retries the same direction.
                        ToastUtil.showToast("خطا در ثبت لایک", holder.adapter.context);
                        holder.likeProgress.setVisibility(View.GONE);
                        holder.likeButton.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                call = ApiClient.getInstance().createService().react("res_like", holder.adapter.session.getUserId(), comment.id);
                call.enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            holder.likeButton.setImageResource(R.drawable.ic_heart_selected);
                            comment.stateLike = true;
                            comment.like_status = 1;
                            comment.likes++;
                            holder.likesCount.setText(String.valueOf(comment.likes));
                            holder.likeProgress.setVisibility(View.GONE);
                            holder.likeButton.setVisibility(View.VISIBLE);
                            // As in the dislike branch, the list entry and the saved list are
                            // updated, here with like_status 1.
                            holder.adapter.comments.get(holder.adapter.comments.indexOf(comment)).like_status = 1;
                            holder.adapter.session.saveStateComment(true);
                            holder.adapter.session.saveComments(holder.adapter.comments);
                        } else {
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        ToastUtil.showToast("خطا در ثبت لایک", holder.adapter.context);
                        holder.likeProgress.setVisibility(View.GONE);
                        holder.likeButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
