package app.util;

import app.model.comment.Comment;

import java.util.List;

/**
 * List<Comment> is fixed in the superclass declaration, where reflection can read it. The
 * constructor argument is unused.
 */
public class CommentListTypeToken extends c.g.c.d0.a_2<List<Comment>> {

    public CommentListTypeToken(PreferenceHelper preferenceHelper) {}

}
