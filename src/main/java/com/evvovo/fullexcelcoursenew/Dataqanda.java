/*
 * Points the inherited screen at the data analysis page during construction and renames its
 * toolbar after the parent's onCreate has finished.
 */
package com.evvovo.fullexcelcoursenew;

import android.os.Bundle;

/** The topic screen of Pivotqanda with its own page and title. */
public class Dataqanda extends Pivotqanda {
	{
		currentUrl = "file:///android_asset/foryou/Questions/DataAnalysisQuestions.html";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Data Analysis Q&A");
	}
}
