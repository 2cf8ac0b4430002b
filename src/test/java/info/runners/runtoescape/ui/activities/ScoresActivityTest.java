/*
 * Checks that the scores screen counts its best score, coins and games up to the stored values and
 * paints them in the theme's text colour. The counts arrive from background threads, so a helper
 * polls the main looper until the texts match.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

    /** Runs the UI thread while the counting threads post to it, until each view shows its value. */
    private static void awaitCount(ScoresActivity activity, int[] views, String[] values) throws InterruptedException {
        // Polls at most 1000 times with 5 ms sleeps, so a count that never lands falls through to
        // the assertions below and fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (int v = 0; v < views.length; v++) {
                done &= values[v].equals(((TextView) activity.findViewById(views[v])).getText().toString());
            }
            if (done) {
                // Waiting once more after a match lets a counter that would run past its target
                // post again, which the assertions then catch.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
            Thread.sleep(5);
        }
        for (int v = 0; v < views.length; v++) {
            assertEquals(values[v], ((TextView) activity.findViewById(views[v])).getText().toString());
        }
    }

    @Test
    public void scoresCountUpToTheStoredValuesInTheThemeTextColour() throws InterruptedException {
        ActivityController<ScoresActivity> launch = Robolectric.buildActivity(ScoresActivity.class).create();
        Controller controller = launch.get().getController();
        // Two games of 120 give a best score of 120, 240 coins and 2 games, the values awaited
        // below.
        controller.saveStatsGame(120);
        controller.saveStatsGame(120);
        controller.updateTheme(Controller.ORANGE);

        ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
        int[] views = {R.id.best_score_value_text_view, R.id.coins_value_text_view, R.id.games_value_text_view};
        awaitCount(scores, views, new String[] {"120", "240", "2"});
        assertEquals(Controller.ORANGE_TEXT, ((TextView) scores.findViewById(views[0])).getCurrentTextColor());
    }
}
