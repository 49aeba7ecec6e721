package app.model.info;

import java.util.List;

/**
 * One page of restaurant list items, with the total page count.
 */
public class RestaurantListResponse {

    public List<RestaurantListItem> list;

    public int pages;
}
