/*
 * Tests the owner's menu screens against restaurant 1 on the server. EditMenuActivity routes to
 * adding a dish and to MenuActivity in admin state. AddMenuActivity adds or edits a dish with its
 * category, price, description and photo, and MenuActivity deletes a row after confirmation.
 * Results are checked on screen and on the server through serverMenu, and a failed save or delete
 * must close the progress dialog and leave the screen open.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.info.MenuItem2;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditMenuActivityTest extends AppTest {
    /**
     * Reads the same preferences the activities write, through the application context.
     */
    private final PreferenceHelper session = new PreferenceHelper(RuntimeEnvironment.getApplication());

    private static List<MenuItem2> serverMenu() throws Exception {
        // Runs getMenu synchronously on the test thread and flattens the inner lists into one list
        // of dishes, so sizes and lookups cover the whole menu.
        return ApiClient.getInstance().createService().getMenu("menu.php", "1").execute().body()
                .stream().flatMap(List::stream).collect(Collectors.toList());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static AddMenuActivity addMenu(Intent intent) {
        // setClass aims any intent, including one captured from another screen, at AddMenuActivity
        // before the screen is built.
        return Robolectric.buildActivity(AddMenuActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), AddMenuActivity.class)).setup().get();
    }

    private static AddMenuActivity newDish() {
        // Stores restaurant id 1 before the screen is built, so it is in place from the first
        // lifecycle call.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveResId("1");
        return addMenu(new Intent().putExtra("state", "add"));
    }

    /** The owner's menu of restaurant 1, loaded; its first tab's rows laid out. */
    private static ActivityController<MenuActivity> adminMenu() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("state", "admin").putExtra("resKey", "1")).setup();
        waitFor(() -> controller.get().adapter != null);
        return controller;
    }

    private static RecyclerView rows(MenuActivity m) {
        // Child 0 of the pager is a RecyclerView whose child 0 is the first tab's page. Its rc
        // list is measured at exactly 800 by 5000 so every row gets a bound holder.
        RecyclerView list = ((RecyclerView) m.viewPager.getChildAt(0)).getChildAt(0).findViewById(R.id.rc);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 5000);
        return list;
    }

    @Test
    public void hubOpensAddingAndTheOwnersMenu() {
        session.saveResId("1");
        EditMenuActivity a = Robolectric.setupActivity(EditMenuActivity.class);
        // Each tap is checked through the next started intent, which Robolectric records instead
        // of starting the screen.
        a.findViewById(R.id.item_add).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddMenuActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("add", add.getStringExtra("state"));
        a.findViewById(R.id.item_menu).performClick();
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("admin", menu.getStringExtra("state"));
        assertEquals("1", menu.getStringExtra("resKey"));
        a.findViewById(R.id.button_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addingADishSendsEveryFieldAndItsPhoto() throws Exception {
        AddMenuActivity a = newDish();
        type(a, R.id.ed_nameFood, "کشک بادمجان");
        type(a, R.id.ed_real_price, "150000");
        type(a, R.id.ed_discount_price, "120000");
        type(a, R.id.ed_dec, "با نان محلی");
        a.findViewById(R.id.txt_category).performClick();
        ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SearchFoodActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals("menu", search.intent.getStringExtra("state"));
        // The category arrives as the name extra of a RESULT_OK result, as the search screen
        // returns it.
        shadowOf(a).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("name", "پیش غذا"));
        assertEquals("پیش غذا", text(a, R.id.txt_category));

        a.findViewById(R.id.upload_img).performClick();
        // The upload tap first asks for storage permission with request code 220. The test grants
        // it and calls onRequestPermissionsResult by hand, with 0 (PERMISSION_GRANTED) for both
        // permissions.
        assertEquals(220, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        a.onRequestPermissionsResult(220, storage, new int[] {0, 0});
        // The dialog's gallery choice starts a pick for result with code 163, which is answered
        // here with a content Uri from imageUri.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(163, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageUri("dish")));
        // Once a photo is set, the add placeholder is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.img_add).getVisibility());

        a.findViewById(R.id.button_submitMenu_id).performClick();
        // Waiting on isFinishing covers the round trip to the server before the toast and the
        // stored flag are checked.
        waitFor(a::isFinishing);
        assertEquals("ثبت شد", ShadowToast.getTextOfLatestToast());
        assertTrue(session.preferences.getBoolean("stateMenu", false));
        MenuItem2 dish = serverMenu().stream().filter(x -> x.menu_name.equals("کشک بادمجان")).findFirst().get();
        assertEquals("پیش غذا", dish.category);
        assertEquals(150000, dish.main_price);
        assertEquals(120000, dish.dis_price);
        assertEquals("با نان محلی", dish.decc);
        assertNotEquals("0", dish.photo);
    }

    @Test
    public void editingADishStartsPrefilledAndTheMenuReloads() throws Exception {
        ActivityController<MenuActivity> controller = adminMenu();
        // The edit icon on the first row starts AddMenuActivity, which is then built from that
        // captured intent so it opens prefilled.
        rows(controller.get()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editIcon).performClick();
        AddMenuActivity a = addMenu(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("چلو کباب کوبیده", text(a, R.id.ed_nameFood));
        assertEquals("250000", text(a, R.id.ed_real_price));
        // This dish is expected to load with an empty discount field.
        assertEquals("", text(a, R.id.ed_discount_price));
        assertEquals("کباب", text(a, R.id.txt_category));
        assertEquals("دو سیخ کوبیده با برنج ایرانی", text(a, R.id.ed_dec));
        assertEquals(View.GONE, a.findViewById(R.id.img_add).getVisibility());

        type(a, R.id.ed_real_price, "260000");
        a.findViewById(R.id.button_submitMenu_id).performClick();
        waitFor(a::isFinishing);
        // Pausing and resuming the menu screen must reload it from the server; the test waits for
        // the progress bar to go away before reading the first dish's new price.
        controller.pause().resume();
        waitFor(() -> controller.get().progressBar.getVisibility() == View.GONE);
        assertEquals(260000, controller.get().adapter.items.get(0).get(0).main_price);
        // Editing keeps the menu at four dishes and keeps a photo on the first.
        assertEquals(4, serverMenu().size());
        assertNotEquals("0", serverMenu().get(0).photo);
    }

    @Test
    public void deletingADishAsksFirstThenRemovesItsRow() throws Exception {
        RecyclerView list = rows(adminMenu().get());
        // Targets row 1 of the first tab; cancelling the confirmation must leave all four dishes
        // on the server.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertEquals(4, serverMenu().size());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // The first tab holds two rows, so a confirmed delete of dish 2 leaves one row and three
        // dishes on the server.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("حذف شد", ShadowToast.getTextOfLatestToast());
        assertFalse(serverMenu().stream().anyMatch(x -> x.menu_id == 2));
        assertEquals(3, serverMenu().size());
    }

    @Test
    public void aDishNeedsNamePriceAndCategoryAndAFailedSaveClosesTheProgress() {
        AddMenuActivity a = newDish();
        type(a, R.id.ed_nameFood, "سالاد");
        type(a, R.id.ed_real_price, "50000");
        // With the category still empty, the save is refused with a toast; the category is then
        // set straight on the text view instead of through the search screen.
        a.findViewById(R.id.button_submitMenu_id).performClick();
        assertEquals("موارد خواسته شده را تکمیل کنید", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.txt_category)).setText("سالاد");
        // With the server stopped the request fails; the progress dialog must close and the screen
        // must stay open.
        server.stop();
        a.findViewById(R.id.button_submitMenu_id).performClick();
        waitFor(() -> "خطایی پیش آمد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.menuRepository.dialog.isShowing() || a.isFinishing());
    }

    @Test
    public void serverErrorOnSaveClosesTheProgress() {
        AddMenuActivity a = newDish();
        type(a, R.id.ed_nameFood, "سالاد");
        type(a, R.id.ed_real_price, "50000");
        ((TextView) a.findViewById(R.id.txt_category)).setText("سالاد");
        // A 500 answer must end the same way as the connection failure in the test above.
        server.failWith(500);
        a.findViewById(R.id.button_submitMenu_id).performClick();
        waitFor(() -> "خطایی پیش آمد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.menuRepository.dialog.isShowing() || a.isFinishing());
    }

    @Test
    public void aRefusedDeleteClosesTheProgressAndKeepsTheRow() {
        RecyclerView list = rows(adminMenu().get());
        server.failWith(500);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteIcon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // After the confirmation, the latest dialog is the delete progress dialog, which must
        // close on the 500 answer while the row count stays at two.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("مشکلی پیش آمد", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
