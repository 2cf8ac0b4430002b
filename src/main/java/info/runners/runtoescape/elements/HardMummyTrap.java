package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Constants;
import info.runners.runtoescape.engines.physic.Engine;
import info.runners.runtoescape.sound.SoundManager;

/**
 * Cette classe permet de gerer les ennemis difficiles a tuer (MummyHard).
 */
public class HardMummyTrap extends MummyTrap {
	/** Défini le nombre de points de vie encore disponible pour cet ennemi. */
	protected int resistance;

	public HardMummyTrap(float x, float y, float width, float height, int texture_indice, int ID, Engine engine) {
		super(x, y, width, height, texture_indice, ID, engine);

		// Replaces the walking frames set by MummyTrap.
		texture_step1 = Constants.HARDMUMMY1;
		texture_step2 = Constants.HARDMUMMY2;
		texture_step3 = Constants.HARDMUMMY3;
		texture_step4 = Constants.HARDMUMMY4;

		// Gives one extra hit. The first deactivateTrap only lowers resistance; the second really
		// deactivates.
		resistance = 1;

	}

	@Override
	public void deactivateTrap() {
		if (resistance > 0) {
			resistance--;
		} else {
			super.deactivateTrap();
		}
	}

	@Override
	public void triggeredTrap(Element element) {
		SoundManager.getInstance().playSound(R.raw.mummy_hard);
	}

}
