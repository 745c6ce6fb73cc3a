/*
 * Shows a bundled data-entry form page, or a URL passed in the launching intent, inside a WebView
 * under a toolbar and a banner ad, and lets the user bookmark whichever page is showing. onCreate
 * starts the banner, checks connectivity, picks the start URL and installs the WebView client
 * before the first load. The client keeps currentUrl in step with navigation and calls
 * invalidateOptionsMenu, so onCreateOptionsMenu redraws the bookmark icon. Bookmarks live in
 * private shared preferences as two JSON string arrays, links and titles, matched by index, and
 * onOptionsItemSelected toggles currentUrl in them. Back, from the key or the toolbar arrow, steps
 * through WebView history before leaving the activity.
 */
package com.evvovo.fullexcelcoursenew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Formdata extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {

    WebView webView;
    /**
     * Start page from the app's assets; onCreate may replace it with the intent's url extra, and
     * onPageStarted overwrites it with each page that begins loading, so it names the page the
     * bookmark action acts on.
     */
    String currentUrl="file:///android_asset/foryou/dataentry/dataentryform.html";
    private ProgressBar progressBar;
    RelativeLayout mainContent;
    /**
     * Failed banner loads since the last successful one; onAdLoadFailed raises it and onAdLoaded
     * puts it back to zero.
     */
    private int retryCount = 0;

    private MaxAdView adView;

    // Starts the given intent with a log entry; does nothing when the intent is null.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Every navigation stays inside this WebView, and each page event redraws the options menu
        // so the bookmark icon matches the page.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                Formdata.this.progressBar.setVisibility(View.GONE);
                Formdata.this.invalidateOptionsMenu();

            }

            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                Formdata.this.progressBar.setVisibility(View.VISIBLE);
                // Recorded when loading starts rather than when it finishes, so the bookmark
                // action and icon follow the new page even while it is still loading or if it
                // fails.
                Formdata.this.currentUrl = url;
                Formdata.this.invalidateOptionsMenu();
            }

            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Hides the spinner on a load error as well as on a normal finish.
                Formdata.this.progressBar.setVisibility(View.GONE);
                Formdata.this.invalidateOptionsMenu();
            }

            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Loads the link in this same WebView and returns true, so the system does not
                    // hand the link to another app.
                    Formdata.this.webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            }

            // String-based form of the callback, with the same effect as the request-based one
            // above.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Formdata.this.webView.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded from file: URLs, like the bundled start page, may run JavaScript but may
        // not read content from other origins.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

    }

    @Override
    public void onAdLoaded(MaxAd ad) {

        // A success ends a run of failures, so the next backoff starts again from 2 seconds.
        retryCount = 0;

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Counts this failure before the delay is derived: after the 3rd failure it is 2^3 = 8 s =
        // 8000 ms, and from the 6th failure on Math.min caps the exponent at 6, giving 64000 ms.
        retryCount++;
        // Exponential backoff delay; it is computed but no reload is scheduled.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browser);

        // The banner gets this activity as its listener before loadAd, so the result of the first
        // load reaches onAdLoaded or onAdLoadFailed.
        adView = findViewById(R.id.banner_container);
        adView.setListener(this);
        adView.loadAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Excel Forms");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The arrow shares the back key's logic, walking page history first.
                onBackPressed();


            }
        });

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not both connected and available, counts as offline
        // and shows the dialog below; the page is loaded further down in either case.
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
        if (isConnected){
            if (getIntent().getExtras() != null) {
                this.currentUrl = getIntent().getStringExtra("url");
            }

        }

        else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Information");
            alertDialog.setMessage("To translate the App please connect your device with Internet. If you want to continue in English please tap on screen.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Finishes and relaunches with the same intent, so the new instance reruns the
                    // connectivity check and keeps any url extra.
                    finish();
                    startActivitySafely(Formdata.this, getIntent());
                }
            });
            alertDialog.show();
        }

        // Whenever the launching intent has extras, its url extra replaces the start page, online
        // or offline.
        if (getIntent().getExtras() != null) {
            this.currentUrl = getIntent().getStringExtra("url");
        }
        this.webView = findViewById(R.id.webView);
        this.progressBar = findViewById(R.id.progressBar);
        // The client and settings must be in place before the first loadUrl, so that load already
        // shows the spinner and updates currentUrl; progressBar is looked up first because the
        // callbacks use it.
        setupWebView();
        this.webView.loadUrl(this.currentUrl);
        // Only the bookmark Snackbar uses this view, and that runs after creation.
        mainContent = findViewById(R.id.main_content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again on every invalidateOptionsMenu; the first menu item gets a filled icon if
        // currentUrl is in the stored links list and an outline icon otherwise, including when
        // nothing is stored yet.
        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        String linksJson = sharedPreferences.getString("links", null);
        if (linksJson != null) {

            ArrayList<String> links = new Gson().fromJson(linksJson, new TypeToken<ArrayList<String>>() {
            }.getType());

            if (links.contains(this.currentUrl)) {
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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_bookmark) {
            SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            String snackbartext;
            String linksJson = sharedPreferences.getString("links", null);
            String title = sharedPreferences.getString("title", null);
            // The page's title, or its link while it has none yet.
            String pageTitle = this.webView.getTitle() == null ? this.currentUrl : this.webView.getTitle().trim();
            // If either stored array is missing, both start fresh with only this page, which
            // overwrites the one that is present and keeps the two lists the same length.
            if (linksJson == null || title == null) {
                ArrayList<String> links = new ArrayList<>();
                ArrayList<String> titles = new ArrayList<>();
                links.add(this.currentUrl);
                titles.add(pageTitle);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("links", new Gson().toJson(links));
                editor.putString("title", new Gson().toJson(titles));
                editor.apply();
                snackbartext = "Bookmarked";

            }else {

                Gson gson = new Gson();
                ArrayList<String> links = gson.fromJson(linksJson, new TypeToken<ArrayList<String>>() {
                }.getType());
                ArrayList<String> titles = gson.fromJson(title, new TypeToken<ArrayList<String>>() {
                }.getType());

                // A stored page is toggled off, and a new one is appended at the end of both
                // lists, so a title's index stays equal to its link's index.
                if (links.contains(this.currentUrl)) {
                    // The title goes by the link's position, so both lists stay in step.
                    titles.remove(links.indexOf(this.currentUrl));
                    // Must follow the index lookup above: for links [a, b] with titles [A, B] and
                    // page b, index 1 removes B, then b is removed, leaving [a] and [A].
                    links.remove(this.currentUrl);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));
                    editor.apply();
                    snackbartext = "Bookmark Removed";
                } else {
                    links.add(this.currentUrl);
                    titles.add(pageTitle);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(links));
                    editor.putString("title", new Gson().toJson(titles));
                    editor.apply();
                    snackbartext = "Bookmark Added";
                }

            }
            Snackbar.make(this.mainContent, snackbartext, Snackbar.LENGTH_LONG).show();
            // Redraws the bookmark icon to match the new stored state.
            invalidateOptionsMenu();
        }
       // The bookmark item also falls through to the superclass, whose result is returned for
       // every item.
       return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // Back walks WebView history first; the activity closes only when no earlier page is left.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }
}
