package app.model.restaurant;

import com.google.gson.annotations.SerializedName;

/**
 * Restaurant card parsed from JSON. The keys total_score, address and type_resturant fill
 * restaurantScore, restaurantAddress and category, so these field names differ from the payload
 * keys.
 */
public class RestaurantItem {


    @SerializedName("photo")
    public String photo;

    @SerializedName("restaurant_name")
    public String restaurantName;

    @SerializedName("total_score")
    public String restaurantScore;


    @SerializedName("address")
    public String restaurantAddress;

    @SerializedName("resturanet_id")
    public  String resturanetId;

    @SerializedName("type_resturant")
    public String category;
}
