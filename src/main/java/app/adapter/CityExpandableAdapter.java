/*
 * Backs an expandable list of provinces, each holding its cities, and filters it by city name.
 * allGroups keeps the full data copied at construction, while visibleGroups is what every getter
 * reads. filter rebuilds visibleGroups from allGroups and then calls notifyDataSetChanged so the
 * list redraws. Group and child ids are their current positions.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.foodapp.R;

import app.model.info.City;
import app.model.info.ProvinceGroup;

import java.util.ArrayList;
import java.util.List;

public class CityExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Groups currently shown; after filtering, entries can be new ProvinceGroup objects that hold
     * only the matching cities.
     */
    public ArrayList<ProvinceGroup> visibleGroups;
    /**
     * Unfiltered groups; filter only reads this list, so each filter starts again from the full
     * data.
     */
    public ArrayList<ProvinceGroup> allGroups;

    public CityExpandableAdapter(Context context, List<ProvinceGroup> list) {
        this.context = context;
        visibleGroups = new ArrayList<>();
        visibleGroups.addAll(list);
        allGroups = new ArrayList<>();
        allGroups.addAll(list);
    }

    /**
     * Case-insensitive substring match on city names. For query "ab", a province with cities
     * "Abadan" and "Shiraz" is shown with only "Abadan", and a province with no match is dropped.
     * An empty query restores every group. A null query throws.
     */
    public void filter(String query) {
        query = query.toLowerCase();
        Log.v("myListAdapter", String.valueOf(visibleGroups.size()));
        // Cleared before rebuilding, so results never accumulate across calls.
        visibleGroups.clear();
        if (query.isEmpty()) {
            visibleGroups.addAll(allGroups);
        } else {
            for (ProvinceGroup group : allGroups) {
                ArrayList<City> list = group.cityList;
                ArrayList<City> newList = new ArrayList<>();
                for (City city : list) {
                    if (city.name.toLowerCase().contains(query)) {
                        newList.add(city);
                    }
                }
                // Provinces with no matching city are left out entirely rather than shown as empty
                // headers.
                if (newList.size() > 0) {
                    ProvinceGroup nGroup = new ProvinceGroup(group.provinceName, newList);
                    visibleGroups.add(nGroup);
                }
            }
        }
        Log.v("myListAdapter", String.valueOf(visibleGroups.size()));
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes into visibleGroups, so positions refer to the filtered list, not to allGroups.
        return visibleGroups.get(groupPosition).cityList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's index within its group serves as its id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final City cityInfo = (City) getChild(groupPosition, childPosition);
        // Inflates only when no recycled view is given; either way the text is rewritten below, so
        // the row shows the current city.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater
                    .inflate(R.layout.item_city, null);
        }

        TextView sequence = (TextView) convertView
                .findViewById(R.id.tv_city);
        // Trimmed so surrounding whitespace in the city name does not show.
        sequence.setText(cityInfo.name.trim());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return visibleGroups.get(groupPosition).cityList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return visibleGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return visibleGroups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        final ProvinceGroup information = (ProvinceGroup) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_name,
                    null);
        }
        TextView heading = (TextView) convertView
                .findViewById(R.id.tv_name);
        heading.setText(information.provinceName.trim());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
