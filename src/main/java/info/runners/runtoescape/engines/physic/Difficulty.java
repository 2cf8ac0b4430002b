package info.runners.runtoescape.engines.physic;

import info.runners.runtoescape.elements.Trap;

import java.util.Random;

/**
 * Small class which manage the game difficulty
 *
 */
public class Difficulty {
    /**
     * Rate of spawn of each trap
     */
    private final int WALL_RATE = 40;
    /**
     * The four rates add up to 100, matching type_rand.nextInt(100): 0-39 wall, 40-79 hole, 80-94
     * mummy, 95-99 hard mummy.
     */
    private final int HOLE_RATE = 40;
    private final int MUMMY_RATE = 15;
    private final int HARDMUMMY_RATE = 5;

    /**
     * The value of the base speed and the speed increase
     */
    private float speed;
    private float inc_speed;

    /**
     * Score steps between two increases
     */
    private final int STEPS_TO_INC = 10;

    /**
     * The spawn rate added by an increase
     */
    private final int INC_RATE = 2;

    /**
     * Chance (out of 100) that a trap spawns, and the last chosen trap
     */
    private int spawn_rate;
    private int current_trap;
    private int alt;
    private Random spawn_rand;
    private Random type_rand;

    private long score;

    /**
     * Create a difficulty manager
     * @param speed - the base speed to use
     */
    public Difficulty(float speed){
        this.speed = speed;
        // Each speed step adds a fifth of the base speed, e.g. base 5 gives +1 per step.
        this.inc_speed = speed / 5f;

        this.spawn_rate = 50;
        this.current_trap = Trap.NO_TRAP;

        this.alt = 0;
        this.spawn_rand = new Random(System.nanoTime());
        this.type_rand = new Random(System.nanoTime());
        this.score = 0;
    }

    /**
     * Increase the difficulty (set the new score)
     * @param score - the new score
     */
    public void inc(long score){
        // Steps only when the score is exactly 10 above the last step, so repeated calls with the
        // same score change nothing. Steps alternate, starting with spawn rate: score 10 gives
        // spawn 52, 20 gives speed + inc_speed, 30 gives spawn 54.
        if(this.score + STEPS_TO_INC == score) {
            this.score = score;
            //If this increase is for the speed
            if (alt == 1) {
                this.speed += this.inc_speed;
                this.alt = 0;
            } else {
                //Else, for the spawn rate
                this.spawn_rate += INC_RATE;
                this.alt = 1;
            }
        }
    }

    /**
     * Get the current speed
     * @return the current speed of the game
     */
    public float getSpeed(){
        return this.speed;
    }

    /**
     * Get the next trap which should appear on the screen
     * @return the trap which should appear
     */
    public int getNextTrap(){
        //If we are in a transition between world, return NO_TRAP
        if(Engine.background_offset == -1) {
            // -1 in background_offset marks a world transition, and no trap spawns during it.
            current_trap = Trap.NO_TRAP;
            return current_trap;
        }

        //Else, generate a number between 0 and 99
        int gen = spawn_rand.nextInt(100);
        // spawn_rate starts at 50 out of 100; once it reaches 100, every call spawns a trap.
        if(gen < spawn_rate) {
            gen = type_rand.nextInt(100);
            if(gen < WALL_RATE) {
                this.current_trap = Trap.WALL;
                System.err.println("\u001bNext trap is Wall");
            } else if(gen < WALL_RATE + HOLE_RATE) {
                this.current_trap = Trap.HOLE;
                System.err.println("\u001bNext trap is Hole");
            } else if(gen < WALL_RATE + HOLE_RATE + MUMMY_RATE) {
                this.current_trap = Trap.MUMMY;
                System.err.println("\u001bNext trap is Mummy");
            } else {
                this.current_trap = Trap.HARDMUMMY;
                System.err.println("\u001bNext trap is HardMummy");
            }
        } else
            current_trap = Trap.NO_TRAP;

        return current_trap;
    }
}
