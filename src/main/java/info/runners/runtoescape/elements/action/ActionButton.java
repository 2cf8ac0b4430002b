/*
 * Base for on-screen buttons. A click runs exec only while is_visible is true. The renderer calls
 * wakeUp every frame so that each button can decide whether to show itself from the engine state.
 */
package info.runners.runtoescape.elements.action;

import info.runners.runtoescape.elements.Element;
import info.runners.runtoescape.engines.physic.Engine;

public abstract class ActionButton extends Element {
	public boolean is_visible = false;
	protected Engine engine;
	
	public ActionButton(float x, float y, float width, float height,
			int texture_indice, Engine engine) {
		super(x, y, width, height, texture_indice);
		this.engine = engine;
	}
	public void click(){
		if (is_visible){
			exec();
		}
	}
	protected abstract void exec();
	
	public abstract void wakeUp();
}
