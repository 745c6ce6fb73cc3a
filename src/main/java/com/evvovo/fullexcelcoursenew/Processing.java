/*
 * Loads a bundled asset page, or the link in the intent's "url" extra, into a WebView with a
 * toolbar and a banner ad, and keeps a bookmark toggle for the page on screen. Page-start events
 * store the page's address in currentUrl, and start, finish and error events rebuild the menu. The
 * menu then compares currentUrl with the "links" JSON list in shared preferences to choose the
 * icon. Tapping the icon adds or removes the page from "links" and its title from the parallel
 * "title" list, keeping both aligned by index, then shows a Snackbar and refreshes the icon.
 */
package com.evvovo.fullexcelcoursenew;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Processing extends AppCompatActivity
		implements MaxAdListener, MaxAdViewAdListener {
	private MaxAdView adView;
	RelativeLayout mainContent;

	private ProgressBar progressBar;

	WebView webView;

	/**
	 * Default page, overridden by the intent's "url" extra and then by each page the WebView
	 * starts loading.
	 */
	String currentUrl = "file:///android_asset/www/Processing.html";

	/**
	 * Failed ad loads since the last success; onAdLoaded clears it.
	 */
	private int retryCount;



	/**
	 * Needs webView and progressBar already assigned, since every callback below touches them.
	 */
	private void setupWebView() {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
				// Lets the bookmark icon catch up once the page has loaded.
				invalidateOptionsMenu();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
				// Updated at page start so the bookmark action targets the page being loaded, not
				// the one before it.
				currentUrl = url;
				invalidateOptionsMenu();
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				progressBar.setVisibility(View.GONE);
				// Hides the spinner on a failed load too, so it never stays on screen after an
				// error.
				invalidateOptionsMenu();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returning true after loading the link here keeps navigation inside this WebView;
				// the deprecated overload covers releases that call only the string form.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					webView.loadUrl(request.getUrl().toString());
				}
				return true;
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				webView.loadUrl(url);
				return true;
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		// Permits file-URL pages, such as the bundled asset, to request content from any origin.
		webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
	}

	@Override
	public void onAdClicked(final MaxAd ad) { }

	@Override
	public void onAdCollapsed(final MaxAd ad) { }

	@Override
	public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }

	@Override
	public void onAdDisplayed(final MaxAd ad) { }

	@Override
	public void onAdExpanded(final MaxAd ad) { }

	@Override
	public void onAdHidden(final MaxAd ad) { }

	@Override
	public void onAdLoadFailed(final String adUnitId, final MaxError error)
	{
		retryCount++;

		long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryCount ) ) );


	}

	@Override
	public void onAdLoaded(final MaxAd ad)
	{
		retryCount = 0;
	}

	@Override
	public void onBackPressed() {
		// Only the default back action runs, so the activity closes even when the WebView has
		// earlier pages in its history.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);
		adView = findViewById( R.id.banner_container );


		adView.setListener( this );

		adView.loadAd();


		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Data Processing");
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});


		NetworkInfo netInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Offline when there is no active network, or when it is not both connected and available.
		boolean isConnected = netInfo != null && netInfo.isConnected() && netInfo.isAvailable();

		if (isConnected) {

			if (getIntent().getExtras() != null) {
				// If value is stored in extras
				currentUrl = getIntent().getStringExtra("url");

			}

		} else {

// Display an alert to inform the user to turn on the Internet
			AlertDialog alertDialog = new AlertDialog.Builder(Processing.this).create();
			alertDialog.setTitle("Information");
			alertDialog.setMessage("To translate the App please connect your device with Internet. If you want to continue in English please tap on screen.");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Restarting with the same intent repeats onCreate, so connectivity is
							// checked again and the passed link is kept.
							finish();

							startActivity(getIntent());
						}
					});
			alertDialog.show();
		}


		if (getIntent().getExtras() != null) {
			// Runs on both the online and offline paths, so a passed link replaces the default
			// either way.
			currentUrl = getIntent().getStringExtra("url");
		}

		webView = findViewById(R.id.webView);
		progressBar = findViewById(R.id.progressBar);
		setupWebView();
		// setupWebView must come first so this initial load already updates currentUrl and the
		// progress bar.
		webView.loadUrl(currentUrl);



		// Anchor view for the Snackbar that reports each bookmark change.
		mainContent = findViewById(R.id.main_content);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.browser, menu);

		SharedPreferences sharedPref = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
		String json = sharedPref.getString("links", null);

		if (json != null) {
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<String>>() {
			}.getType();
			ArrayList<String> objects = gson.fromJson(json, type);
			// The icon is filled only when the exact current URL string is among the saved links.
			if (objects.contains(currentUrl)) {
				menu.getItem(0).setIcon(R.drawable.ic_bookmark);
			} else {
				menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
			}
		} else {
			menu.getItem(0).setIcon(R.drawable.ic_bookmark_border);
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_bookmark) {
			SharedPreferences sharedPref = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
			String json = sharedPref.getString("links", null);
			String titleJson = sharedPref.getString("title", null);
			// The page's title, or its link while it has none yet.
			String pageTitle = webView.getTitle() == null ? currentUrl : webView.getTitle().trim();


			String message;

			// If either key is missing, the else branch starts over, writing one-entry lists that
			// replace both keys.
			if (json != null && titleJson != null) {
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<String>>() {
				}.getType();
				ArrayList<String> objects = gson.fromJson(json, type);
				ArrayList<String> objecttitle = gson.fromJson(titleJson, type);
				if (objects.contains(currentUrl)) {
					// The title goes by the link's position, so both lists stay in step.
					objecttitle.remove(objects.indexOf(currentUrl));
					objects.remove(currentUrl);
					SharedPreferences.Editor editor = sharedPref.edit();
					Gson gson1 = new Gson();
					String json3 = gson1.toJson(objects);
					editor.putString("links", json3);
					Gson gson2 = new Gson();
					String json4 = gson2.toJson(objecttitle);
					editor.putString("title", json4);

					editor.apply();

					message = "Bookmark Removed";
				} else {
					objects.add(currentUrl);
					// A page that has no title yet is stored under its link instead.
					objecttitle.add(pageTitle);
					SharedPreferences.Editor editor = sharedPref.edit();
					Gson gson1 = new Gson();
					String json3 = gson1.toJson(objects);
					editor.putString("links", json3);
					Gson gson2 = new Gson();
					String json4 = gson2.toJson(objecttitle);
					editor.putString("title", json4);
					editor.apply();

					message = "Bookmark Added";
				}

			} else {
				ArrayList<String> objects = new ArrayList<>();
				ArrayList<String> objecttitle = new ArrayList<>();
				objects.add(currentUrl);
				objecttitle.add(pageTitle);
				SharedPreferences.Editor editor = sharedPref.edit();
				Gson gson1 = new Gson();
				String json1 = gson1.toJson(objects);
				editor.putString("links", json1);
				Gson gson2 = new Gson();
				String json2 = gson2.toJson(objecttitle);
				editor.putString("title", json2);
				editor.apply();
				message = "Bookmarked";
			}

			Snackbar snackbar = Snackbar.make(mainContent, message, Snackbar.LENGTH_LONG);
			snackbar.show();

			// Invalidating triggers onCreateOptionsMenu, which reloads the lists just written to
			// pick the icon.
			invalidateOptionsMenu();
		}
		// The superclass sees every item, the bookmark action included, and its answer is
		// returned.
		return super.onOptionsItemSelected(item);

	}



}
