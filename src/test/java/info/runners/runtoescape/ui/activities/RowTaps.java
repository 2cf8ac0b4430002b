/*
 * Sends a touch down and a touch up 50 ms later at the centre of a list row, then runs the main
 * looper so the click and what it posts are done before the row is returned.
 */
package info.runners.runtoescape.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/** Taps a list row with real touch events, as a finger would. */
final class RowTaps {

    private RowTaps() {
    }

    static View tap(RecyclerView list, int position) {
        // The row must already be laid out, or the holder lookup returns null.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }
}
