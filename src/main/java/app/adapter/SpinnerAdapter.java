/*
 * Fills a spinner from a list of strings in the vazir font, with position 0 serving as a header
 * row. In the drop-down, position 0 is painted white on bg_red5, and isEnabled returns false for
 * it so it cannot be picked. The closed view shows the hint on the first view this adapter
 * inflates, tracked by firstItem.
 */
package app.adapter;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.example.foodapp.R;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class SpinnerAdapter extends ArrayAdapter {
    public List<String> items;
    public AutofitTextView textView, dropDownTextView;
    public Typeface typeface;
    public String hint;
    // The first view created shows the hint instead of an item
    public boolean firstItem = true;

    public SpinnerAdapter(Context context, List<String> items, String hint) {
        super(context, 0, items);
        this.items = items;
        this.typeface = ResourcesCompat.getFont(context, R.font.vazir);
        this.hint = hint;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Views are filled on every call. A reused view that carries the hint's red background is
        // replaced by a fresh one, so no other row keeps its colours.
        if (convertView == null || convertView.getBackground() != null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.laypot_spinner_item, parent, false);
        }

        dropDownTextView = convertView.findViewById(R.id.item_txt);
        dropDownTextView.setTypeface(typeface);
        // Appending "" turns the item into text, giving "null" for a null item.
        dropDownTextView.setText(getItem(position) + "");
        // Header colours are applied only to position 0.
        if (position == 0) {
            dropDownTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            dropDownTextView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_red5));
        }
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Text is set only when a view is inflated; a recycled convertView is returned as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_near_places, parent, false);
            textView = convertView.findViewById(R.id.tvSpinnerLayout);
            textView.setTypeface(typeface);
            // firstItem flips once per adapter, so only the first inflated view shows the hint and
            // later ones show items.get(position).
            if (firstItem) {
                textView.setText(hint);
                firstItem = false;
            } else {
                textView.setText(items.get(position));
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the header row at position 0 is disabled; every other position can be selected.
        if (position == 0) {
            return false;
        } else {
            return true;
        }
    }

}
