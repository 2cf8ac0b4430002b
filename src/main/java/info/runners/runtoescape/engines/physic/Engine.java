package info.runners.runtoescape.engines.physic;

import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.elements.ElementTrap;
import info.runners.runtoescape.elements.FireBallPool;
import info.runners.runtoescape.elements.Fireball;
import info.runners.runtoescape.elements.Prisoner;
import info.runners.runtoescape.elements.Terrain;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.ui.activities.GameActivity;

import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class Engine implements Runnable {
    /**
     * Index of current game state
     */
    public static final int RUNNING = 0;
    public static final int PAUSED = 1;
    public static final int DEAD = 2;
    public static final int ENDED = 3;

    /**
     * Several multiplicative factors
     */
    public static float MULT_X;   // Correspond to one unit of length along the X axis
    public static float MULT_Y;   // Correspond to one unit of length along the Y axis

    /**
     * The y-coordinate of the ground and the roof
     */
    public static float GROUND_Y, ROOF_Y;

    /**
     * Starting x-coordinate for the prisoner.
     */
    public static float SPAWN_X;

    /**
     * Min and max coordinate for visible elements
     */
    public static float MIN_Y, MAX_Y, MIN_X, MAX_X;

    public final float SPEED;
    public final float MAX_SPEED;
    private final float ACC;

    public static final int NB_TERRAIN_ELEMENTS = 10;
    public static final int NB_BACKGROUND_ELEMENTS = 5;
    public static final int NB_COLOR_BACKGROUND = 4;

    //Length of a single element of the background
    public static float TERRAIN_LENGTH;
    public static float BACKGROUND_LENGTH;

    /**
     * Different elements of the game
     */
    public static Element farthestTerrain, farthestRoof, farthestGround;
    public static Element firstTerrain, firstRoof, firstGround;

    /**
     * The prisoner element
     */
    public Prisoner prisoner;

    /**
     * Pool of fireball
     */
    public FireBallPool fire_ball_pool;

    /**
     * Game difficulty management
     */
    public Difficulty difficulty;

    public static int score;

    private int step;
    private long frame_cnt;
    private float add_speed;

    private int rand_step_nb;

    private Random rand;

    private int current_type;
    private int current_processed_type;

    private int current_effect;

    private GameActivity gameActivity;

    /**
     * Offset to the color of background
     */
    public static int background_offset;
    public static int tmp_offset;
    public int color;

    private boolean guard;

    /**
     * Locks and conditions for synchronisations between renderer
     */
    public ReentrantLock lock;
    //Condition signalet to the renderer when an Element is add to the queue
    public Condition cond;

    // Shared waitCondition between GLSurfaceView and Engine Thread
    public boolean redraw = false;

    private Controller controller;
    private int current_state;

    /**
     * Queue of Elements
     */
    public ConcurrentLinkedQueue<Element> elements;
    public ConcurrentLinkedQueue<Element> shared_queue;
    public Element[] queue_array;

    /**
     * For debugging performance issue
     */
    public long iteration_time;
    public long time;
    public long short_time = 1000;
    public long long_time = 0;

    /**
     * Engine constructor
     * @param shared_queue   used for sharing the Element queue with the renderer
     * @param width,  the width of the screen
     * @param height, the height of the screen
     */
    public Engine(ConcurrentLinkedQueue<Element> shared_queue, int width, int height, GameActivity gameActivity) {
        this.gameActivity = gameActivity;
        this.controller = new Controller(gameActivity);

        // One unit is 1% of the screen, e.g. width 1080 gives MULT_X 10.8. These statics are
        // rewritten by each new Engine, and Geometry reads them once when it is loaded.
        MULT_X = width / 100f;
        MULT_Y = height / 100f;

        SPAWN_X = 10 * MULT_X;

        GROUND_Y = 15f * MULT_Y;
        ROOF_Y = 85f * MULT_Y;

        // The world spans -40 to 200 units on each axis, past the visible screen, so elements can
        // be placed before they scroll in.
        MIN_X = -40f * MULT_X;
        MIN_Y = -40f * MULT_Y;

        MAX_X = 200f * MULT_X;
        MAX_Y = 200f * MULT_Y;

        // 240 units over 10 elements is 24 units each, 259.2 px at width 1080; over 5 background
        // elements it is 48 units each.
        TERRAIN_LENGTH = (MAX_X - MIN_X) / NB_TERRAIN_ELEMENTS;
        BACKGROUND_LENGTH = (MAX_X - MIN_X) / NB_BACKGROUND_ELEMENTS;

        // Per-tick speeds in pixels, rounded to whole values: 259.2 / 50 gives SPEED 5 and
        // MAX_SPEED 15. For ACC, float / int is float division, and 259.2 / 150 rounds to 2.
        SPEED = Math.round(TERRAIN_LENGTH / 50f);
        MAX_SPEED = SPEED * 3;
        ACC = Math.round(TERRAIN_LENGTH / 150);

        current_state = RUNNING;
        lock = new ReentrantLock();
        cond = lock.newCondition();

        this.color = 0xff000000;
        elements = new ConcurrentLinkedQueue<>();
        this.shared_queue = shared_queue;

        fire_ball_pool = new FireBallPool(SPAWN_X - 8 * MULT_X, ROOF_Y + 2 * MULT_Y, 19 * MULT_X, 12 * MULT_Y, Constants.FIREPOOL3, this, controller);

        initBoard();
    }

    /**
     * Initialization of the elements' state
     */
    private void initBoard() {
        // Starts at -1; end() and reset() store score - 2.
        score = -1;
        step = 0;
        frame_cnt = 0;
        add_speed = 0;
        rand = new Random(System.nanoTime());
        rand_step_nb = 0;
        current_type = 1;
        current_processed_type = 1;
        current_effect = 0;
        guard = true;
        difficulty = new Difficulty(SPEED);

        /**
         * Create the prisoner
         */
        prisoner = new Prisoner(SPAWN_X, GROUND_Y - 7.8f * MULT_Y, 9 * MULT_X, 19 * MULT_Y, Constants.CHARSTEP1,
                controller.getEgyptianSkin().getOffset());

        //Create the background
        float x = MIN_X;
        int i = 0;
        // Five 48-unit pieces cover -40 to 200 exactly; farthestTerrain ends up as the last piece
        // and firstTerrain as the one at MIN_X.
        while ((x < MAX_X) && (i < NB_BACKGROUND_ELEMENTS)) {
            Element g = new Terrain(this, x, GROUND_Y, BACKGROUND_LENGTH, ROOF_Y - GROUND_Y, Constants.BACKGROUND);
            shared_queue.add(g);

            farthestTerrain = g;
            if (x == MIN_X)
                firstTerrain = g;

            //Add the terrain at the correct position
            x += BACKGROUND_LENGTH;
            i++;
        }

        //Create the ground roof
        i = 0;
        x = MIN_X;
        // Each pass adds a ground and a roof piece, so ids alternate: even for ground, odd for
        // roof.
        while (x < MAX_X) {
            //Create the Ground
            Element b = new ElementTrap(x, 0f, TERRAIN_LENGTH, GROUND_Y, Constants.GROUND, this, i++);
            shared_queue.add(b);

            farthestGround = b;

            //create the roof
            Element t = new ElementTrap(x, ROOF_Y,TERRAIN_LENGTH, GROUND_Y, Constants.ROOF, this, i++);
            shared_queue.add(t);

            farthestRoof = t;

            if (x == MIN_X) {
                firstRoof = t;
                firstGround = b;
            }

            //Add the platform at the correct position
            x += TERRAIN_LENGTH;
        }

        //Initialize the elements queue
        queue_array = new Element[shared_queue.size()];
        // Snapshot of the board, taken only after every terrain piece has been queued.
        queue_array = shared_queue.toArray(queue_array);
    }

    /**
     * The run method is used by the thread that handles the Engine
     */
    @Override
    public void run() {
        // The state is checked once per frame, so pause() or a collision takes effect at the next
        // frame start.
        while(current_state == RUNNING || current_state == PAUSED) { //Loop if the game is running (loop over until is false)
            lock.lock();
            try { //Wait until the game is started (unpause)
                while (current_state == PAUSED) {
                    try {
                        // The interrupt is ignored and the loop re-checks the state, so only
                        // pursue() ends a pause.
                        cond.await();
                    } catch (InterruptedException e) {
                    }
                }
            } finally {
                lock.unlock();
            }

            //Execute the move function of each element
            for (int cnt = 0; cnt < shared_queue.size(); cnt++) {
                // Blocks until add() supplies an element, so each frame moves as many elements as
                // shared_queue holds.
                waitForElement();
                Element e = elements.poll();
                move(e);
            }

            //Move all the fireballs
            for (Fireball f : fire_ball_pool.pool) {
                move(f);
            }

            //Move the fireball pool
            move(fire_ball_pool);

            //Move the prisoner
            frame_cnt = frame_cnt + 1;
            // The prisoner advances only every 4th frame.
            if (frame_cnt % 4 == 0)
                prisoner.move(0, 0, true);

            //Manage the game difficulty
            difficulty.inc(score);

            try {
                // Pads each frame to 50 ms, about 20 frames per second.
                if (iteration_time < 50) {
                    Thread.sleep(50 - iteration_time);
                }
            } catch (InterruptedException e) {
            }

            // signal to the renderer that a new frame can be displayed
            nextFrame();
        }

        //If we reach the 'DEAD' state, keep signalling new frames
        if (current_state == DEAD) {
            while (current_state == DEAD) {
                try {
                    if (iteration_time < 50) {
                        Thread.sleep(50 - iteration_time);
                    }
                } catch (InterruptedException e) {
                    System.out.println("Sleep failed");
                }

                // signal to the renderer that a new frame can be displayed
                nextFrame();
            }
        }

        //If be send back to the 'RUNNING' state, rerun this thread
        if (current_state == RUNNING)
            run();
    }

    /**
     * Wait for an element
     */
    public void waitForElement() {
        lock.lock();
        try {
            // A while loop rather than an if, because the same condition is also signalled for
            // frames and resume, and wakeups can be spurious.
            while (elements.isEmpty()) {
                try {
                    cond.await();
                } catch (InterruptedException e) {
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Add a new element to the queue
     * @param element, the element to be added
     */
    public void add(Element element) {
        lock.lock();
        try {
            elements.add(element);
            // signalAll, since waiters on this one condition wait for different things.
            cond.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void move(Element e) {
        float speed = difficulty.getSpeed();
        e.move(-speed, 0f);

        //Check collision
        if (e.inCollision(SPAWN_X, (SPAWN_X + prisoner.width), prisoner))
            current_state = DEAD;
    }

    public void nextFrame() {
        lock.lock();
        try {
            // Set under the lock so a thread woken by the signal sees redraw as true.
            redraw = true;
            //Signal other thread that the next frame can be drawn
            cond.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Use by the graphics engine to lock the engine
     */
    public void lock() {
        lock.lock();
    }

    /**
     * Use by the graphics engine to unlock the engine
     */
    public void unlock() {
        lock.unlock();
    }

    /**
     * Pause the game engine
     */
    public void pause() {
        // Only a running game pauses, so a dead or ended game keeps its state.
        if (current_state == RUNNING)
            current_state = PAUSED;
    }

    /**
     * Pursue previous state of the game engine
     */
    public void pursue() {
        // The state is set before signalling so the paused loop sees RUNNING when it wakes. Only a
        // paused game resumes.
        if (current_state == PAUSED)
            current_state = RUNNING;
        lock.lock();
        try {
            //Signal other thread that the next frame can be drawn
            cond.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * End the game engine
     */
    public void end() {
        controller.saveStatsGame(score - 2);
        current_state = ENDED;
    }

    /**
     * Get the current state of the engine
     * @return the current state
     */
    public int getCurrentState() {
        return current_state;
    }

    /**
     * Restart the game engine
     */
    public void restart() {
        reset();
        current_state = RUNNING;
    }

    private void reset() {
        lock.lock();
        try {
            // Cleared and rebuilt under the lock so a thread holding the lock never sees a
            // half-built board.
            shared_queue.clear();
            elements.clear();
            queue_array = null;

            //Before restarting, save the stats of the game
            controller.saveStatsGame(score - 2);

            //Reset all static colors
            ElementTrap.reset();
            Terrain.reset();
            background_offset = 0;
            tmp_offset = 0;

            initBoard();

            // Expects the pool to hold at least 3 fireballs.
            for (int i = 0; i < 3; i++)
                fire_ball_pool.pool[i].explode();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Change the terrain color
     */
    public void changeTerrainColor(){
        ElementTrap.changeColor();
    }

    /**
     * Change the element trap color
     */
    public void changeElementTrapColor(){
        // Cycles through 0 to 3 starting from the value saved by setElementTrapTransitionColor,
        // e.g. 3 wraps to 0. Call that method first, otherwise tmp_offset is stale.
        background_offset = (tmp_offset + 1) % NB_COLOR_BACKGROUND;
    }

    /**
     * Set the terrain color as the transition color
     */
    public void setTerrainTransitionColor(){
        ElementTrap.setTransitionColor();
    }


    /**
     * Put the elementTrap offset and put the transition color
     */
    public void setElementTrapTransitionColor(){
        // Saves the current offset so changeElementTrapColor can move on from it; -1 stops trap
        // spawning in Difficulty.
        tmp_offset = background_offset;
        background_offset = -1;
    }

    /**
     * Get the actual score of the game engine
     * @return the actual score
     */
    public long getScore(){
        return score;
    }
}
