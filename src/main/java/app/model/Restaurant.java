/*
 * Plain data holder for one restaurant as Gson reads it from JSON: four scores, six slide strings,
 * texts, contact details and map position, with no behaviour of its own.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Restaurant {
    @SerializedName("total_score")
    public String totalScore ;
    @SerializedName("score_price")
    public float scorePrice ;
    @SerializedName("score_food")
    public float scoreFood ;
    @SerializedName("score_decor")
    public float scoreDecor ;
    public String number_score ;
    public String slide1 ;
    public String slide2 ;
    public String slide3 ;
    public String slide4 ;
    public String slide5 ;
    public String slide6 ;
    public String discount_des ;
    public String descriptions ;
    public float score_collision ;
    public String address ;
    public String e1_1 ;
    public String e1_2 ;
    public String e2_1 ;
    public String e2_2 ;
    public String s1_1 ;
    public String s1_2 ;
    public String s2_1 ;
    public String s2_2 ;
    @SerializedName("phone_number")
    public String phoneNumber ;
    public String type_poss ;
    public String filme ;
    public double latitude  ;
    public double longitude ;

}
