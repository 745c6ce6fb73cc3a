/*
 * Assigns the formula questions page at construction, ahead of onCreate, and sets its own toolbar
 * title once the parent's setup has run.
 */
package com.evvovo.fullexcelcoursenew;

import android.os.Bundle;

/** The topic screen of Pivotqanda with its own page and title. */
public class Formulaqanda extends Pivotqanda {
	{
		currentUrl = "file:///android_asset/foryou/Questions/FormulaQuestions.html";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Formula Q&A");
	}
}
