/*
 * Stores the skin catalogue and each skin's owned flag. createSkins writes the rows at setup and
 * buySkin marks one row owned. getSkins and getSkin rebuild Skin objects by column index, in the
 * order the table was created. The type is saved as 0 for EGYPTIAN and 1 for FIREBALL and read
 * back the same way.
 */
package info.runners.runtoescape.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import info.runners.runtoescape.engines.graphic.utils.Skin;

import java.util.ArrayList;
import java.util.List;

public class SkinDAO extends DAOBase{

	private static final String SKIN_TABLE_NAME = "skin";
	private static final String SKIN_ID = "skinId";
	private static final String OFFSET = "offset";
	private static final String RESSOURCE = "ressource";
	private static final String NAME = "name";
	private static final String COST = "cost";
	private static final String SELL = "sell";
	private static final String TYPE = "type";
	
	private Context context = null;

    public SkinDAO(Context pContext)
    {
		super(pContext);
        this.context = pContext;
    }
    
    /**
     * One connection stays open for the whole loop; each Skin's id becomes the primary key.
     */
    public void createSkins(ArrayList<Skin> skins){
    	
		this.openW();
		
		for(Skin s : skins){
			
			ContentValues value = new ContentValues();
			
			value.put(SKIN_ID, s.getId());
			value.put(OFFSET, s.getOffset());
			value.put(RESSOURCE, s.getRessource());
			value.put(NAME, s.getName());
			value.put(COST, s.getCost());
			
			// Booleans are stored as 1 or 0.
			if(s.isSell())
				value.put(SELL, 1);
			else
				value.put(SELL, 0);
			
			// Other types leave the type column unset.
			switch (s.getType()) {
			case EGYPTIAN:
				value.put(TYPE, 0);
				break;
			case FIREBALL:
				value.put(TYPE, 1);
				break;
			default:
				break;
			}
			
			mDb.insert(SKIN_TABLE_NAME, null, value);
			
		}
		
		this.close();
    	
    }
    
    public void buySkin(int id){
    	
		this.openW();
		
		ContentValues value = new ContentValues();
		
		value.put(SELL, 1);
		
		String[] args = new String[] { Integer.toString(id)}; 
		
		// Offsets repeat between skin types, so the row is matched by its id
		mDb.update(SKIN_TABLE_NAME, value, "skinId = ?", args);
		
		this.close();
    	
    }
    
    /**
     * Returns every row, or null rather than an empty list when the table is empty, so callers
     * must check for null.
     */
    public List<Skin> getSkins(){
    	
    	this.openR();

    	List<Skin> skins = new ArrayList<Skin>();
    	
    	String selectQuery = "SELECT  * FROM " + SKIN_TABLE_NAME;    	
    	 
        Cursor cursor = mDb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
            	
    			Skin.Type type;
    			boolean sell = false;
            	
                // Indexes 0 to 6 follow the column order of the CREATE TABLE statement.
                int id = cursor.getInt(0);
                int offset = cursor.getInt(1);
                int ressource = cursor.getInt(2);
                String name = cursor.getString(3);
                int cost = cursor.getInt(4);
                
                if(cursor.getInt(5) != 0)
                	sell = true;
                
    			// Any stored value other than 0 or 1 is read as EGYPTIAN.
    			switch (cursor.getInt(6)) {
    			case 0:
    				type = Skin.Type.EGYPTIAN;
    				break;
    			case 1:
    				type = Skin.Type.FIREBALL;
    				break;
    			default:
    				type = Skin.Type.EGYPTIAN;
    				break;
    			}
    			
                // Adding skin to list
                Skin skin = new Skin(id, offset, ressource, name, cost, sell, type);
                skins.add(skin);
                
            } while (cursor.moveToNext());
            
            cursor.close();
            this.close();
            
        } else {
        	skins = null;
        	cursor.close();
        	this.close();
        }

        return skins;

    }
    
    /**
     * Returns the matching skin, or null when no row has this id; the cursor and connection are
     * closed either way.
     */
    public Skin getSkin(int id){
    	
		this.openR();
		
		Skin skin = null;

		Cursor cursor = mDb.rawQuery("SELECT * FROM " + SKIN_TABLE_NAME + " WHERE skinId = ?",  new String[] { Integer.toString(id) } );
		
        if (cursor.moveToFirst()) {
            
        	int ID = cursor.getInt(0);
            int offset = cursor.getInt(1);
            int ressource = cursor.getInt(2);
            String name = cursor.getString(3);
            int cost = cursor.getInt(4);
            boolean sell = true;

            // Any nonzero value counts as owned.
            if(cursor.getInt(5) == 0)
            	sell = false;
            
			Skin.Type type;
            
			switch (cursor.getInt(6)) {
			case 0:
				type = Skin.Type.EGYPTIAN;
				break;
			case 1:
				type = Skin.Type.FIREBALL;
				break;
			default:
				type = Skin.Type.EGYPTIAN;
				break;
			}
			
            skin = new Skin(ID, offset, ressource, name, cost, sell, type);

        }
        cursor.close();
        this.close();
		
		
		return skin ;

    }
    
    
}
