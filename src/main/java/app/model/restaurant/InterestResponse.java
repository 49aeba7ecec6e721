package app.model.restaurant;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One page of restaurants, read as RestaurantItem objects from the JSON key list.
 */
public class InterestResponse {

    @SerializedName("pages")
    public  int pages;

    @SerializedName("list")
    public List<RestaurantItem> InterestItem;
}
