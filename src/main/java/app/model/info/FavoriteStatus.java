package app.model.info;

import com.google.gson.annotations.SerializedName;

/**
 * Favourite state of a restaurant. The JSON key id fills iduser.
 */
public class FavoriteStatus {

    public String res_id;
    public String status;

    @SerializedName("id")
    public String iduser;

}
