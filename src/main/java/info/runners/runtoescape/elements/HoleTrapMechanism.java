/*
 * Models the rock above a hole. The socle and a separate rock Element both take the background
 * offset and scroll together. A second call of deactivateTrap while active starts a fall that
 * shakes the rock and drops it. The fall then deactivates this trap and the linked hole.
 */
package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.sound.SoundManager;

public class HoleTrapMechanism extends Trap {
	private int resistance = 2;

	private int background_offset;

	private Element rock;
	private boolean falling = false;
	private int current_step = 0;

	public HoleTrapMechanism(float x, float y, float width, float height, int texture_indice, int back_offset,
	                         Trap associated_trap) {
		super(x, y, width, height, texture_indice + back_offset);

		background_offset = back_offset;

		this.associated_trap = associated_trap;

		rock = new Element(x, y - (0.4f * MULT_Y), width, height + (0.4f * MULT_Y), back_offset + Constants.ROCK1);
	}

	@Override
	public void deactivateTrap() {
		resistance--;

		// resistance drops before the switch: the first hit gives 1 and shows ROCK3, and the
		// second reaches 0.
		switch (resistance) {
		case 1:
			rock.texture_indice = background_offset + Constants.ROCK3;
			break;
		case 2:
			rock.texture_indice = background_offset + Constants.ROCK2;
			break;
		default:
			break;
		}

		if (isActivated()) {
			if (resistance == 0) {
				// The falling flag keeps the sound to one play when the rock is hit again.
				if (!falling) {
					SoundManager.getInstance().playSound(R.raw.rock);
				}

				falling = true;
			}
		}
	}

	@Override
	public void triggeredTrap(Element element) {
	}

	@Override
	public void draw(TextureShaderProgram texture_program) {
		super.draw(texture_program);

		rock.draw(texture_program);
	}

	@Override
	public void move(float offset_x, float offset_y) {
		super.move(offset_x, offset_y);

		rock.move(offset_x, offset_y);

		if (falling) {
			// Steps 0, 3 and 6 shift the rock by +2, -4 and +2 MULT_X, a shake that ends where it
			// began. From step 9 on, it drops 5*MULT_Y on each move.
			switch (current_step) {
			case 0:
				rock.x += (MULT_X * 2f);
				current_step++;
				break;
			case 3:
				rock.x += (-MULT_X * 4f);
				current_step++;
				break;
			case 6:
				rock.x += (MULT_X * 2f);
				rock.texture_indice = background_offset + Constants.FALLINGROCK;
				current_step++;
				break;
			default:
				if (current_step++ >= 9) {
					if (rock.y > 0) {
						rock.y += (-MULT_Y * 5f);

						// Both traps are deactivated once the rock is within 5*MULT_Y of zero,
						// before it is clamped to 0.
						if (rock.y < (MULT_Y * 5f)) {
							deactivate();
							associated_trap.deactivate();
						}
					} else {
						rock.y = 0;
						rock.texture_indice = background_offset + Constants.INVERTEDROCK;
						falling = false;
					}
				}
				break;
			}
		}
	}

	@Override
	public Trap getAssociatedTrap() {
		return null;
	}

}
