/*
 * A wall trap that rises in five equal steps after it spawns, is worn down by drag touches, and
 * then sinks in five steps and turns itself off. The renderer passes touches to intersect, and
 * each accepted drag calls deactivateTrap, which counts down from the resistance. At zero it sets
 * down, and later move calls shrink the wall. triggeredTrap starts a thread that lowers the given
 * prisoner's y by 2*MULT_Y every 60 ms until y is at or below MIN_Y.
 */
package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.physic.Geometry;
import info.runners.runtoescape.sound.SoundManager;

public class TapTheWallTrap extends Trap {
	/**
	 * The only motion_event code that intersect accepts, so taps alone never wear the wall down.
	 */
	private static final int DRAG = 2;
	private boolean spawning = true;
	private int current_step_spawn = 0;
	
	private boolean down = false;
	private int current_step_down = 0;
	
	private int resistance;
	private int current_state;
	
	private final float final_height;
	
	/**
	 * The wall starts 1 unit tall; the requested height is kept in final_height and added in five
	 * fifths during spawning.
	 */
	public TapTheWallTrap (float x, float y, float width, float height, int texture_indice, int resistance){
		super(x, y, width, 1f, texture_indice);
		// A resistance below 1 becomes 1, so a single accepted drag always brings the wall down.
		if (resistance >= 1){
			this.resistance = resistance;
		} else this.resistance = 1;
		
		current_state = this.resistance;
		final_height = height;
	}

	@Override
	public boolean intersect(float event_x, float event_y, int motion_event) {
		return motion_event == DRAG && Geometry.rectTouchIntersects(this, event_x, event_y);
	}

	@Override
	public void deactivateTrap() {
		if (isActivated() && --current_state == 0){
			down = true;
			SoundManager.getInstance().playSound(R.raw.pop);
		}
	}

	@Override
	public void move (float dx, float dy){
		super.move(dx, dy);
		
		// Calls 0 to 99 only count up. Calls 100, 105, 110, 115 and 120 each add final_height/5,
		// so the wall ends at 1 + final_height. Call 121 stops spawning.
		if (!down && spawning){

			switch(current_step_spawn){
				case 100:
					height += final_height / 5f;
					current_step_spawn++;
					break;
				case 105:
					height += final_height / 5f;
					current_step_spawn++;
					break;
				case 110:
					height += final_height / 5f;
					current_step_spawn++;
					break;
				case 115:
					height += final_height / 5f;
					current_step_spawn++;
					break;
				case 120:
					height += final_height / 5f;
					current_step_spawn++;
					break;
				default:
					if (current_step_spawn++ >= 120){
						spawning = false;
					}
					break;
			}
		} 
		
		// Calls 0, 3, 6, 9 and 12 each take off final_height/5. Call 13 sets the height to exactly
		// 0 and deactivates, which stops this block.
		if (down && isActivated()){
			switch(current_step_down){
				case 0:
					height -= final_height / 5f;
					current_step_down++;
					break;
				case 3:
					height -= final_height / 5f;
					current_step_down++;
					break;
				case 6:
					height -= final_height / 5f;
					current_step_down++;
					break;
				case 9:
					height -= final_height / 5f;
					current_step_down++;
					break;
				case 12:
					height -= final_height / 5f;
					current_step_down++;
					break;
				default:
					if (current_step_down++ >= 12){
						height = 0;
						deactivate();
					}
					break;
			}
		}
	}

	@Override
	public void triggeredTrap(Element p) {
		SoundManager.getInstance().playSound(R.raw.wall);
		new TrapThread(p).start();
	}
	
	private class TrapThread extends Thread{
		Element p;
		public TrapThread (Element p){
			this.p = p;
		}
		public void run() {
			while (p.y > MIN_Y){
				((Prisoner)p).move(0, -2f*MULT_Y, false);
				try {
					Thread.sleep(60);
				} catch (InterruptedException e) {}
			}
		}
	};

	@Override
	public Trap getAssociatedTrap() {
		return null;
	}
}
