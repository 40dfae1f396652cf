/*
 * Stores a per-level unlock flag and score in one SQLite table. The nested helper creates and
 * seeds the table on first use; callers build the adapter, call open before any query, and close
 * when done.
 */
package com.brabelix.armyfederation.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brabelix.armyfederation.constants.Constants;

public class DBAdapter {
	
	public static final String LEVEL_NO = "level";
	public static final String LEVEL_ENABLED  = "levelenabled";
	public static final String LEVEL_SCORE = "score";
	
	private static final String TAG = "DBAdapter";
	
	private static final String DATABASE_NAME = "moveBall";
	private static final String DATABASE_TABLE_LEVELS = "levels";
	
	private static final int DATABASE_VERSION = 1;
	
	private DatabaseHelper DBHelper;

	private SQLiteDatabase  db ;

	private final Context context;
	
	/**
	 * Each row holds a level number, an enabled flag (1 unlocked, 0 locked) and a score.
	 */
	private static final String DATABASE_CREATE_LEVELS =
			"create table " + DATABASE_TABLE_LEVELS
			+ " (" + LEVEL_NO + " integer not null, " + LEVEL_ENABLED + " integer , "+LEVEL_SCORE+" integer "
			+ ");"; 
	
	public DBAdapter(Context ctx) {
		this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
	
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
			db.execSQL(DATABASE_CREATE_LEVELS);
			
			/* 
			 * Insert rows of level
			 */
			
			insertLevel(db);
		}

		private void insertLevel(SQLiteDatabase db) {
			
			// One ContentValues is reused for every row, and each put overwrites the previous
			// value. Insert i therefore gets level i with score 0, and only level 1 is unlocked.
			ContentValues initialValues = new ContentValues();
		
			for(int i=1; i<=Constants.TOTAL_LEVEL;i++)
			{
				initialValues.put(LEVEL_NO, i);
				if(i==1)
					initialValues.put(LEVEL_ENABLED, 1);
				else
				
					initialValues.put(LEVEL_ENABLED, 0);
				
				initialValues.put(LEVEL_SCORE, 0);
				
				db.insert(DATABASE_TABLE_LEVELS, null, initialValues);
			}
		}
			
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion 
					+ " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS titles");
			onCreate(db);
		}
	}

	/**
	 * Opens the writable database into the field that every query and update reads, so it must run
	 * first; returning this allows chaining after the constructor.
	 */
	public DBAdapter open() throws SQLException {
		
		db = DBHelper.getWritableDatabase();
        return this;
		
	}
	
	public void close()
	{
		DBHelper.close();
	}
	
	public Cursor getAllLevels() {
		
		return db.query(DATABASE_TABLE_LEVELS, new String[] {
				LEVEL_NO,
				LEVEL_ENABLED,
				LEVEL_SCORE}, null, null, null, null, null, null);
	}
	
	public int getAllLevelScore() {
		
		int totalScore = 0;
		
		// With no rows, the count is 0, so the loop does not run and 0 is returned. For scores
		// 120, 0 and 300, the sum is 420.
		Cursor dCursor = db.query(DATABASE_TABLE_LEVELS, new String[] {
				LEVEL_SCORE
				}, null, null, null, null, null, null);
		
		if(dCursor != null) {
			dCursor.moveToFirst();
			int size = dCursor.getCount();
			for(int j=0; j<size; j++) {
				totalScore += dCursor.getInt(0);
				dCursor.moveToNext();
			}
			dCursor.close();
			return totalScore;
		}
		else {
			return totalScore;
		}
		
	}
	
	public int getScoreForLevel(int levelno) {
				
		// Reads the score of the first matching row.
		Cursor mCursor = db.query(DATABASE_TABLE_LEVELS, new String[] { LEVEL_SCORE
				}, LEVEL_NO+" = "+levelno, null, null, null, null);
		
		int score = 0;
		
		if (mCursor != null) {
			mCursor.moveToFirst();
			score = mCursor.getInt(0);
			mCursor.close();
		}
		
		return score;
		
	}
	
	public void setScoreForLevel(int levelno,int score) {
		
		// Adds to the stored score rather than replacing it: a stored 150 plus 50 is written back
		// as 200.
		int scoreDb = getScoreForLevel(levelno);
		
		score = score+scoreDb;
		
		ContentValues args = new ContentValues();
			
		args.put(LEVEL_SCORE, score);
		db.update(DATABASE_TABLE_LEVELS, args, LEVEL_NO+" = "+levelno, null);
	}
	
    /**
     * Returns the cursor already moved to its first row; the caller reads the flag from column 0
     * and must close it.
     */
    public Cursor getLevelEnabled(int level) throws SQLException 
    {
        Cursor mCursor =

                db.query(true, DATABASE_TABLE_LEVELS, new String[] {
                		LEVEL_ENABLED
                		}, LEVEL_NO + " = "+level, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    public void setLevelEnabled(int level) {
    	// Numbers above TOTAL_LEVEL are ignored, so unlocking past level 16 does nothing; the flag
    	// is only ever set to 1.
    	if(level <= Constants.TOTAL_LEVEL) {
	    	ContentValues args = new ContentValues();
				
			args.put(LEVEL_ENABLED, 1);
			db.update(DATABASE_TABLE_LEVELS, args, LEVEL_NO+" = "+level, null);
    	}
    }

}
