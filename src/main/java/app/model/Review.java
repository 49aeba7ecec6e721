/*
 * Gson-mapped review: star and like counts, four sub-scores, the reviewed Restaurant under the key
 * resturanet, and its list of comments.
 */
package app.model;

import app.model.comment.Comment;

import java.util.List;

public class Review {
    public int star;
    public int like;
    public float score_food;
    public float score_price;
    public float score_decor;
    public float score_collision ;
    public Restaurant resturanet;
    public List<Comment> comment;
}
