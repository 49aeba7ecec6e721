package app.model.info;

import c.g.c.b0.b_2;

public class UserProfile {

    /**
     * The "user_id" key fills iduser as a String.
     */
    @b_2("user_id")
    public String iduser;

    public String username;

    public String photo;

    public int city_id;

    public String city_name;

    public String res_id;

    public String status;

}
