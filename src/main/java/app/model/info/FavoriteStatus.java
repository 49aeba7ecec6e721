package app.model.info;

import c.g.c.b0.b_2;

public class FavoriteStatus {

    public String res_id;
    public String status;

    /**
     * The "id" key fills iduser as a String, unlike ReportResponse's int.
     */
    @b_2("id")
    public String iduser;

}
