package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

//This class manage the mummy trap, witch is special, becoz its colision is detected with
//the trap itself, and not with the player only. Its one the most complex trap.
public class MummyTrap extends Trap {

	protected float speed;

	protected int move_step;

	protected Engine engine;

	protected int limit_s;

	protected int queue_position;

	protected int limit_e;

	protected int texture_step1;
	protected int texture_step2;
	protected int texture_step3;
	protected int texture_step4;

	public MummyTrap(float x, float y, float width, float height, int texture_indice, int ID, Engine engine) {
		super(x, y, width, height, texture_indice);

		move_step = 1;

		this.engine = engine;

		limit_s = 5;

		// The collision scan starts from index 5 + ID.
		queue_position = limit_s + ID;

		limit_e = limit_s + 10;

		texture_step1 = Constants.MUMMY1;
		texture_step2 = Constants.MUMMY2;
		texture_step3 = Constants.MUMMY3;
		texture_step4 = Constants.MUMMY4;
	}

	@Override
	public boolean intersect(float event_x, float event_y, int motion_event) {
		// Taps never hit a mummy.
		return false;
	}

	@Override
	public void deactivateTrap() {
		if (isActivated()) {
			deactivate();

			SoundManager.getInstance().playSound(R.raw.pop);

			// A height of 0 collapses the drawn box.
			height = 0;
		}
	}

	@Override
	public void move(float offset_x, float offset_y) {
		// The mummy walks 0.4 MULT_X against the scroll, the same step as a fireball.
		speed = (float) (offset_x - (0.4 * MULT_X));

		// This runs before the move because a wall collision overwrites speed.
		checkCollision(); // check if mummy is in collision with
		// trap

		super.move(speed, offset_y);

		move_step++;

		// The frame changes every 4 moves over a 16-move cycle. move_step starts at 1, so the
		// first change comes on the third move.
		switch (move_step) {
		case 4:
			texture_indice = texture_step1;
			break;
		case 8:
			texture_indice = texture_step2;
			break;
		case 12:
			texture_indice = texture_step3;
			break;
		case 16:
			texture_indice = texture_step4;
			move_step = 0;
			break;
		default:
			break;
		}
	}

	protected void checkCollision() {
		// Checks 4 entries, stepping back 2 each time so only same-parity IDs are read. Indices
		// below limit_s wrap by adding 10. Example: a start of 7 checks 5, 13, 11, 9.
		int cnt = 0, i = queue_position;
		Element[] array = engine.queue_array;
		boolean stop = false;

		while ((!stop) && (cnt <= 6)) {
			cnt += 2;

			i -= 2;

			if (i < limit_s) {
				i = limit_e + (i - limit_s);
			}

			// The cast requires every scanned entry to be an ElementTrap.
			ElementTrap e = (ElementTrap) array[i]; // check only inside
			// a limited range
			if (e.trap != null) {// of queue
				if (inCollision(e.trap.x, e.trap.x + e.trap.width, e.trap)) {
					stop = true; // or it will look even the most far
					// from
					trapCollision(e.trap);
					// the his actual position on the queue
				}
			}
		}
	}

	protected void trapCollision(Trap trap) {
		if (trap instanceof TapTheWallTrap) {
			// An activated wall holds the mummy to the wall's own scroll step.
			speed = trap.prev_dx; // blocked (but still walk) if not deactivated
		} else if (trap instanceof HoleTrap) {
			// the mummy builds a bridge over the hole
			((HoleTrap) trap).mummyBridge();
		}
	}

	public boolean inCollision(float min_x, float max_x, Trap trap) {
		if (trap.isActivated()) {
			if (super.inCollision(min_x, max_x, null)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Trap getAssociatedTrap() {
		return null;
	}

	@Override
	public void triggeredTrap(Element element) {
		SoundManager.getInstance().playSound(R.raw.mummy);
	}
}
