package app.model.info;

/**
 * Wraps one RestaurantDetails read from the JSON key infoRes.
 */
public class RestaurantInfoResponse {

    public RestaurantDetails infoRes;
}
