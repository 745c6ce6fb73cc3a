/*
 * Ships a prebuilt SQLite quiz database as an app asset and serves the question, the four options
 * and the answer of one row. Callers run ensureReady first, which copies the asset into the app's
 * database directory only when the file there cannot be opened. They then call openDatabase, which
 * stores the connection in the public database field. Every getter reads that field, so until
 * openDatabase has run it is null. Each getter runs one single-column query on the part1 table,
 * keyed by _id.
 */
package app.quiz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

//this class is used to fetch questions from database and setup the database
public class Part1QuizDatabase extends SQLiteOpenHelper 
{
	/**
	 * This is the connection used by all getters. It stays null until openDatabase assigns it, and
	 * no method here closes it.
	 */
	public SQLiteDatabase database;
	private Context context;
	
	public Part1QuizDatabase(Context context)
	{
		// The name must match the asset and the database paths below. Version 1 matches the
		// value databaseExists writes into the file.
		super(context, "part1.db", null, 1);
		this.context=context;
	}
	
	/**
	 * Left empty because the tables come from the copied asset. When getReadableDatabase creates a
	 * fresh file, this runs and leaves the file empty until the copy overwrites it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}
			
	/**
	 * Nothing to migrate here. databaseExists sets the file's version to 1, which equals the
	 * version passed to the helper.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Returns true when the file opens read-write and false when opening throws SQLException, for
	 * instance when the file is absent. An opened file is closed again before returning.
	 */
	private boolean databaseExists()
	{
		SQLiteDatabase checkDB = null;
		boolean databaseAvailable=false;
		
		try
		{
			String myPath = context.getDatabasePath("part1.db").getPath();
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			
			// These settings are written to the existing file before it is closed. Version 1 is
			// what later helper opens compare against.
			checkDB.setLocale(Locale.getDefault());
			checkDB.setVersion(1);
			checkDB.setLockingEnabled(true);
		} 
		catch (SQLException e)
		{
		    Log.e("Sqlite", "Database not found");
		}
		if (checkDB != null)
		checkDB.close();
		// checkDB is non-null only when openDatabase returned, so the result reflects whether
		// opening succeeded.
		if(checkDB!=null)
		{
			databaseAvailable=true;
		}
		return databaseAvailable;
	}
	
	//copy database from assets
	private void copyDatabaseFromAssets()
	{
		// Writes to the same path the helper and databaseExists use, replacing whatever file is
		// there.
		String outFileName =context.getDatabasePath("part1.db").getPath();
		// Both streams are closed whether the copy succeeds or fails.
		try (InputStream ExternalDBStream = context.getAssets().open("part1.db");
			OutputStream localDBStream = new FileOutputStream(outFileName))
		{

			byte[] buffer = new byte[1024];
			int bytesRead;
			// read returns -1 at the end of the stream, which ends the loop. A 2500-byte asset is
			// copied as 1024, 1024 and 452 bytes.
			while ((bytesRead = ExternalDBStream.read(buffer)) > 0)
			{
				localDBStream.write(buffer, 0, bytesRead);
			}
			localDBStream.flush();
		} 
		catch (IOException e)
		{
			// The IOException becomes an Error, which catch (Exception) blocks in callers do not
			// intercept.
			throw new Error("Problem copying database file:");
		}
	}
	
	//prepare database
	private void prepareDatabase()
	{
		if(!databaseExists())
		        {
		            // Opening through the helper first creates the databases directory and an
		            // empty file, so the FileOutputStream in the copy can open its path. The copy
		            // then overwrites that empty file.
		            this.getReadableDatabase();
		            copyDatabaseFromAssets();
		        }
	}
	
	//fetches answer from database
	public String getAnswer(int rowid)
	{
		String answer=null;
		// rowid is an int, so the concatenated SQL holds only a number. An _id with no row yields
		// an empty cursor.
		Cursor cursor = database.rawQuery("SELECT Answer FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 answer = cursor.getString(0);
			     }
			     else
			     {
			    	 // A missing row gives an empty string, whereas a row whose Answer is SQL NULL
			    	 // gives null from getString.
			    	 answer = "";
			     }
			     
			     // Closed before returning, so a call that completes leaves no cursor open.
			     cursor.close();
			     return answer;
	}
	
	public String getOptionA(int rowid)
	{
		String optionA=null;
		Cursor cursor = database.rawQuery("SELECT OptionA FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 optionA = cursor.getString(0);
			     }
			     else
			     {
			    	 optionA = "";
			     }
			     
			     cursor.close();
			     return optionA;
	}


	public String getOptionB(int rowid)
	{
		String optionB=null;
		Cursor cursor = database.rawQuery("SELECT OptionB FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 optionB = cursor.getString(0);
			     }
			     else
			     {
			    	 optionB = "";
			     }
			     cursor.close();
			     return optionB;
	}
	
	public String getOptionC(int rowid)
	{
		String optionC=null;
		Cursor cursor = database.rawQuery("SELECT OptionC FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 optionC = cursor.getString(0);
			     }
			     else
			     {
			    	 optionC = "";
			     }
			     
			     cursor.close();
			     return optionC;
	}
	
	public String getOptionD(int rowid)
	{
		String optionD=null;
		Cursor cursor = database.rawQuery("SELECT OptionD FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 optionD = cursor.getString(0);
			     }
			     else
			     {
			    	 optionD = "";
			     }
			     cursor.close();
			     return optionD;
	}
	
	/**
	 * Reads the Question column, with the same empty-string fallback for an unknown _id.
	 */
	public String getQuestion(int rowid)
	{
		String question=null;
		Cursor cursor = database.rawQuery("SELECT Question FROM part1 WHERE _id = "+rowid, null);
			     if (cursor.moveToFirst())
			     {
			    	 question = cursor.getString(0);
			     }
			     else
			     {
			    	 question = "";
			     }
			     cursor.close();
			     return question;
	}
	
	/**
	 * Must run after ensureReady. If the file is absent this throws SQLException and database
	 * keeps its previous value.
	 */
	public void openDatabase() throws SQLException
	{	
		database = SQLiteDatabase.openDatabase(context.getDatabasePath("part1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
	
	/**
	 * Once the file opens, a repeat call copies nothing, because databaseExists then returns true.
	 */
	public void ensureReady()
	{
		prepareDatabase();
	}
}
