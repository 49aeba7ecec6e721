package app.model.restaurant;

import c.g.c.b0.b_2;

public class RestaurantItem {


    @b_2("photo")
    public String photo;

    @b_2("restaurant_name")
    public String restaurantName;

    @b_2("total_score")
    public String restaurantScore;


    @b_2("address")
    public String restaurantAddress;

    /**
     * The key keeps the spelling "resturanet_id"; changing the field name leaves it unchanged.
     */
    @b_2("resturanet_id")
    public  String resturanetId;

    @b_2("type_resturant")
    public String category;
}
