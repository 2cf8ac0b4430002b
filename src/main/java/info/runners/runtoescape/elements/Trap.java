/*
 * Base for obstacles attached to the track. A trap starts activated, and only a subclass can clear
 * that flag, through deactivate. The type constants number the kinds of trap. copy makes a plain
 * Element with the same geometry and texture, which the renderer draws again on top.
 */
package info.runners.runtoescape.elements;

public abstract class Trap extends Element {
	public static final int TYPES_NB = 4;
	public static final int NO_TRAP = 0;
	public static final int WALL = 1;
	public static final int HOLE = 2;
	public static final int MUMMY = 3;
	public static final int HARDMUMMY = 4;
	protected Trap associated_trap;
	private boolean activated = true;
	public int space_number = 0;
	
	public Trap(float x, float y, float width, float height, int texture_indice) {
		super(x, y, width, height, texture_indice);
	}

	public abstract void deactivateTrap ();

	public abstract void triggeredTrap(Element p);
	
	public abstract Trap getAssociatedTrap();

	protected void deactivate() {
		activated = false;
	}

	public boolean isActivated() {
		return activated;
	}
	
	public Element copy(){
		return new Element(x, y, width, height, texture_indice);
	}
}
