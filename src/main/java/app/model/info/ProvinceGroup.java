/*
 * Groups cities under a province. The JSON keys parent and city fill provinceName and cityList,
 * and the constructor sets both directly.
 */
package app.model.info;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ProvinceGroup {
    @SerializedName("parent")
    public String provinceName;

    @SerializedName("city")
    public ArrayList<City> cityList;

    public ProvinceGroup(String provinceName, ArrayList<City> cityList) {
        this.provinceName = provinceName;
        this.cityList = cityList;
    }
}
