/*
 * Button that restarts the engine and then hides itself and the paired menu button. Like the menu
 * button, it becomes visible once the engine reports DEAD and stays visible until it is clicked.
 */
package info.runners.runtoescape.elements.action;

import info.runners.runtoescape.engines.physic.Engine;

public class RestartButton extends ActionButton {
	ActionButton menu_button;

	public RestartButton(ActionButton menu_button, float x, float y, float width,
			float height, int texture_indice, Engine engine) {
		super(x, y, width, height, texture_indice, engine);
		this.menu_button = menu_button;
	}

	@Override
	protected void exec() {
		engine.restart();
		is_visible = false;
		menu_button.is_visible = false;
	}

	@Override
	public void wakeUp() {
		if (engine.getCurrentState() == Engine.DEAD){
			is_visible = true;
		}		
	}

}
