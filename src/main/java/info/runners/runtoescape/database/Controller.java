/*
 * Gives the game one entry point for its saved state: a single player row, always addressed by
 * DAOBase.ID, and the skin catalogue. Each public method forwards to PlayerDAO or SkinDAO, which
 * open and close the database on every call. Construction seeds both tables when the player row is
 * missing, so later reads can expect that row. Buying checks coins, debits them, marks the skin
 * sold and equips it. The free reward is limited to once per day by a stored timestamp.
 */
package info.runners.runtoescape.database;

import android.app.Activity;
import android.graphics.Color;

import info.runners.runtoescape.R;
import info.runners.runtoescape.engines.graphic.utils.Skin;

import java.util.ArrayList;
import java.util.List;

public class Controller {

	/**
	 * Background colours; updateTheme compares a stored theme against these exact values to choose
	 * the text colour.
	 */
	public static final int BLUE = Color.parseColor("#54857C");
	public static final int PINK = Color.parseColor("#B06D87");
	public static final int GREEN = Color.parseColor("#69B26C");
	public static final int ORANGE = Color.parseColor("#FF5933");

	/**
	 * Darker text colours, each paired with the background of the same name above.
	 */
	public static final int BLUE_TEXT = Color.parseColor("#3a6a61");
	public static final int PINK_TEXT = Color.parseColor("#883e5b");
	public static final int GREEN_TEXT = Color.parseColor("#2a792d");
	public static final int ORANGE_TEXT = Color.parseColor("#e73c15");

	/**
	 * Milliseconds in one day: 24*60*60*1000 = 86,400,000, which still fits in an int.
	 */
	private final int DAY_RATIO = 24 * 60 * 60 * 1000;

	private SkinDAO skinDAO = null;
	private PlayerDAO playerDAO = null;

	private Activity activity = null;

	/**
	 * Both DAOs must exist before initializeDatabase runs, because it reads the player table and
	 * writes both tables.
	 */
	public Controller(Activity activity) {

		skinDAO = new SkinDAO(activity);
		playerDAO = new PlayerDAO(activity);

		this.activity = activity;

		initializeDatabase();

	}

	public List<Skin> getSkins() {

		return skinDAO.getSkins();

	}

	/**
	 * Equips an owned skin by storing its id in the player column for its type; any other type
	 * leaves the row unchanged.
	 */
	public void updateSkin(Skin skin) {

		switch (skin.getType()) {
		case EGYPTIAN:
			playerDAO.updateEgyptianSkin(DAOBase.ID, skin.getId());
			break;
		case FIREBALL:
			playerDAO.updateFireballSkin(DAOBase.ID, skin.getId());
			break;
		default:
			break;
		}
	}

	public void saveStatsGame(int score) {

		playerDAO.saveStatsGame(DAOBase.ID, score);

	}

	/**
	 * BLUE, PINK and ORANGE get their _TEXT partners; any other value, GREEN included, falls back
	 * to GREEN_TEXT.
	 */
	public void updateTheme(int theme) {

		playerDAO.setTheme(DAOBase.ID, theme);

		if (theme == BLUE) {
			playerDAO.setThemeText(DAOBase.ID, BLUE_TEXT);
		} else if (theme == PINK) {
			playerDAO.setThemeText(DAOBase.ID, PINK_TEXT);
		} else if (theme == ORANGE) {
			playerDAO.setThemeText(DAOBase.ID, ORANGE_TEXT);
		} else {
			playerDAO.setThemeText(DAOBase.ID, GREEN_TEXT);
		}

	}

	public boolean databaseCreated() {

		return playerDAO.databaseCreated();

	}

	/**
	 * createPlayer stores 1 and appUsed stores 0, so this stays true until appUsed is called.
	 */
	public boolean firstUseDatabase() {

		int use = playerDAO.getFirstUse(DAOBase.ID);

		return (use == 1);

	}

	public int getScore() {

		return playerDAO.getScore(DAOBase.ID);

	}

	public Skin getEgyptianSkin() {

		return skinDAO.getSkin(playerDAO.getEgyptianSkinId(DAOBase.ID));

	}

	public Skin getFireballSkin() {

		return skinDAO.getSkin(playerDAO.getFireballSkinId(DAOBase.ID));

	}

	public int getCoins() {

		return playerDAO.getCoins(DAOBase.ID);

	}

	public int getGames() {

		return playerDAO.getGames(DAOBase.ID);

	}

	public void setSound(boolean setted) {

		playerDAO.setSound(DAOBase.ID, setted);

	}

	public int getSound() {

		return playerDAO.getSound(DAOBase.ID);

	}

	public void appUsed() {

		playerDAO.setFirstUse(DAOBase.ID);

	}

	/**
	 * When the cost exceeds the coins, this returns false and changes nothing; a cost equal to the
	 * balance is allowed. Example: 1200 coins and a 1000-coin skin leave 200, then the skin is
	 * marked sold and equipped.
	 */
	public boolean buySkin(Skin skin) {

		boolean result = true;

		int cost = skin.getCost();

		if (cost > getCoins()) {
			result = false;
		} else {

			playerDAO.addCoins(DAOBase.ID, -cost);
			skinDAO.buySkin(skin.getId());

			switch (skin.getType()) {
			case EGYPTIAN:
				playerDAO.updateEgyptianSkin(DAOBase.ID, skin.getId());
				break;
			case FIREBALL:
				playerDAO.updateFireballSkin(DAOBase.ID, skin.getId());
				break;
			default:
				break;
			}
		}

		return result;

	}

	/**
	 * Grants 100 coins and restarts the one-day wait only when isAdvertisingAvailable is true;
	 * returns whether the reward was given.
	 */
	public boolean updateAdvertisingDate() {

		boolean result = true;

		if (isAdvertisingAvailable()) {
			playerDAO.updateAdvertisingDate(DAOBase.ID);
			playerDAO.addCoins(DAOBase.ID, 100);
		} else {
			result = false;
		}

		return result;

	}

	public boolean isAdvertisingAvailable() {

		long previousDate = playerDAO.getAdvertisingDate(DAOBase.ID);
		long currentDate = System.currentTimeMillis();

		// Integer division yields whole days, so at least 86,400,000 ms must have passed since the
		// stored time.
		return ((currentDate - previousDate) / DAY_RATIO >= 1);

	}

	// Returns a remaining time in seconds before the player can use a free
	// advertising
	public int getTimeRemaining() {

		// Example: stored at T and now T+86,000,000 gives 400,000 ms left, reported as 400
		// seconds; a past deadline is clamped to 0.
		long dateWhenAvailable = playerDAO.getAdvertisingDate(DAOBase.ID) + DAY_RATIO;

		long finalDate = (dateWhenAvailable - System.currentTimeMillis());

		return (finalDate < 0) ? 0 : (int) finalDate / 1000;

	}

	public int getTheme() {

		return playerDAO.getTheme(DAOBase.ID);

	}

	public int getThemeText() {

		return playerDAO.getThemeText(DAOBase.ID);

	}

	/********************************* PRIVATE METHODS **********************************/

	private void initializeDatabase() {

		// Runs only when the player row is absent; the skins are seeded in the same branch, so
		// both tables are filled together.
		if (!playerDAO.databaseCreated()) {

			playerDAO.createPlayer();

			ArrayList<Skin> skins = new ArrayList<Skin>();

			// Arguments: id, offset within its type, drawable, localised name, cost in coins,
			// owned flag, type. Ids 1 and 10 are the free owned skins that createPlayer equips by
			// default.
			skins.add(new Skin(1, 0, R.drawable.egyptian1, activity.getString(R.string.standard), 0, true,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(2, 1, R.drawable.egyptian_blue1, activity.getString(R.string.blue), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(3, 2, R.drawable.pink_lady1, activity.getString(R.string.pink), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(4, 3, R.drawable.egyptian_orange1, activity.getString(R.string.orange), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(5, 4, R.drawable.egyptian_red1, activity.getString(R.string.red), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(6, 5, R.drawable.egyptian_green1, activity.getString(R.string.green), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(7, 6, R.drawable.egyptian_purple1, activity.getString(R.string.purple), 1000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(8, 7, R.drawable.sorcerer1, activity.getString(R.string.sorcerer), 2000, false,
					Skin.Type.EGYPTIAN));
			skins.add(new Skin(9, 8, R.drawable.pharao1, activity.getString(R.string.pharao), 5000, false,
					Skin.Type.EGYPTIAN));

			skins.add(new Skin(10, 0, R.drawable.fireball1, activity.getString(R.string.fireball_standard), 0, true,
					Skin.Type.FIREBALL));
			skins.add(new Skin(11, 1, R.drawable.fireball1_red, activity.getString(R.string.fireball_red), 500, false,
					Skin.Type.FIREBALL));
			skins.add(new Skin(12, 2, R.drawable.fireball1_blue, activity.getString(R.string.fireball_blue), 500,
					false, Skin.Type.FIREBALL));
			skins.add(new Skin(13, 3, R.drawable.fireball1_green, activity.getString(R.string.fireball_green), 500,
					false, Skin.Type.FIREBALL));
			skins.add(new Skin(14, 4, R.drawable.fireball1_rose, activity.getString(R.string.fireball_rose), 500,
					false, Skin.Type.FIREBALL));

			skinDAO.createSkins(skins);

		}

	}

}
