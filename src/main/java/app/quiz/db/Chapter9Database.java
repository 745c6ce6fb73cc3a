/*
 * Binds the chapter 7 database helper to the name "part9"; every behaviour is inherited.
 */
package app.quiz.db;

import android.content.Context;

// Quiz questions of chapter 9: asset part9.db, table part9.
public class Chapter9Database extends Chapter7Database
{
	public Chapter9Database(Context context)
	{
		super(context, "part9");
	}
}
