/*
 * Maps each sprite and button image the renderer uses to a position in an ordered list of Android
 * drawable resource IDs. The int constants are indices into that list, not resource IDs:
 * loadRessourcesConstants fills the shared static list in a fixed order, and
 * getRessourcesConstants copies it out as an int array, so ZERO_GREY selects element 0 (zero_grey)
 * and MUMMY1 selects element 62 (mummy1). loadRessourcesConstants must run before
 * getRessourcesConstants, because the list is null until then. BYTES_PER_FLOAT holds the byte size
 * of a Java float.
 */
package info.runners.runtoescape.engines.graphic.utils;

import info.runners.runtoescape.R;

import java.util.ArrayList;

public class Constants {
    /* IDENTIFIERS DEFINITION */
    public static final int ZERO_GREY = 0;
    /**
     * Grey digits fill indices 0 to 9 in numeric order, so ZERO_GREY + d reaches the grey image of
     * digit d; for d = 7 that is index 7, seven_grey.
     */
    public static final int ONE_GREY = 1;
    public static final int TWO_GREY = 2;
    public static final int THREE_GREY = 3;
    public static final int FOUR_GREY = 4;
    public static final int FIVE_GREY = 5;
    public static final int SIX_GREY = 6;
    public static final int SEVEN_GREY = 7;
    public static final int EIGHT_GREY = 8;
    public static final int NINE_GREY = 9;
    /**
     * Coloured digits follow at 10 to 19, so ZERO + d selects digit d: ZERO + 4 = 14 is four, the
     * same as FOUR.
     */
    public static final int ZERO = 10;
    public static final int ONE = 11;
    public static final int TWO = 12;
    public static final int THREE = 13;
    public static final int FOUR = 14;
    public static final int FIVE = 15;
    public static final int SIX = 16;
    public static final int SEVEN = 17;
    public static final int EIGHT = 18;
    public static final int NINE = 19;
    /**
     * WALLTRAP and HOLE are single entries at 20 and 21; index 22 is the first of two rock11
     * entries.
     */
    public static final int WALLTRAP = 20;
    public static final int HOLE = 21;
    /**
     * Each rock-like group takes five list entries with its first image listed twice, and its
     * constant points at the second copy, so the four variants sit at the constant plus 0 to 3:
     * ROCK1 = 23 is rock11, 24 rock12, 25 rock13, 26 rock14. ROCK2, ROCK3, ROCKSOCLE, GROUND,
     * ROOF, INVERTEDROCK and FALLINGROCK use the same layout.
     */
    public static final int ROCK1 = 23;
    public static final int ROCK2 = 28;
    public static final int ROCK3 = 33;
    public static final int ROCKSOCLE = 38;
    /**
     * TRANSITION is a single entry at 42, and BACKGROUND follows with no repeated image, so 43 to
     * 46 are background1 to background4.
     */
    public static final int TRANSITION = 42;
    public static final int BACKGROUND = 43;
    public static final int GROUND = 48;
    public static final int ROOF = 53;
    public static final int INVERTEDROCK = 58;
    /**
     * The four mummy frames sit at 62 to 65; 66 is the first of the two fallingrock entries ahead
     * of FALLINGROCK.
     */
    public static final int MUMMY1 = 62;
    public static final int MUMMY2 = 63;
    public static final int MUMMY3 = 64;
    public static final int MUMMY4 = 65;
    public static final int FALLINGROCK = 67;
    /**
     * MB1 to MB5 are the five mb images at 71 to 75.
     */
    public static final int MB1 = 71;
    public static final int MB2 = 72;
    public static final int MB3 = 73;
    public static final int MB4 = 74;
    public static final int MB5 = 75;
    /**
     * CHARSTEP1 to CHARSTEP7 index the seven egyptian frames at 76 to 82. Further seven-frame sets
     * follow in the same layout (egyptian_blue at 83, pink_lady at 90, through pharao at 132), so
     * adding a multiple of 7 to a CHARSTEP value reaches the same frame of another set: CHARSTEP3
     * + 7 = 85 is egyptian_blue3.
     */
    public static final int CHARSTEP1 = 76;
    public static final int CHARSTEP2 = 77;
    public static final int CHARSTEP3 = 78;
    public static final int CHARSTEP4 = 79;
    public static final int CHARSTEP5 = 80;
    public static final int CHARSTEP6 = 81;
    public static final int CHARSTEP7 = 82;
    /**
     * The buttons are declared out of list order: RESTART 179, MENU 180, PAUSE 181 and PLAY 182,
     * where PLAY selects the start drawable.
     */
    public static final int MENU = 180;
    public static final int PLAY = 182;
    public static final int PAUSE = 181;
    public static final int RESTART = 179;
    /**
     * HARDMUMMY1 to HARDMUMMY4 are the last four entries, 183 to 186.
     */
    public static final int HARDMUMMY1 = 183;
    public static final int HARDMUMMY2 = 184;
    public static final int HARDMUMMY3 = 185;
    public static final int HARDMUMMY4 = 186;
    /**
     * FIRESTEP1 to FIRESTEP5 index fireball1 to fireball5 at 139 to 143; the red, blue, green and
     * rose sets follow in five-frame blocks at 144, 149, 154 and 159, so FIRESTEP2 + 5 = 145 is
     * fireball2_red.
     */
    public static final int FIRESTEP1 = 139;
    public static final int FIRESTEP2 = 140;
    public static final int FIRESTEP3 = 141;
    public static final int FIRESTEP4 = 142;
    public static final int FIRESTEP5 = 143;
    /**
     * FIREEXP1 to FIREEXP3 are the three explosion frames at 164 to 166.
     */
    public static final int FIREEXP1 = 164;
    public static final int FIREEXP2 = 165;
    public static final int FIREEXP3 = 166;
    /**
     * Both transition sequences start with the plain transition image: TRANSITION_BEG plus 0 to 3
     * gives transition, transition_beg2, transition_beg3 and transition_beg4 (171 to 174), and
     * TRANSITION_END plus 0 to 3 gives the matching end frames (175 to 178).
     */
    public static final int TRANSITION_BEG = 171;
    public static final int TRANSITION_END = 175;
    /**
     * FIREPOOL0 to FIREPOOL3 index the fireball_counter0 to fireball_counter3 drawables at 167 to
     * 170.
     */
    public static final int FIREPOOL0 = 167;
    public static final int FIREPOOL1 = 168;
    public static final int FIREPOOL2 = 169;
    public static final int FIREPOOL3 = 170;

    /* CONSTANTS FOR OPEN GL */
    public static final int BYTES_PER_FLOAT = 4;

    /* LIST OF RESOURCES IDENTIFIERS */
    private static ArrayList<Integer> ressources_id;

    /**
     * Every add is positional, so the entry added k-th lands at index k, and the list ends with
     * 187 entries, 0 to 186. Inserting or removing an add shifts every later index and changes
     * what each constant past that point selects.
     */
    static public void loadRessourcesConstants()
    {
        // A new list replaces any earlier one, so calling this again rebuilds the same 187 entries
        // instead of appending a second copy.
        ressources_id = new ArrayList<>();

        ressources_id.add(R.drawable.zero_grey);
        ressources_id.add(R.drawable.one_grey);
        ressources_id.add(R.drawable.two_grey);
        ressources_id.add(R.drawable.three_grey);
        ressources_id.add(R.drawable.four_grey);
        ressources_id.add(R.drawable.five_grey);
        ressources_id.add(R.drawable.six_grey);
        ressources_id.add(R.drawable.seven_grey);
        ressources_id.add(R.drawable.eight_grey);
        ressources_id.add(R.drawable.nine_grey);
        ressources_id.add(R.drawable.zero);
        ressources_id.add(R.drawable.one);
        ressources_id.add(R.drawable.two);
        ressources_id.add(R.drawable.three);
        ressources_id.add(R.drawable.four);
        ressources_id.add(R.drawable.five);
        ressources_id.add(R.drawable.six);
        ressources_id.add(R.drawable.seven);
        ressources_id.add(R.drawable.eight);
        ressources_id.add(R.drawable.nine);
        ressources_id.add(R.drawable.walltrap);
        ressources_id.add(R.drawable.hole);
        ressources_id.add(R.drawable.rock11);
        ressources_id.add(R.drawable.rock11);
        ressources_id.add(R.drawable.rock12);
        ressources_id.add(R.drawable.rock13);
        ressources_id.add(R.drawable.rock14);
        ressources_id.add(R.drawable.rock21);
        ressources_id.add(R.drawable.rock21);
        ressources_id.add(R.drawable.rock22);
        ressources_id.add(R.drawable.rock23);
        ressources_id.add(R.drawable.rock24);
        ressources_id.add(R.drawable.rock31);
        ressources_id.add(R.drawable.rock31);
        ressources_id.add(R.drawable.rock32);
        ressources_id.add(R.drawable.rock33);
        ressources_id.add(R.drawable.rock34);
        ressources_id.add(R.drawable.rocksocle);
        ressources_id.add(R.drawable.rocksocle);
        ressources_id.add(R.drawable.rocksocle2);
        ressources_id.add(R.drawable.rocksocle3);
        ressources_id.add(R.drawable.rocksocle4);
        ressources_id.add(R.drawable.transition);
        ressources_id.add(R.drawable.background1);
        ressources_id.add(R.drawable.background2);
        ressources_id.add(R.drawable.background3);
        ressources_id.add(R.drawable.background4);
        ressources_id.add(R.drawable.ground);
        ressources_id.add(R.drawable.ground);
        ressources_id.add(R.drawable.ground2);
        ressources_id.add(R.drawable.ground3);
        ressources_id.add(R.drawable.ground4);
        ressources_id.add(R.drawable.roof);
        ressources_id.add(R.drawable.roof);
        ressources_id.add(R.drawable.roof2);
        ressources_id.add(R.drawable.roof3);
        ressources_id.add(R.drawable.roof4);
        ressources_id.add(R.drawable.invertedrock);
        ressources_id.add(R.drawable.invertedrock);
        ressources_id.add(R.drawable.invertedrock2);
        ressources_id.add(R.drawable.invertedrock3);
        ressources_id.add(R.drawable.invertedrock4);
        ressources_id.add(R.drawable.mummy1);
        ressources_id.add(R.drawable.mummy2);
        ressources_id.add(R.drawable.mummy3);
        ressources_id.add(R.drawable.mummy4);
        ressources_id.add(R.drawable.fallingrock);
        ressources_id.add(R.drawable.fallingrock);
        ressources_id.add(R.drawable.fallingrock2);
        ressources_id.add(R.drawable.fallingrock3);
        ressources_id.add(R.drawable.fallingrock4);
        ressources_id.add(R.drawable.mb1);
        ressources_id.add(R.drawable.mb2);
        ressources_id.add(R.drawable.mb3);
        ressources_id.add(R.drawable.mb4);
        ressources_id.add(R.drawable.mb5);
        ressources_id.add(R.drawable.egyptian1);
        ressources_id.add(R.drawable.egyptian2);
        ressources_id.add(R.drawable.egyptian3);
        ressources_id.add(R.drawable.egyptian4);
        ressources_id.add(R.drawable.egyptian5);
        ressources_id.add(R.drawable.egyptian6);
        ressources_id.add(R.drawable.egyptian7);
        ressources_id.add(R.drawable.egyptian_blue1);
        ressources_id.add(R.drawable.egyptian_blue2);
        ressources_id.add(R.drawable.egyptian_blue3);
        ressources_id.add(R.drawable.egyptian_blue4);
        ressources_id.add(R.drawable.egyptian_blue5);
        ressources_id.add(R.drawable.egyptian_blue6);
        ressources_id.add(R.drawable.egyptian_blue7);
        ressources_id.add(R.drawable.pink_lady1);
        ressources_id.add(R.drawable.pink_lady2);
        ressources_id.add(R.drawable.pink_lady3);
        ressources_id.add(R.drawable.pink_lady4);
        ressources_id.add(R.drawable.pink_lady5);
        ressources_id.add(R.drawable.pink_lady6);
        ressources_id.add(R.drawable.pink_lady7);
        ressources_id.add(R.drawable.egyptian_orange1);
        ressources_id.add(R.drawable.egyptian_orange2);
        ressources_id.add(R.drawable.egyptian_orange3);
        ressources_id.add(R.drawable.egyptian_orange4);
        ressources_id.add(R.drawable.egyptian_orange5);
        ressources_id.add(R.drawable.egyptian_orange6);
        ressources_id.add(R.drawable.egyptian_orange7);
        ressources_id.add(R.drawable.egyptian_red1);
        ressources_id.add(R.drawable.egyptian_red2);
        ressources_id.add(R.drawable.egyptian_red3);
        ressources_id.add(R.drawable.egyptian_red4);
        ressources_id.add(R.drawable.egyptian_red5);
        ressources_id.add(R.drawable.egyptian_red6);
        ressources_id.add(R.drawable.egyptian_red7);
        ressources_id.add(R.drawable.egyptian_green1);
        ressources_id.add(R.drawable.egyptian_green2);
        ressources_id.add(R.drawable.egyptian_green3);
        ressources_id.add(R.drawable.egyptian_green4);
        ressources_id.add(R.drawable.egyptian_green5);
        ressources_id.add(R.drawable.egyptian_green6);
        ressources_id.add(R.drawable.egyptian_green7);
        ressources_id.add(R.drawable.egyptian_purple1);
        ressources_id.add(R.drawable.egyptian_purple2);
        ressources_id.add(R.drawable.egyptian_purple3);
        ressources_id.add(R.drawable.egyptian_purple4);
        ressources_id.add(R.drawable.egyptian_purple5);
        ressources_id.add(R.drawable.egyptian_purple6);
        ressources_id.add(R.drawable.egyptian_purple7);
        ressources_id.add(R.drawable.sorcerer1);
        ressources_id.add(R.drawable.sorcerer2);
        ressources_id.add(R.drawable.sorcerer3);
        ressources_id.add(R.drawable.sorcerer4);
        ressources_id.add(R.drawable.sorcerer5);
        ressources_id.add(R.drawable.sorcerer6);
        ressources_id.add(R.drawable.sorcerer7);
        ressources_id.add(R.drawable.pharao1);
        ressources_id.add(R.drawable.pharao2);
        ressources_id.add(R.drawable.pharao3);
        ressources_id.add(R.drawable.pharao4);
        ressources_id.add(R.drawable.pharao5);
        ressources_id.add(R.drawable.pharao6);
        ressources_id.add(R.drawable.pharao7);
        ressources_id.add(R.drawable.fireball1);
        ressources_id.add(R.drawable.fireball2);
        ressources_id.add(R.drawable.fireball3);
        ressources_id.add(R.drawable.fireball4);
        ressources_id.add(R.drawable.fireball5);
        ressources_id.add(R.drawable.fireball1_red);
        ressources_id.add(R.drawable.fireball2_red);
        ressources_id.add(R.drawable.fireball3_red);
        ressources_id.add(R.drawable.fireball4_red);
        ressources_id.add(R.drawable.fireball5_red);
        ressources_id.add(R.drawable.fireball1_blue);
        ressources_id.add(R.drawable.fireball2_blue);
        ressources_id.add(R.drawable.fireball3_blue);
        ressources_id.add(R.drawable.fireball4_blue);
        ressources_id.add(R.drawable.fireball5_blue);
        ressources_id.add(R.drawable.fireball1_green);
        ressources_id.add(R.drawable.fireball2_green);
        ressources_id.add(R.drawable.fireball3_green);
        ressources_id.add(R.drawable.fireball4_green);
        ressources_id.add(R.drawable.fireball5_green);
        ressources_id.add(R.drawable.fireball1_rose);
        ressources_id.add(R.drawable.fireball2_rose);
        ressources_id.add(R.drawable.fireball3_rose);
        ressources_id.add(R.drawable.fireball4_rose);
        ressources_id.add(R.drawable.fireball5_rose);
        ressources_id.add(R.drawable.fireexp1);
        ressources_id.add(R.drawable.fireexp2);
        ressources_id.add(R.drawable.fireexp3);
        ressources_id.add(R.drawable.fireball_counter0);
        ressources_id.add(R.drawable.fireball_counter1);
        ressources_id.add(R.drawable.fireball_counter2);
        ressources_id.add(R.drawable.fireball_counter3);
        ressources_id.add(R.drawable.transition);
        ressources_id.add(R.drawable.transition_beg2);
        ressources_id.add(R.drawable.transition_beg3);
        ressources_id.add(R.drawable.transition_beg4);
        ressources_id.add(R.drawable.transition);
        ressources_id.add(R.drawable.transition_end2);
        ressources_id.add(R.drawable.transition_end3);
        ressources_id.add(R.drawable.transition_end4);
        ressources_id.add(R.drawable.restart);
        ressources_id.add(R.drawable.menu);
        ressources_id.add(R.drawable.pause);
        ressources_id.add(R.drawable.start);
        ressources_id.add(R.drawable.hardmummy1);
        ressources_id.add(R.drawable.hardmummy2);
        ressources_id.add(R.drawable.hardmummy3);
        ressources_id.add(R.drawable.hardmummy4);
    }

    /**
     * Copies the list into a new int array in list order, so element k is the drawable resource ID
     * for index constant k; for example, element 180 is R.drawable.menu for MENU. If
     * loadRessourcesConstants has not run, ressources_id is still null and this throws
     * NullPointerException.
     */
    static public int[] getRessourcesConstants()
    {
        int[] ressources = new int[ressources_id.size()];
        int i = 0;
        // Each Integer is unboxed into the array, and i moves in step with the list position.
        for (Integer id : ressources_id)
        {
            ressources[i] = id;
            i++;
        }
        // Each call returns a fresh array, so changes a caller makes to it do not reach the shared
        // list.
        return ressources;
    }
}
