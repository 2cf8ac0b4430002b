/*
 * OpenGL ES 2.0 renderer that draws the game from a queue it shares with the engine.
 * onSurfaceCreated loads the textures and shader, onSurfaceChanged builds a pixel-space
 * projection, and onDrawFrame draws each frame. Every element drawn from the queue is handed back
 * through engine.add. One touch recorded by handleTouchPress is tested against the traps during
 * the next frame and then cleared. Mummy traps are copied into a priority list so they can be
 * drawn after the tiles. After that come the fireballs, the visible buttons and finally the
 * prisoner, which is therefore drawn on top.
 */
package info.runners.runtoescape.engines.graphic;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.elements.ElementTrap;
import info.runners.runtoescape.elements.Fireball;
import info.runners.runtoescape.elements.MummyTrap;
import info.runners.runtoescape.elements.action.ActionButton;
import info.runners.runtoescape.elements.action.MenuButton;
import info.runners.runtoescape.elements.action.PauseButton;
import info.runners.runtoescape.elements.action.RestartButton;
import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.graphic.utils.TextureHelper;
import info.runners.runtoescape.engines.physic.Engine;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The Class MyGLRenderer.
 *
 */
public class MyGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Column-major 4x4 matrices in the layout that android.opengl.Matrix expects.
	 */
	private final float[] projection_matrix = new float[16];
	private final float[] view_matrix = new float[16];
	private final float[] projection_and_view_matrix = new float[16];
	private float screen_width;
	private float screen_height;

	/**
	 * Set for the whole of onDrawFrame so that other code can tell, through isWorking, whether a
	 * frame is in progress.
	 */
	private boolean working = false;
	
	private final Activity activity;
	private ConcurrentLinkedQueue<Element> shared_queue;
	private TextureShaderProgram texture_program;
	private Engine engine;
	private LinkedList<ActionButton> action_buttons;
	
	// Events handling
	private boolean is_event = false;
	private float event_x, event_y;
	/**
	 * Static, so the last recorded motion code is shared by every renderer instance.
	 */
	private static int motion_event = 0;
	
	private LinkedList<Element> draw_priority_elements;
	
	/**
	 * Instantiates a new my gl renderer.
	 *
	 * @param activity the activity
	 * @param shared_queue the shared_queue
	 * @param engine the engine
	 */
	public MyGLRenderer(Activity activity, ConcurrentLinkedQueue<Element> shared_queue, Engine engine) {
        this.activity = activity;
        this.shared_queue = shared_queue;
        this.engine = engine;
        this.draw_priority_elements = new LinkedList<Element>();
        insertActionButtons();
	}
	
	/**
	 * The list order matters, because handleTouchPress stops at the first visible button that is
	 * hit. The menu and restart buttons start hidden and show themselves through wakeUp, while the
	 * pause button starts visible.
	 */
	public void insertActionButtons (){
		action_buttons = new LinkedList<ActionButton>();
		MenuButton menu = new MenuButton(activity, 30f*Engine.MULT_X, 50f*Engine.MULT_Y, 20f*Engine.MULT_X, 20f*Engine.MULT_Y, Constants.MENU, engine);
		menu.is_visible = false;
		RestartButton restart_button = new RestartButton(menu, 50f*Engine.MULT_X, 50f*Engine.MULT_Y, 20f*Engine.MULT_X, 20f*Engine.MULT_Y, Constants.RESTART, engine);
		restart_button.is_visible = false;
		action_buttons.add(menu);
		action_buttons.add(restart_button);
		
		PauseButton pause_button = new PauseButton(menu, 90f*Engine.MULT_X, Engine.ROOF_Y + 4f*Engine.MULT_Y, 4f*Engine.MULT_X, 6f*Engine.MULT_Y, Constants.PAUSE, engine);
		pause_button.is_visible = true;
		action_buttons.add(pause_button); 
	}

	/* (non-Javadoc)
	 * ------------ OVERRIDE FUNCTIONS ------------
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10, javax.microedition.khronos.egl.EGLConfig)
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(1f, 1f, 1f, 0);
		GLES20.glEnable(GLES20.GL_BLEND);
		// This blend function assumes premultiplied alpha, so each texel's colour is added over
		// what remains after its alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The resource constants must be loaded before loadTexture reads them.
		Constants.loadRessourcesConstants();
		TextureHelper.loadTexture(activity, Constants.getRessourcesConstants());
		texture_program = new TextureShaderProgram(activity);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10, int, int)
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		screen_width = width;
		screen_height = height;
		
		GLES20.glViewport(0, 0, (int) screen_width, (int) screen_height);
		
		for(int i=0; i<16; i++){
			projection_matrix[i] = 0.0f;
			view_matrix[i] = 0.0f;
			projection_and_view_matrix[i] = 0;			
		}
		// Maps pixel coordinates, with the origin at the bottom left and y growing upward, to clip
		// space, with depth from 0 to 50.
		Matrix.orthoM(projection_matrix, 0, 0, screen_width, 0, screen_height, 0, 50);
		Matrix.setLookAtM(view_matrix, 0, 0, 0f, 1f, 0f, 0, 0, 0f, 1f, 0f);
		Matrix.multiplyMM(projection_and_view_matrix, 0, projection_matrix, 0, view_matrix, 0);
	}

	/* (non-Javadoc)
	 * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		working = true;
		long begin = System.nanoTime();
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		texture_program.useProgram();
		texture_program.setUniforms(projection_matrix);
		Iterator<Element> i = shared_queue.iterator();
		// The background tiles open the queue and are drawn without trap handling. After them only a leading
		// run of ElementTrap is processed, and the loop stops at the first other type.
		for (int k = 0; k < Engine.NB_BACKGROUND_ELEMENTS && i.hasNext(); k++){
			Element tmp = i.next();
			tmp.draw(texture_program);
			engine.add(tmp);
		}
		while (i.hasNext()){
			Element tmp = i.next();
			if (tmp instanceof ElementTrap){
				ElementTrap tmp_elet = (ElementTrap) tmp;
				tmp_elet.draw(texture_program);
				if (tmp_elet.trap != null){
					if (tmp_elet.trap instanceof MummyTrap){
						// The mummy is drawn once here with its tile and again, as a copy, after
						// all tiles, so that later tiles cannot cover it.
						draw_priority_elements.add(tmp_elet.trap.copy());
					}
					// The single stored touch is tested against every trap, so one drag can wear
					// down each trap it overlaps in this frame.
					if (is_event && tmp_elet.trap.intersect(event_x, event_y, motion_event)) tmp_elet.trap.deactivateTrap();
				}
				engine.add(tmp_elet);
			} else {
				break;
			}
		}
		while(!draw_priority_elements.isEmpty()){
			Element tmp = draw_priority_elements.remove();
			tmp.draw(texture_program);
		}
		// Fireballs are drawn one by one from the pool, after which the pool itself is drawn.
		for(Fireball f : engine.fire_ball_pool.pool){
			f.draw(texture_program);
		}
		engine.fire_ball_pool.draw(texture_program);
		for(ActionButton b : action_buttons){
			// wakeUp runs before the visibility check, so a button can appear in the same frame
			// the engine turns DEAD.
			b.wakeUp();
			if (b.is_visible) b.draw(texture_program);
		}
		engine.prisoner.draw(texture_program);
		
		// Cleared even when no trap matched, so a touch affects only one frame.
		is_event = false;
		// Frame duration in whole milliseconds, measured from the start of this call.
		engine.time = (System.nanoTime() - begin)/1000000L;
		working = false;
	}
	
	// ---------------------------------------------------------
	
	/**
	 * Handle a single touch press.
	 *
	 * @param normalized_x the x index of the press
	 * @param normalized_y the y index of the press
	 * @param motion_event the motion event
	 */
	public void handleTouchPress (float normalized_x, float normalized_y, int motion_event){	
		
		// A hit on a visible button consumes the touch, so it never reaches the traps.
		for (ActionButton b : action_buttons){
			// A hit on a visible button ends the handling here, even while the game is paused or
			// over.
			if (b.is_visible && b.intersect(normalized_x, normalized_y, motion_event)){
				b.click();
				return;
			}
		}
		
		if (engine.getCurrentState() == Engine.RUNNING){
			// Only the first touch per frame is kept, and later ones are dropped until onDrawFrame
			// clears is_event.
			if (!is_event){
				MyGLRenderer.motion_event = motion_event;
				is_event = true;
				event_x = normalized_x;
				event_y = normalized_y;
			}
		}
	}
	
	/**
	 * Checks if is working.
	 *
	 * @return true, if draw function is working
	 */
	public boolean isWorking (){
		return working;
	}
}
