/*
 * Checks what Controller stores for the player, with each test on a new Robolectric activity and a
 * new Controller built in freshPlayer. The tests cover buying skins against the coin balance, the
 * text colour kept with each theme, and how game results feed the best score, the game count and
 * the coins. Two DAO rules are also checked: a player read closes the database it opened, and a
 * skin is looked up by its id rather than its offset.
 */
package info.runners.runtoescape.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import info.runners.runtoescape.engines.graphic.utils.Skin;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {

    private Activity activity;
    private Controller controller;

    @Before
    public void freshPlayer() {
        // The activity only serves as a context, so it is built without being taken through its
        // lifecycle.
        activity = Robolectric.buildActivity(Activity.class).get();
        controller = new Controller(activity);
    }

    @Test
    public void aSkinCostingAllTheCoinsIsBoughtAndOneCostingMoreIsRefused() {
        // A fresh player has no coins, so 1000 is the whole balance; buying the skin at list index
        // 1 succeeds, leaves 0 and makes it the equipped Egyptian skin.
        controller.saveStatsGame(1000);
        Skin blue = controller.getSkins().get(1);
        assertTrue(controller.buySkin(blue));
        assertEquals(0, controller.getCoins());
        assertEquals(blue.getId(), controller.getEgyptianSkin().getId());

        // With 499 coins the skin at index 10 is refused: the balance stays 499, it is still
        // unsold and the equipped fireball skin id is 10.
        controller.saveStatsGame(499);
        Skin redFireball = controller.getSkins().get(10);
        assertFalse(controller.buySkin(redFireball));
        assertEquals(499, controller.getCoins());
        assertFalse(controller.getSkins().get(10).isSell());
        assertEquals(10, controller.getFireballSkin().getId());
    }

    @Test
    public void eachThemeStoresItsTextColour() {
        int[][] themes = {{Controller.BLUE, Controller.BLUE_TEXT}, {Controller.PINK, Controller.PINK_TEXT},
                {Controller.GREEN, Controller.GREEN_TEXT}, {Controller.ORANGE, Controller.ORANGE_TEXT}};
        for (int[] theme : themes) {
            controller.updateTheme(theme[0]);
            assertEquals(theme[0], controller.getTheme());
            assertEquals(theme[1], controller.getThemeText());
        }
    }

    @Test
    public void onlyAStrictlyHigherScoreReplacesTheBest() {
        // Trace: 120, a tying 120 and a lower 80 leave the best at 120, and 121 replaces it; all
        // four games are counted and every score adds to the coins, 120 + 120 + 80 + 121 = 441.
        controller.saveStatsGame(120);
        controller.saveStatsGame(120);
        controller.saveStatsGame(80);
        assertEquals(120, controller.getScore());
        controller.saveStatsGame(121);
        assertEquals(121, controller.getScore());
        assertEquals(4, controller.getGames());
        assertEquals(441, controller.getCoins());
    }

    @Test
    public void aPlayerReadClosesTheDatabaseItOpens() {
        PlayerDAO player = new PlayerDAO(activity);
        assertEquals(0, player.getCoins(DAOBase.ID));
        // getDb() is the handle the read used, and it is already closed once getCoins returns.
        assertFalse(player.getDb().isOpen());
    }

    @Test
    public void aSkinIsFoundByItsIdNotByItsOffset() {
        SkinDAO skins = new SkinDAO(activity);
        skins.createSkins(new ArrayList<>(Collections.singletonList(
                new Skin(20, 3, 0, "twenty", 10, false, Skin.Type.FIREBALL))));
        Skin found = skins.getSkin(20);
        assertEquals(3, found.getOffset());
        assertEquals(Skin.Type.FIREBALL, found.getType());
    }
}
