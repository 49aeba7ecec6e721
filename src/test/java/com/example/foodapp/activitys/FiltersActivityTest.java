/*
 * Tests FiltersActivity and PriceFoodActivity as opened from SearchActivity, using open, sent,
 * names and settle from SearchActivityTest. Each child screen is built by hand from the intent its
 * parent asked for, edited, and its result handed back. This matches a start-for-result on a
 * device. The checks cover the count badges on both screens, the values the search sends, and the
 * names of the restaurants shown.
 */
package com.example.foodapp.activitys;

import static com.example.foodapp.activitys.SearchActivityTest.names;
import static com.example.foodapp.activitys.SearchActivityTest.open;
import static com.example.foodapp.activitys.SearchActivityTest.sent;
import static com.example.foodapp.activitys.SearchActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import app.dialog.FilterListFragment;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class FiltersActivityTest extends AppTest {
    /**
     * The discount value the search sends once the restaurant option is chosen in the discount
     * dialog.
     */
    static final String BY_RESTAURANT = "تخفیف بر اساس رستوران";

    /** Extras cross a Parcel between activities on a device. */
    static Intent parcel(Intent intent) {
        // Writing the intent into a Parcel and reading it back, rewound to position 0 in between,
        // puts its extras through the same serialization as a real hand-over, so an extra that
        // can't be parcelled fails here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Starts the screen that a tap on from asked for with the request code, as Android would. */
    static <T extends Activity> T follow(Activity from, int requestCode, Class<T> screen) {
        // Checks the request code and target class before building the child screen from a
        // parcelled copy of the intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, parcel(started.intent)).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void giveBack(Activity from, Activity screen) {
        assertTrue(screen.isFinishing());
        Intent data = shadowOf(screen).getResultIntent();
        // The screen must already be finishing; a missing result intent is passed on as null
        // rather than parcelled.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), data == null ? null : parcel(data));
    }

    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        // Hidden badges read as null, so a null expectation means the badge is not shown, not that
        // it is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    static void pick(FiltersActivity filters, int row, String key, String... chips) {
        filters.findViewById(row).performClick();
        SearchActivityTest.idle(50);
        // Each filter dialog is found by its fragment tag, the same key its values are later sent
        // under.
        FilterListFragment dialog = (FilterListFragment) filters.getSupportFragmentManager().findFragmentByTag(key);
        RecyclerView list = dialog.rootView.findViewById(R.id.rc_filter);
        List<String> items = ((FilterAdapter) list.getAdapter()).items;
        for (String chip : chips) tap(list, items.indexOf(chip), 0);
        // The submit row follows the chips at position items.size(); with three chips at 0 to 2,
        // it sits at 3.
        tap(list, items.size(), R.id.btnSubmit);
        SearchActivityTest.idle(50);
    }

    static void tap(RecyclerView list, int position, int id) {
        // Scrolling first and idling lets the list bind a holder for the position; id 0 taps the
        // whole row, and any other id taps that view inside it.
        list.scrollToPosition(position);
        SearchActivityTest.idle(20);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    static void discount(FiltersActivity filters, int button) {
        filters.findViewById(R.id.ly_five).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The restaurant option is chosen before any button except deleteFilter, which clears the
        // choice.
        if (button != R.id.deleteFilter) dialog.findViewById(R.id.radioBtnRest).performClick();
        dialog.findViewById(button).performClick();
    }

    /** Opens the filters from the search screen, edits them, and applies. */
    static void filter(SearchActivity search, Consumer<FiltersActivity> edit) {
        search.filterButton.performClick();
        FiltersActivity filters = follow(search, 1001, FiltersActivity.class);
        edit.accept(filters);
        filters.findViewById(R.id.button_submitFilter).performClick();
        giveBack(search, filters);
        settle(search);
    }

    @Test
    public void chipsCountInBadgesAndResultsFollow() {
        SearchActivity search = open(null, null);
        filter(search, filters -> {
            pick(filters, R.id.ly_one, "type", "رستوران", "فست فود");
            pick(filters, R.id.ly_three, "food", "پیتزا");
            // Two type chips give the place badge 2 and one food chip gives 1, while the untouched
            // badge stays hidden.
            assertEquals("2", text(filters, R.id.txt_place));
            assertEquals("1", text(filters, R.id.txt_cat_food));
            assertEquals(null, text(filters, R.id.txt_food));
        });
        // Chosen chips are sent joined by " - " and unused filters as empty strings; the search
        // badge counts every chip, 2 + 1 = 3.
        assertEquals("رستوران - فست فود", sent(search, "type"));
        assertEquals("پیتزا", sent(search, "food"));
        assertEquals("", sent(search, "meal"));
        assertEquals("3", text(search, R.id.countFilter));
        assertEquals(Arrays.asList(SearchActivityTest.NAZHVAN, SearchActivityTest.PIZZA), names(search));
    }

    @Test
    public void discountDialogSetsRestoresAndClearsItsChoice() {
        SearchActivity search = open(null, null);
        filter(search, filters -> {
            discount(filters, R.id.btnSubmit);
            assertEquals("1", text(filters, R.id.txt_dis));
        });
        assertEquals(BY_RESTAURANT, sent(search, "discount"));
        assertEquals("1", text(search, R.id.countFilter));
        assertFalse(names(search).contains(SearchActivityTest.NAZHVAN));

        filter(search, filters -> {
            // Reopening the filters keeps the badge and the checked restaurant option until
            // deleteFilter clears them.
            assertEquals("1", text(filters, R.id.txt_dis));
            filters.findViewById(R.id.ly_five).performClick();
            assertTrue(((android.widget.RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioBtnRest)).isChecked());
            ShadowDialog.getLatestDialog().dismiss();
            discount(filters, R.id.deleteFilter);
            assertEquals(null, text(filters, R.id.txt_dis));
        });
        // With the discount cleared nothing is counted, so the search badge is hidden.
        assertEquals("", sent(search, "discount"));
        assertEquals(null, text(search, R.id.countFilter));
    }

    @Test
    public void priceFromFiltersShowsBothBadges() {
        SearchActivity search = open(null, null);
        filter(search, filters -> {
            filters.findViewById(R.id.ly_six).performClick();
            // The price row opens PriceFoodActivity for result with code 1003; its range counts as
            // one filter and also shows the price badge on the search screen.
            PriceFoodActivity price = follow(filters, 1003, PriceFoodActivity.class);
            price.fromPriceEdit.setText("100000");
            price.toPriceEdit.setText("200000");
            price.confirmButton.performClick();
            giveBack(filters, price);
            assertEquals(View.VISIBLE, filters.findViewById(R.id.txt_price).getVisibility());
        });
        assertEquals("100000", sent(search, "fprice"));
        assertEquals("1", text(search, R.id.countFilter));
        assertEquals(View.VISIBLE, search.priceFoodCountText.getVisibility());
        assertEquals(3, names(search).size());
    }

    @Test
    public void clearEmptiesEveryFilterAndCloseReturnsNothing() {
        // The search opens with one type chip preset, which shows as badge 1 on the filters
        // screen.
        SearchActivity search = open("type", "فست فود");
        search.filterButton.performClick();
        FiltersActivity filters = follow(search, 1001, FiltersActivity.class);
        assertEquals("1", text(filters, R.id.txt_place));
        // deleteFilter returns straight to the search without a submit, leaving every filter empty
        // and all four restaurants listed.
        filters.findViewById(R.id.deleteFilter).performClick();
        giveBack(search, filters);
        settle(search);
        assertEquals(null, text(search, R.id.countFilter));
        assertEquals("", sent(search, "type"));
        assertEquals(4, names(search).size());

        search.filterButton.performClick();
        filters = follow(search, 1001, FiltersActivity.class);
        // Back closes the filters with RESULT_CANCELED.
        filters.findViewById(R.id.button_backFilters).performClick();
        assertTrue(filters.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
    }

    @Test
    public void priceScreenPicksCategoryAndRangeForSearch() {
        SearchActivity search = open(null, null);
        search.priceButton.performClick();
        // From the search, the price button uses code 1002, and the category lookup inside it uses
        // code 343 with state search.
        PriceFoodActivity price = follow(search, 1002, PriceFoodActivity.class);
        price.findViewById(R.id.ly_dialog).performClick();
        ShadowActivity.IntentForResult lookup = shadowOf(price).getNextStartedActivityForResult();
        assertEquals(343, lookup.requestCode);
        assertEquals("search", lookup.intent.getStringExtra("state"));
        shadowOf(price).receiveResult(lookup.intent, Activity.RESULT_OK, new Intent().putExtra("name", "پیتزا"));
        assertEquals("پیتزا", text(price, R.id.txt_count));
        price.confirmButton.performClick();
        giveBack(search, price);
        settle(search);
        assertEquals("پیتزا", sent(search, "category"));
        assertEquals("1", text(search, R.id.countFilter));
        assertEquals(View.VISIBLE, search.priceFoodCountText.getVisibility());
        assertEquals(Arrays.asList(SearchActivityTest.NAZHVAN, SearchActivityTest.PIZZA), names(search));
    }

    /**
     * Clearing the price range from the price screen hides the price badge, while the earlier
     * discount still counts as one filter.
     */
    @Test
    public void clearingPriceKeepsDiscountCounted() {
        SearchActivity search = open(null, null);
        filter(search, filters -> discount(filters, R.id.btnSubmit));
        search.priceButton.performClick();
        PriceFoodActivity price = follow(search, 1002, PriceFoodActivity.class);
        price.findViewById(R.id.deletePriceFood).performClick();
        giveBack(search, price);
        settle(search);
        assertEquals("1", text(search, R.id.countFilter));
        assertEquals(View.GONE, search.priceFoodCountText.getVisibility());
        assertEquals(BY_RESTAURANT, sent(search, "discount"));
    }
}
