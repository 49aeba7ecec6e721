/*
 * Feeds a score spinner from a list of strings, in the Vazir font. The closed spinner is drawn
 * with layout_spinner_score_based, and each drop-down row with laypot_spinner_item. Position 0
 * works as a header: isEnabled disables it, and the drop-down draws it white on a red background.
 * The closed view's text is set only when that view is inflated, and the very first inflation
 * shows a fixed label instead of an item.
 */
package app.adapter;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.foodapp.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ScoreSpinnerAdapter  extends ArrayAdapter {
   public List<String> items;
   /**
    * Stays true until the first closed view is inflated; every later inflation shows the item at
    * its position.
    */
   public boolean first = true;
   public Typeface typeface;
    public AutofitTextView spinnerText;
    public AutofitTextView dropDownText;

    public ScoreSpinnerAdapter(@NonNull @NotNull Context context, @NonNull @NotNull List<String> objects) {
        // The resource id is 0 because both view methods inflate their own layouts, so
        // ArrayAdapter's default row layout is not used.
        super(context, 0,objects);
        items = objects;
        this.typeface = ResourcesCompat.getFont(context, R.font.vazir);
    }

    /**
     * Text, font and colours are applied on every call. A recycled convertView is reused unless it
     * carries the header's red background; a freshly inflated view has none.
     */
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (view == null || view.getBackground() != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.laypot_spinner_item, parent, false);
        }
        // The field is overwritten on each call, so afterwards it refers only to the most recently
        // built row.
        dropDownText = view.findViewById(R.id.item_txt);
        dropDownText.setText("" + getItem(position));
        dropDownText.setTypeface(typeface);
        // Only the header row gets explicit colours; the other rows rely on the defaults of the
        // inflated layout.
        if (position == 0){
            dropDownText.setTextColor(getContext().getResources().getColor(R.color.white));
            dropDownText.setBackground(getContext().getResources().getDrawable(R.drawable.bg_red5));
        }
        return view;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        // Text is set only on inflation. A non-null convertView is returned unchanged and keeps
        // the text it already showed.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spinner_score_based, parent, false);
            spinnerText = view.findViewById(R.id.tvSpinnerLayout);
            if (first){
                spinnerText.setText("بر اساس امتیاز کلی");
                first = false;
            }
            else {
                spinnerText.setText(items.get(position));
            }
            spinnerText.setTypeface(typeface);

        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 0 is the header, so it cannot be chosen; every other position can.
        if (position == 0) {
            return false;
        }
        return true;
    }
}
