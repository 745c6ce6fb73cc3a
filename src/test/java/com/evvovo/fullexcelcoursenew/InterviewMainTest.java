/*
 * Drives the InterviewMain hub under Robolectric. Each topic button must start its Q&A screen.
 * Drawer items must start the score card, settings and bookmark screens or send share and view
 * intents. Back must first close an open drawer and only then finish the activity.
 */
package com.evvovo.fullexcelcoursenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvovo.fullexcelcoursenew.quiz.QuizScoreCard;
import com.evvovo.fullexcelcoursenew.quiz.QuizSetting_activity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterviewMainTest {

    /**
     * Fires a drawer menu item through the menu without opening the drawer, and returns the intent
     * it started, or null if none was started.
     */
    private Intent pick(InterviewMain hub, int item) {
        NavigationView drawerMenu = hub.findViewById(R.id.nav_view);
        drawerMenu.getMenu().performIdentifierAction(item, 0);
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void topicButtonsOpenTheirQandaScreens() {
        InterviewMain hub = Robolectric.setupActivity(InterviewMain.class);
        // buttons and screens are parallel arrays: buttons[i] must start screens[i]. For example,
        // R.id.vba at index 7 opens Vbaqanda.
        int[] buttons = {R.id.chart, R.id.dashboard, R.id.dataanalysis, R.id.formatting, R.id.formula,
                R.id.keyboard, R.id.pivottable, R.id.vba, R.id.other};
        Class<?>[] screens = {Chartqanda.class, Dashboardqanda.class, Dataqanda.class, Formattingqanda.class,
                Formulaqanda.class, Keyboardqanda.class, Pivotqanda.class, Vbaqanda.class, Otherqanda.class};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the one from its own click.
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drawerOpensScoreCardSettingsBookmarksAndSharesAndLinksOut() {
        InterviewMain hub = Robolectric.setupActivity(InterviewMain.class);
        assertEquals(QuizScoreCard.class.getName(), pick(hub, R.id.nav_scorecard).getComponent().getClassName());
        assertEquals(QuizSetting_activity.class.getName(), pick(hub, R.id.nav_Setting).getComponent().getClassName());
        assertEquals(BookmarkActivity.class.getName(), pick(hub, R.id.nav_bookmark).getComponent().getClassName());

        // Share wraps an ACTION_SEND inside a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = pick(hub, R.id.item_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only containment is checked, so the shared text may have anything around the store
        // address.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.example.fullexcelcoursenew"));

        Intent more = pick(hub, R.id.item_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Uri equality compares the full string form, so scheme, host and query must all match
        // exactly.
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"), more.getData());
        Intent table = pick(hub, R.id.table);
        assertEquals(Intent.ACTION_VIEW, table.getAction());
        assertEquals(Uri.parse("https://drive.google.com/open?id=FILE_ID"), table.getData());
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        InterviewMain hub = Robolectric.setupActivity(InterviewMain.class);
        DrawerLayout drawer = hub.findViewById(R.id.drawer_layout);
        // Passing false skips the slide animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press must only close the drawer.
        hub.onBackPressed();
        // Advancing the main looper by a second runs the closing steps that were posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the drawing frame that ends the closing slide; Robolectric draws none
        // Idling again runs what the final scroll step posted, after which the drawer reports
        // closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(hub.isFinishing());

        // With the drawer closed, back falls through to the default behaviour and finishes the
        // activity.
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }
}
