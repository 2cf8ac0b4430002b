/*
 * Defines the schema: a player table with one column per setting or counter, and a skin table for
 * the catalogue. SQLiteOpenHelper calls onCreate when the database file is first opened and
 * onUpgrade when VERSION rises. An upgrade drops both tables and rebuilds them empty.
 */
package info.runners.runtoescape.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * These names must match the copies kept in PlayerDAO and SkinDAO.
	 */
	private static final String PLAYER_TABLE_NAME = "player";
	private static final String SKIN_TABLE_NAME = "skin";
	private static final String PLAYER_ID = "playerId";
	private static final String EGYPTIAN_SKIN = "egyptian_skin";
	private static final String FIREBALL_SKIN = "fireball_skin";
	private static final String COINS = "coins";
	private static final String GAMES = "games";
	private static final String SOUND = "sound";
	private static final String THEME = "theme";
	private static final String THEME_TEXT = "themeText";
	private static final String FIRST_USE = "first_use";
	private static final String BEST_SCORE = "bestScore";
	private static final String ADVERTISING_DATE = "adv_date";
	private static final String SKIN_ID = "skinId";
	private static final String OFFSET = "offset";
	private static final String RESSOURCE = "ressource";
	private static final String NAME = "name";
	private static final String COST = "cost";
	private static final String SELL = "sell";
	private static final String TYPE = "type";

	private static final String GAME_TABLE_CREATE = "CREATE TABLE " + PLAYER_TABLE_NAME + " (" + PLAYER_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + EGYPTIAN_SKIN + " INTEGER, " + FIREBALL_SKIN + " INTEGER, "
			+ COINS + " INTEGER, " + GAMES + " INTEGER, " + SOUND + " INTEGER, " + THEME + " INTEGER, " + THEME_TEXT
			+ " INTEGER, " + FIRST_USE + " INTEGER, " + BEST_SCORE + " INTEGER, " + ADVERTISING_DATE + " INTEGER )";

	/**
	 * Column order matters: SkinDAO reads rows by index, 0 for skinId through 6 for type. skinId
	 * is not autoincremented, so rows keep the ids passed to createSkins.
	 */
	private static final String SKIN_TABLE_CREATE = "CREATE TABLE " + SKIN_TABLE_NAME + " (" + SKIN_ID
			+ " INTEGER PRIMARY KEY, " + OFFSET + " INTEGER, " + RESSOURCE + " INTEGER, " + NAME + " TEXT, " + COST
			+ " INTEGER, " + SELL + " INTEGER, " + TYPE + " INTEGER )";

	public static final String GAME_TABLE_DROP = "DROP TABLE IF EXISTS " + PLAYER_TABLE_NAME + ";";
	public static final String SKIN_TABLE_DROP = "DROP TABLE IF EXISTS " + SKIN_TABLE_NAME + ";";

	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(GAME_TABLE_CREATE);
		db.execSQL(SKIN_TABLE_CREATE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Both tables are dropped first because CREATE TABLE fails while a table of that name
		// exists.
		db.execSQL(GAME_TABLE_DROP);
		db.execSQL(SKIN_TABLE_DROP);

		onCreate(db);

	}

}
