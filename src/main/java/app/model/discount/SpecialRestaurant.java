/*
 * Featured restaurant entry read from JSON and passed between Android components as a Parcelable.
 * writeToParcel writes seven strings in a fixed order. The Parcel constructor reads them back in
 * that exact order, and CREATOR calls it to rebuild instances.
 */
package app.model.discount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialRestaurant implements Parcelable {

    @SerializedName("address")
    public String address;

    @SerializedName("photo")
    public String photo;

    @SerializedName("total_score")
    public String totalScore;

    @SerializedName("resturanet_id")
    public String resturanetId;

    @SerializedName("category")
    public String category;

    @SerializedName("restaurant_name")
    public String restaurantName;

    /**
     * It has no SerializedName, so Gson fills it from a key spelled name. It is written and read
     * last in the parcel.
     */
    public String name;


    /**
     * Reads must match writeToParcel field for field, so a new field needs the same position in
     * both methods.
     */
    public SpecialRestaurant(Parcel in) {
        address = in.readString();
        photo = in.readString();
        totalScore = in.readString();
        resturanetId = in.readString();
        category = in.readString();
        restaurantName = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(photo);
        dest.writeString(totalScore);
        dest.writeString(resturanetId);
        dest.writeString(category);
        dest.writeString(restaurantName);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SpecialRestaurant> CREATOR = new Parcelable.Creator<SpecialRestaurant>() {
        @Override
        public SpecialRestaurant createFromParcel(Parcel in) {
            return new SpecialRestaurant(in);
        }

        @Override
        public SpecialRestaurant[] newArray(int size) {
            return new SpecialRestaurant[size];
        }
    };

}
