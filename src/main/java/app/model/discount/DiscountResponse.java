/*
 * Discount screen payload parsed by Gson. It has three restaurant lists under their JSON keys,
 * plus status strings, a version and a page count.
 */
package app.model.discount;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DiscountResponse {

    public String exist_status;

    public String expire_status;

    public int version;

    @SerializedName("pages")
    public int pages;

    @SerializedName("discount_food")
    public List<RatedRestaurant> discountFoodItems;

    @SerializedName("discount_resturanet")
    public List<RestaurantPercentage> discountResturanetItems;

    @SerializedName("special")
    public List<SpecialRestaurant> special;

}
