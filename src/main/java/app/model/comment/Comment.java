/*
 * One comment parsed from JSON, with its author, text and like counts.
 */
package app.model.comment;

public class Comment {

    public int id;
    public String full_name;
    public String photo;
    public int like_status;
    public int likes;
    public String comment;
    public boolean stateLike;


}
