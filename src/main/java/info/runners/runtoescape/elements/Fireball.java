package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

/* Classe gerant le mouvement, le lancer et les collisions des boules de feu du pouvoir du prisonnier. */
public class Fireball extends Element {
	/** Défini l'etat de mouvement de la boule de feu. */
	private int move_step = 8;
	/**
	 * In flight the ball advances by this fixed speed instead of the scroll offset.
	 */
	private final float speed = (float) (0.4 * MULT_X); // own forward speed of the fireball
	/** Indique si la boule de feu peut être lancé. */
	private boolean ready = true;
	/** Contient les informations graphiques du moteur du jeu permettant de réagir avec le terrain. */
	private Engine engine;

	private FireBallPool owner;

	/** Permet d'appliquer un sens au mouvement propre de cet element. */
	private short texture_direction;
	/** Défini le skin utilisé par la boule de feu. */
	private int skin_offset;
	
	private float ix;

	public Fireball(float x, float y, float width, float height, int texture_indice, int s_offset, FireBallPool fp,
	                Engine engine) {
		super(x, y, width, height, texture_indice);

		// ix keeps the spawn x, so a finished ball can return there.
		ix = x;
		
		owner = fp;

		this.engine = engine;

		texture_direction = 1;

		// Each skin has 5 flight frames, so skin n shifts them by 5n. Example: skin 2 uses frames
		// 149 to 153.
		skin_offset = s_offset * 5;
	}

	/** Lance la boule de feu, si possible. */
	public void fire() {
		if (ready) {
			SoundManager.getInstance().playSound(R.raw.fireball);

			ready = false;
			// Step 0 starts the flight. Step 8 is the idle state.
			move_step = 0;

			moveTo(Engine.SPAWN_X + (10 * MULT_X));
		}
	}

	/** Interrompt le mouvement de la boule de feu, déclenche l'evenement de fin. */
	public void explode() {
		if (!ready) {
			// Jumps to the first explosion frame. This is ignored when the ball is idle, so a
			// parked ball never explodes.
			move_step = 5;
		}
	}

	public boolean isReady() {
		return ready;
	}

	@Override
	public void move(float offset_x, float offset_y) {
		// Steps 0 to 4 fly, and texture_direction bounces the frames 0,1,2,3,4,3,2,1,0 and so on.
		// Steps 5 to 7 explode while scrolling with the terrain. Step 8 parks the ball.
		switch (move_step) {
		case 0:
			super.move(speed, offset_y);
			texture_indice = skin_offset + Constants.FIRESTEP1; // first
			// frame
			// of
			// the
			// fireball
			texture_direction = 1;
			move_step += texture_direction;
			checkCollision();
			break;
		case 1:
			super.move(speed, offset_y);
			texture_indice = skin_offset + Constants.FIRESTEP2; // etc...
			move_step += texture_direction;
			checkCollision();
			break;
		case 2:
			super.move(speed, offset_y);
			texture_indice = skin_offset + Constants.FIRESTEP3;
			move_step += texture_direction;
			checkCollision();
			break;
		case 3:
			super.move(speed, offset_y);
			texture_indice = skin_offset + Constants.FIRESTEP4;
			move_step += texture_direction;
			checkCollision();
			break;
		case 4:
			super.move(speed, offset_y);
			texture_indice = skin_offset + Constants.FIRESTEP5;
			texture_direction = -1;
			move_step += texture_direction;
			checkCollision();
			break;
		case 5:
			super.move(offset_x, offset_y);
			texture_indice = Constants.FIREEXP1;
			move_step++;
			break;
		case 6:
			super.move(offset_x, offset_y);
			texture_indice = Constants.FIREEXP2;
			move_step++;
			break;
		case 7:
			super.move(offset_x, offset_y);
			texture_indice = Constants.FIREEXP3;
			move_step++;
			// The pool slot is freed here, one frame before ready turns true at step 8.
			owner.notifyFreeBall();
			break;
		case 8:
			// Step 8 keeps the ball at ix until fire resets move_step.
			moveTo(ix);
			ready = true;
			break;
		default:
			break;
		}

	}

	private void checkCollision() {
		Element[] array = engine.queue_array;

		// The ball explodes once it is within 100 MULT_X of the right edge.
		if (x > MAX_X - (100 * MULT_X)) {
			explode();
		} else {

			// Scans the whole queue and stops at the first trap hit.
			for (Element e : array) {

				if (e instanceof ElementTrap) {
					ElementTrap element_trap = (ElementTrap) e;

					if (element_trap.trap != null) {
						if (inCollision(element_trap.trap.x, element_trap.trap.x + element_trap.trap.width,
						                element_trap.trap)) {
							trapCollision(element_trap.trap);
							break;
						}
					}
				}
			}
		}
	}

	private void trapCollision(Trap trap) {
		if (trap instanceof TapTheWallTrap) {
			explode();
		} else if (trap instanceof MummyTrap) {
			((MummyTrap) trap).deactivateTrap();
			explode();
		}
	}

	/** Verifie la collision de la boule de feu avec un piege activé. */
	public boolean inCollision(float min_x, float max_x, Trap trap) {
		// Only activated traps stop the ball; deactivated ones let it pass.
		if (trap.isActivated()) {
			if (super.inCollision(min_x, max_x, null)) {
				return true;
			}
		}

		return false;
	}
}
