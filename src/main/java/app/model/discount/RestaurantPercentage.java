/*
 * Restaurant entry with a discount value, read from JSON and passed between Android components as
 * a Parcelable. writeToParcel writes six strings in a fixed order. The Parcel constructor reads
 * them back in that same order, and CREATOR calls it to rebuild each instance.
 */
package app.model.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RestaurantPercentage implements Parcelable {

    /**
     * Filled from the JSON key obj, the same key that fills average in RatedRestaurant.
     */
    @SerializedName("obj")
    public String percentage;

    @SerializedName("photo")
    public String photo;

    @SerializedName("resturanet_id")
    public String resturanetId;

    @SerializedName("category")
    public String category;

    @SerializedName("restaurant_name")
    public String restaurantName;

    @SerializedName("address")
    public String address;


    /**
     * Reads must match writeToParcel field for field, so a new field has to go in at the same
     * position in both methods.
     */
    public RestaurantPercentage(Parcel in) {
        percentage = in.readString();
        photo = in.readString();
        resturanetId = in.readString();
        category = in.readString();
        restaurantName = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(percentage);
        dest.writeString(photo);
        dest.writeString(resturanetId);
        dest.writeString(category);
        dest.writeString(restaurantName);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RestaurantPercentage> CREATOR = new Parcelable.Creator<RestaurantPercentage>() {
        @Override
        public RestaurantPercentage createFromParcel(Parcel in) {
            return new RestaurantPercentage(in);
        }

        @Override
        public RestaurantPercentage[] newArray(int size) {
            return new RestaurantPercentage[size];
        }
    };

}
