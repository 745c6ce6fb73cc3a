/*
 * Copies a bundled SQLite file for one quiz chapter into the app's databases directory on first
 * use, then reads single text fields of a question row by its _id. A caller constructs the helper,
 * calls ensureReady so the asset is copied when no openable file exists, then openDatabase to fill
 * the public database field, and only after that the getters, which all route through read.
 * Subclasses differ only in the name passed to the protected constructor, and that name selects
 * asset, file and table together.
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

/**
 * Quiz questions of chapter 7, copied from the asset part7.db and read from table part7. Chapters 8
 * and 9 are the same with their own name.
 */
public class Chapter7Database extends SQLiteOpenHelper 
{
	/**
	 * This stays null until openDatabase runs, so ensureReady and then openDatabase must precede
	 * any getter.
	 */
	public SQLiteDatabase database;
	/**
	 * Used both for the databases path and for the asset manager, and kept for the helper's whole
	 * lifetime.
	 */
	private Context context;
	// Names the asset and database file (name + ".db") and the table.
	private final String name;
	
	public Chapter7Database(Context context)
	{
		this(context, "part7");
	}

	protected Chapter7Database(Context context, String name)
	{
		// Version 1 equals what databaseExists writes into the file.
		super(context, name + ".db", null, 1);
		this.context=context;
		this.name=name;
	}
			
	/**
	 * Tables and data come from the copied asset, so create and upgrade are empty.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}
			
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	/**
	 * Returns true only if the file at the databases path could be opened read-write. A missing
	 * file is logged and reported as false, which makes prepareDatabase copy the asset.
	 */
	private boolean databaseExists()
	{
		SQLiteDatabase checkDB = null;
		boolean databaseAvailable=false;
		
		try
		{
			// Resolves inside the app's databases directory, the same place SQLiteOpenHelper keeps
			// the file named name + ".db".
			String myPath = context.getDatabasePath(name + ".db").getPath();
			// This throws SQLException when the file does not exist, leaving checkDB null.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
			
			// These settings are written into an existing file each time the check runs.
			checkDB.setLocale(Locale.getDefault());
			checkDB.setVersion(1);
			checkDB.setLockingEnabled(true);
		} 
		catch (SQLException e)
		{
		    Log.e("Sqlite", "Database not found");
		}
		if (checkDB != null)
		{
			checkDB.close();
		}
		// This is true whenever the open succeeded, even though the handle is already closed.
		if(checkDB!=null)
		{
			databaseAvailable=true;
		}
		return databaseAvailable;
	}
	
	//copy database from assets
	private void copyDatabaseFromAssets()
	{
		// This is the same path that databaseExists and openDatabase use, so whatever file is
		// there is overwritten in full.
		String outFileName =context.getDatabasePath(name + ".db").getPath();
		// Both streams are closed whether the copy succeeds or fails.
		try (InputStream ExternalDBStream = context.getAssets().open(name + ".db");
			OutputStream localDBStream = new FileOutputStream(outFileName))
		{

			// The copy goes in 1024-byte chunks. For example, a 2500-byte asset is written as
			// 1024, 1024 and then 452 bytes.
			byte[] buffer = new byte[1024];
			int bytesRead;
			// read returns -1 at end of stream, which stops the loop.
			while ((bytesRead = ExternalDBStream.read(buffer)) > 0)
			{
				localDBStream.write(buffer, 0, bytesRead);
			}
			localDBStream.flush();
		} 
		catch (IOException e)
		{
			// An IOException is turned into an Error, which catch (Exception) blocks will not
			// intercept.
			throw new Error("Problem copying database file:");
		}
	}
	
	//prepare database
	private void prepareDatabase()
	{
		// The copy runs only when the check fails. Once a readable file exists, later calls leave
		// it and its contents untouched.
		if(!databaseExists())
		{
			// This first creates the databases directory and an empty file, so the
			// FileOutputStream can open the path. The asset copy then replaces that file.
			this.getReadableDatabase();
			copyDatabaseFromAssets();
		}
	}
	
	// One column of the row with this _id: "" when there is no such row.
	private String read(String column, int rowid)
	{
		// The column and table are put into the SQL text, while the id is bound as an argument.
		// For example, read("Question", 3) on chapter 8 runs SELECT Question FROM part8 WHERE _id
		// = ? with "3".
		Cursor cursor = database.rawQuery("SELECT " + column + " FROM " + name + " WHERE _id = ?",
				new String[] {String.valueOf(rowid)});
		try
		{
			// Only the first matching row is used, and a NULL cell comes back as null rather than
			// "".
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		}
		finally
		{
			// The close sits in finally so the cursor is released even when getString throws.
			cursor.close();
		}
	}

	public String getAnswer(int rowid)
	{
		return read("Answer", rowid);
	}

	public String getOptionA(int rowid)
	{
		return read("OptionA", rowid);
	}

	public String getOptionB(int rowid)
	{
		return read("OptionB", rowid);
	}

	public String getOptionC(int rowid)
	{
		return read("OptionC", rowid);
	}

	public String getOptionD(int rowid)
	{
		return read("OptionD", rowid);
	}

	public String getQuestion(int rowid)
	{
		return read("Question", rowid);
	}

	public void openDatabase() throws SQLException
	{
		// This throws SQLException if the file is missing, so ensureReady has to run first.
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(name + ".db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * This can run on every start: after the first copy it only reopens the file to check it.
	 */
	public void ensureReady()
	{
		prepareDatabase();
	}
}
