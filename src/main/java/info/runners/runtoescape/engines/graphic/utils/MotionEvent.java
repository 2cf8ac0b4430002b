package info.runners.runtoescape.engines.graphic.utils;

/**
 * Abstraction for Android MotionEvent interpretation for internal engines use.
 */
public class MotionEvent {
    /**
     * Same simple name as android.view.MotionEvent, so files using both need a qualified name for
     * one of them.
     */
    public float x;
    public float y;
    /**
     * Not set by the constructor, so it starts false until assigned.
     */
    public boolean drag;
    public int event_type;

    public MotionEvent(float x, float y, int event_type)
    {
        this.x = x;
        this.y = y;
        this.event_type = event_type;
    }
}
