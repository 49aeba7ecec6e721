package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;

import com.example.foodapp.R;

import common.data.json.util.JsonFieldSetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing filter choices in two columns; the tag picks both the title and the list of choices.
 */
public class FilterListFragment extends DialogFragment {

    public List<String> options;
    public View rootView;

    public FilterListFragment(List<String> options) {
        this.options = options;
        setArguments(new Bundle());
        getArguments().putStringArrayList("options", new ArrayList<>(options));
    }

    /**
     * Used when the system re-creates the dialog after a restart. The host's own list cannot be
     * had again, so the choices come back as a copy from the arguments; a submit reports them
     * through FilterCallback, and a host that reads only its own list does not see them.
     */
    public FilterListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_dialog_filter, container);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (options == null) {
            options = getArguments().getStringArrayList("options");
        }

        // The dialog must already exist here; its window gets no title bar and the shared dialog
        // background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
        AppCompatTextView title = rootView.findViewById(R.id.title);

        // An unmatched tag keeps the layout's own title and, below, leaves the list empty.
        switch (getTag()) {
            case "type":
                title.setText("نوع مکان");
                break;
            case "meal":
                title.setText("وعده غذایی");
                break;
            case "food":
                title.setText("سبک غذایی");
                break;
            case "position":
                title.setText("امکانات");
                break;
        }


        RecyclerView recyclerView = rootView.findViewById(R.id.rc_filter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);


        // Insertion order is display order; for example, "type" gives 8 items in four rows of two.
        ArrayList<String> items = new ArrayList<>();

        switch (getTag()) {
            case "type":
                JsonFieldSetter.addItems(items, "رستوران", "فست فود", "آبمیوه بستنی", "کافی شاپ");
                items.add("شیرینی فروشی");
                items.add("پروتئین و لبنیات");
                items.add("تهیه غذا");
                items.add("سایر");
                break;
            case "meal":
                JsonFieldSetter.addItems(items, "صبحانه", "ناهار", "شام", "عصرانه");
                items.add("شبانه");
                break;
            case "food":

                JsonFieldSetter.addItems(items, "ایرانی", "فرنگی", "آسیایی", "ایتالیایی");
                JsonFieldSetter.addItems(items, "گیاهی", "دریایی", "پیتزا", "برگر");
                JsonFieldSetter.addItems(items, "ساندویچ", "سوخاری", "سیب زمینی", "اسنک");
                JsonFieldSetter.addItems(items, "کباب", "استیک", "خورشت", "سوپ");
                JsonFieldSetter.addItems(items, "دل و جیگر", "آش و حلیم", "دیزی", "کله پاچه");
                JsonFieldSetter.addItems(items, "کیک و شیرینی", "فینگر فود", "قهوه", "بستنی");
                items.add("نوشیدنی گرم");
                items.add("نوشیدنی سرد");
                break;
            case "position":
                JsonFieldSetter.addItems(items, "اینترنت رایگان", "ارسال رایگان", "سفارش تلفنی", "شبانه روزی");
                JsonFieldSetter.addItems(items, "پارکینگ", "موسیقی زنده", "نیمه آماده", "ویروس کشی");
                JsonFieldSetter.addItems(items, "فضای باز", "فضای خانواده", "منظره جذاب", "دکوراسیون خاص");
                JsonFieldSetter.addItems(items, "اتاق vip", "تماشای فوتبال", "وسایل بازی و سرگرمی", "رزرو میز");
                JsonFieldSetter.addItems(items, "فضای بازی کودک", "صندلی کودک", "مسیر ویلچر", "کتاب");
                items.add("قلیان");
                items.add("سیگار آزاد");
                items.add("سلف سرویس یا بوفه");
                items.add("سایر");
                break;
        }

        FilterAdapter adapter = new FilterAdapter(this,items,getContext(),getTag(),options);
        recyclerView.setAdapter(adapter);
        // Set after the adapter and built on the same list. For "meal", 5 items fill positions 0
        // to 4 at one column each, and position 5 spans both columns.
        layoutManager.setSpanSizeLookup(new HeaderSpanLookup(this,items));
    }
}
