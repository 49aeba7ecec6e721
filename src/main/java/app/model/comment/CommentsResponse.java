package app.model.comment;

import java.util.List;

import c.g.c.b0.b_2;

public class CommentsResponse {

    public int pages;

    /**
     * The field name differs from the annotation key "list".
     */
    @b_2("list")
    public List<Comment> CommentsList;
}
