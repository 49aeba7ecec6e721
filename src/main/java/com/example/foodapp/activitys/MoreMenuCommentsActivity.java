/*
 * Shows the comments for one menu item, chosen by the "menu_id" intent extra, under a toolbar
 * titled with the "foodNameKey" extra. It also lets the user send a new comment with a rating. The
 * list pages the same way as the other list screens, through the fields shared with
 * BaseListActivity. Once the comment box attaches, onAttachFragment keeps it in commentBox.
 * onCommentSubmit then sends its contents and either dismisses the box or restores its buttons,
 * depending on the answer.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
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
import app.ui.listeners.MoreCommentsClickListener;
import app.ui.listeners.MoreCommentsCloseListener;

import app.ui.toast.ToastUtil;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MoreMenuCommentsActivity extends BaseListActivity implements CommentDialogFragment.CommentListener {
    public CommentAdapter2 adapter;
    public PreferenceHelper session;
    public CommentDialogFragment commentBox;
    public TextView emptyView;
    public RelativeLayout newCommentButton;
    public SignupDialog loadingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();

        adapter = new CommentAdapter2(this, this, true);
        TextView toolbarTitle = findViewById(R.id.txt_toolbar);
        toolbarTitle.setText(getIntent().getStringExtra("foodNameKey"));

        newCommentButton = findViewById(R.id.btn_newCm);
        session = new PreferenceHelper(this);
        emptyView = findViewById(R.id.txt_empety);
        loadingHelper = new SignupDialog(this);

        AppCompatImageView closePage = findViewById(R.id.button_back);
        closePage.setOnClickListener(new MoreCommentsCloseListener(this));
        setupViews();

        newCommentButton.setOnClickListener(new MoreCommentsClickListener(this));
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
        ApiService api = ApiClient.getInstance().createService();
        // A missing "menu_id" extra is sent as 0; lastVisible is the page number.
        api.getMenuComments("menu_get", getIntent().getIntExtra("menu_id", 0), lastVisible).enqueue(new Callback<CommentsResponse>() {
            @Override
            public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                if (response.isSuccessful()) {
                    if (!response.body().CommentsList.isEmpty()) {
                        // The page counter advances only on a non-empty page, so refresh asks for
                        // the page after this one.
                        lastVisible++;
                        List<Comment> loadItemsList = response.body().CommentsList;
                        progressBar.setVisibility(View.GONE);
                        adapter.addItems(loadItemsList);

                        pageCount = response.body().pages;
                        // With pages 4 and lastVisible now 2, a loading row is added; once
                        // lastVisible reaches 5, loading is set to true.
                        if (lastVisible <= pageCount)
                            adapter.addLoadingItem();
                        else
                            loading = true;

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    // An HTTP error is routed into onFailure, so showError handles both cases.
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
        api.getMenuComments("menu_get", getIntent().getIntExtra("menu_id", 0), lastVisible)
                .enqueue(new Callback<CommentsResponse>() {
                    @Override
                    public void onResponse(Call<CommentsResponse> call, Response<CommentsResponse> response) {
                        if (response.isSuccessful()) {

                            // The footer is hidden before appending so the new comments follow the
                            // earlier ones directly.
                            adapter.hideFooter();
                            lastVisible++;
                            pageCount = response.body().pages;

                            List<Comment> CommentsList = response.body().CommentsList;
                            adapter.addItems(CommentsList);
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
                        // A later page that fails puts the adapter into its retry state with the
                        // error message, while the comments already shown stay in the list.
                        adapter.setRetryState(true, errorMessage(error));
                    }
                });
    }

    /** The comment box, shown by the click listener or re-created by the system after a restart. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // commentBox stays null until a CommentDialogFragment attaches, and onCommentSubmit relies
        // on it having been set.
        if (fragment instanceof CommentDialogFragment) commentBox = (CommentDialogFragment) fragment;
    }

    /**
     * Sends the text and rating held by commentBox, the box that is shown.
     */
    @Override
    public void onCommentSubmit(boolean result) {
        // The buttons stay hidden and the progress bar visible while the request is in flight.
        // An answer that closes no box restores them, as a failure does.
        commentBox.buttonLayout.setVisibility(View.GONE);
        commentBox.loadingBar.setVisibility(View.VISIBLE);

        ApiService api = ApiClient.getInstance().createService();
        // The user id and menu id go with the comment; a missing "menu_id" extra is sent as 0.
        api.sendMenuComment("menu_send", session.getUserId(), getIntent().getIntExtra("menu_id", 0), commentBox.commentText, commentBox.rating)
                .enqueue(new Callback<ReportResponse>() {

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable error) {
                        // A failure shows an error toast and brings back the box's buttons,
                        // leaving the box open so the user can send again.
                        ToastUtil.showToast("خطا در ارسال نظر", MoreMenuCommentsActivity.this);
                        commentBox.buttonLayout.setVisibility(View.VISIBLE);
                        commentBox.loadingBar.setVisibility(View.GONE);
                    }


                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        // Only the statuses "successfull" and "you have a comment" close the box,
                        // each with its own toast. Any other status, even with an HTTP success, is
                        // treated as a failure.
                        if (response.isSuccessful() && response.body().status.equals("successfull")) {
                            ToastUtil.showToast("نظر شما پس از تایید منتشر می شود.", MoreMenuCommentsActivity.this);
                            commentBox.dismiss();
                        } else if (response.isSuccessful() && response.body().status.equals("you have a comment")) {
                            ToastUtil.showToast("فقط یک بار می توانید نظر بدهید", MoreMenuCommentsActivity.this);
                            commentBox.dismiss();
                        } else {
                            // Routing through onFailure restores the buttons and hides the
                            // progress bar, as a network error does.
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }
                });
    }
}
