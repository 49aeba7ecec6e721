package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * User account data. The JSON key name fills nameCity, and the other fields keep their own names.
 */
public class UserInfo {

    public String phone_number;

    @SerializedName("name")
    public String nameCity;

    public String full_name;

    public String photo;

    public String username;

    public int city_id;

    public String identifier;
}
