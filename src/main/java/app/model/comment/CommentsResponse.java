/*
 * One page of comments read from JSON, with the total page count.
 */
package app.model.comment;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CommentsResponse {

    public int pages;

    @SerializedName("list")
    public List<Comment> CommentsList;
}
