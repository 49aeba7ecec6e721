package app.model.discount;

import java.util.List;

import c.g.c.b0.b_2;

/**
 * Three lists, each filled from its own annotated key.
 */
public class DiscountResponse {

    public String exist_status;

    public String expire_status;

    public int version;

    @b_2("pages")
    public int pages;

    @b_2("discount_food")
    public List<RatedRestaurant> discountFoodItems;

    /**
     * The key keeps the spelling "discount_resturanet".
     */
    @b_2("discount_resturanet")
    public List<RestaurantPercentage> discountResturanetItems;

    @b_2("special")
    public List<SpecialRestaurant> special;

}
