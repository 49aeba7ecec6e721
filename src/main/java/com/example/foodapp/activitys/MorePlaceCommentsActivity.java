/*
 * Shows the comments for one restaurant, chosen by the "resKey" intent extra, and lets the user
 * send a text comment through the CommentDialogFragment. loadData fetches the first page with the
 * user id attached and shows the empty label when the page has no list or an empty one. refresh
 * appends later pages, and the footer goes into a retry state when a later page fails.
 * onAttachFragment keeps the attached box in commentBox, which onCommentSubmit reads to send the
 * comment and then to dismiss the box or restore its buttons. BackClickListener closes the screen
 * from the toolbar's back button.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CommentAdapter2;
import app.api.ApiService;
import app.dialog.CommentDialogFragment;
import app.dialog.SignupDialog;
import app.model.comment.Comment;
import app.model.comment.CommentsResponse;
import app.model.info.ReportResponse;
import app.util.ApiClient;
import app.util.PreferenceHelper;
import app.ui.listeners.BaseListActivity;
import app.ui.listeners.MorePlaceCommentsClickListener;

import app.ui.toast.ToastUtil;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MorePlaceCommentsActivity extends BaseListActivity implements CommentDialogFragment.CommentListener {
    public CommentAdapter2 adapter;
    public PreferenceHelper session;
    public CommentDialogFragment commentBox;
    public RelativeLayout newCommentButton;
    public TextView emptyView;
    public SignupDialog loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();

        session = new PreferenceHelper(this);

        // The footer's retry loads the next page through onLoadMore.
        adapter = new CommentAdapter2(this, this, false);
        TextView toolbarTitle = findViewById(R.id.txt_toolbar);
        newCommentButton = findViewById(R.id.btn_newCm);

        toolbarTitle.setText("");

        AppCompatImageView closePage = findViewById(R.id.button_back);
        // BackClickListener holds this screen and calls finish on it when tapped.
        closePage.setOnClickListener(new BackClickListener(this));

        loadingHelper = new SignupDialog(this);
        emptyView = findViewById(R.id.txt_empety);
        setupViews();

        newCommentButton.setOnClickListener(new MorePlaceCommentsClickListener(this));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_place_comments;
    }

    @Override
    public void loadData() {
        // Logs the restaurant key (twice) and the user id at info level before the first request.
        Log.i("test","loadFirstPage: "+getIntent().getStringExtra("resKey")+"        "+session.getUserId()+"  "+getIntent().getStringExtra("resKey"));

        ApiService api = ApiClient.getInstance().createService();
        // Unlike the menu screen, the user id is sent as well, after the page number lastVisible.
        api.getRestaurantComments("res_get", getIntent().getStringExtra("resKey"), lastVisible,session.getUserId()).enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.isSuccessful()) {
                    // A missing list and an empty one both end in the empty label, and neither
                    // advances lastVisible.
                    if (response.body().CommentsList!=null){
                        if (!response.body().CommentsList.isEmpty()) {
                            lastVisible++;
                            List<Comment> CommentsList = response.body().CommentsList;
                            progressBar.setVisibility(View.GONE);
                            adapter.addItems(CommentsList);

                            pageCount = response.body().pages;
                            // With pages 2 and lastVisible now 2, a loading row is added for the
                            // second page; at 3, loading becomes true.
                            if (lastVisible <= pageCount)
                                adapter.addLoadingItem();
                            else
                                loading = true;

                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        }
                    }else {
                        //No Comments found
                        TextView emptyView = findViewById(R.id.txt_empety);
                        // This local lookup shadows the field but finds the same view id that
                        // onCreate stored.
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    // HTTP error statuses go through onFailure, so showError covers both cases.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }

            @Override
            public void onFailure(Call<CommentsResponse> call, Throwable error) {
                error.printStackTrace();
                showError(error);
            }
        });
    }

    @Override
    public void refresh() {
        ApiService api = ApiClient.getInstance().createService();
        // Same request as loadData, with lastVisible now naming the next page.
        api.getRestaurantComments("res_get", getIntent().getStringExtra("resKey"), lastVisible,session.getUserId())
                .enqueue(new Callback<CommentsResponse>() {
                    @Override
                    public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                        if (response.isSuccessful()) {

                            // Hides the footer so the next page appends directly after the earlier
                            // comments.
                            adapter.hideFooter();
                            lastVisible++;
                            pageCount = response.body().pages;

                            List<Comment> loadItemsList = response.body().CommentsList;
                            adapter.addItems(loadItemsList);
                            hasMore = true;
                            if (lastVisible <= pageCount)
                                adapter.addLoadingItem();
                            else
                                loading = true;
                        } else {
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentsResponse> call, Throwable error) {
                        error.printStackTrace();
                        // A failed later page leaves the comments in place and puts the footer
                        // into its retry state with the error message.
                        adapter.setRetryState(true, errorMessage(error));
                    }
                });
    }

    /** The comment box, shown by the click listener or re-created by the system after a restart. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // commentBox stays null until a CommentDialogFragment attaches, and onCommentSubmit relies
        // on it being set.
        if (fragment instanceof CommentDialogFragment) commentBox = (CommentDialogFragment) fragment;
    }

    /**
     * Hides the box's buttons, shows its progress bar and sends the text held by commentBox for
     * this restaurant; unlike the menu screen, no rating is sent.
     */
    @Override
    public void onCommentSubmit(boolean result) {
        // The buttons stay hidden until a failure, or an answer that closes no box, restores them.
        commentBox.buttonLayout.setVisibility(View.GONE);
        commentBox.loadingBar.setVisibility(View.VISIBLE);

        ApiService api = ApiClient.getInstance().createService();
        // The user id and the "resKey" extra identify who comments on which restaurant.
        api.sendRestaurantComment("res_send", session.getUserId(), getIntent().getStringExtra("resKey"), commentBox.commentText)
                .enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable error) {
                        // On failure the box stays open with its buttons back, so the user can
                        // send again.
                        ToastUtil.showToast("خطا در ارسال نظر", MorePlaceCommentsActivity.this);
                        commentBox.buttonLayout.setVisibility(View.VISIBLE);
                        commentBox.loadingBar.setVisibility(View.GONE);
                    }


                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // Only these two statuses close the box, each with its own toast. Anything
                        // else, including an HTTP success with another status, goes to onFailure.
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            ToastUtil.showToast("نظر شما پس از تایید منتشر می شود.", MorePlaceCommentsActivity.this);
                            commentBox.dismiss();
                        } else if (response.isSuccessful() && response.body().status.equals("you have a comment")) {
                            ToastUtil.showToast("فقط یک بار می توانید نظر بدهید", MorePlaceCommentsActivity.this);
                            commentBox.dismiss();
                        } else {
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }
                });
    }

    //Helper method for initializing views:
    public final void initViews() {
        // Repeats onCreate's field setup, including a new CommentAdapter2 and BackClickListener,
        // but without findViews, setupViews or the new-comment listener.
        session = new PreferenceHelper(this);

        adapter = new CommentAdapter2(this, this, false);
        TextView toolbarTitle = findViewById(R.id.txt_toolbar);
        newCommentButton = findViewById(R.id.btn_newCm);

        toolbarTitle.setText("");

        AppCompatImageView closePage = findViewById(R.id.button_back);
        closePage.setOnClickListener(new BackClickListener(this));

        loadingHelper = new SignupDialog(this);
        emptyView = findViewById(R.id.txt_empety);
    }

}
