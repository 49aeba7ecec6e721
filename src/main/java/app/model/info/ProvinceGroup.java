package app.model.info;

import java.util.ArrayList;

import c.g.c.b0.b_2;

public class ProvinceGroup {
    /**
     * The annotation keys "parent" and "city" differ from the field names.
     */
    @b_2("parent")
    public String provinceName;

    @b_2("city")
    public ArrayList<City> cityList;

    public ProvinceGroup(String provinceName, ArrayList<City> cityList) {
        this.provinceName = provinceName;
        this.cityList = cityList;
    }
}
