package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Restaurant row from a list response, with its coordinates as doubles. The upper-case JSON key
 * DIS fills dis, and the fields without an annotation use their own names.
 */
public class RestaurantListItem {

    @SerializedName("DIS")
    public double dis;

    @SerializedName("photo")
    public String photo;

    public String category;

    public double longitude;

    public double latitude;

    @SerializedName("restaurant_name")
    public String restaurantName;

    public String address;

    @SerializedName("total_score")
    public String totalScore;

    @SerializedName("resturanet_id")
    public String resturanetId;


}
