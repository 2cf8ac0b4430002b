package info.runners.runtoescape.elements;

import info.runners.runtoescape.engines.graphic.shaders.TextureShaderProgram;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;

/*Cette classe représente les éléments permettant d'afficher le terrain du jeu, associé au piege
 * qui lui est relié. L'extension de cet élement défini le comportement associé à la vérification
 * des pieges et à leur mise en place sur le terrain. */
public class ElementTrap extends Element {
	/** Identifiant de l'ElementTrap qui recevra le piege associé tmp_trap, -1 si aucun. */
	public static int tmp_trap_id = -1;
	/** Piege dont le piege associé doit être placé sur l'ElementTrap d'identifiant tmp_trap_id. */
	public static Trap tmp_trap;
	/** True si la couleur du background doit changer. */
	private static boolean change_color = false;
	/** True si le background doit passer à la couleur de transition. */
	private static boolean set_transition_color = false;
	/** Nombre de repositionnements à attendre avant d'appliquer le changement de couleur. */
	private static int iteration = 1;
	/** Stock le background d'origine de cet élement.Permet de réappliquer ce background au changement de couleur. */
	private int background_id;
	/** Stock le piege actuellement associé à cet élement. */
	public Trap trap;
	/** Moteur du jeu. */
	protected Engine engine;
	/** Donne un ordre à cet élement. Vu comme un identifiant pour l'elementTrap. */
	public final int ID;

	/**
	 * background_id keeps the base texture. Each recycle then adds the current
	 * Engine.background_offset to it, so offsets never accumulate.
	 */
	public ElementTrap(float x, float y, float width, float height, int texture_indice, Engine engine, int ID) {
		super(x, y, width, height, texture_indice);

		this.engine = engine;
		this.ID = ID;
		background_id = texture_indice;
	}

	/** Association d'un piege à cet elementTrap. */
	public void getRandomTrap() {
		trap = null;

		// If an earlier hole reserved this element for its mechanism, it takes that trap instead
		// of a random one.
		if (!getAssociatedTrap()) { // only even ElementTrap (ground) get
			// a new trap
			int rand = engine.difficulty.getNextTrap();

			switch (rand) {
			case Trap.WALL:
				// Traps are placed only on even IDs. On an odd ID the drawn trap is dropped and
				// trap stays null.
				if (ID % 2 == 0) {
					trap = new TapTheWallTrap(x + 8.4f * (MULT_X), height - 9.3f * MULT_Y, 7f * MULT_X, 30 * MULT_Y, Constants.WALLTRAP, 1);
				}
				break;
			case Trap.HOLE:
				if (ID % 2 == 0) {
					trap = new HoleTrap(x, y, width, height, Constants.HOLE);
					// Reserves the element space_number IDs further on for the associated trap.
					// Example: a hole on ID 4 with space_number 1 puts its mechanism on ID 5.
					associatedTrap();
				}
				break;
			case Trap.MUMMY:
				if (ID % 2 == 0) {
					trap = new MummyTrap(MAX_X, GROUND_Y - (7.8f * MULT_Y), 7f * MULT_X, 17f * MULT_Y, Constants.MUMMY1, ID, engine);
				}
				break;
			case Trap.HARDMUMMY:
				if (ID % 2 == 0) {
					trap = new HardMummyTrap(MAX_X, GROUND_Y - (7.8f * MULT_Y), 7f * MULT_X, 17f * MULT_Y, Constants.HARDMUMMY1, ID, engine);
				}
				break;
			default:
				trap = null;
				break;
			}
		}
	}

	@Override
	public void draw(TextureShaderProgram texture_program) {
		super.draw(texture_program);

		if (trap != null) {
			trap.draw(texture_program);
		}
	}

	@Override
	public void move(float offset_x, float offset_y) {
		// while the ElementTrap is still inside the screen bounds,
		if (x + Engine.TERRAIN_LENGTH + offset_x > MIN_X) {
			// move it along with its trap
			if (trap != null) {
				trap.move(offset_x, offset_y);
			}
			super.move(offset_x, offset_y);
		} else {
			// otherwise move it after the farthest background on the same layer

			if (this.equals(Engine.firstRoof) || this.equals(Engine.firstGround)) {
				// new ElementTrap positionned after
				// itself

				if (ID % 2 == 1) {
					// Odd IDs form the roof layer and even IDs the ground layer. The recycled
					// element is placed right after its layer's tail and becomes the new tail.
					// Only firstRoof and firstGround also add this frame's offset_x.
					moveTo(Engine.farthestRoof.x + Engine.farthestRoof.width + offset_x);
					Engine.farthestRoof = this;
				} else {
					moveTo(Engine.farthestGround.x + Engine.farthestGround.width + offset_x);
					Engine.farthestGround = this;
				}
			} else {
				// new ElementTrap positionned after
				// itself

				if (ID % 2 == 1) {
					moveTo(Engine.farthestRoof.x + Engine.farthestRoof.width);
					Engine.farthestRoof = this;
				} else {
					moveTo(Engine.farthestGround.x + Engine.farthestGround.width);
					Engine.farthestGround = this;
				}
			}

			// assign a new trap to this ElementTrap
			getRandomTrap();
			// apply the background offset to match the correct
			// level / theme / placement set the newly
			// background
			texture_indice = background_id + Engine.background_offset;
			// Colour changes are delayed. iteration drops by one per recycle, the change fires
			// when it reaches 0, and it is then reset to 1. Both flags share this counter.
			if (change_color) {
				if (iteration == 0) {
					iteration = 1;
					change_color = false;
					engine.changeElementTrapColor();
				} else {
					iteration--;
				}
			}

			if (set_transition_color) {
				if (iteration == 0) {
					iteration = 1;
					set_transition_color = false;
					engine.setElementTrapTransitionColor();
				} else {
					iteration--;
				}
			}
		}
	}

	@Override
	public void moveTo(float new_x) {
		super.moveTo(new_x);
		if (trap != null) {
			trap.moveTo(new_x);
		}
	}

	@Override
	public boolean inCollision(float min_x, float max_x, Element element) {
		// an activated trap acts as obstacle
		if (trap != null && trap.isActivated()) {
			// The trap's own test gets null. The colliding element goes only to triggeredTrap.
			if (trap.inCollision(min_x, max_x, null)) {
				trap.triggeredTrap(element);
				return true;
			}
		}

		return false;
	}

	private void associatedTrap() {
		tmp_trap = trap;
		// tmp_trap and tmp_trap_id are static, so only one pending association exists at a time
		// across all ElementTraps.
		tmp_trap_id = ID + trap.space_number;
	}

	private boolean getAssociatedTrap() {
		if (ID == tmp_trap_id) {
			trap = tmp_trap.getAssociatedTrap();

			// A nonzero space_number chains one more associated trap further along. Otherwise the
			// pending slot is cleared.
			if (trap.space_number != 0) {
				tmp_trap_id = ID + trap.space_number;
				tmp_trap = trap;
			} else {
				tmp_trap_id = -1;
				tmp_trap = null;
			}

			return true;
		}
		return false;
	}

	/** Désassocie l'ensemble des ElementTrap et des pieges. */
	public static void reset() {
		// Clears the static state shared by every ElementTrap. Without it, a pending association
		// or colour flag would carry into the next run.
		tmp_trap_id = -1;
		tmp_trap = null;

		change_color = false;
		set_transition_color = false;
		iteration = 1;
	}

	public static void changeColor() {
		change_color = true;
	}

	public static void setTransitionColor() {
		set_transition_color = true;
	}
}
