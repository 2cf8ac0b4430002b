/*
 * Runs GameActivity under Robolectric with the test playing the GL thread's part. start() sets the
 * activity up, takes its renderer and GLSurfaceView by reflection and makes the surface calls;
 * frames() then calls onDrawFrame and drains the main looper, and touch() sends a press and a
 * release in game units and waits for the GL queue after each. Tests combine these to play a run
 * to death and restart, use the pause menu and back key, check equipped skins and the end dialog,
 * and check when sounds play and are released.
 */
package info.runners.runtoescape.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.elements.ElementTrap;
import info.runners.runtoescape.elements.HoleTrap;
import info.runners.runtoescape.elements.HoleTrapMechanism;
import info.runners.runtoescape.elements.TapTheWallTrap;
import info.runners.runtoescape.elements.action.ActionButton;
import info.runners.runtoescape.engines.graphic.MyGLRenderer;
import info.runners.runtoescape.engines.graphic.utils.TextureHelper;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Set by each start(); a test that calls start() twice works on the second activity from then
     * on.
     */
    private ActivityController<GameActivity> run;
    private GameActivity game;
    private MyGLRenderer renderer;
    private View view;

    /** Starts the activity and plays the GL thread's first calls, which Robolectric never makes. */
    private Engine start() {
        run = Robolectric.buildActivity(GameActivity.class).setup();
        game = run.get();
        renderer = ReflectionHelpers.getField(game, "renderer");
        view = ReflectionHelpers.getField(game, "gl_surface_view");
        renderer.onSurfaceCreated(null, null);
        // The surface gets the laid-out view's size, the same height touch() uses to flip y.
        renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
        return game.engine;
    }

    /** Plays the GL thread: one frame about every 50 ms. */
    private void frames(int count) throws InterruptedException {
        frames(count, 50);
    }

    private void frames(int count, int millis) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            renderer.onDrawFrame(null);
            // Runs whatever was posted to the main thread before the next frame is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // The pause lets the engine, which runs on its own thread, move on between frames.
            Thread.sleep(millis);
        }
    }

    /** A finger on the view from (x1, y1) to (x2, y2), in the game's units (y up from the bottom). */
    private void touch(float x1, float y1, float x2, float y2) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        int height = view.getHeight();
        // Game y grows upward and view y downward, so y = 40 becomes height - 40 * MULT_Y pixels,
        // while x is only scaled by MULT_X.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                x1 * Engine.MULT_X, height - y1 * Engine.MULT_Y, 0));
        // Waiting here has the press handled before the release is sent.
        awaitGlThread();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP,
                x2 * Engine.MULT_X, height - y2 * Engine.MULT_Y, 0));
        awaitGlThread();
    }

    /** The GL thread runs queued events in order, so a last one tells when the others have run. */
    private void awaitGlThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ((GLSurfaceView) view).queueEvent(done::countDown);
        // The five-second bound turns a stuck GL thread into a failed assertion rather than a hung
        // test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private List<ActionButton> buttons() {
        return ReflectionHelpers.getField(renderer, "action_buttons");
    }

    /** Plays frames until the condition holds, at most max of them. */
    private void framesUntil(int max, BooleanSupplier condition) throws InterruptedException {
        framesUntil(max, 50, condition);
    }

    private void framesUntil(int max, int millis, BooleanSupplier condition)
            throws InterruptedException {
        // The condition is checked before each frame, so none is played if it already holds, and
        // the final assertion fails once max frames pass without it.
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frames(1, millis);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ElementTrap ground(Engine engine, int id) {
        for (Element e : engine.queue_array) {
            // Tiles are found by their ID, not by their place in queue_array, and null comes back
            // when none has that ID.
            if (e instanceof ElementTrap && ((ElementTrap) e).ID == id) {
                return (ElementTrap) e;
            }
        }
        return null;
    }

    @Test
    public void aRunScoresFiresDiesAndRestartSavesIt() throws InterruptedException {
        Engine engine = start();
        assertEquals(187, TextureHelper.texture.length);
        // At 100 every call picks a trap, as GameRulesTest shows, so recycled tiles come back with
        // traps.
        ReflectionHelpers.setField(engine.difficulty, "spawn_rate", 100);
        Element firstTile = ground(engine, 0);
        float startX = firstTile.x;
        int startScore = Engine.score;
        // a wall ahead, on the sixth ground tile, as a recycled tile would get it
        ElementTrap wallTile = ground(engine, 10);
        wallTile.trap = new TapTheWallTrap(wallTile.x + 8.4f * Engine.MULT_X,
                wallTile.height - 9.3f * Engine.MULT_Y, 7f * Engine.MULT_X, 30 * Engine.MULT_Y, 20, 1);

        frames(2);
        // Two frames moved the tile left by exactly twice the current speed, one speed step per
        // frame.
        assertEquals(startX - 2 * engine.difficulty.getSpeed(), firstTile.x, 0.01f);
        // A short drag at height 40 fires a ball: the pool's texture index becomes 169 and ball 0
        // stops being ready, then within 90 frames the index reaches 170 and ball 0 is ready
        // again.
        touch(30, 40, 40, 40);
        framesUntil(2, () -> engine.fire_ball_pool.texture_indice == 169);
        assertFalse(engine.fire_ball_pool.pool[0].isReady());
        framesUntil(90, () -> engine.fire_ball_pool.texture_indice == 170);
        framesUntil(2, () -> engine.fire_ball_pool.pool[0].isReady());

        // The wall is left standing, and within 60 frames the prisoner dies with the score above
        // its start and the first tile recycled with a trap.
        framesUntil(60, () -> engine.getCurrentState() == Engine.DEAD);
        assertTrue(Engine.score > startScore);
        assertNotNull(((ElementTrap) firstTile).trap);
        frames(1);
        // On death both action buttons are visible.
        assertTrue(buttons().get(0).is_visible);
        assertTrue(buttons().get(1).is_visible);
        // leaving the app and coming back keeps the game over, and the engine thread with it
        run.pause().resume();
        assertEquals(Engine.DEAD, engine.getCurrentState());

        int score = Engine.score;
        // A tap at (60, 60) on the game-over screen restarts at once; tile 0 is looked up anew and
        // moves left over the next frames.
        touch(60, 60, 60, 60);
        assertEquals(Engine.RUNNING, engine.getCurrentState());
        Element restartedTile = ground(engine, 0);
        float restartX = restartedTile.x;
        frames(2);
        assertTrue(restartedTile.x < restartX);
        Controller controller = game.getController();
        // The ended run is saved on restart: coins and best score both equal the score read at
        // death minus 2, and one game is counted.
        assertEquals(score - 2, controller.getCoins());
        assertEquals(score - 2, controller.getScore());
        assertEquals(1, controller.getGames());
    }

    @Test
    public void aQuickTapHitsTheRockWhereTheFingerIs() throws InterruptedException {
        Engine engine = start();
        // The rock spans x 60 to 70 in game units on tile 11, and the tap lands at x 65, inside
        // it.
        HoleTrapMechanism rock = new HoleTrapMechanism(60 * Engine.MULT_X, Engine.ROOF_Y, 10 * Engine.MULT_X,
                Engine.GROUND_Y, 38, 0, new HoleTrap(0, 0, 0, 0, 21));
        ground(engine, 11).trap = rock;

        // the finger is up before the GL thread takes the press
        CountDownLatch busy = new CountDownLatch(1);
        ((GLSurfaceView) view).queueEvent(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() - 90 * Engine.MULT_Y;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 65 * Engine.MULT_X, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 65 * Engine.MULT_X, y, 0));
        busy.countDown();
        awaitGlThread();
        frames(1);
        // A resistance of 1 afterwards shows that the press still hit the rock where the finger
        // was.
        assertEquals(1, (int) ReflectionHelpers.getField(rock, "resistance"));
    }

    @Test
    public void pauseMenuAndBackEndTheRun() throws InterruptedException {
        Engine engine = start();
        frames(2);
        // Button 0 is the menu: a tap at (92, 92) pauses and shows it, and a second tap resumes
        // and hides it.
        ActionButton menu = buttons().get(0);
        touch(92, 92, 92, 92);
        assertEquals(Engine.PAUSED, engine.getCurrentState());
        assertTrue(menu.is_visible);
        touch(92, 92, 92, 92);
        assertEquals(Engine.RUNNING, engine.getCurrentState());
        assertFalse(menu.is_visible);

        touch(92, 92, 92, 92);
        // Pausing again and tapping (50, 60) ends the run: the activity finishes and the game is
        // counted.
        touch(50, 60, 50, 60);
        assertEquals(Engine.ENDED, engine.getCurrentState());
        assertTrue(game.isFinishing());
        assertEquals(1, game.getController().getGames());

        // A second activity in the same test sees the first game in the database, so back ending
        // this run makes the count 2.
        Engine second = start();
        frames(2);
        game.onBackPressed();
        assertEquals(Engine.ENDED, second.getCurrentState());
        assertTrue(game.isFinishing());
        assertEquals(2, game.getController().getGames());
    }

    @Test
    public void equippedSkinsChooseThePrisonerAndFireballFrames() throws InterruptedException {
        // The menu activity is only created to get a Controller, through which the skins at
        // indexes 1 and 10 are equipped before the game starts.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).create();
        Controller controller = menu.get().getController();
        controller.updateSkin(controller.getSkins().get(1));
        controller.updateSkin(controller.getSkins().get(10));

        Engine engine = start();
        // The assertions pin the texture indexes these skins give: 83 for the prisoner at start,
        // 144 to 148 for a flying ball, and 83 to 89 for the prisoner four frames later.
        assertEquals(83, engine.prisoner.texture_indice);
        touch(30, 40, 40, 40);
        frames(2);
        int frame = engine.fire_ball_pool.pool[0].texture_indice;
        assertTrue(frame >= 144 && frame <= 148);
        frames(4);
        assertTrue(engine.prisoner.texture_indice >= 83 && engine.prisoner.texture_indice <= 89);
    }

    @Test
    public void endDialogShowsGameOverAndEachButtonDismissesIt() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The dialog is launched once per button; the negative one reads Restart and the positive
        // one Quit, and a click on either dismisses it once the main looper runs.
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity.launchEndDialog();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.game_over),
                    ((TextView) dialog.findViewById(R.id.text_view_alert_dialog)).getText().toString());
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE ? "Restart" : "Quit",
                    dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    private static boolean soundThreadRunning() {
        // A sound thread is recognised by a SoundManager$SoundRunnable frame anywhere in its
        // stack, so any thread still inside that runnable counts.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().endsWith("SoundManager$SoundRunnable")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Fires a ball, then plays frames until five more tiles have passed; returns the players made. */
    private List<ShadowMediaPlayer> playWithSound(boolean on) throws InterruptedException {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        // Each MediaPlayer made during the game is recorded through its shadow, and the
        // copy-on-write list lets that happen while the test reads the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        String[] sounds = {"android.resource://info.runners.runtoescape/" + R.raw.fireball,
                "android.resource://info.runners.runtoescape/2131034112"};
        for (String sound : sounds) {
            // Each sound gets a 100 ms duration so its player can be prepared and run to
            // completion; a source with no such info cannot be prepared, which the failing-sound
            // test relies on.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).create();
        // The sound setting is stored through a menu Controller before start() builds the game.
        menu.get().getController().setSound(on);

        Engine engine = start();
        // The spawn rate is set to 0, the opposite end from the 100 used to force traps.
        ReflectionHelpers.setField(engine.difficulty, "spawn_rate", 0);
        touch(30, 40, 40, 40);
        int score = Engine.score;
        // five tiles take hundreds of frames: here the GL thread draws as fast as the engine goes
        framesUntil(1000, 2, () -> Engine.score >= score + 6);
        // completion listeners run on the main thread, after the sound's 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return players;
    }

    @Test
    public void soundsPlayOnlyWhenSoundIsOn() throws InterruptedException {
        ShadowMediaPlayer fireball = null;
        ShadowMediaPlayer scorePlayer = null;
        for (ShadowMediaPlayer player : playWithSound(true)) {
            if (player.getDataSource().equals(DataSource.toDataSource(
                    "android.resource://info.runners.runtoescape/" + R.raw.fireball))) {
                fireball = player;
            } else {
                scorePlayer = player;
            }
        }
        // With sound on, the score player is playing or finished, and the fireball player is
        // checked only after every sound thread has exited.
        assertTrue(scorePlayer.getState() == ShadowMediaPlayer.State.STARTED
                || scorePlayer.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        // Polls up to 100 times at 10 ms, about a second, for the sound threads to exit.
        for (int i = 0; i < 100 && soundThreadRunning(); i++) {
            Thread.sleep(10);
        }
        assertFalse(soundThreadRunning());
        // a sound that has played is released
        assertEquals(ShadowMediaPlayer.State.END, fireball.getState());
    }

    @Test
    public void aSoundThatCannotBePreparedEndsItsThreadWithoutAnError() throws InterruptedException {
        start();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Uncaught errors on any thread, the sound thread included, go to this list; the previous
        // handler is put back in finally so later tests keep it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
        try {
            // no media is known for this resource, so the player cannot be prepared
            SoundManager.getInstance().playSound(R.raw.hole);
            Thread.sleep(100);
            for (int i = 0; i < 100 && soundThreadRunning(); i++) {
                Thread.sleep(10);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertFalse(soundThreadRunning());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aNewGameEndsTheLastGamesScoreThreadAndPlayer() throws InterruptedException {
        start();
        // The first game's score thread and player are read from SoundManager's static fields
        // before the second start().
        Thread scoreThread = ReflectionHelpers.getStaticField(SoundManager.class, "score_thread");
        MediaPlayer scorePlayer = ReflectionHelpers.getStaticField(SoundManager.class, "score_media_player");
        start();
        // The old thread gets a second to end, and the old player must be released by then.
        scoreThread.join(1000);
        assertFalse(scoreThread.isAlive());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(scorePlayer).getState());
    }

    @Test
    public void noSoundPlaysWhenSoundIsOff() throws InterruptedException {
        List<ShadowMediaPlayer> players = playWithSound(false);
        // With sound off a single player is created and left prepared, never started.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
    }
}
