/*
 * Reads and writes the single player row: equipped skins, coins, games played, best score, sound,
 * theme colours, first-use flag and last reward time. Each method opens its own connection and
 * closes it before returning. Read-modify-write methods such as addCoins and incGames first read
 * through getElement, which opens and closes separately, then open again for writing.
 * saveStatsGame chains three of these updates after a game.
 */
package info.runners.runtoescape.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public class PlayerDAO extends DAOBase{

	private static final String PLAYER_TABLE_NAME = "player";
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
	/**
	 * Hides DAOBase.ID with the same value; the read-modify-write methods here pass it to the
	 * getters.
	 */
	protected static final int ID = 1;
	
	private Context context = null;
	
    protected PlayerDAO(Context pContext)
    {
		super(pContext);
        this.context = pContext;
    }
    
    /**
     * Inserts without a playerId, so the autoincrement key assigns it; skin ids 1 and 10 are the
     * free skins Controller seeds.
     */
    protected void createPlayer(){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(EGYPTIAN_SKIN, 1);
		value.put(FIREBALL_SKIN, 10);
		value.put(COINS, 0);
		value.put(GAMES, 0);
		value.put(BEST_SCORE, 0);
		value.put(SOUND, 1);
		value.put(FIRST_USE, 1);
		value.put(THEME, Controller.BLUE);
		value.put(THEME_TEXT, Controller.BLUE_TEXT);
		
		// One day before now, so the daily reward is available at once; the clamp only matters for
		// a clock set less than a day after the epoch.
		long time = System.currentTimeMillis() - (1000 * 60 * 60 * 24);
		
		if(time < 0)
			time = 0;
		
		value.put(ADVERTISING_DATE, time);
		
		mDb.insert(PLAYER_TABLE_NAME, null, value);

		this.close();
    	
    }
    
    protected void updateEgyptianSkin(int player_id, int skin){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(EGYPTIAN_SKIN, skin);
		

		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
    
    protected void updateFireballSkin(int player_id, int skin){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(FIREBALL_SKIN, skin);

		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
    
    /**
     * Writes only when the score beats the stored best; a tie leaves it. Example: best 300 and
     * score 250 keep 300, score 420 stores 420.
     */
    private void saveBestScore(int player_id, int score){
    	
    	int previous_score = getScore(ID);
    	
    	if(score > previous_score){
    		
    		this.openW();
    		
    		ContentValues value = new ContentValues();
     		
    		value.put(BEST_SCORE, score);
    	
    		String[] args = new String[] { Integer.toString(player_id)}; 

    		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
    		
    		this.close();
    		
    	}

    }
    
    protected void setTheme(int player_id, int theme){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(THEME, theme);
		
		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
		
    }
    
    protected void setThemeText(int player_id, int text){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(THEME_TEXT, text);
		
		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
		
    }
    
    /**
     * The column holds 1 for on and 0 for off, and getSound returns it unchanged.
     */
    protected void setSound(int player_id, boolean setted){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		if(setted)
			value.put(SOUND, 1);
		else
			value.put(SOUND, 0);
		
		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
    
    protected void setFirstUse(int player_id){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(FIRST_USE, 0);
		
		String[] args = new String[] { Integer.toString(player_id)};
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }

    /**
     * A negative amount debits, as buySkin does. Example: 200 coins and new_coins -150 store 50.
     */
    protected void addCoins(int player_id, int new_coins){
    	
    	int coins = getCoins(ID);
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(COINS, (coins + new_coins) );
		
		String[] args = new String[] { Integer.toString(player_id)}; 
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
    
    protected void updateAdvertisingDate(int player_id){

		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(ADVERTISING_DATE, System.currentTimeMillis());
		
		String[] args = new String[] { Integer.toString(player_id)}; 
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
    
    protected void incGames(int player_id){
    	
    	int games = getGames(ID);
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(GAMES, (games + 1));
		
		String[] args = new String[] { Integer.toString(player_id)}; 
		
		mDb.update(PLAYER_TABLE_NAME, value, PLAYER_ID + " = ?", args);
		
		this.close();
    	
    }
 	
    /**
     * Order: coins grow by the score, then the best score is compared, then the game count rises
     * by one; each step opens and closes its own connection.
     */
    protected void saveStatsGame(int player_id, int score){
    	
    	addCoins(player_id, score);
    	saveBestScore(player_id, score);
    	incGames(player_id);
    	
    }
    
	/**
	 * True when the fixed-id row exists, which Controller uses to decide whether to seed. Opening
	 * the database also lets the helper run onCreate on first access.
	 */
	protected boolean databaseCreated(){
    	
		this.openW();
		
        boolean result = false;

		Cursor cursor = mDb.rawQuery("SELECT  * FROM " + PLAYER_TABLE_NAME + " WHERE playerId = ?",  new String[] { Integer.toString(ID) } );
		
		int cnt  = cursor.getCount();
		cursor.close();
		this.close();
		
		if(cnt > 0)
			result = true;

		return result;
		
    }
    
	/**
	 * Each getter below reads one column of the player row through getElement.
	 */
	protected int getScore(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, BEST_SCORE, player_id);
		
	}
	
	protected int getEgyptianSkinId(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, EGYPTIAN_SKIN, player_id);
		
	}
	
	protected int getFireballSkinId(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, FIREBALL_SKIN, player_id);
		
	}
	
	protected int getCoins(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, COINS, player_id);
		
	}
	
	protected int getGames(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, GAMES, player_id);
		
	}
	
	protected int getSound(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, SOUND, player_id);
		
	}
	
	protected int getTheme(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, THEME, player_id);
		
	}
	
	protected int getThemeText(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, THEME_TEXT, player_id);
		
	}

	protected int getFirstUse(int player_id){
		
		return getElement(PLAYER_TABLE_NAME, FIRST_USE, player_id);
		
	}
	
	/**
	 * Uses the long reader because timestamps in milliseconds exceed the int range.
	 */
	protected long getAdvertisingDate(int player_id){
		
		return getLongElement(PLAYER_TABLE_NAME, ADVERTISING_DATE, player_id);
		
	}
	
}
