/*
 * Shows filter options as toggleable chips, followed by one extra Submit row, inside a
 * FilterListFragment bottom sheet. Taps change only initialFilters, which is a working copy of
 * selectedFilters. selectedFilters is the caller's list, and it is overwritten from that copy only
 * when Submit is pressed. Submit then sends a map from key to that list to the hosting context,
 * which must implement FilterCallback, and dismisses the sheet. If the sheet closes without
 * Submit, selectedFilters keeps its previous contents.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FilterCallback;
import app.dialog.FilterListFragment;

import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> items;
    public String key;
    public FilterCallback listener;
    public List<String> selectedFilters;
    public List<String> initialFilters;
    public FilterListFragment bottomSheet;

    public FilterAdapter(FilterListFragment bottomSheet, List<String> items, Context context, String key, List<String> selectedFilters) {
        this.context = context;
        this.items = items;
        this.key = key;
        // The context is cast directly, so building the adapter with a context that does not
        // implement FilterCallback throws ClassCastException.
        this.listener = (FilterCallback) context;
        this.selectedFilters = selectedFilters;
        // A separate copy, so toggling chips does not touch the caller's list before Submit.
        this.initialFilters = new ArrayList<>(selectedFilters);
        this.bottomSheet = bottomSheet;
    }

    @Override
    public int getItemCount() {
        // One extra row follows the options: for example, 3 options give 4 rows, and position 3 is
        // the button.
        return items.size() + 1; // یک آیتم اضافه برای دکمه Submit
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last option is the button (type 1); every earlier
        // position is an option (type 0).
        if (position == items.size()) {
            return 1; // آخرین آیتم -> دکمه
        }
        return 0; // بقیه فیلتر
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View filterView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
                return new FilterViewHolder(filterView);
            case 1:
                View buttonView = LayoutInflater.from(context).inflate(R.layout.item_btn, parent, false);
                return new SubmitViewHolder(buttonView);
        }
        // Reached only for view types other than 0 and 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubmitViewHolder) {
            ((SubmitViewHolder) holder).btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is cleared and refilled in place rather than replaced, so anyone
                    // holding the selectedFilters reference sees the new selection. The map
                    // carries that same list object.
                    selectedFilters.clear();
                    selectedFilters.addAll(initialFilters);
                    HashMap<String, Object> selectedData = new HashMap<>();
                    selectedData.put(key, selectedFilters);
                    listener.onFilterChanged(selectedData);

                    bottomSheet.dismiss();
                }
            });
        } else {
            FilterViewHolder viewHolder = (FilterViewHolder) holder;
            String currentItem = items.get(position);
            viewHolder.txtFilter.setText(currentItem);

            // Colours are set on every bind from initialFilters, so a recycled chip shows this
            // option's state and not the state of the row it last showed.
            if (initialFilters.contains(currentItem)) {
                viewHolder.txtFilter.setBackground(context.getResources().getDrawable(R.drawable.bg_red2));
                viewHolder.txtFilter.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.txtFilter.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_stroke));
                viewHolder.txtFilter.setTextColor(context.getResources().getColor(R.color.gray));
            }

            // The tap toggles both the chip's look and its membership in initialFilters. The
            // option text captured at bind time is what gets added or removed.
            holder.itemView.setOnClickListener(v -> {
                if (initialFilters.contains(currentItem)) {
                    viewHolder.txtFilter.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_stroke));
                    viewHolder.txtFilter.setTextColor(context.getResources().getColor(R.color.gray));
                    initialFilters.remove(currentItem);
                } else {
                    viewHolder.txtFilter.setBackground(context.getResources().getDrawable(R.drawable.bg_red2));
                    viewHolder.txtFilter.setTextColor(context.getResources().getColor(R.color.white));
                    initialFilters.add(currentItem);
                }
            });
        }
    }

    // ViewHolder برای فیلترها
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView txtFilter;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            txtFilter = itemView.findViewById(R.id.txtFilter);
        }
    }

    // ViewHolder برای دکمه Submit
    public class SubmitViewHolder extends RecyclerView.ViewHolder {
        public AppCompatButton btnSubmit;

        public SubmitViewHolder(@NonNull View itemView) {
            super(itemView);
            btnSubmit = itemView.findViewById(R.id.btnSubmit);
        }
    }
}
