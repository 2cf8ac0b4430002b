package info.runners.runtoescape.elements;

import info.runners.runtoescape.database.Controller;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;

/** Classe graphique représentant le lanceur de boules de feu.
 *  Cette classe gere un stockage de 3 boules de feu, pouvant être lancé indépendamment. */
public class FireBallPool extends Element {
	/** Stock les boules de feu qui compose cette classe. */
	public final Fireball[] pool = new Fireball[3];
	/** Donne au lanceur le nombre de boule de feu disponible. */
	private int state = 3;

	public FireBallPool(float x, float y, float width, float height, int texture_indice, Engine engine,
	                    Controller game_controller) {
		super(x, y, width, height, texture_indice);

		// init the pool.
		for (int i = 0; i < 3; i++) {
			// All three balls start parked at MIN_X. Each one returns to this x when its explosion
			// ends.
			pool[i] = new Fireball(MIN_X, GROUND_Y + (4 * MULT_Y), 10 * MULT_X, 10 * MULT_Y, Constants.FIRESTEP1, game_controller
					.getFireballSkin().getOffset(), this, engine);
		}
	}

	/** Demande le lancer de boule de feu. */
	public void fire() {
		for (int i = 0; i < 3; i++) {
			// The first ready ball is fired. If none is ready, nothing happens and state is
			// unchanged.
			if (pool[i].isReady()) {
				pool[i].fire();
				state--;
				break;
			}
		}
	}

	/** Appelé lorsqu'une boule de feu se reinitialise. */
	public void notifyFreeBall() {
		// Called by a Fireball at the end of its explosion, balancing the decrement in fire.
		state++;
	}

	@Override
	public void move(float offset_x, float offset_y) {
		// Only the counter texture is updated from state; the pool never moves. A state outside
		// 0..3 keeps the previous texture.
		switch (state) {
		case 3:
			texture_indice = Constants.FIREPOOL3;
			break;
		case 2:
			texture_indice = Constants.FIREPOOL2;
			break;
		case 1:
			texture_indice = Constants.FIREPOOL1;
			break;
		case 0:
			texture_indice = Constants.FIREPOOL0;
			break;
		default:
			break;
		}
	}

}
