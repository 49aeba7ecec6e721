package app.model.info;

import c.g.c.b0.b_2;

public class FoodItem {

    /**
     * The field name differs from the annotation key "name".
     */
    @b_2("name")
    public String nameFood;

}
