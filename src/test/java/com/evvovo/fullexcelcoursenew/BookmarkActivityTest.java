/*
 * Seeds the preferences with two parallel JSON lists, launches BookmarkActivity and checks the
 * rows, the url extra of the tapped row, and that the started screen loads that url. A second test
 * checks that the list is empty when nothing is saved.
 */
package com.evvovo.fullexcelcoursenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    private static final String FORMULA = "file:///android_asset/fandf/formula.html";
    private static final String PROCESSING = "file:///android_asset/www/Processing.html";

    @Test
    public void listsTheSavedTitlesAndOpensTheChosenPage() throws Exception {
        // commit writes synchronously, so both lists are stored before the activity reads them in
        // onCreate.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit()
                .putString("links", "[\"" + FORMULA + "\",\"" + PROCESSING + "\"]")
                .putString("title", "[\"Excel Formula\",\"Data Processing\"]")
                .commit();
        BookmarkActivity bookmarks = Robolectric.setupActivity(BookmarkActivity.class);
        ListView list = bookmarks.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Excel Formula", list.getAdapter().getItem(0));
        assertEquals("Data Processing", list.getAdapter().getItem(1));

        // Tapping position 1 must select the second link, which shows titles and links are paired
        // by index.
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(PROCESSING, page.getStringExtra("url"));

        // The started class is taken from the intent rather than named, so the test follows
        // whatever screen BookmarkActivity picks and checks that its WebView loaded the url.
        Class<? extends Activity> screen = Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class);
        WebView webView = Robolectric.buildActivity(screen, page).setup().get().findViewById(R.id.webView);
        assertEquals(PROCESSING, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutBookmarksTheListIsEmpty() {
        // Nothing is written here; Robolectric starts each test with fresh application state, so
        // both keys are absent.
        BookmarkActivity bookmarks = Robolectric.setupActivity(BookmarkActivity.class);
        ListView list = bookmarks.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getCount());
    }
}
