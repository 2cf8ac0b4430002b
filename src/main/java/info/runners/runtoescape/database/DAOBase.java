/*
 * Shared base of the DAOs: each instance has its own helper for the same database file and keeps
 * the last opened connection in mDb. The query helpers and subclass methods use that field between
 * an open and the matching close.
 */
package info.runners.runtoescape.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DAOBase {
	/**
	 * Id of the single player row that every DAO call addresses.
	 */
	public final static int ID = 1;
	// Nom et version de la base
	protected final static String NAME = "database.db";
	protected final static int VERSION = 1;

	protected SQLiteDatabase mDb = null;
	protected DatabaseHandler mHandler = null;
    public DAOBase(Context pContext)
    {
        this.mHandler = new DatabaseHandler(pContext, NAME, null, VERSION);
    }

    public SQLiteDatabase openW()
    {
        this.mDb = mHandler.getWritableDatabase();
        return this.mDb;
    }
    public SQLiteDatabase openR()
    {
        this.mDb = mHandler.getReadableDatabase();

        return this.mDb;
    }

    public void close()
    {
        this.mDb.close();
    }

    public SQLiteDatabase getDb()
    {
        return this.mDb;
    }

    /**
     * Counts the rows for player_id and returns true when there are none; openDB and closeDB let a
     * caller that already holds a connection skip opening or closing.
     */
    public boolean firstUseTable(String tableName, int player_id, boolean openDB, boolean closeDB){
    	
    	boolean result = false;

		if(openDB)
			openR();

		Cursor cursor = mDb.rawQuery("SELECT  * FROM " + tableName + " WHERE playerId = ?",  new String[] { Integer.toString(player_id) } );
		int cnt  = cursor.getCount();
		cursor.close();
		
		if(closeDB)
			close();
	
		if(cnt <= 0)
			result = true;
		
		return result;

    }
    
    /**
     * Opens, reads the first column of the first matching row as an int and closes again, so each
     * call uses its own connection.
     */
    public int getElement(String tableName, String element, int player_id){
    	 
    	openR();
    	int value;

		Cursor cursor = mDb.rawQuery("SELECT " + element + " FROM " + tableName + " WHERE playerId = ?", new String[] {Integer.toString(player_id)});
		
		if (cursor==null){
			value = -1;
		} else {
			cursor.moveToFirst();

			value = cursor.getInt(0);
			cursor.close();
		}
		close();
		
		return value;

    }    
    
    /**
     * Same steps as getElement but reads a long, which millisecond timestamps need.
     */
    public long getLongElement(String tableName, String element, int player_id){
    	
    	openR();
    	long value;

		Cursor cursor = mDb.rawQuery("SELECT " + element + " FROM " + tableName + " WHERE playerId = ?", new String[] {Integer.toString(player_id)});
		
		if (cursor==null){
			value = -1;
		} else {
			cursor.moveToFirst();

			value = cursor.getLong(0);
			cursor.close();
		}
		close();
		
		return value;

    }    
    
    
}
