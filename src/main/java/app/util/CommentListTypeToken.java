/*
 * Captures the generic type List<Comment> in a Gson TypeToken subclass, so the element type
 * survives erasure.
 */
package app.util;

import app.model.comment.Comment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CommentListTypeToken extends TypeToken<List<Comment>> {

    public CommentListTypeToken(PreferenceHelper preferenceHelper) {}

}
