package app.model;

/**
 * Fields without an annotation keep their snake_case names. totalScore is a String, unlike the
 * float scores, so parse it before comparing.
 */
public class Restaurant {
    @c.g.c.b0.b_2("total_score")
    public String totalScore ;
    @c.g.c.b0.b_2("score_price")
    public float scorePrice ;
    @c.g.c.b0.b_2("score_food")
    public float scoreFood ;
    @c.g.c.b0.b_2("score_decor")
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
    @c.g.c.b0.b_2("phone_number")
    public String phoneNumber ;
    public String type_poss ;
    public String filme ;
    /**
     * Both coordinates stay 0.0 when no value is set.
     */
    public double latitude  ;
    public double longitude ;

}
