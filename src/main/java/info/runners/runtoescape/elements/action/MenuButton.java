/*
 * Button that ends the engine and then finishes the hosting activity. It turns visible on its own
 * once the engine reports DEAD, and PauseButton also shows it while the game is paused.
 */
package info.runners.runtoescape.elements.action;

import android.app.Activity;

import info.runners.runtoescape.engines.physic.Engine;

public class MenuButton extends ActionButton {
	Activity activity;
	
	public MenuButton(Activity activity, float x, float y, float width, float height,
			int texture_indice, Engine engine) {
		super(x, y, width, height, texture_indice, engine);
		this.activity = activity;
	}

	@Override
	protected void exec() {
		engine.end();
		activity.finish();
	}

	@Override
	public void wakeUp() {
		if (engine.getCurrentState() == Engine.DEAD){
			is_visible = true;
		}
	}

}
