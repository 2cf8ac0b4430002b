package info.runners.runtoescape.engines.graphic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;

import info.runners.runtoescape.engines.physic.Engine;

/**
 * The XML-inflation constructor (Context, AttributeSet) is not provided, so this view can only be
 * created in code.
 */
@SuppressLint("ViewConstructor")
public class MyGLSurfaceView extends GLSurfaceView implements Runnable
{
    private Engine engine;

    /**
     * Constructor
     * @param context an Android's context for SurfaceView
     * @param engine the engine driving the rendering
     */
    public MyGLSurfaceView(Context context, Engine engine)
    {
        super(context);
        this.engine = engine;
    }

    /**
     * Method called on separate thread which orders a rendering and waits for the next.
     */
    @Override
    public void run() {

        // The ENDED state ends the rendering loop
        while(engine.getCurrentState() != Engine.ENDED)
        {
            // The measured span includes waiting for the engine's next redraw signal, not just the
            // render request.
            long begin = System.nanoTime();

            requestRender();
            waitForNextFrame();

            long end = System.nanoTime();
            // Adds whole milliseconds, truncated; for example 16,700,000 ns adds 16.
            engine.iteration_time += (end-begin)/1000000L;
        }
        // We also render one last time once the loop is over
        requestRender();
    }

    /**
     * Wait for the next frame request
     */
    public void waitForNextFrame()
    {
        // The wait runs under the engine's lock because redraw and cond are shared with the thread
        // that signals frames.
        engine.lock();
        try
        {
            // The loop rechecks redraw after every wakeup, so spurious or early wakeups and
            // interrupts go back to waiting instead of returning.
            while (!engine.redraw)
            {
                try {
                    engine.cond.await();
                } catch (InterruptedException ignored) {}
            }
            // Clearing the flag consumes this frame's signal, so the next call blocks until redraw
            // is set again.
            engine.redraw = false;
        }
        finally {
            // Unlocked in finally so an exception during the wait still releases the engine lock.
            engine.unlock();
        }
    }
}
