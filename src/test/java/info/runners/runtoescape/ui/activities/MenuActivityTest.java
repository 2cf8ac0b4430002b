/*
 * Checks that each of the four menu buttons is visible, carries its label and starts its own
 * activity when clicked, read from the shadow activity's queue of started intents.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import info.runners.runtoescape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachMenuButtonStartsItsScreen() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        // Intents already started are drained first, so the loop below reads only the intent that
        // each click starts.
        while (shadow.getNextStartedActivity() != null) {
            // the first-run tutorial is not this test's concern
        }

        int[] buttons = {R.id.play_button, R.id.option_button, R.id.score_button, R.id.skins_button};
        String[] labels = {"Play", "Settings", "Scores", "Skins"};
        Class<?>[] screens = {GameActivity.class, SettingsActivity.class, ScoresActivity.class, SkinsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Button button = menu.findViewById(buttons[i]);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            Intent started = shadow.getNextStartedActivity();
            // Screens are compared by the class name of the started intent's component, in the
            // same order as the buttons and labels.
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
