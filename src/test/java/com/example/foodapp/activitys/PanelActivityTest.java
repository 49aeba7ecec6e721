/*
 * Robolectric test that the owner panel's buttons start the menu-editing and restaurant-editing
 * activities and that its back button finishes the panel.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.foodapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelActivityTest {

    @Test
    public void panelButtonsOpenMenuEditingAndRestaurantEditingAndClose() {
        PanelActivity a = Robolectric.setupActivity(PanelActivity.class);
        a.findViewById(R.id.editMenu).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion checks the
        // activity started by the click just before it.
        assertEquals(EditMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.editUser).performClick();
        assertEquals(ResUserPannelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.button_back).performClick();
        assertTrue(a.isFinishing());
    }
}
