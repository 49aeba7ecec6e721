/*
 * Toggles a like on one comment in CommentAdapter. A guest gets the adapter's settings dialog;
 * otherwise the button is swapped for a progress view and a "res_like" or "res_dislike" reaction
 * is sent through ApiClient, chosen by the comment's stateLike. On a response whose body status
 * equals "successfull", the comment's stateLike, like_status and likes are updated and shown. Any
 * other response goes to onFailure, which shows a toast and brings the button back. The holder and
 * position are captured at bind time and reused in the async callbacks.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import app.ui.toast.ToastUtil;
import app.util.ApiClient;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.info.ReportResponse;

public class LikeClickListener implements View.OnClickListener {
    public final CommentAdapter adapter;
    public final CommentAdapter.CommentViewHolder holder;
    public final int position;

    public LikeClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When the user id equals "0", the sign-up dialog shows and no request is sent.
        if (adapter.session.getUserId().equals("0")) {
            adapter.settings.show();
        } else {
            // Hiding the button while the request runs stops a second tap from sending another
            // request for the same comment.
            holder.likeLoading.setVisibility(View.VISIBLE);
            holder.likeButton.setVisibility(View.GONE);

            Call<ReportResponse> call;

            // stateLike true selects the dislike request; a dislike's success sets it false and a
            // like's success sets it true, so successive taps alternate.
            if (adapter.comments.get(position).stateLike) {
                call = ApiClient.getInstance().createService().react("res_dislike", adapter.session.getUserId(), adapter.comments.get(position).id);
                call.enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        ToastUtil.showToast("خطا در ثبت لایک", adapter.context);
                        holder.likeLoading.setVisibility(View.GONE);
                        holder.likeButton.setVisibility(View.VISIBLE);

                        Log.i("test", "onFailure: " + t.getMessage() + "  " + adapter.session.getUserId() + "  " + adapter.comments.get(position).id);
                    }

                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // body() is read only after isSuccessful; a successful HTTP reply with any
                        // other status string counts as a failure.
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            holder.likeButton.setImageResource(R.drawable.ic_heart);
                            adapter.comments.get(position).stateLike = false;
                            adapter.comments.get(position).like_status = 0;
                            // Example: likes 5 becomes 4, and the text shows "4" with the plain
                            // heart icon.
                            adapter.comments.get(position).likes = adapter.comments.get(position).likes - 1;
                            holder.likesText.setText(String.valueOf(adapter.comments.get(position).likes));
                            holder.likeLoading.setVisibility(View.GONE);
                            holder.likeButton.setVisibility(View.VISIBLE);
                            // Only the dislike path calls saveState(true) and
                            // savePosition(position).
                            adapter.session.saveState(true);
                            adapter.session.savePosition(position);
                        } else {
                            // Routing to onFailure gives one place for the toast and for restoring
                            // the button.
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }
                });

            } else {
                call = ApiClient.getInstance().createService().react("res_like", adapter.session.getUserId(), adapter.comments.get(position).id);
                call.enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable t) {
                        ToastUtil.showToast("خطا در ثبت لایک", adapter.context);
                        holder.likeLoading.setVisibility(View.GONE);
                        holder.likeButton.setVisibility(View.VISIBLE);

                        Log.i("test", "onFailure: " + t.getMessage() + "  " + adapter.session.getUserId() + "  " + adapter.comments.get(position).id);
                    }

                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            holder.likeButton.setImageResource(R.drawable.ic_heart_selected);
                            adapter.comments.get(position).stateLike = true;
                            adapter.comments.get(position).like_status = 1;
                            // Example: likes 4 becomes 5; like_status 1 matches stateLike true.
                            adapter.comments.get(position).likes = adapter.comments.get(position).likes + 1;
                            holder.likesText.setText(String.valueOf(adapter.comments.get(position).likes));
                            holder.likeLoading.setVisibility(View.GONE);
                            holder.likeButton.setVisibility(View.VISIBLE);
                        } else {
                            // Same failure handling as the dislike path, so the button comes back
                            // after any unsuccessful reply.
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }
                });
            }
        }
    }
}
