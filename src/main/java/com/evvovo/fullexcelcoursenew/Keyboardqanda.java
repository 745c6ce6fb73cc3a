/*
 * Shows a bundled HTML page of keyboard-shortcut questions in a WebView under a toolbar with a
 * back arrow, and loads a banner ad on start. The starting intent can replace the page through its
 * url extra, and every page the WebView starts loading becomes the current url. That url drives
 * the bookmark icon in the options menu and the bookmark toggle. Bookmarks are kept as two
 * parallel JSON lists of links and titles in shared preferences under the keys links and title.
 * Back steps through the WebView history before leaving, and without a network a dialog offers to
 * restart the activity with the same intent.
 */
package com.evvovo.fullexcelcoursenew;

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

public class Keyboardqanda extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener  {
    WebView webView;
    /**
     * Current page: it starts as the asset path, may be replaced by the intent's url extra, and is
     * overwritten in onPageStarted, so bookmarks refer to the page last started.
     */
    String url;
    private ProgressBar progressBar;
    /**
     * Anchor view for the bookmark snackbars; assigned at the end of onCreate, before any menu
     * click can arrive.
     */
    RelativeLayout mainContent;

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_browser);

        // The banner view comes from the layout; its listener is set before loadAd so the load
        // result reaches onAdLoaded or onAdLoadFailed in this class.
        bannerAd = findViewById(R.id.banner_container);
        bannerAd.setListener(this);
        bannerAd.loadAd();

        url = "file:///android_asset/foryou/Questions/KeyboardShortcuts.html";
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("Key Board Q&A");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                onBackPressed();
            }
        });


        // The device counts as connected only when an active network exists and reports itself
        // both connected and available; with no active network the check stops at null and counts
        // as offline.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

        if(isConnected){
            if (getIntent().getExtras() != null) {
                url = getIntent().getStringExtra("url");
            }
        }else{
            // The dialog does not block: show returns at once and onCreate goes on to load the
            // page behind it. Try Again finishes this instance and starts a new one from the same
            // intent, so the connectivity check runs again.
            AlertDialog alertDialog = new AlertDialog.Builder(Keyboardqanda.this).create();

            alertDialog.setTitle("Information");
            alertDialog.setMessage("To translate the App please connect your device with Internet. If you want to continue in English please tap on screen.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    startActivitySafely(Keyboardqanda.this,getIntent());
                }
            });

            alertDialog.show();
        }

        // Whatever the connectivity result, a starting intent with extras replaces the page with
        // its url extra before loading.
        if (getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("url");
        }

        webView = findViewById(R.id.webView);


        progressBar = findViewById(R.id.progressBar);

        // The client and settings are set before loadUrl so that the first page already passes
        // through the callbacks below and shows the progress bar.
        setupWebView();

        webView.loadUrl(url);

        mainContent = findViewById(R.id.main_content);

    }

    // Logs the call and starts the activity, ignoring a null intent.
    private static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Listener target is this activity; the view itself comes from banner_container in the layout.
     */
    private MaxAdView bannerAd;
    /**
     * Banner load failures since the last successful load; onAdLoaded resets it to zero.
     */
    private int retryCount;

    private void setupWebView() {

        webView.setWebViewClient(new WebViewClient() {

            // Both overloads load the requested link into this same WebView and return true,
            // keeping navigation inside the activity; the request variant does so only from
            // Lollipop on.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                webView.loadUrl(url);
                return true;
            }

            // Hides the spinner and rebuilds the options menu so the bookmark icon is checked
            // again for the finished page.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // The qualified name is needed because the parameter called url hides the field;
                // storing it keeps bookmarks in step with in-page navigation.
                Keyboardqanda.this.url = url;
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The spinner is hidden on a load error as well as on finish.
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

        });

        // JavaScript runs in loaded pages, while pages from file URLs are not given access to
        // content from other origins.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.browser, menu);

        SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        String link_string = sharedPreferences.getString("links", null);
        if (link_string != null) {
            Gson gson_links = new Gson();
            ArrayList<String> link_array = gson_links.fromJson(link_string, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (link_array.contains(url)) {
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
        // If both lists are stored, the current page is removed when present and added when
        // absent. If either list is missing, both are rewritten to hold only this page. A title is
        // removed at its link's index, so both lists stay in step.
        if (item.getItemId() == R.id.action_bookmark) {
            // Reads the same preferences file and links key that onCreateOptionsMenu checks, so
            // the icon and the toggle agree.
            SharedPreferences sharedPreferences = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
            String links = sharedPreferences.getString("links", null);
            String titles = sharedPreferences.getString("title", null);
            // The page's title, or its link while it has none yet.
            String pageTitle = webView.getTitle() == null ? url : webView.getTitle().trim();
            ArrayList<String> link_array;
            ArrayList<String> title_array;
            if (links != null && titles != null) {
                Gson gson_links = new Gson();
                link_array = gson_links.fromJson(links, new TypeToken<ArrayList<String>>() {
                }.getType());
                title_array = gson_links.fromJson(titles, new TypeToken<ArrayList<String>>() {
                }.getType());
                if (link_array.contains(url)) {
                    // The index comes from link_array before the link is removed, so both
                    // positions match. For example, links [a, b], titles [A, B] and url b give
                    // index 1, leaving titles [A] and links [a]. Because url is a String, remove
                    // takes the Object overload and drops its first equal entry.
                    title_array.remove(link_array.indexOf(url));
                    link_array.remove(url);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(link_array));
                    editor.putString("title", new Gson().toJson(title_array));
                    // Both lists are stored in one edit, and apply writes it to disk in the
                    // background.
                    editor.apply();
                    Snackbar.make(mainContent, "Bookmark Removed", Snackbar.LENGTH_LONG).show();
                } else {
                    link_array.add(url);
                    title_array.add(pageTitle);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("links", new Gson().toJson(link_array));
                    editor.putString("title", new Gson().toJson(title_array));
                    editor.apply();
                    Snackbar.make(mainContent, "Bookmark Added", Snackbar.LENGTH_LONG).show();
                }
            } else {
                link_array = new ArrayList<>();
                title_array = new ArrayList<>();
                link_array.add(url);
                title_array.add(pageTitle);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("links", new Gson().toJson(link_array));
                editor.putString("title", new Gson().toJson(title_array));
                editor.apply();
                Snackbar.make(mainContent, "Bookmarked", Snackbar.LENGTH_LONG).show();
            }
            // Rebuilds the menu so the icon reflects the new bookmark state right away.
            invalidateOptionsMenu();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back returns to the previous WebView page when there is one and only leaves the activity
     * from the first page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Methods Related With Other Ads
     *
     * */

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }

    /**
     * Banner load success clears the failure count kept in retryCount.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        // Reset retry attempt
        retryCount = 0;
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
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Each failed banner load adds one to the count that onAdLoaded clears.
        retryCount++;
        TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }
}
