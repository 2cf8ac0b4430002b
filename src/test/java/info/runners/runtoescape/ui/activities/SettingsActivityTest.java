/*
 * Drives the settings screen through Robolectric. The sound box and the theme spinner both write
 * to the controller's store, and the link rows start a view intent and grey their own card. Themed
 * screens pick up a changed theme when they resume. A fresh activity is built wherever a test
 * needs the screen to read stored state at setup.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Reads the default colour of the card's background colour list, which is what a grey or white
     * card reports.
     */
    private static int cardColour(SettingsActivity settings, int card) {
        return ((CardView) settings.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void soundAndThemeAreShownAndSaved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Controller controller = settings.getController();
        CheckBox sound = settings.findViewById(R.id.sound_checkBox);
        assertTrue(sound.isChecked());
        // Each click toggles the stored sound flag, 1 for on and 0 for off, starting from on.
        sound.performClick();
        assertEquals(0, controller.getSound());
        sound.performClick();
        assertEquals(1, controller.getSound());

        controller.updateTheme(Controller.GREEN);
        // The theme is stored before this screen is built so that setup reads it; green sits at
        // spinner position 2.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Spinner themes = settings.findViewById(R.id.language_spinner);
        // Idling runs any work that setup posted before the selection is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, themes.getSelectedItemPosition());

        // Choosing position 1 stores pink with its text colour and repaints this open screen's
        // background and labels.
        themes.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Controller.PINK, controller.getTheme());
        assertEquals(Controller.PINK_TEXT, controller.getThemeText());
        assertEquals(Controller.PINK,
                ((ColorDrawable) settings.findViewById(R.id.settings_background_layout).getBackground()).getColor());
        assertEquals(Controller.PINK_TEXT, ((TextView) settings.findViewById(R.id.sound_text_view)).getCurrentTextColor());
    }

    @Test
    public void facebookRowOpensThePageAndGreysItsCard() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.facebook_layout).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com", page.getDataString());
        int grey = settings.getResources().getColor(R.color.grey);
        int white = settings.getResources().getColor(R.color.white);
        assertEquals(grey, cardColour(settings, R.id.facebook_card));
        assertEquals(white, cardColour(settings, R.id.google_play_card));

        // A new screen starts with both cards white, so the Google Play tap is seen to grey only
        // its own card.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.google_play_layout).performClick();
        assertEquals(grey, cardColour(settings, R.id.google_play_card));
        assertEquals(white, cardColour(settings, R.id.facebook_card));
    }

    @Test
    public void screensTakeANewThemeWhenTheyResume() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        ActivityController<ScoresActivity> scores = Robolectric.buildActivity(ScoresActivity.class).setup();
        // The theme changes after both screens are up, so only the pause and resume below can
        // apply it.
        menu.get().getController().updateTheme(Controller.ORANGE);
        menu.pause().resume();
        scores.pause().resume();
        assertEquals(Controller.ORANGE,
                ((ColorDrawable) menu.get().findViewById(R.id.play_button_frame).getBackground()).getColor());
        assertEquals(Controller.ORANGE,
                ((ColorDrawable) scores.get().findViewById(R.id.score_background).getBackground()).getColor());
        menu.pause();
    }
}
