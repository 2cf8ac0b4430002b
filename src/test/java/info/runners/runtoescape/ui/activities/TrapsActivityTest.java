/*
 * Follows the traps row in settings to the list of four traps, checks each row's name, difficulty
 * and icon, and taps a row to see it open that trap's page.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import info.runners.runtoescape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrapsActivityTest {

    @Test
    public void settingsTrapsRowListsTheTrapsAndATapOpensOne() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.trap_layout).performClick();
        // The traps row opens the list screen with an explicit intent naming it.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(TrapsActivity.class.getName(), opened.getComponent().getClassName());

        // Building the list screen from the intent that settings started follows the same path a
        // user would take.
        TrapsActivity traps = Robolectric.buildActivity(TrapsActivity.class, opened).setup().get();
        RecyclerView list = traps.findViewById(R.id.traps_list_recycler_view);
        // Child count works here because all four rows are laid out on the default screen.
        assertEquals(4, list.getChildCount());
        String[][] rows = {{"Mummy", "Medium"}, {"Ditch", "Medium"}, {"Pillar", "Easy"}, {"Dark mummy", "Hard"}};
        int[] images = {R.drawable.mummy3, R.drawable.hole, R.drawable.walltrap, R.drawable.hardmummy3};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.difficulty_text_view)).getText().toString());
            ImageView image = row.findViewById(R.id.icon_image_view);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        RowTaps.tap(list, 2);
        Intent trap = shadowOf(traps).getNextStartedActivity();
        assertEquals(TrapActivity.class.getName(), trap.getComponent().getClassName());
        // Tapping the third row, Pillar, passes its position 2 as TRAP_ID; the -1 default makes a
        // missing extra fail.
        assertEquals(2, trap.getIntExtra("TRAP_ID", -1));
    }
}
