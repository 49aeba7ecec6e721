package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * One food name, read from the JSON key name.
 */
public class FoodItem {

    @SerializedName("name")
    public String nameFood;

}
