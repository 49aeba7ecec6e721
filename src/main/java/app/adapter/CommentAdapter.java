/*
 * Shows a list of Comment objects as item_comment rows with the author's name, the comment text,
 * the like count, a profile photo loaded through Glide with a user-icon placeholder, and a heart
 * button. Each bind picks the heart image from the comment's like_status and sets the comment's
 * stateLike flag to match it. Taps on the heart are handed to a LikeClickListener built with this
 * adapter, the bound holder and the row position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SignupDialog;
import app.model.comment.Comment;
import app.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Held by reference, so getItemCount follows the caller's list; changes made to that list need
     * matching notify calls.
     */
    public List<Comment> comments;
    public PreferenceHelper session;
    public SignupDialog settings;
    public CommentAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
        session = new PreferenceHelper(context);
        settings = new SignupDialog(context);

    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params in item_comment apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment,parent,false);

        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CommentViewHolder.
        CommentViewHolder holder1 = (CommentViewHolder) holder;
        holder1.commentText.setText(comments.get(position).comment);
        // The count is turned into a String first, because setText with a bare int looks up a
        // string resource id.
        holder1.likesText.setText(String.valueOf(comments.get(position).likes));
        holder1.nameText.setText(comments.get(position).full_name);
        Glide.with(context).load(comments.get(position).photo).placeholder(R.drawable.ic_user).into(holder1.profileImage);
        // Only a like_status of exactly 1 counts as liked; 0 or any other value shows the empty
        // heart. Both branches write stateLike, so the flag always matches the icon just drawn.
        if (comments.get(position).like_status == 1){
            holder1.likeButton.setImageResource(R.drawable.ic_heart_selected);
            comments.get(position).stateLike = true;
        }else {
            holder1.likeButton.setImageResource(R.drawable.ic_heart);
            comments.get(position).stateLike = false;
        }
        // A new listener is made on every bind because a recycled holder now stands for a
        // different position.
        holder1.likeButton.setOnClickListener(new LikeClickListener(this,holder1,position));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Child views are looked up once, when the holder is created, and are reused on every later
     * bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;
        public AppCompatTextView commentText;
        public AppCompatTextView likesText;
        public ShapeableImageView profileImage;
        public AppCompatImageView likeButton;
        public ProgressBar likeLoading;

        public CommentViewHolder(@NonNull @NotNull View v) {
            super(v);

            nameText    = v.findViewById(R.id.namefamily);
            commentText = v.findViewById(R.id.comment);
            likesText   = v.findViewById(R.id.likes_count);
            profileImage = v.findViewById(R.id.img_profile_comment);
            likeButton  = v.findViewById(R.id.btn_like);
            likeLoading = v.findViewById(R.id.like_loading);
        }

    }
}
