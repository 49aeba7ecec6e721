package app.model.restaurant;

import java.util.List;

import c.g.c.b0.b_2;

/**
 * InterestItem holds RestaurantItem entries read from the "list" key.
 */
public class InterestResponse {

    @b_2("pages")
    public  int pages;

    @b_2("list")
    public List<RestaurantItem> InterestItem;
}
