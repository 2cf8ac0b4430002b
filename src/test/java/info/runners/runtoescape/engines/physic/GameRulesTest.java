/*
 * Checks game rules on their own objects rather than through a running game: how Difficulty
 * changes spawn rate and speed and when it offers no trap, how many deactivations a wall and a
 * hole's rock take, how many fireballs each mummy takes, and the hit margins in Geometry. Traps
 * are advanced by calling move directly, one call per frame, and private fields are read and set
 * through ReflectionHelpers. The engine built before each test has no threads running, so nothing
 * moves unless a test moves it.
 */
package info.runners.runtoescape.engines.physic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.elements.ElementTrap;
import info.runners.runtoescape.elements.Fireball;
import info.runners.runtoescape.elements.HardMummyTrap;
import info.runners.runtoescape.elements.HoleTrap;
import info.runners.runtoescape.elements.HoleTrapMechanism;
import info.runners.runtoescape.elements.MummyTrap;
import info.runners.runtoescape.elements.TapTheWallTrap;
import info.runners.runtoescape.ui.activities.GameActivity;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * Action codes passed as intersect's third argument; the wall test shows that only DRAG counts
     * as a hit on a wall.
     */
    private static final int PRESS = 0;
    private static final int RELEASE = 1;
    private static final int DRAG = 2;

    private Engine engine;

    /** An engine sized to the screen, as GameActivity builds it, without its threads. */
    @Before
    public void engineForTheScreen() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).get();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        engine = new Engine(new ConcurrentLinkedQueue<>(), metrics.widthPixels, metrics.heightPixels, activity);
    }

    @Test
    public void difficultyAlternatesEveryTenPointsAndSpawnsNoTrapDuringATransition() {
        // Trace from speed 5: after inc(10) twice the spawn rate is 52 and the speed still 5;
        // after inc(25) and inc(20) the speed is 6; after inc(30) the spawn rate is 54 and the
        // speed still 6.
        Difficulty difficulty = new Difficulty(5);
        difficulty.inc(10);
        difficulty.inc(10);
        assertEquals(52, (int) ReflectionHelpers.getField(difficulty, "spawn_rate"));
        assertEquals(5f, difficulty.getSpeed(), 0f);
        difficulty.inc(25);
        difficulty.inc(20);
        assertEquals(6f, difficulty.getSpeed(), 0f);
        difficulty.inc(30);
        assertEquals(54, (int) ReflectionHelpers.getField(difficulty, "spawn_rate"));
        assertEquals(6f, difficulty.getSpeed(), 0f);

        // At a spawn rate of 100 each of fifty calls picks a trap numbered 1 to 4.
        ReflectionHelpers.setField(difficulty, "spawn_rate", 100);
        for (int i = 0; i < 50; i++) {
            int trap = difficulty.getNextTrap();
            assertTrue(trap >= 1 && trap <= 4);
        }
        // The transition is set through the engine yet seen by this separate Difficulty, so that
        // state is shared; the finally block ends it so a failed assertion does not leave later
        // tests mid-transition.
        engine.setElementTrapTransitionColor();
        try {
            for (int i = 0; i < 50; i++) {
                assertEquals(0, difficulty.getNextTrap());
            }
        } finally {
            engine.changeElementTrapColor();
        }
    }

    @Test
    public void aWallFallsOnlyToDragsOnceItsResistanceIsUsedUp() {
        TapTheWallTrap wall = new TapTheWallTrap(100, 50, 20, 90, 20, 2);
        assertFalse(wall.intersect(110, 50, PRESS));
        assertFalse(wall.intersect(110, 50, RELEASE));
        assertTrue(wall.intersect(110, 50, DRAG));

        // One deactivation and 30 moves leave the wall standing; the second one brings it down to
        // height 0.
        wall.deactivateTrap();
        for (int i = 0; i < 30; i++) {
            wall.move(0, 0);
        }
        assertTrue(wall.isActivated());
        wall.deactivateTrap();
        for (int i = 0; i < 30; i++) {
            wall.move(0, 0);
        }
        assertFalse(wall.isActivated());
        assertEquals(0f, wall.height, 0f);
    }

    @Test
    public void theRockOverAHoleFallsAfterTwoTapsAndClosesTheHole() {
        // The rock is the hole's associated trap and, unlike the wall, is hit by a plain press
        // just under the roof.
        HoleTrap hole = new HoleTrap(100, 0, Engine.TERRAIN_LENGTH, Engine.GROUND_Y, 21);
        HoleTrapMechanism rock = (HoleTrapMechanism) hole.getAssociatedTrap();
        assertTrue(rock.intersect(110, Engine.ROOF_Y + 10, PRESS));

        rock.deactivateTrap();
        for (int i = 0; i < 60; i++) {
            rock.move(0, 0);
        }
        // The hole follows its rock: both are still active after the first fall and both are off
        // after the second.
        assertTrue(rock.isActivated());
        assertTrue(hole.isActivated());

        rock.deactivateTrap();
        for (int i = 0; i < 60; i++) {
            rock.move(0, 0);
        }
        assertFalse(rock.isActivated());
        assertFalse(hole.isActivated());
    }

    @Test
    public void aHardMummyTakesTwoFireballsAndAMummyOne() {
        ElementTrap tile = (ElementTrap) engine.queue_array[5];
        Fireball[] balls = engine.fire_ball_pool.pool;
        // at works out to SPAWN_X + 9 * MULT_X, and the mummy is put there on the tile at
        // queue_array index 5.
        float at = Engine.SPAWN_X + 10 * Engine.MULT_X - Engine.MULT_X;
        HardMummyTrap hard = new HardMummyTrap(at, Engine.GROUND_Y, 7 * Engine.MULT_X, 17 * Engine.MULT_Y, 183, 0, engine);
        tile.trap = hard;

        // Each fire() launches the next ball in the pool, so balls[0], [1] and [2] are used in
        // turn, and one move of each is enough to reach the mummy.
        engine.fire_ball_pool.fire();
        balls[0].move(0, 0);
        assertTrue(hard.isActivated());
        engine.fire_ball_pool.fire();
        balls[1].move(0, 0);
        assertFalse(hard.isActivated());

        MummyTrap mummy = new MummyTrap(at, Engine.GROUND_Y, 7 * Engine.MULT_X, 17 * Engine.MULT_Y, 62, 0, engine);
        tile.trap = mummy;
        engine.fire_ball_pool.fire();
        balls[2].move(0, 0);
        assertFalse(mummy.isActivated());
    }

    @Test
    public void touchesReachFartherBehindAnElementThanInFrontOfIt() {
        assertEquals(Engine.MULT_X + Engine.MULT_Y, Geometry.TOLERANCE, 0.001f);
        Element box = new Element(100, 100, 50, 50, 0);
        float tolerance = Geometry.TOLERANCE;
        // The box spans x and y from 100 to 150; straight out from the right edge at mid-height a
        // point hits up to TOLERANCE away, but on the corner diagonal 0.6 of it on each axis hits
        // and 0.8 misses.
        assertTrue(Geometry.rectIntersects(box, 150 + tolerance, 125));
        assertFalse(Geometry.rectIntersects(box, 150 + tolerance + 0.5f, 125));
        assertTrue(Geometry.rectIntersects(box, 150 + 0.6f * tolerance, 150 + 0.6f * tolerance));
        assertFalse(Geometry.rectIntersects(box, 150 + 0.8f * tolerance, 150 + 0.8f * tolerance));

        float touch = Geometry.TOUCH_TOLERANCE;
        // For touches the right edge reaches BACK_COEF + TOUCH_TOLERANCE past x 150, while the
        // left edge reaches only TOUCH_TOLERANCE before x 100.
        assertTrue(Geometry.rectTouchIntersects(box, 150 + Geometry.BACK_COEF + touch - 0.1f, 125));
        assertFalse(Geometry.rectTouchIntersects(box, 150 + Geometry.BACK_COEF + touch + 0.5f, 125));
        assertTrue(Geometry.rectTouchIntersects(box, 100 - touch + 0.1f, 125));
        assertFalse(Geometry.rectTouchIntersects(box, 100 - touch - 0.5f, 125));
    }
}
