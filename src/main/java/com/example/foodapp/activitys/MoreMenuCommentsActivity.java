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

import b.w.t;

import com.example.foodapp.R;

import j.b_2;
import j.d_2;
import j.n;

import java.util.List;

/**
 * Paged comments for one menu item, identified by the "menu_id" extra, with a button that opens a
 * comment box for posting.
 */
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
        // A missing "foodNameKey" extra gives null, which the TextView shows as empty text.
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
        // A missing "menu_id" extra falls back to 0, and that value is sent as the menu id.
        api.getMenuComments("menu_get", getIntent().getIntExtra("menu_id", 0), lastVisible).R(new d_2<CommentsResponse>() {
            @Override
            public void b(b_2<CommentsResponse> call, n<CommentsResponse> response) {
                if (response.b()) {
                    // lastVisible advances only for a non-empty page. An empty first page shows
                    // the empty view instead.
                    if (!response.b.CommentsList.isEmpty()) {
                        lastVisible++;
                        List<Comment> loadItemsList = response.b.CommentsList;
                        progressBar.setVisibility(View.GONE);
                        adapter.addItems(loadItemsList);

                        pageCount = response.b.pages;
                        if (lastVisible <= pageCount)
                            adapter.addLoadingItem();
                        else
                            loading = true;

                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    a(call, new Exception("unsuccessful response"));
                }
            }

            @Override
            public void a(b_2<CommentsResponse> call, Throwable error) {
                error.printStackTrace();
                showError(error);
            }
        });
    }

    @Override
    public void refresh() {
        ApiService api = ApiClient.getInstance().createService();
        api.getMenuComments("menu_get", getIntent().getIntExtra("menu_id", 0), lastVisible)
                .R(new d_2<CommentsResponse>() {
                    @Override
                    public void b(b_2<CommentsResponse> call, n<CommentsResponse> response) {
                        if (response.b()) {

                            // The footer is hidden before the next page is appended. A loading row
                            // is re-added afterwards only while more pages remain.
                            adapter.hideFooter();
                            lastVisible++;
                            pageCount = response.b.pages;

                            List<Comment> CommentsList = response.b.CommentsList;
                            adapter.addItems(CommentsList);
                            hasMore = true;
                            if (lastVisible <= pageCount)
                                adapter.addLoadingItem();
                            else
                                loading = true;
                        } else {
                            a(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void a(b_2<CommentsResponse> call, Throwable error) {
                        error.printStackTrace();
                        // A failed page leaves the adapter in retry state with the error text, and
                        // lastVisible is not advanced.
                        adapter.setRetryState(true, errorMessage(error));
                    }
                });
    }

    /** The comment box, shown by the click listener or re-created by the system after a restart. */
    @Override
    public void onAttachFragment(Fragment fragment) {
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
        api.sendMenuComment("menu_send", session.getUserId(), getIntent().getIntExtra("menu_id", 0), commentBox.commentText, commentBox.rating)
                .R(new d_2<ReportResponse>() {

                    @Override
                    public void a(b_2<ReportResponse> call, Throwable error) {
                        // After a network failure the buttons come back so the comment can be sent
                        // again.
                        t.U0("خطا در ارسال نظر", MoreMenuCommentsActivity.this);
                        commentBox.buttonLayout.setVisibility(View.VISIBLE);
                        commentBox.loadingBar.setVisibility(View.GONE);
                    }


                    @Override
                    public void b(b_2<ReportResponse> call, n<ReportResponse> response) {
                        if (response.b() && response.b.status.equals("successfull")) {
                            t.U0("نظر شما پس از تایید منتشر می شود.", MoreMenuCommentsActivity.this);
                            commentBox.dismiss();
                        } else if (response.b() && response.b.status.equals("you have a comment")) {
                            t.U0("فقط یک بار می توانید نظر بدهید", MoreMenuCommentsActivity.this);
                            commentBox.dismiss();
                        } else {
                            a(call, new Exception("unsuccessful response"));
                        }
                    }
                });
    }
}
