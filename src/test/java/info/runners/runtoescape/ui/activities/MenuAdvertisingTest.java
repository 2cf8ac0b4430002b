/*
 * Checks the menu's advertising offer. While the offer is available the image and title show and
 * the layout is clickable; watching adds 100 coins and switches to a countdown counter, and a day
 * after the stored adv_date the offer returns. Tests move time by writing adv_date straight into
 * the player table, and let the counter thread's posts run by idling the main looper between short
 * sleeps.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAdvertisingTest {

    /**
     * One hour in milliseconds, 3,600,000, the same unit as the System.currentTimeMillis dates
     * stored below.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the counter thread's posts to the UI thread run until the counter shows a match. */
    private static String awaitCounter(MenuActivity menu, String regex) throws InterruptedException {
        TextView counter = menu.findViewById(R.id.counter);
        // At most 300 tries of 10 ms, about three seconds; the text is returned even without a
        // match, so the caller's assertion reports what was shown.
        for (int i = 0; i < 300 && !counter.getText().toString().matches(regex); i++) {
            Thread.sleep(10);
            idle();
        }
        return counter.getText().toString();
    }

    private static void assertOffer(MenuActivity menu) {
        assertEquals(View.VISIBLE, menu.findViewById(R.id.advertising_view_image).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.advertising_view_title).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.counter).getVisibility());
        assertTrue(menu.findViewById(R.id.advertising_layout).isClickable());
    }

    private static void storeAdvertisingDate(MenuActivity menu, long date) {
        // Writes adv_date for the player row with id 1 through a new handler on the same database
        // file, and the next Controller reads see the new date.
        new DatabaseHandler(menu, "database.db", null, 1).getWritableDatabase()
                .execSQL("UPDATE player SET adv_date = ? WHERE playerId = 1", new Object[] {date});
    }

    @Test
    public void watchingTheOfferedAdGivesCoinsAndStartsTheCounter() throws InterruptedException {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        idle();
        assertOffer(menu);

        menu.findViewById(R.id.advertising_layout).performClick();
        Controller data = new Controller(menu);
        // The click adds 100 coins to the new player's balance.
        assertEquals(100, data.getCoins());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.counter).getVisibility());
        assertFalse(menu.findViewById(R.id.advertising_layout).isClickable());
        // Right after watching, the counter reads just under 24 hours, 23 : 59 : 5x.
        assertTrue(awaitCounter(menu, "23 : 59 : 5\\d").matches("23 : 59 : 5\\d"));
        controller.pause();

        ActivityController<MenuActivity> next = Robolectric.buildActivity(MenuActivity.class).setup();
        idle();
        assertEquals(View.VISIBLE, next.get().findViewById(R.id.counter).getVisibility());
        // A second menu still shows the counter, and another update is refused with the coins left
        // at 100.
        assertFalse(data.updateAdvertisingDate());
        assertEquals(100, data.getCoins());
        next.pause();
    }

    @Test
    public void displayAdBeforeTheAdHasLoadedSaysNotReady() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).create().get();
        menu.displayAd();
        assertEquals("Not ready", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void counterReachingZeroBringsBackAnOfferThatShowsAnAd() throws InterruptedException {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        idle();
        menu.findViewById(R.id.advertising_layout).performClick();
        // Stores a date 24 h less 1.5 s ago, so about 1.5 s remain; pause and resume make the menu
        // read it and count down to 0 : 0 : 0.
        storeAdvertisingDate(menu, System.currentTimeMillis() - 24 * HOUR + 1500);
        controller.pause().resume();

        assertEquals(View.VISIBLE, menu.findViewById(R.id.counter).getVisibility());
        assertEquals("0 : 0 : 0", awaitCounter(menu, "0 : 0 : 0"));
        for (int i = 0; i < 300 && !menu.findViewById(R.id.advertising_layout).isClickable(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertOffer(menu);
        // A date exactly 24 h ago makes the offer available again, and a second watch takes the
        // coins to 200.
        storeAdvertisingDate(menu, System.currentTimeMillis() - 24 * HOUR);
        menu.findViewById(R.id.advertising_layout).performClick();
        assertEquals(200, new Controller(menu).getCoins());
        controller.pause();
    }

    @Test
    public void offerComesBackAfterADay() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).get();
        Controller data = new Controller(menu);
        long now = System.currentTimeMillis();

        // 23 h 59 min ago is a minute short of the day, so there is no offer; 24 h ago is enough.
        storeAdvertisingDate(menu, now - 23 * HOUR - 59 * 60 * 1000L);
        assertFalse(data.isAdvertisingAvailable());
        storeAdvertisingDate(menu, now - 24 * HOUR);
        assertTrue(data.isAdvertisingAvailable());
        // half a second later than 23 h ago, so that the time the test takes does not round it down
        storeAdvertisingDate(menu, System.currentTimeMillis() - 23 * HOUR + 500);
        // Remaining time is 24 h minus (23 h - 0.5 s + elapsed), about 3600.4 s while the test
        // takes under half a second, and it comes back as 3600 seconds.
        assertEquals(3600, data.getTimeRemaining());
    }
}
