package info.runners.runtoescape.elements;

import info.runners.runtoescape.engines.graphic.utils.Constants;

/** Classe représentant le prisonnier. */
public class Prisoner extends Element {
	/** Défini le skin utilisé par le prisonnier. */
	private int skin_offset = 0;
	/** Défini l'etat de mouvement du prisonnier. */
	private int move_step = 1;

	public Prisoner(float x, float y, float width, float height, int texture_indice, int skin_offset) {
		// Each skin has 7 walking frames (76 to 82), so skin n shifts them by 7n. Example: skin 1
		// uses 83 to 89.
		super(x, y, width, height, texture_indice + (skin_offset * 7));

		this.skin_offset = skin_offset * 7;
	}

	/** Bloque le mouvement du prisonnier, et l'enfonce dans le terrain. */
	public void die() {
		// Each call sinks the prisoner 2 MULT_Y, and the vertices are rebuilt at once.
		y -= 2f * MULT_Y;

		refreshShape();
	}

	/** Déplacement de offset_x et offset_y du prisonnier et de son sprites.
	 * Si keep_moving, l'image de l'avatar du prisonnier est changée. */
	public synchronized void move(float offset_x, float offset_y, boolean keep_moving) {
		super.move(offset_x, offset_y);

		// The frame advances only when keep_moving is true. A fall passes false and keeps the
		// current frame.
		if (keep_moving) {
			switch (move_step) {
			case 0:
				texture_indice = Constants.CHARSTEP1 + skin_offset;
				move_step++;
				break;
			case 1:
				texture_indice = Constants.CHARSTEP2 + skin_offset;
				move_step++;
				break;
			case 2:
				texture_indice = Constants.CHARSTEP3 + skin_offset;
				move_step++;
				break;
			case 3:
				texture_indice = Constants.CHARSTEP4 + skin_offset;
				move_step++;
				break;
			case 4:
				texture_indice = Constants.CHARSTEP5 + skin_offset;
				move_step++;
				break;
			case 5:
				texture_indice = Constants.CHARSTEP6 + skin_offset;
				move_step++;
				break;
			case 6:
				texture_indice = Constants.CHARSTEP7 + skin_offset;
				move_step = 0;
				break;
			default:
				break;
			}
		}
	}
}
