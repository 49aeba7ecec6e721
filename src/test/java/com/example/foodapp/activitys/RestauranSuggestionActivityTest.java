/*
 * Robolectric tests for the form that suggests a new restaurant, run against AppTest's local
 * server. The filled() helper types the name, address and phone, picks a category through the
 * filter dialog, and picks a city through a CityActivity result with request code 2. The tests
 * cover a successful send, validation that marks every bad field in red and sends nothing, and a
 * lost connection or a 500 status, both of which give the submit button back.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class RestauranSuggestionActivityTest extends AppTest {

    private RestauranSuggestionActivity filled() {
        RestauranSuggestionActivity a = Robolectric.setupActivity(RestauranSuggestionActivity.class);
        a.placeNameEdit.setText("کافه نقش");
        a.addressEdit.setText("اصفهان، میدان نقش جهان");
        a.phoneEdit.setText("03132200077");
        a.categoryButton.performClick();
        // Choosing entry 3 of the "type" filter gives the category name "کافی شاپ".
        chooseFilters(a, "type", 3);
        a.cityButton.performClick();
        ShadowActivity.IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(2, city.requestCode);
        // Returns the extras idCity and nameCity that the form reads from the city picker. The
        // button then shows "شهر: اصفهان".
        shadowOf(a).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("idCity", 44).putExtra("nameCity", "اصفهان"));
        return a;
    }

    @Test
    public void suggestionIsCheckedAndSent() {
        RestauranSuggestionActivity a = filled();
        assertEquals("شهر: اصفهان", a.cityButton.getText().toString());
        assertEquals("[کافی شاپ]", a.categoryNames.toString());
        a.submitButton.performClick();
        // The loading view is shown at once on submit. The activity finishes only after the server
        // accepts the suggestion.
        assertEquals(View.VISIBLE, a.findViewById(R.id.suggest_loading).getVisibility());
        waitFor(a::isFinishing);
        assertEquals("با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAndABadPhoneAreMarkedAndNothingIsSent() {
        RestauranSuggestionActivity a = Robolectric.setupActivity(RestauranSuggestionActivity.class);
        // Only a four-digit phone is entered, so the phone toast is shown first and the general
        // fill-in toast is the latest.
        a.phoneEdit.setText("0913");
        a.submitButton.performClick();
        assertTrue(ShadowToast.showedToast("شماره تماس نا معتبر است"));
        assertEquals("لطفا فیلد های مورد نظر را پر کنید.", ShadowToast.getTextOfLatestToast());
        // Every invalid field, the city and category buttons included, gets the red-stroke
        // background.
        for (View field : new View[] {a.placeNameEdit, a.addressEdit, a.phoneEdit, a.cityButton, a.categoryButton}) {
            assertEquals(R.drawable.bg_red_stroke, shadowOf(field.getBackground()).getCreatedFromResId());
        }
        assertEquals(View.VISIBLE, a.submitButton.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void failedSendLetsTheUserTryAgain() {
        RestauranSuggestionActivity a = filled();
        // The server is stopped after the form is filled, so only the send fails. The submit
        // button comes back with loading hidden and the form stays open.
        server.stop();
        a.submitButton.performClick();
        waitFor(() -> a.submitButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.suggest_loading).getVisibility());
        assertEquals("مشکلی پیش آمد", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverErrorLetsTheUserTryAgain() {
        RestauranSuggestionActivity a = filled();
        server.failWith(500);
        a.submitButton.performClick();
        waitFor(() -> a.submitButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.suggest_loading).getVisibility());
        assertEquals("مشکلی پیش آمد", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
