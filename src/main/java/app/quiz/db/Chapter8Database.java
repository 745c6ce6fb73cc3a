/*
 * Binds the chapter 7 database helper to the name "part8"; every behaviour is inherited.
 */
package app.quiz.db;

import android.content.Context;

// Quiz questions of chapter 8: asset part8.db, table part8.
public class Chapter8Database extends Chapter7Database
{
	public Chapter8Database(Context context)
	{
		super(context, "part8");
	}
}
