package app.model.info;

import c.g.c.b0.b_2;

public class UserInfoResponse {

    /**
     * The user record is nested under the "info" key.
     */
    @b_2("info")
    public UserInfo infoUser;
}
