package app.model.info;

import c.g.c.b0.b_2;

public class RestaurantListItem {

    /**
     * The key is upper-case "DIS", read as a double.
     */
    @b_2("DIS")
    public double dis;

    @b_2("photo")
    public String photo;

    public String category;

    public double longitude;

    public double latitude;

    @b_2("restaurant_name")
    public String restaurantName;

    public String address;

    @b_2("total_score")
    public String totalScore;

    @b_2("resturanet_id")
    public String resturanetId;


}
