package app.model.info;

/**
 * Score breakdown for a restaurant, with each score as a float and a status string.
 */
public class RestaurantScore {

    public float score_price;

    public float total_score;

    public float number_score;

    public float score_collision;

    public float score_food;

    public float score_decor;

    public String status;
}
