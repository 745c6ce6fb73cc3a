/*
 * Plays QuizQuestions for chapters 1 to 9 under Robolectric, each opened through the intent extra
 * the activity reads. On-screen questions are checked against a temporary copy of that chapter's
 * bundled SQLite database, and the right or a wrong option is clicked. Time is pushed forward on
 * the main looper so the quiz clock runs out. After that the tests read the app's "Score"
 * SharedPreferences (Questions, Part1 to Part9, Sound) and the QuizResult intent the quiz starts.
 * The music resource is registered with ShadowMediaPlayer before each test, so creating and
 * playing it works.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evvovo.fullexcelcoursenew.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizQuestionsTest {

    /**
     * The buttons are in database column order, so index 0 to 3 matches OptionA to OptionD and
     * also Answer minus one.
     */
    private static final int[] OPTIONS = {R.id.OptionA, R.id.OptionB, R.id.OptionC, R.id.OptionD};

    /**
     * Mode 0 is MODE_PRIVATE. These are the preferences the quiz writes its counts and best scores
     * to.
     */
    private final SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("Score", 0);

    @Before
    public void deviceHasTheMusic() {
        // ShadowMediaPlayer rejects a data source it holds no info for. This registers the raw
        // music under its resource URI with a one-hour duration and no preparation delay.
        String music = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.abc;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Package-private so QuizScoreCardAndSettingsTest can open a quiz the same way.
     */
    static QuizQuestions open(int chapter) {
        return start(chapter).get();
    }

    /**
     * The chapter goes into the MESSAGE extra as "c" plus its number; chapter 4 sends "c4".
     * setup() then runs the activity up to resumed.
     */
    private static ActivityController<QuizQuestions> start(int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizQuestions.class)
                .putExtra("com.evvovo.fullexcelcoursenew.quiz.MESSAGE", "c" + chapter);
        return Robolectric.buildActivity(QuizQuestions.class, intent).setup();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // Reads the question on screen from the chapter's bundled database, checks the buttons show its
    // options, clicks the right or a wrong one and returns the Snackbar text and the right option,
    // once the Snackbar has run out.
    private String[] answer(QuizQuestions quiz, int chapter, boolean right) throws Exception {
        // SQLite opens only real files, not assets, so the asset is copied to a temp file that is
        // removed when the JVM exits.
        File copy = File.createTempFile("part" + chapter, ".db");
        copy.deleteOnExit();
        try (InputStream asset = quiz.getAssets().open("part" + chapter + ".db")) {
            Files.copy(asset, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        View screen = quiz.getWindow().getDecorView();
        int answer;
        // Finds the row by the exact question text; the table is named after the chapter, like the
        // asset file.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor row = db.rawQuery("SELECT OptionA, OptionB, OptionC, OptionD, Answer FROM part" + chapter
                     + " WHERE Question = ?", new String[] {text(screen, R.id.Questions)})) {
            // Fails if the text shown isn't in this chapter's table, for example when another
            // chapter's questions were loaded.
            assertTrue("not a chapter " + chapter + " question", row.moveToFirst());
            for (int option = 0; option < 4; option++) {
                assertEquals(row.getString(option), text(screen, OPTIONS[option]));
            }
            // Answer holds 1 to 4, and minus one gives the OPTIONS index, so "3" selects OptionC.
            answer = Integer.parseInt(row.getString(4)) - 1;
        }
        String rightOption = text(screen, OPTIONS[answer]);
        // A wrong click takes the next option round the ring: answer index 3 (OptionD) wraps to 0
        // (OptionA).
        quiz.findViewById(OPTIONS[right ? answer : (answer + 1) % 4]).performClick();
        // One second of looper time lets the click's posted work show the Snackbar before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String message = text(screen, com.google.android.material.R.id.snackbar_text);
        // Let it run out: the SnackbarManager holds a snackbar queued behind another one only weakly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return new String[] {message, rightOption};
    }

    @Test
    public void eachChapterIsPlayedToItsResultAndSavesItsBestScore() throws Exception {
        for (int chapter = 1; chapter <= 9; chapter++) {
            QuizQuestions quiz = open(chapter);
            // Sound is unset, so opening the quiz starts the music looping.
            assertTrue(quiz.mediaPlayer.isPlaying() && quiz.mediaPlayer.isLooping());
            quiz.findViewById(R.id.play_button).performClick();
            assertEquals(View.GONE, quiz.findViewById(R.id.play_button).getVisibility());
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.donut_progress).getVisibility());
            for (int option : OPTIONS) {
                assertEquals(View.VISIBLE, quiz.findViewById(option).getVisibility());
            }

            assertEquals("Correct ☺", answer(quiz, chapter, true)[0].trim());
            String[] wrong = answer(quiz, chapter, false);
            // The message must name the right option's text after "Answer :". Quoting keeps any
            // regex characters in an option literal.
            assertTrue(wrong[0], Pattern.matches("Incorrect\\s+Answer :" + Pattern.quote(wrong[1]), wrong[0]));

            // 251 seconds lets the quiz clock run out; that saves the score and starts QuizResult.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
            // Two answers record 3, the same figure that is sent as attemp below.
            assertEquals(3, scores.getInt("Questions", 0));
            // One correct answer gives a best of 10. The preferences carry over between loop
            // turns, so chapters already played hold 10 and later ones are still 0.
            for (int part = 1; part <= 9; part++) {
                assertEquals("Part" + part, part <= chapter ? 10 : 0, scores.getInt("Part" + part, 0));
            }
            Intent result = shadowOf(quiz).getNextStartedActivity();
            assertEquals(QuizResult.class.getName(), result.getComponent().getClassName());
            assertEquals(1, result.getIntExtra("correct", -1));
            assertEquals(3, result.getIntExtra("attemp", -1));
            assertTrue(quiz.isFinishing());

            // The result screen is started from the quiz's own intent, so it has to show the
            // extras that intent carries.
            View shown = Robolectric.buildActivity(QuizResult.class, result).setup().get().getWindow().getDecorView();
            assertEquals("Correct: 1", text(shown, R.id.correct));
            assertEquals("Attempts: 3", text(shown, R.id.attempts));
        }
    }

    @Test
    public void aWeakerRunWithMusicMutedKeepsTheHigherBest() throws Exception {
        // Sound 1 means muted. The stored best of 50 beats the 10 that this run's one correct
        // answer earns.
        scores.edit().putInt("Sound", 1).putInt("Part4", 50).commit();
        QuizQuestions quiz = open(4);
        assertNull(quiz.mediaPlayer);
        quiz.findViewById(R.id.play_button).performClick();
        answer(quiz, 4, true);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
        // One answer records 2, following the same count as in the first test.
        assertEquals(2, scores.getInt("Questions", 0));
        assertEquals(50, scores.getInt("Part4", 0));
        assertEquals(1, shadowOf(quiz).getNextStartedActivity().getIntExtra("correct", -1));
    }

    @Test
    public void readingTheQuestionsOfEachChapterLeavesNoCursorOpen() {
        for (int chapter = 1; chapter <= 9; chapter++) {
            open(chapter).findViewById(R.id.play_button).performClick();
        }
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(Log.getStackTraceString(open), String.valueOf(open.getMessage()).contains("Cursor"));
        }
    }

    @Test
    public void answeringEveryQuestionBeforeTheTimeIsUpEndsTheQuiz() {
        QuizQuestions quiz = open(2);
        quiz.findViewById(R.id.play_button).performClick();
        // These 49 clicks record 50 attempts, the same count rule as before. The looper is never
        // advanced, so the result has to be started directly from the clicks.
        for (int question = 1; question <= 49; question++) {
            quiz.findViewById(R.id.OptionB).performClick();
        }
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizResult.class.getName(), result.getComponent().getClassName());
        assertEquals(50, result.getIntExtra("attemp", -1));
        assertEquals(50, scores.getInt("Questions", 0));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aQuizLeftForAMomentStillOpensItsResultWhenTimeIsUp() {
        ActivityController<QuizQuestions> quiz = start(5);
        quiz.get().findViewById(R.id.play_button).performClick();
        // Leaves and returns before time is up; the clock must still reach the result after the
        // restart.
        quiz.pause().stop().restart().start().resume();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
        Intent result = shadowOf(quiz.get()).getNextStartedActivity();
        assertEquals(QuizResult.class.getName(), result.getComponent().getClassName());
    }
}
