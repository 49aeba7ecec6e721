package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * User profile with city and restaurant fields. The JSON key user_id fills iduser, and the other
 * fields keep their own names.
 */
public class UserProfile {

    @SerializedName("user_id")
    public String iduser;

    public String username;

    public String photo;

    public int city_id;

    public String city_name;

    public String res_id;

    public String status;

}
