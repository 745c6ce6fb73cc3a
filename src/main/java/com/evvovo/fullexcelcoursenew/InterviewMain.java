/*
 * Shows a menu screen of nine topic buttons and a navigation drawer, and launches a
 * question-and-answer activity for each button, or a quiz score card, settings, bookmarks, a share
 * chooser or a web link from the drawer. One full-screen interstitial ad is created in onCreate
 * and reports back through this activity's listener methods. It is shown right after most
 * launches. It is reloaded after it is hidden, after it fails to display, and after a failed load,
 * with a growing delay between load retries. A native ad is requested once and placed into a
 * layout container. Every launch goes through startActivitySafely.
 */
package com.evvovo.fullexcelcoursenew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.evvovo.fullexcelcoursenew.quiz.QuizScoreCard;
import com.evvovo.fullexcelcoursenew.quiz.QuizSetting_activity;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Serves as its own drawer-item listener and interstitial listener; the two MaxAdViewAdListener
 * methods at the end are left empty.
 */
public class InterviewMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, MaxAdListener, MaxAdViewAdListener {
    /**
     * Reassigned to each of the nine buttons in turn in onCreate, so afterwards it holds only the
     * last one; each click listener stays attached to its own view regardless.
     */
    Button button;
    NavigationView navigationView;
    /**
     * Single interstitial shared by every launch path and by the retry logic; it must exist before
     * any click handler runs, which onCreate ensures by creating it before wiring the buttons.
     */
    private MaxInterstitialAd interstitialAd;


    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Last native ad received, kept so a later delivery can destroy it before replacing it; null
     * until the first successful load.
     */
    private MaxAd nativeAd;
    private final String simpleName = InterviewMain.class.getSimpleName();


    /**
     * Builds a loader for the ad unit named by the native_ad string and asks it for one ad; the
     * listener puts the delivered view into native_ad_layout. It is called from onCreate after
     * setContentView, because the container lookup needs the inflated layout.
     */
    private void loadNativeAd() {

        // Container that will hold the loaded native ad view.
        final FrameLayout nativeAdView = findViewById(R.id.native_ad_layout);

        nativeAdLoader = new MaxNativeAdLoader(getResources().getString(R.string.native_ad), this);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView mediatedNativeAdView, MaxAd ad) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                // Save ad for cleanup.
                nativeAd = ad;
                // Add ad view to view.
                nativeAdView.removeAllViews();
                // Clearing the container first leaves exactly one ad view in it, even if the
                // listener fires more than once.
                nativeAdView.addView(mediatedNativeAdView);
            }
            @Override
            public void onNativeAdLoadFailed(final String adUnitId, MaxError error) {
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                // Optional click callback
            }
        });

        // Load a native ad.
        nativeAdLoader.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interview);

        // The ad unit comes from the interstitial_full_screen string and this activity is the
        // owner; the listener is set on the next line, before the first loadAd, so the result
        // reaches onAdLoaded or onAdLoadFailed below.
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_full_screen), this);
        interstitialAd.setListener(this);

        // Load the first ad.
        interstitialAd.loadAd();

        loadNativeAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);


        // Each button id is paired with one open method and one target: chart to Chartqanda,
        // dashboard to Dashboardqanda, and so on down to other to Otherqanda.
        button = findViewById(R.id.chart);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openChart();
            }
        });


        button = findViewById(R.id.dashboard);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDashboard();
            }
        });


        button = findViewById(R.id.dataanalysis);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openDataAnalysis();
            }
        });


        button = findViewById(R.id.formatting);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openFormatting();
            }
        });



        button = findViewById(R.id.formula);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openFormula();
            }
        });



        button = findViewById(R.id.keyboard);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openKeyboard();
            }
        });


        button = findViewById(R.id.pivottable);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPivotTable();
            }
        });


        button = findViewById(R.id.vba);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openVba();
            }
        });


        button = findViewById(R.id.other);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openOther();
            }
        });


        // The toggle ties the toolbar's navigation icon to the drawer; registering it as a drawer
        // listener keeps the icon in step with drawer moves, and syncState matches it to the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Stored in a field because onNavigationItemSelected unchecks its menu item at index 1 on
        // every selection.
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


    }


    /**
     * Back first closes an open drawer and only leaves the activity when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the intent matching the chosen drawer item, then closes the drawer and returns true
     * in every case, so the item counts as handled. Each branch first unchecks the menu item at
     * index 1. Score card, settings and bookmarks also show the interstitial; share, more apps and
     * the table link do not. An id matching no branch only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.nav_scorecard) {
            navigationView.getMenu().getItem(1).setChecked(false);
            Intent scorecard = new Intent(InterviewMain.this, QuizScoreCard.class);
            startActivitySafely(InterviewMain.this, scorecard);
            interstitialAd.showAd();
        } else if (id == R.id.nav_Setting) {
            navigationView.getMenu().getItem(1).setChecked(false);
            Intent setting = new Intent(InterviewMain.this, QuizSetting_activity.class);
            startActivitySafely(InterviewMain.this, setting);
            interstitialAd.showAd();
        } else if (id == R.id.item_share) {
            navigationView.getMenu().getItem(1).setChecked(false);
            // A text/plain ACTION_SEND wrapped in a chooser lets the user pick any app that
            // accepts shared text; the text is the course name, a space, then the store link.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Offline Excel Course");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Offline Excel Course" + " " + "https://play.google.com/store/apps/details?id=com.example.fullexcelcoursenew");
            Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
            startActivitySafely(InterviewMain.this, shareIntent);

        } else if (id == R.id.item_more) {

            navigationView.getMenu().getItem(1).setChecked(false);

            // ACTION_VIEW with CATEGORY_BROWSABLE and a web URL hands the store developer page to
            // an app that can open web links.
            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
            browserIntent.setData(Uri.parse(url));
            startActivitySafely(InterviewMain.this, browserIntent);

        } else if (id == R.id.nav_bookmark) {
            navigationView.getMenu().getItem(1).setChecked(false);
            Intent bookmark = new Intent(InterviewMain.this, BookmarkActivity.class);
            startActivitySafely(InterviewMain.this, bookmark);
            interstitialAd.showAd();
        } else if (id == R.id.table) {
            navigationView.getMenu().getItem(1).setChecked(false);

            Intent browserIntent = new Intent();
            browserIntent.setAction(Intent.ACTION_VIEW);
            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            String url = "https://drive.google.com/open?id=FILE_ID";
            browserIntent.setData(Uri.parse(url));
            startActivitySafely(InterviewMain.this, browserIntent);
        }

        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Logs the call and starts the activity, ignoring a null intent.
    public static void startActivitySafely(Context context, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Each open method below uses the same order: start the topic activity, then call showAd on
     * the shared interstitial.
     */
    private void openVba() {
        Intent interviewqanda = new Intent(InterviewMain.this, Vbaqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openPivotTable() {
        Intent interviewqanda = new Intent(InterviewMain.this, Pivotqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openKeyboard() {
        Intent interviewqanda = new Intent(InterviewMain.this, Keyboardqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openFormula() {
        Intent interviewqanda = new Intent(InterviewMain.this, Formulaqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openFormatting() {
        Intent interviewqanda = new Intent(InterviewMain.this, Formattingqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openDataAnalysis() {
        Intent interviewqanda = new Intent(InterviewMain.this, Dataqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openDashboard() {
        Intent interviewqanda = new Intent(InterviewMain.this, Dashboardqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }

    private void openChart() {
        Intent interview = new Intent(InterviewMain.this, Chartqanda.class);
        startActivitySafely(InterviewMain.this, interview);
        interstitialAd.showAd();
    }

    private void openOther() {
        Intent interviewqanda = new Intent(InterviewMain.this, Otherqanda.class);
        startActivitySafely(InterviewMain.this, interviewqanda);
        interstitialAd.showAd();
    }


    /**
     * Zeroing retryCount on a successful interstitial load means the next run of failures starts
     * again at a 2-second delay.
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
        // Interstitial ad is hidden. Pre-load the next ad
        interstitialAd.loadAd();

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    /**
     * Retries the load after 2^min(6, retryCount) seconds. For example, failures one to six wait
     * 2, 4, 8, 16, 32 and 64 seconds. Every later failure also waits 64 seconds, because the
     * exponent is capped at 6.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        retryCount++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // The Handler is bound to the thread running this callback, and the reload is posted to it
        // for later, so this callback returns at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Interstitial ad failed to display. Load the next ad
        interstitialAd.loadAd();
    }

    /**
     * Consecutive interstitial load failures since the last successful load; it drives the delay
     * in onAdLoadFailed.
     */
    private int retryCount;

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
}
