/*
 * Checks the trap pages and the tutorial built on them. The menu opens the tutorial once, and the
 * tutorial runs from an intro page through the four traps to the menu. A trap page wraps around
 * and takes the theme colour. Helpers idle the main looper after each start or press, then read
 * the page fragment's views against three parallel tables.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrapActivityTest {

    /**
     * The three tables share one index, the trap number 0 to 3, in the same order as the pages.
     */
    private static final int[] TITLES = {R.string.mummy, R.string.ditch, R.string.pillar, R.string.dark_mummy};
    private static final int[] TEXTS = {R.string.mummy_trap_description, R.string.ditch_description,
            R.string.pillar_description, R.string.dark_mummy_description};
    private static final int[] IMAGES = {R.drawable.mummy_description, R.drawable.ditch_description,
            R.drawable.pillar_description, R.drawable.mummy_hard_description};

    private static TrapActivity start(int trapId) {
        // TRAP_ID picks the first page: a trap number, or -1 for the tutorial.
        Intent intent = new Intent().putExtra("TRAP_ID", trapId);
        TrapActivity activity = Robolectric.buildActivity(TrapActivity.class, intent).setup().get();
        // Idling runs whatever setup posted to the main thread before a test reads the page.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(TrapActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertTrapShown(TrapActivity activity, int trap) {
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.trap_fragment_layout).getView();
        assertEquals(activity.getString(TITLES[trap]), ((TextView) page.findViewById(R.id.title_trap_view)).getText().toString());
        assertEquals(activity.getString(TEXTS[trap]), ((TextView) page.findViewById(R.id.description_trap_view)).getText().toString());
        ImageView image = page.findViewById(R.id.image_trap_view);
        assertEquals(IMAGES[trap], shadowOf(image.getBackground()).getCreatedFromResId());
    }

    @Test
    public void firstStartOfTheMenuOpensTheTutorialOnce() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent tutorial = shadowOf(menu).getNextStartedActivity();
        assertEquals(TrapActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals(-1, tutorial.getIntExtra("TRAP_ID", 0));
        // Masking keeps only the no-history bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, tutorial.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The first start also clears the first-use flag, which is why a second menu start opens
        // nothing.
        assertEquals(false, new Controller(menu).firstUseDatabase());

        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tutorialGoesThroughTheFourTrapsToTheMenu() {
        TrapActivity activity = start(-1);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.trap_fragment_layout).getView();
        // The intro page has no trap title view, and there is no previous button to go back with.
        assertNull(page.findViewById(R.id.title_trap_view));
        assertEquals(View.GONE, activity.findViewById(R.id.prev_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.prev_button_frame).getVisibility());

        // Each next press shows the following trap while the screen stays open.
        for (int trap = 0; trap < 4; trap++) {
            press(activity, R.id.next_button);
            assertTrapShown(activity, trap);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(activity.getString(R.string.end_tutorial), ((Button) activity.findViewById(R.id.next_button)).getText().toString());

        // On the last trap the next button reads as ending the tutorial, and pressing it starts
        // the menu.
        press(activity, R.id.next_button);
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trapPagesWrapAroundAndTakeTheTheme() {
        TrapActivity activity = start(0);
        assertTrapShown(activity, 0);
        // A new Controller on the same activity reads the stored theme colour the page should use.
        int theme = new Controller(activity).getTheme();
        for (int view : new int[] {R.id.top_view, R.id.prev_button_frame, R.id.next_button_frame}) {
            assertEquals(theme, ((ColorDrawable) activity.findViewById(view).getBackground()).getColor());
        }

        // Pages wrap: previous from trap 0 shows trap 3 and next from trap 3 shows trap 0, and
        // moving never leaves the screen.
        press(activity, R.id.prev_button);
        assertTrapShown(activity, 3);
        press(activity, R.id.next_button);
        assertTrapShown(activity, 0);
        press(activity, R.id.next_button);
        assertTrapShown(activity, 1);
        press(activity, R.id.prev_button);
        assertTrapShown(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
