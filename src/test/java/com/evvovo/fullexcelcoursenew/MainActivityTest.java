/*
 * Clicks each home entry and checks which screen it started. The quiz buttons are located by their
 * tags c1 to c9, and each must pass its own tag as the message extra.
 */
package com.evvovo.fullexcelcoursenew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evvovo.fullexcelcoursenew.quiz.QuizQuestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the intent the click started. getNextStartedActivity removes it, so successive calls
     * never see an earlier intent.
     */
    private Intent click(Activity home, View entry) {
        entry.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeEntriesOpenTheHubTheLessonsAndEachChapterQuiz() {
        Activity home = Robolectric.setupActivity(MainActivity.class);
        assertEquals(InterviewMain.class.getName(), click(home, home.findViewById(R.id.interview)).getComponent().getClassName());
        assertEquals(Formdata.class.getName(), click(home, home.findViewById(R.id.forms)).getComponent().getClassName());
        assertEquals(Formula.class.getName(), click(home, home.findViewById(R.id.formula)).getComponent().getClassName());
        assertEquals(Processing.class.getName(), click(home, home.findViewById(R.id.processing)).getComponent().getClassName());
        for (int chapter = 1; chapter <= 9; chapter++) {
            // The whole view tree is searched from the decor view because quiz buttons are found
            // by tag, not by id. For chapter 3 the lookup is "c3", and the extra must be "c3" too.
            Intent quiz = click(home, home.getWindow().getDecorView().findViewWithTag("c" + chapter));
            assertEquals(QuizQuestions.class.getName(), quiz.getComponent().getClassName());
            assertEquals("c" + chapter, quiz.getStringExtra("com.evvovo.fullexcelcoursenew.quiz.MESSAGE"));
        }
    }
}
