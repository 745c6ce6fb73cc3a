/*
 * The instance initializer fixes the dashboard questions page before onCreate runs; once the
 * parent's setup is done, the toolbar title is replaced.
 */
package com.evvovo.fullexcelcoursenew;

import android.os.Bundle;

/** The topic screen of Pivotqanda with its own page and title. */
public class Dashboardqanda extends Pivotqanda {
	{
		currentUrl = "file:///android_asset/foryou/Questions/DashboardQuestions.html";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("Dashboard Q&A");
	}
}
