package app.model.info;

/**
 * Pairs an int image value with an item name.
 */
public class ItemInfo {

    public int item_img;
    public String item_name;

    public ItemInfo() {
    }
}
