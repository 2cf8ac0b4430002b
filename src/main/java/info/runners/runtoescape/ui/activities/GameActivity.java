/*
 * Sets up a full-screen game screen. It builds the physics engine, the OpenGL view and the
 * renderer around one shared concurrent queue of elements, then starts the view and the engine on
 * their own threads. Touches at or right of Engine.SPAWN_X become press, vertical-drag and release
 * events, which are queued onto the GL thread for the renderer. A long rightward swipe instead
 * fires directly through the engine's fire-ball pool. The lifecycle callbacks pause and resume the
 * engine together with the view, and the back key ends the engine.
 */
package info.runners.runtoescape.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import info.runners.runtoescape.R;
import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.engines.graphic.MyGLRenderer;
import info.runners.runtoescape.engines.graphic.utils.MyGLSurfaceView;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GameActivity extends SuperActivity {

	/**
	 * The touch coordinates are static and shared by the listener and the runnables it queues,
	 * with y measured upward from the view's bottom edge.
	 */
	private static float x1, y1;
    private static float x2, y2;
    private static float tmp;
    private static final int DRAG_Y = 2;
    private static final int DRAG_X = 3;
    private static final int PRESS = 0;
    private static final int RELEASE = 1;
    private static final int ICE_CREAM_SANDWICH_MR1 = 15;
    /**
     * Set once the renderer is attached in onCreate; onPause and onResume forward to the GL view
     * only after that.
     */
    private boolean renderer_set = false;

	private MyGLSurfaceView gl_surface_view;
    private MyGLRenderer renderer;
    Engine engine;
    /**
     * The same queue is handed to both the engine and the renderer, and the concurrent queue lets
     * their separate threads use it.
     */
    private ConcurrentLinkedQueue<Element> shared_queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		shared_queue = new ConcurrentLinkedQueue<>();
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// The engine is sized from the display in pixels and is created first, because both the
		// view and the renderer take it.
		engine = new Engine(shared_queue, displaymetrics.widthPixels, displaymetrics.heightPixels, this);
       	this.gl_surface_view = new MyGLSurfaceView(this, engine);
        renderer = new MyGLRenderer(this, shared_queue, engine);

        // Create an OpenGL ES 2.0 context.
        this.gl_surface_view.setEGLContextClientVersion(2);

        // Set the Renderer for drawing on the GLSurfaceView
        this.gl_surface_view.setRenderer(renderer);

        // Render the view only when there is a change in the drawing data
        this.gl_surface_view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer_set = true;

		this.gl_surface_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View view, MotionEvent touchEvent) {
				if(touchEvent != null) {

					final float x = touchEvent.getX();
					// Touches left of Engine.SPAWN_X are still consumed, since true is returned,
					// but they trigger nothing.
					if(x >= Engine.SPAWN_X) {
						int action = touchEvent.getAction();

						if (action == MotionEvent.ACTION_DOWN) {
                            x1 = x;
                            // Flips the y axis: in a view 1000 high, a touch at y = 900 becomes
                            // 100, so larger values lie higher on screen.
                            y1 = -(touchEvent.getY() - view.getHeight());
                            // A copy, since the release may reset y1 before this runnable runs.
                            final float press_y = y1;
							gl_surface_view.queueEvent(new Runnable() {
								@Override
								public void run() {
									renderer.handleTouchPress(x, press_y, PRESS);
								}
							});
                        }
						if (action == MotionEvent.ACTION_UP) {
							x2 = x;
							y2 = -(touchEvent.getY() - view.getHeight());
							float delta_x = x2 - x1;
							float delta_y = y2 - y1;
							// With the flipped axis a downward swipe gives a negative delta:
							// pressing at 600 and releasing at 200 gives delta_y = -400, which
							// queues a drag when -400 is below -5 * MULT_Y.
							if(delta_y < -5 * (Engine.MULT_Y)) {
                                // y1 is copied into tmp because y1 is reset to 0 at the end of
                                // this handler, which may happen before the queued runnable runs.
                                tmp = y1;
                                gl_surface_view.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderer.handleTouchPress(x1, tmp, DRAG_Y);
                                    }
                                });
							}
							// A horizontal move longer than 4 * MULT_X fires only when rightward
							// and only while the engine is RUNNING. Anything shorter is queued as a release.
							if(Math.abs(delta_x) > 4 * Engine.MULT_X) {
								if(delta_x > 0) {
									if(engine.getCurrentState() == Engine.RUNNING) {
										engine.fire_ball_pool.fire();
									}
								}
							} else {
                                gl_surface_view.queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderer.handleTouchPress(x1, tmp, RELEASE);
                                    }
                                });
							}
                            // Both stored y values are cleared after every release, whatever
                            // branch was taken.
                            y1 = 0;
                            y2 = 0;
						}
					}
					return true;
				}
				return false;
			}
		});

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // SoundManager gets this engine and the stored sound setting, so sounds play only when
        // that setting is 1. This happens before the engine thread starts.
        SoundManager.instantiate(this, engine, controller.getSound());
        // The view and the engine are both Runnables, and each runs on its own thread apart from
        // the UI thread.
        new Thread(gl_surface_view).start();
        new Thread(engine).start();
        setContentView(gl_surface_view);
	}

	@Override
	protected void changeColor() {

    }

    @Override
	public void onBackPressed() {
		// The engine is ended before the activity finishes.
		engine.end();
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // The engine and the view pause together, and both are skipped if onCreate never attached
        // the renderer.
        if(renderer_set) {
            engine.pause();
            gl_surface_view.onPause();
        }
	}

	@Override
	protected void onResume() {
        // The engine is resumed before super.onResume, while the view is resumed only once the
        // renderer is set.
        engine.pursue();
        super.onResume();
        if(renderer_set){
            gl_surface_view.onResume();
        }
    }

	/**
	 * Builds and shows the game-over dialog from the end_alert_dialog layout, and each of its two
	 * buttons cancels the dialog.
	 */
	public void launchEndDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater layoutInflater = getLayoutInflater();
		View dialoglayout = layoutInflater.inflate(R.layout.end_alert_dialog, null);
		alertDialogBuilder.setView(dialoglayout);
		TextView text_view = dialoglayout.findViewById(R.id.text_view_alert_dialog);
		EditText edit_text = dialoglayout.findViewById(R.id.edit_text_alert_dialog);

		text_view.setText(R.string.game_over);

		alertDialogBuilder.setNegativeButton(R.string.restart, new DialogInterface.OnClickListener() {
			@Override
			public void onClick (DialogInterface dialog,int id){
				dialog.cancel();
			}
		});

		alertDialogBuilder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which){
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}
}
