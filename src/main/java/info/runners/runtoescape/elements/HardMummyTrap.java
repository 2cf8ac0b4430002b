package info.runners.runtoescape.elements;

import info.runners.runtoescape.R;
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
		texture_step1 = 183;
		texture_step2 = 184;
		texture_step3 = 185;
		texture_step4 = 186;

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
