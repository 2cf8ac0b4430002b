package info.runners.runtoescape.engines.physic;

import info.runners.runtoescape.elements.Element;

/**
 * Geometry contains helper method computing different geometric formula
 */

public class Geometry {

    /**
     * Tolerances for collisions, based on the average unit of length.
     */
    public static final float TOLERANCE = (Engine.MULT_X + Engine.MULT_Y)/ 2 * 2;
    public static final float TOUCH_TOLERANCE = (Engine.MULT_X + Engine.MULT_Y)/ 2 * 4;
    public static final float BACK_COEF = (Engine.MULT_X + Engine.MULT_Y)/ 2 * 10;

    /**
     * Find out wether a point is inside a rectangle + some tolerance when it 'intersets' with the rect corners
     * @param e
     * @param p_x
     * @param p_y
     * @return True if the point is inside the rectangle + the tolerance zone, false otherwise
     */
    public static boolean rectIntersects(Element e, float p_x, float p_y) {
        // Distance outside the rectangle along x, or 0 when p_x lies within it; the same applies
        // along y.
        float dx = Math.max(e.x - p_x, p_x - (e.x + e.width));
        if (dx < 0)
            dx = 0;

        float dy = Math.max(e.y - p_y, p_y - (e.y + e.height));
        if (dy < 0)
            dy = 0;
        float distance = (float) Math.sqrt(dx * dx + dy * dy) - TOLERANCE;
        // Also true when the point is exactly TOLERANCE away.
        return !(distance > 0);
    }

    /**
     * Intersect function using the touch tolerance, with extra room on the right side of the rectangle.
     * @param e
     * @param p_x
     * @param p_y
     * @return True if the point is inside the rectangle + the tolerance zone, false otherwise
     */
    public static boolean rectTouchIntersects(Element e, float p_x, float p_y) {
        //Widen the zone on the right side of the rectangle
        float dx = Math.max(e.x - p_x, p_x - BACK_COEF - (e.x + e.width));
        if (dx < 0)
            dx = 0;

        float dy = Math.max(e.y - p_y, p_y - (e.y + e.height));
        if (dy < 0)
            dy = 0;
        float distance = (float) Math.sqrt(dx * dx + dy * dy) - TOUCH_TOLERANCE;
        return !(distance > 0);
    }
}
