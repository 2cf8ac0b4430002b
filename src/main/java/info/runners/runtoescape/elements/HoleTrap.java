/*
 * Models a hole in the ground. When triggered, it plays a sound and starts a thread that walks the
 * prisoner to the hole and drops it below MIN_Y. Because space_number is 1, the owning ElementTrap
 * hands the HoleTrapMechanism to the ElementTrap whose ID is one higher. That mechanism's falling
 * rock deactivates the hole. When a mummy reaches the hole, it calls mummyBridge, whose sprite
 * scrolls with the hole.
 */
package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

public class HoleTrap extends Trap {
	private boolean building = false;

	private int current_step = 0;

	private Element mummy_bridge;

	public HoleTrap(float x, float y, float width, float height, int texture_indice) {
		super(x, y, width, height, texture_indice);

		space_number = 1; // the associated mechanism goes on the next ElementTrap
	}

	@Override
	public void deactivateTrap() {
		// do nothing
	}

	@Override
	public void triggeredTrap(Element element) {
		SoundManager.getInstance().playSound(R.raw.hole);

		new TrapThread(element).start();
	}

	@Override
	public Trap getAssociatedTrap() {
		// Built once and cached, so every later call returns the same mechanism. It sits at ROOF_Y
		// over the hole and uses the background offset current at the first call.
		if (associated_trap == null) {
			associated_trap = new HoleTrapMechanism(x, ROOF_Y, width, height, Constants.ROCKSOCLE, Engine.background_offset, this);
		}

		return associated_trap;
	}

	public void mummyBridge() {
		if (mummy_bridge == null) {
			mummy_bridge = new Element(x, GROUND_Y - (10 * MULT_Y), width - (MULT_X * 0.5f), 15 * MULT_Y, Constants.MB1);

			building = true;
		}
	}

	@Override
	public void move(float offset_x, float offset_y) {
		super.move(offset_x, offset_y);

		if (mummy_bridge != null) {
			mummy_bridge.move(offset_x, offset_y);
		}

		if (building) {

			// current_step rises by one on each move. Frames change at 5, 10, 15 and 20. On the
			// next move, the default branch sees 21 > 20 and stops building, after 22 calls in
			// all.
			switch (current_step) {
			case 5:
				mummy_bridge.texture_indice = Constants.MB2;
				current_step++;
				break;
			case 10:
				mummy_bridge.texture_indice = Constants.MB3;
				current_step++;
				break;
			case 15:
				mummy_bridge.texture_indice = Constants.MB4;
				current_step++;
				break;
			case 20:
				mummy_bridge.texture_indice = Constants.MB5;
				current_step++;
				break;
			default:
				if (current_step++ > 20) {
					building = false;
				}
			}
		}
	}

	@Override
	public void draw(TextureShaderProgram texture_program) {
		super.draw(texture_program);

		if (mummy_bridge != null) {
			mummy_bridge.draw(texture_program);
		}
	}

	/** Fait avancer le prisonnier jusqu'au trou, puis le fait tomber dedans. */
	private class TrapThread extends Thread {
		Element element;

		public TrapThread(Element element) {
			this.element = element;
		}

		public void run() {
			float dx = prev_dx; // save the speed of the trap

			// x is read again on every pass, so the target follows the scrolling hole. The element
			// must be a Prisoner.
			while (element.x < x + (0.5f * MULT_X)) {
				((Prisoner) element).move(-dx, 0, true);
				try {
					Thread.sleep(60);
				} catch (InterruptedException ignore) {
				}
			}

			// The prisoner keeps the -dx shift and also drops 5*MULT_Y every 60 ms until y is at
			// or below MIN_Y.
			while (element.y > MIN_Y) {
				((Prisoner) element).move(-dx, -5 * MULT_Y, false);

				try {
					Thread.sleep(60);
				} catch (InterruptedException ignore) {
				}
			}
		}
	}
}
