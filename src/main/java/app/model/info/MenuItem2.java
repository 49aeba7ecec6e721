/*
 * Menu entry parsed from JSON. The keys discount, price and id map to dis_price, main_price and
 * menu_id, and the other fields are read under their own names.
 */
package app.model.info;

import com.google.gson.annotations.SerializedName;

public class MenuItem2 {

    @SerializedName("discount")
    public int dis_price;

    public String photo;

    @SerializedName("price")
    public int main_price;

    public String score;

    public boolean stateShowMore;

    public String category;

    public String comment_number;

    public String decc;

    @SerializedName("id")
    public int menu_id;

    public String menu_name;
}
