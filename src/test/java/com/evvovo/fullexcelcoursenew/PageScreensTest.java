/*
 * Checks the web page screens under Robolectric. Every topic and lesson screen must load its
 * bundled asset page under its own title, and lessons load a url extra instead when one is given.
 * The up arrow walks back through WebView history before back leaves, and a toolbar item toggles
 * the current page in two parallel JSON lists. With no active network, each page screen shows a
 * notice whose positive button restarts it with the same intent, while the page still loads.
 * TOPICS, LESSONS and PAGE_SCREENS are rows of class, start URL and title, read by index in the
 * helpers.
 */
package com.evvovo.fullexcelcoursenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {

    /**
     * This is the prefix of WebView URLs for bundled assets. Cutting it off gives the relative
     * path that AssetManager.open expects.
     */
    private static final String ASSETS = "file:///android_asset/";
    private static final String Q = ASSETS + "foryou/Questions/";
    /**
     * A second real page, used both as a followed link and as a url extra. It differs from every
     * screen's start page in PAGE_SCREENS, so a change of page is visible.
     */
    private static final String OTHER = Q + "VbaQuestions.html";

    /**
     * Row layout: [0] is the screen class, [1] the URL loaded at start, and [2] the expected
     * action bar title.
     */
    private static final Object[][] TOPICS = {
            {Keyboardqanda.class, Q + "KeyboardShortcuts.html", "Key Board Q&A"},
            {Pivotqanda.class, Q + "PivotTableQuestions.html", "PivotQ&A"},
            {Chartqanda.class, Q + "ChartQuestions.html", "Chart Q&A"},
            {Dashboardqanda.class, Q + "DashboardQuestions.html", "Dashboard Q&A"},
            {Dataqanda.class, Q + "DataAnalysisQuestions.html", "Data Analysis Q&A"},
            {Formattingqanda.class, Q + "FormattingQuestions.html", "Formatting Q&A"},
            {Formulaqanda.class, Q + "FormulaQuestions.html", "Formula Q&A"},
            {Vbaqanda.class, Q + "VbaQuestions.html", "VBA Q&A"},
            {Otherqanda.class, Q + "OtherQuestions.html", "Other Q&A"}};
    /**
     * Lesson screens also accept a url extra, which lessonScreensShowTheirBundledPageOrTheUrlExtra
     * checks.
     */
    private static final Object[][] LESSONS = {
            {Formdata.class, ASSETS + "foryou/dataentry/dataentryform.html", "Excel Forms"},
            {Formula.class, ASSETS + "fandf/formula.html", "Excel Formula"},
            {Processing.class, ASSETS + "www/Processing.html", "Data Processing"}};
    /** The page screens with their own bookmark and offline code. */
    private static final Object[][] PAGE_SCREENS = {TOPICS[0], TOPICS[1], TOPICS[2], LESSONS[0], LESSONS[1], LESSONS[2]};

    /**
     * Narrows the row's class for the Robolectric builders. asSubclass throws ClassCastException
     * if a row holds a class that is not an Activity.
     */
    private static Class<? extends Activity> screen(Object[] row) {
        return ((Class<?>) row[0]).asSubclass(Activity.class);
    }

    private static WebView webView(Activity page) {
        return page.findViewById(R.id.webView);
    }

    /**
     * Runs every main-looper task due within one second of fake time, such as UI updates posted
     * after a page load or a restart.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Asserts three things: the WebView's last load, that the asset exists and contains an html
     * and a title tag, and the toolbar title.
     */
    private static void assertShows(Activity page, Object[] row) throws Exception {
        assertEquals(row[1], shadowOf(webView(page)).getLastLoadedUrl());
        // open throws if the asset is missing, which fails the test. For example, Q +
        // "ChartQuestions.html" opens foryou/Questions/ChartQuestions.html.
        try (InputStream in = page.getAssets().open(((String) row[1]).substring(ASSETS.length()))) {
            // The text is lowercased so <HTML> or <Title> also pass.
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8).toLowerCase();
            assertTrue(row[1] + " is HTML with a title", html.contains("<html") && html.contains("<title>"));
        }
        assertEquals(row[2], ((AppCompatActivity) page).getSupportActionBar().getTitle());
    }

    @Test
    public void topicScreensShowTheirBundledPageUnderTheirTitle() throws Exception {
        for (Object[] topic : TOPICS) {
            assertShows(Robolectric.setupActivity(screen(topic)), topic);
        }
        // getLatestDialog is null only if no screen showed any dialog, which confirms the default
        // connected network produces no notice.
        assertNull("online, no notice", ShadowDialog.getLatestDialog());
    }

    @Test
    public void lessonScreensShowTheirBundledPageOrTheUrlExtra() throws Exception {
        for (Object[] lesson : LESSONS) {
            assertShows(Robolectric.setupActivity(screen(lesson)), lesson);
            // buildActivity with an intent makes the extra visible from onCreate on, which
            // setupActivity cannot do.
            Intent link = new Intent(RuntimeEnvironment.getApplication(), screen(lesson)).putExtra("url", OTHER);
            Activity linked = Robolectric.buildActivity(screen(lesson), link).setup().get();
            assertEquals(OTHER, shadowOf(webView(linked)).getLastLoadedUrl());
        }
        assertNull("online, no notice", ShadowDialog.getLatestDialog());
    }

    @Test
    public void upArrowAndBackWalkThePageHistoryThenLeave() {
        // Only these two screens are checked here. Each gets two history entries pushed after its
        // start page.
        for (Class<? extends Activity> screen : List.of(Keyboardqanda.class, Pivotqanda.class)) {
            Activity page = Robolectric.setupActivity(screen);
            ShadowWebView history = shadowOf(webView(page));
            // History now ends with KeyboardShortcuts and then OTHER, so a single goBack lands on
            // KeyboardShortcuts.
            history.pushEntryToHistory(Q + "KeyboardShortcuts.html");
            history.pushEntryToHistory(OTHER);

            // While history remains, the up arrow must call goBack once rather than finish the
            // screen.
            upArrow(page).performClick();
            assertEquals(1, history.getGoBackInvocations());
            assertEquals(Q + "KeyboardShortcuts.html", webView(page).getUrl());
            assertFalse(page.isFinishing());

            // The count stays at 1, which shows back finished the screen without another goBack.
            page.onBackPressed();
            assertEquals(1, history.getGoBackInvocations());
            assertTrue(page.isFinishing());
        }
    }

    /**
     * The toolbar's first ImageButton child is taken as the navigation button; the test fails if
     * there is none.
     */
    private static ImageButton upArrow(Activity page) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no up arrow");
    }

    @Test
    public void bookmarkButtonTogglesTheCurrentPageOnEveryPageScreen() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        // Preferences are cleared for each row so that every screen starts with no bookmarks and
        // the list assertions see only its own entries.
        for (Object[] row : PAGE_SCREENS) {
            prefs.edit().clear().commit();
            Activity page = Robolectric.setupActivity(screen(row));
            String url = (String) row[1];
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(page));

            // A first save reports "Bookmarked", while a later re-add reports "Bookmark Added", so
            // both texts are asserted.
            assertEquals("Bookmarked", toggleBookmark(page));
            assertEquals(List.of(url), saved(prefs, "links"));
            assertEquals(List.of(url), saved(prefs, "title")); // WebView.getTitle() is the URL here
            assertEquals(R.drawable.ic_bookmark, bookmarkIcon(page));

            // Removing must drop the entry from both lists together and reset the icon to the
            // border shape.
            assertEquals("Bookmark Removed", toggleBookmark(page));
            assertEquals(List.of(), saved(prefs, "links"));
            assertEquals(List.of(), saved(prefs, "title"));
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(page));

            assertEquals("Bookmark Added", toggleBookmark(page));
            assertEquals(List.of(url), saved(prefs, "links"));
            assertEquals(R.drawable.ic_bookmark, bookmarkIcon(page));

            // After following a link the toggle works on the page now showing.
            shadowOf(webView(page)).performSuccessfulPageLoadClientCallbacks();
            // This calls the screen's WebViewClient as a tapped link would, after the
            // page-finished callbacks have run for the start page.
            shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), OTHER);
            settle();
            // The icon now follows the new page, which has not been bookmarked yet.
            assertEquals(R.drawable.ic_bookmark_border, bookmarkIcon(page));
            assertEquals("Bookmark Added", toggleBookmark(page));
            // The new link is appended after the earlier one, so the list keeps insertion order.
            assertEquals(List.of(url, OTHER), saved(prefs, "links"));
        }
    }

    @Test
    public void bookmarkTitlesStayInStepWithTheLinksWhenThePageHasNoTitleOrSpacesAroundIt() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        for (Object[] row : PAGE_SCREENS) {
            prefs.edit().clear().commit();
            Activity page = Robolectric.setupActivity(screen(row));
            // Robolectric's WebView gives the last history entry as the page's title.
            shadowOf(webView(page)).pushEntryToHistory(" Excel ");
            assertEquals("Bookmarked", toggleBookmark(page));
            // The saved title has its surrounding spaces trimmed, so " Excel " is stored as
            // "Excel".
            assertEquals(List.of("Excel"), saved(prefs, "title"));
            assertEquals("Bookmark Removed", toggleBookmark(page));
            assertEquals(List.of(), saved(prefs, "title"));

            // No title yet: the link stands in for it.
            shadowOf(webView(page)).pushEntryToHistory(null);
            assertEquals("Bookmark Added", toggleBookmark(page));
            // With a null title, the link is stored as the title, so both lists keep the same
            // length.
            assertEquals(List.of(row[1]), saved(prefs, "title"));
            assertEquals("Bookmark Removed", toggleBookmark(page));
            assertEquals(List.of(), saved(prefs, "links"));
            assertEquals(List.of(), saved(prefs, "title"));
        }
    }

    private static String toggleBookmark(Activity page) {
        // Clicks the menu item as a user would, then runs queued main-looper work so the snackbar
        // is shown.
        shadowOf(page).clickMenuItem(R.id.action_bookmark);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the newest snackbar's message through the standard Material snackbar text id.
        TextView snackbar = page.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        String message = snackbar.getText().toString();
        // Let it run out: the SnackbarManager holds a snackbar queued behind another one only weakly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return message;
    }

    /**
     * Identifies the icon by the drawable resource it was created from, which tells the border
     * icon from the filled one.
     */
    private static int bookmarkIcon(Activity page) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId();
    }

    /**
     * Gson parses the stored JSON into a plain List, and a missing key gives null.
     */
    private static List<?> saved(SharedPreferences prefs, String key) {
        return new Gson().fromJson(prefs.getString(key, null), List.class);
    }

    @Test
    public void offlineEveryPageScreenOffersTryAgainAndStillLoadsItsPage() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, every screen started after this point sees itself as
        // offline.
        shadowOf(network).setActiveNetworkInfo(null);
        for (Object[] row : PAGE_SCREENS) {
            Activity page = Robolectric.setupActivity(screen(row));
            // Each setup shows a fresh notice, so the latest dialog belongs to the screen just
            // created.
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            assertEquals("Information", ((TextView) notice.findViewById(R.id.alertTitle)).getText().toString());
            // The notice does not block loading, because the page and title are checked while it
            // is still showing.
            assertShows(page, row);

            // The positive button is the try-again action, and it must finish this instance and
            // start a new one.
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
            assertTrue(page.isFinishing());
            Intent again = shadowOf(page).getNextStartedActivity();
            // filterEquals compares action, data, type, class and categories but ignores extras,
            // so the restart targets the same screen.
            assertTrue(again.filterEquals(page.getIntent()));
        }
    }
}
