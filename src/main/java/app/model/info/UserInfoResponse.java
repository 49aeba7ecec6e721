package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps one UserInfo read from the JSON key info.
 */
public class UserInfoResponse {

    @SerializedName("info")
    public UserInfo infoUser;
}
