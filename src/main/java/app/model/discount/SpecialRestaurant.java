package app.model.discount;

import android.os.Parcel;
import android.os.Parcelable;

import c.g.c.b0.b_2;

public class SpecialRestaurant implements Parcelable {

    @b_2("address")
    public String address;

    @b_2("photo")
    public String photo;

    @b_2("total_score")
    public String totalScore;

    @b_2("resturanet_id")
    public String resturanetId;

    @b_2("category")
    public String category;

    @b_2("restaurant_name")
    public String restaurantName;

    /**
     * name has no annotation but is still parcelled, as the seventh string.
     */
    public String name;


    /**
     * Seven reads in the order written: address, photo, totalScore, resturanetId, category,
     * restaurantName, name. Adding a field means adding it at the same position in both methods.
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

    /**
     * Returns 0 because only strings are written.
     */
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
