/*
 * Shows one nested vertical RecyclerView per inner list of MenuItem2, so items is a list of
 * sections. At bind time the type string picks the inner adapter: "admin" gets MenuAdapter2 and
 * any other value MenuAdapter3, each given that section's list. Each holder sets its own
 * LinearLayoutManager once when it is created.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.foodapp.R;

import app.model.info.MenuItem2;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<List<MenuItem2>> items;
    public String type;

    public MenuAdapter(ArrayList<List<MenuItem2>> items, Activity activity, String type) {
        this.activity = activity;
        this.items = items;
        this.type = type;
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;


        public MenuViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rc);
            // The layout manager is set once per holder; only the inner adapter changes when the
            // holder is rebound.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        // type must be non-null because equals is called on it; a new inner adapter is built on
        // every bind, replacing the one a recycled holder carried.
        if (type.equals("admin")) {
            menuViewHolder.recyclerView.setAdapter(new MenuAdapter2(activity, items.get(position)));
        } else {
            menuViewHolder.recyclerView.setAdapter(new MenuAdapter3(activity, items.get(position)));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
