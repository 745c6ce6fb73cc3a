/*
 * Covers the score card, the settings screen and up navigation under Robolectric, sharing the
 * app's "Score" SharedPreferences. Each test seeds or reads Part1 to Part9 and Sound directly,
 * then drives QuizScoreCard or QuizSetting_activity and checks the text shown and the values
 * stored. The music is registered before each test so the settings screen's player can start under
 * ShadowMediaPlayer. The last test borrows QuizQuestionsTest.open to start a quiz and then moves
 * the clock forward.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.evvovo.fullexcelcoursenew.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class QuizScoreCardAndSettingsTest {

    private final SharedPreferences scores = RuntimeEnvironment.getApplication().getSharedPreferences("Score", 0);

    /**
     * The settings screen also plays the music, so it needs the same registration as
     * QuizQuestionsTest.
     */
    @Before
    public void deviceHasTheMusic() {
        String music = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.abc;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    private static void assertMusicPlays(MediaPlayer player) {
        assertTrue(player.isPlaying() && player.isLooping());
    }

    @Test
    public void scoreCardShowsEachChaptersBestOrZero() {
        // Only three chapters have a key; the rest must fall back to 0.
        scores.edit().putInt("Part1", 30).putInt("Part5", 90).putInt("Part9", 10).commit();
        Activity card = Robolectric.setupActivity(QuizScoreCard.class);
        // Ids and expected text are both in chapter order, so index 0 is Part1.
        int[] parts = {R.id.part1, R.id.part2, R.id.part3, R.id.part4, R.id.part5, R.id.part6, R.id.part7, R.id.part8, R.id.part9};
        String[] shown = {"30", "0", "0", "0", "90", "0", "0", "0", "10"};
        for (int part = 0; part < 9; part++) {
            assertEquals(shown[part], ((TextView) card.findViewById(parts[part])).getText().toString());
        }
    }

    @Test
    public void soundButtonMutesAndReplaysTheMusic() {
        QuizSetting_activity settings = Robolectric.setupActivity(QuizSetting_activity.class);
        Button sound = settings.findViewById(R.id.play_sound);
        assertEquals("Mute Sound", sound.getText().toString());
        // The first player is kept so it can be checked as stopped; the later check reads
        // settings.mediaPlayer again.
        MediaPlayer first = settings.mediaPlayer;
        assertMusicPlays(first);

        sound.performClick();
        assertFalse(first.isPlaying());
        // Sound 1 means muted, and the button then offers the opposite action.
        assertEquals(1, scores.getInt("Sound", 0));
        assertEquals("Play Sound", sound.getText().toString());
        // A new settings screen reads the saved Sound, shows "Play Sound" and starts no player.
        QuizSetting_activity reopened = Robolectric.setupActivity(QuizSetting_activity.class);
        assertEquals("Play Sound", ((Button) reopened.findViewById(R.id.play_sound)).getText().toString());
        assertNull(reopened.mediaPlayer);

        sound.performClick();
        // The default of 1 stops a missing key from passing as 0.
        assertEquals(0, scores.getInt("Sound", 1));
        assertEquals("Mute Sound", sound.getText().toString());
        assertMusicPlays(settings.mediaPlayer);
    }

    @Test
    public void resetSetsEveryChaptersBestToZero() {
        SharedPreferences.Editor saved = scores.edit();
        for (int part = 1; part <= 9; part++) {
            // Each chapter gets a distinct non-zero value from 10 to 90, so every one has to be
            // reset.
            saved.putInt("Part" + part, part * 10);
        }
        saved.commit();
        Robolectric.setupActivity(QuizSetting_activity.class).findViewById(R.id.reset).performClick();
        for (int part = 1; part <= 9; part++) {
            // The default of -1 makes a deleted key fail, so reset has to write 0 rather than
            // remove the key.
            assertEquals("Part" + part, 0, scores.getInt("Part" + part, -1));
        }
    }

    @Test
    public void upArrowReturnsToTheOpeningScreen() {
        QuizQuestions quiz = QuizQuestionsTest.open(3);
        quiz.findViewById(R.id.play_button).performClick();
        Activity[] screens = {quiz, Robolectric.setupActivity(QuizScoreCard.class), Robolectric.setupActivity(QuizSetting_activity.class)};
        for (Activity screen : screens) {
            // The home id is what the action bar's up arrow sends.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // A quiz left before its time is up opens no result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(251));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }
}
