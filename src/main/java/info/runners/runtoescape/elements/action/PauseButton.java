/*
 * Button that toggles the engine between RUNNING and PAUSED and swaps its own texture between play
 * and pause. When pausing it also shows the menu button and moves it to x = 40*MULT_X. When
 * resuming it hides the menu button and returns it to 30*MULT_X, where the renderer first places
 * it. In any other engine state it only logs an error.
 */
package info.runners.runtoescape.elements.action;

import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;

public class PauseButton extends ActionButton {
	ActionButton menu_button;

	public PauseButton(ActionButton menu_button, float x, float y, float width,
			float height, int texture_indice, Engine engine) {
		super(x, y, width, height, texture_indice, engine);
		this.menu_button = menu_button;
	}

	@Override
	protected void exec() {
		if (engine.getCurrentState() == Engine.RUNNING){
			engine.pause();
			this.texture_indice = Constants.PLAY;
			this.menu_button.is_visible = true;
			this.menu_button.x = 40f*Engine.MULT_X;
			
		}else if (engine.getCurrentState() == Engine.PAUSED){
			engine.pursue();
			this.texture_indice = Constants.PAUSE;
			this.menu_button.is_visible = false;
			this.menu_button.x = 30f*Engine.MULT_X;
		}
		else {
			System.err.println("Engine is in an incompatible state to execute pause button");
		}
	}

	/**
	 * Nothing to do here, because the pause button stays visible in every state.
	 */
	@Override
	public void wakeUp() {

	}

}
