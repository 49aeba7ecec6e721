/*
 * Restaurant entry read from JSON and passed between Android components as a Parcelable.
 * writeToParcel writes six strings in a fixed order. The Parcel constructor reads them back in
 * that same order, and CREATOR uses that constructor to rebuild instances.
 */
package app.model.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RatedRestaurant implements Parcelable {

    /**
     * Filled from the JSON key obj, the same key that fills percentage in RestaurantPercentage.
     */
    @SerializedName("obj")
    public String average;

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
     * position in both.
     */
    public RatedRestaurant(Parcel in) {
        average = in.readString();
        photo = in.readString();
        resturanetId = in.readString();
        category = in.readString();
        restaurantName = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(average);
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

    public static final Parcelable.Creator<RatedRestaurant> CREATOR = new Parcelable.Creator<RatedRestaurant>() {
        @Override
        public RatedRestaurant createFromParcel(Parcel in) {
            return new RatedRestaurant(in);
        }

        @Override
        public RatedRestaurant[] newArray(int size) {
            return new RatedRestaurant[size];
        }
    };

}
