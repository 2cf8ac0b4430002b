/*
 * Checks the skin shop in four cases. Its list shows fourteen rows with names, costs and a
 * highlight on the equipped skins. A paid tap equips the skin and closes the screen, and a tap on
 * an owned row equips it again. A tap without enough coins shows a toast and flashes the row. Taps
 * go through RowTaps so the row's own touch handling runs.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 2000 dp tall screen lets all fourteen rows be laid out at once, so each has a view holder to
 * look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SkinsActivityTest {

    private static SkinsActivity open() {
        return Robolectric.buildActivity(SkinsActivity.class).setup().get();
    }

    private static RecyclerView list(SkinsActivity skins) {
        return skins.findViewById(R.id.skins_list_recycler_view);
    }

    /**
     * Tells which drawable resource the row's background was inflated from, as recorded by the
     * Robolectric shadow.
     */
    private static int background(View row) {
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void shopListsTheSkinsAndMarksTheOwnedAndEquippedOnes() {
        SkinsActivity skins = open();
        RecyclerView list = list(skins);
        assertEquals(14, list.getAdapter().getItemCount());
        String[] names = {"Standard", "Blue", "Pink", "Orange", "Red", "Green", "Purple", "Sorcerer", "Pharaoh",
                "Fireball", "Red fireball", "Blue fireball", "Green fireball", "Pink fireball"};
        String[] costs = {"Bought", "1000", "1000", "1000", "1000", "1000", "1000", "2000", "5000",
                "Bought", "500", "500", "500", "500"};
        for (int i = 0; i < 14; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name_text_view)).getText().toString());
            assertEquals(costs[i], ((TextView) row.findViewById(R.id.cost_text_view)).getText().toString());
            // Positions 0 and 9, the standard skin and the plain fireball, are owned and equipped
            // from the start.
            boolean equipped = i == 0 || i == 9;
            assertEquals(equipped ? R.drawable.view_background_selected : R.drawable.view_background_sand, background(row));
        }
    }

    @Test
    public void buyingTakesTheCostEquipsAndClosesAndAnOwnedSkinIsEquippedAgain() {
        SkinsActivity skins = open();
        Controller controller = skins.getController();
        // With 1500 coins, buying the 1000-coin skin at position 1 leaves 500 and sets the
        // equipped skin's id to 2.
        controller.saveStatsGame(1500);

        RowTaps.tap(list(skins), 1);
        assertTrue(skins.isFinishing());
        assertEquals(500, controller.getCoins());
        assertEquals(2, controller.getEgyptianSkin().getId());
        assertTrue(controller.getEgyptianSkin().isSell());

        SkinsActivity again = open();
        assertEquals("Bought", ((TextView) list(again).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.cost_text_view)).getText().toString());
        // Row 0 is owned, so tapping it equips skin id 1 and closes the screen.
        RowTaps.tap(list(again), 0);
        assertTrue(again.isFinishing());
        assertEquals(1, controller.getEgyptianSkin().getId());
    }

    @Test
    public void tooFewCoinsShowsNoMoneyAndTheScreenStays() {
        SkinsActivity skins = open();
        Controller controller = skins.getController();

        // With no coins the 500-coin row at position 10 cannot be bought: the equipped fireball
        // skin stays id 10 and the row stays unsold.
        View row = RowTaps.tap(list(skins), 10);
        assertEquals(skins.getString(R.string.no_money), ShadowToast.getTextOfLatestToast());
        assertFalse(skins.isFinishing());
        assertEquals(0, controller.getCoins());
        assertEquals(10, controller.getFireballSkin().getId());
        assertFalse(controller.getSkins().get(10).isSell());
        assertEquals(R.drawable.view_background_pressed, background(row));
        // Advancing the main looper's clock by 100 ms runs the posted reset that swaps the pressed
        // background back to sand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.view_background_sand, background(row));
    }
}
