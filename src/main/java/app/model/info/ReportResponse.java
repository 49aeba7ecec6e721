package app.model.info;

import c.g.c.b0.b_2;

public class ReportResponse {

    /**
     * The "id" key is an int here but a String in FavoriteStatus.
     */
    @b_2("id")
    public int id_comment;
    public String total_score;
    public String number_score;
    public String photo;
    public String status;
}
