/*
 * Shows a paged list of comments in a RecyclerView, where an extra blank Comment appended to the
 * same list acts as a loading footer. The host calls addItems for each page, addLoadingItem while
 * the next page loads, setRetryState when a load fails and hideFooter to drop the placeholder. The
 * footer's retry button clears the retry state and asks LoadMoreListener for more. Each comment
 * row gets a LikeClickListener2, which reaches session, loginNavigator, comments and context
 * through the holder's adapter field. In read-only mode rows get a bordered background and no
 * likes area.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SignupDialog;
import app.listener.LoadMoreListener;
import app.model.comment.Comment;
import app.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LoadMoreListener loadMoreListener;
    public boolean readOnly;
    public List<Comment> comments;
    public PreferenceHelper session;
    public SignupDialog loginNavigator;
    /**
     * Set by addLoadingItem and cleared by hideFooter; while true, the last list entry is drawn as
     * the footer and not as a comment.
     */
    public boolean footerShown = false;
    /**
     * Chooses whether the footer shows the retry button (true) or the progress bar (false).
     */
    public boolean retrying = false;

    public CommentAdapter2(Context context, LoadMoreListener loadMoreListener, boolean readOnly) {
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.readOnly = readOnly;

        comments = new ArrayList<>();
        session = new PreferenceHelper(context);
        loginNavigator = new SignupDialog(context);
    }


    @Override
    public int getItemCount() {
        return comments ==null? 0: comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 is a comment row. Only the last position qualifies, so
        // the placeholder must stay last: with five entries and footerShown set, position 4 is the
        // footer and positions 0 to 3 are comments.
        return (position== comments.size()-1 &&footerShown)? 1:0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(context);
        RecyclerView.ViewHolder holder=null;
        // getItemViewType yields only 0 and 1, so the null start value is never returned for the
        // types it produces.
        switch (viewType){
            case 0:
                holder=new CommentViewHolder(inflater.inflate(R.layout.item_comment_horizental, parent, false));
                break;
                case 1:
                    holder=new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType=getItemViewType(position);

        switch (viewType){
            case 0:
                CommentViewHolder commentViewHolder= (CommentViewHolder) holder;

                Comment comment= comments.get(position);
                // Read-only rows get the bordered background and hide the whole likes area;
                // otherwise the like count is filled in.
                if (readOnly){
                    commentViewHolder.root.setBackgroundResource(R.drawable.bg_blue_stroke);
                    commentViewHolder.likesLayout.setVisibility(View.GONE);
                }else {
                commentViewHolder.likesCount.setText(String.valueOf(comment.likes));
            }
                commentViewHolder.nameText.setText(comment.full_name);
                commentViewHolder.commentText.setText(comment.comment);

                Glide.with(context).load(comment.photo).placeholder(R.drawable.ic_user).into(commentViewHolder.profileImage);

                // like_status from the server (1 means liked) picks the heart icon and seeds
                // stateLike, which LikeClickListener2 reads to choose between like and dislike.
                if (comment.like_status == 1) {
                    commentViewHolder.likeButton.setImageResource(R.drawable.ic_heart_selected);
                    comment.stateLike = true;
                } else {
                    commentViewHolder.likeButton.setImageResource(R.drawable.ic_heart);
                    comment.stateLike = false;
                }

                // A new listener is attached on every bind, so a recycled row always acts on the
                // comment now bound to it.
                commentViewHolder.likeButton.setOnClickListener(new LikeClickListener2(commentViewHolder, comment));
                break;
            case 1:
                ProgressViewHolder progressViewHolder= (ProgressViewHolder) holder;
                // Redrawn when setRetryState notifies the last position.
                if (retrying) {
                    progressViewHolder.retryButton.setVisibility(View.VISIBLE);
                    progressViewHolder.progressBar.setVisibility(View.GONE);
                } else {
                    progressViewHolder.retryButton.setVisibility(View.GONE);
                    progressViewHolder.progressBar.setVisibility(View.VISIBLE);
                }
        }

    }

    /**
     * Appends after the current last entry and notifies once per item, e.g. three comments added
     * to a list of ten fire inserts at 10, 11 and 12. New entries would land after a footer
     * placeholder still present, so the footer has to be hidden first.
     */
    public void addItems(List<Comment> newComments) {
        for (Comment comment : newComments) {
            comments.add(comment);
            notifyItemInserted(comments.size() - 1);
        }
    }

    public void addLoadingItem() {
        this.footerShown =  true;
        // The placeholder is an empty Comment; it is never bound as a comment, because footerShown
        // makes its position type 1.
        Comment comment=  new Comment();
        comments.add(comment);
        notifyItemInserted(comments.size() -1);
    }
    /**
     * Expects at least one entry, since on an empty list get(-1) throws. The last entry is removed
     * whenever it is non-null, and the placeholder from addLoadingItem always is.
     */
    public void hideFooter() {
        this.footerShown =  false;
        int position = comments.size() - 1;
        Comment comment =  comments.get(position);
        if (comment!= null) {
            comments.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setRetryState(boolean retrying, String message) {
        this.retrying = retrying;
        notifyItemChanged(comments.size()-1);
    }
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, reached from LikeClickListener2
        public final CommentAdapter2 adapter = CommentAdapter2.this;
        public LinearLayout root;
        public LinearLayout likesLayout;
        public AppCompatTextView nameText;
        public AppCompatTextView commentText;
        public AppCompatTextView likesCount;
        public AppCompatImageView likeButton;
        public ShapeableImageView profileImage;
        /**
         * Shown by LikeClickListener2 in place of likeButton while a like request is in flight.
         */
        public ProgressBar likeProgress;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.linear_commentHorizental_item);
            likesLayout = itemView.findViewById(R.id.ly_cmLikes);
            nameText = itemView.findViewById(R.id.namefamily);
            commentText = itemView.findViewById(R.id.comment);
            likesCount = itemView.findViewById(R.id.likes_count);
            likeButton = itemView.findViewById(R.id.btn_like);
            profileImage = itemView.findViewById(R.id.img_profile_comment);
            likeProgress = itemView.findViewById(R.id.like_loading);
        }
    }
    public class ProgressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProgressBar progressBar;
        public ImageButton retryButton;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
            retryButton = itemView.findViewById(R.id.loadmore_retry);
            retryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clearing the retry state first redraws the footer as a spinner, then the host is
            // asked to load the next page again.
            setRetryState(false, null);
            loadMoreListener.onLoadMore();
        }
    }


}
