/*
 * Full restaurant record read from JSON, with every value held as a string. Only city_id, phone
 * and phone2 are renamed. All other fields take the JSON key that matches their own name, so
 * renaming one of those fields changes which key is read.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class RestaurantDetails {

    public String identifier;

    public String date;

    public String discount_des;

    public String expire_status;

    @SerializedName("city_id")
    public String cityId;

    public String city_name;

    public String type_poss;

    public String type_food;

    public String type_meal;

    public String username;

    /**
     * The slide fields are declared out of order, but Gson matches by name, so their order has no
     * effect.
     */
    public String slide2;
    public String slide1;
    public String slide3;
    public String slide5;
    public String slide4;

    public String slide6;

    @SerializedName("phone2")
    public String phoneNumber2;

    @SerializedName("phone")
    public String phoneNumber;
    public String name;

    public String photo;

    public String res_name;

    public String type_res;

    public String address;

    public String s1_1;
    public String s1_2;
    public String s2_1;
    public String s2_2;

    public String e1_1;
    public String e1_2;
    public String e2_1;
    public String e2_2;

    public String filme;

    public String description;
}
