package app.model.info;

import c.g.c.b0.b_2;

public class MenuItem2 {

    /**
     * The keys "discount", "price" and "id" map to int fields with different names.
     */
    @b_2("discount")
    public int dis_price;

    public String photo;

    @b_2("price")
    public int main_price;

    public String score;

    public boolean stateShowMore;

    public String category;

    public String comment_number;

    public String decc;

    @b_2("id")
    public int menu_id;

    public String menu_name;
}
