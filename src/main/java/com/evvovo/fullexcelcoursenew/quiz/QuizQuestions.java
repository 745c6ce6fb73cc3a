/*
 * Runs a timed multiple-choice quiz for one chapter, chosen by a string extra, and draws its
 * questions from nine chapter databases opened in onCreate. onClick serves both the play button
 * and the four answer buttons. The first call reveals the answers and starts a countdown, and
 * every call grades the question on screen against correctAnswer before loading the next one from
 * a shuffled list of ids. The quiz ends when the countdown runs out or the last question has been
 * graded: the attempt count and the chapter's best score go to the "Score" preferences, and the
 * result screen opens unless the leaving flag is 1. onPause and onRestart also pause and resume
 * the looping music.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.snackbar.Snackbar;
import com.evvovo.fullexcelcoursenew.R;

import java.util.ArrayList;
import java.util.Collections;

import app.quiz.db.Chapter7Database;
import app.quiz.db.Chapter8Database;
import app.quiz.db.Chapter9Database;
import app.quiz.db.Part1QuizDatabase;
import app.quiz.db.Part2QuizDatabase;
import app.quiz.db.Part3QuizDatabase;
import app.quiz.db.Part4QuizDatabase;
import app.quiz.db.Part5QuizDatabase;
import app.quiz.db.Part6QuizDatabase;

public class QuizQuestions extends AppCompatActivity {
    /**
     * Loop counter used only to fill shuffledIndices; it ends at 50 after each fill.
     */
    public int number;
    String questionText, optionAText, optionBText, optionCText, optionDText;
    /**
     * 1 while the screen is going away, set by back or onPause, and 0 otherwise; the timer's
     * onFinish reads it before opening results.
     */
    int leaving = 0;
    /**
     * All of these start at 0. timerStarted makes only the first onClick create the countdown.
     * Each chapterNShuffled flag makes the id list be filled and shuffled once. questionPosition
     * is the index in shuffledIndices of the next question to load. attempts counts onClick calls,
     * and correctCount counts right answers.
     */
    public int timerStarted = 0, chapter1Shuffled = 0, chapter2Shuffled = 0, chapter3Shuffled = 0, chapter4Shuffled = 0, chapter5Shuffled = 0, chapter6Shuffled = 0, chapter7Shuffled = 0, chapter8Shuffled = 0,
            chapter9Shuffled = 0, questionPosition = 0, attempts = 0, correctCount = 0;
    Toast toast;
    /**
     * Holds "1" to "4" for the question on screen, naming option A to D. It is null until the
     * first question is loaded, which is how onClick knows the first tap has nothing to grade.
     */
    String correctAnswer = null;
    Button optionAButton, optionBButton, optionCButton, optionDButton, playButton;
    TextView questionView;
    MediaPlayer mediaPlayer;
    DonutProgress donutProgress;
    /**
     * Question ids 1 to 49 in random order, filled on the first load; its size of 49 marks the end
     * of the quiz.
     */
    ArrayList<Integer> shuffledIndices = new ArrayList<>();
    /**
     * Chapter key "c1" to "c9" from the launching intent. onClick and onFinish call equals on it,
     * so it must not be null.
     */
    String chapter;
    InterstitialAd interstitialAd;
    CountDownTimer timer;
    Part1QuizDatabase chapter1Db;
    Part2QuizDatabase chapter2Db;
    Part3QuizDatabase chapter3Db;
    Part4QuizDatabase chapter4Db;
    Part5QuizDatabase chapter5Db;
    Part6QuizDatabase chapter6Db;
    Chapter7Database chapter7Db;
    Chapter8Database chapter8Db;
    Chapter9Database chapter9Db;

    /**
     * Set only by onAdLoaded, so it equals interstitialAd once that ad has loaded, which is the
     * test onBackPressed makes before showing it.
     */
    Ad loadedAd;

    AdView adView;

    /**
     * Creates the interstitial with the placement id from a string resource and starts loading it.
     * Of the listener callbacks, only onAdLoaded does anything: it records the ad so that back can
     * show it.
     */
    private void loadAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstial));

        InterstitialAdListener listener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                loadedAd = ad;

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }


        };

        // Until onAdLoaded fires, loadedAd stays null and pressing back shows nothing.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());


    }

    // The toolbar's up arrow returns to the screen that opened this one, as back does.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // Shows the interstitial only after the listener has reported it loaded, then closes the
        // screen. Setting leaving stops a countdown that is still running from opening the result
        // screen.
        if (loadedAd == interstitialAd) {
            interstitialAd.show();
        }

        super.onBackPressed();
        leaving = 1;
        finish();
    }

    /**
     * Handles each tap on the play button and the four answer buttons. Inside a call the order
     * matters: start the timer on the first call, grade the tap against the answer of the question
     * currently shown, end the quiz if that was the last question, and only then load and show the
     * next question. Example: the play tap plus three answer taps, two of them right, leaves
     * attempts at 4 and correctCount at 2.
     */
    public void onClick(final View view) {

        // Captured by the timer's onFinish, which writes the results into it.
        final SharedPreferences scores=getSharedPreferences("Score", MODE_PRIVATE);
        // Counted on every call, whichever button was tapped, including the tap that starts the
        // quiz.
        attempts++;
        if (timerStarted == 0) {
            optionAButton.setVisibility(View.VISIBLE);
            optionBButton.setVisibility(View.VISIBLE);
            optionCButton.setVisibility(View.VISIBLE);
            optionDButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            donutProgress.setVisibility(View.VISIBLE);

            timerStarted = 1;
            // Runs 250 000 ms with a tick every 5 000 ms, about 50 ticks. Each tick takes 2 from a
            // progress that starts at 100, so the ring falls from 100 toward 0 over 250 seconds,
            // and onFinish forces it to 0.
            timer = new CountDownTimer(250000, 5000) {

                // Kept inside the anonymous timer so each new countdown starts its ring at 100.
                int progress = 100;

                public void onTick(long millisUntilFinished) {
                    donutProgress.setProgress(this.progress -= 2);
                }

                public void onFinish() {

                    toast.cancel();

                    // One editor carries both values: the attempt count is written at once with
                    // commit, and the chapter's best score with apply.
                    SharedPreferences.Editor editor = scores.edit();
                    editor.putInt("Questions",attempts).commit();


                    // Each chapter key c1 to c9 maps to a preference key Part1 to Part9. The score
                    // is correctCount times 10 and is saved only when it beats the stored best.
                    // Example: 7 right gives 70, which replaces a stored 60 but not a stored 80.
                    if (chapter.equals("c1")) {
                        if (scores.getInt("Part1", 0) < correctCount * 10) {
                            editor.putInt("Part1", correctCount * 10).apply();
                        }
                    }if (chapter.equals("c2")) {
                        if (scores.getInt("Part2", 0) < correctCount * 10) {
                            editor.putInt("Part2", correctCount * 10).apply();
                        }
                    }if (chapter.equals("c3")) {
                        if (scores.getInt("Part3", 0) < correctCount * 10) {
                            editor.putInt("Part3", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c4")) {
                        if (scores.getInt("Part4", 0) < correctCount * 10) {
                            editor.putInt("Part4", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c5")) {
                        if (scores.getInt("Part5", 0) < correctCount * 10) {
                            editor.putInt("Part5", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c6")) {
                        if (scores.getInt("Part6", 0) < correctCount * 10) {
                            editor.putInt("Part6", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c7")) {
                        if (scores.getInt("Part7", 0) < correctCount * 10) {
                            editor.putInt("Part7", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c8")) {
                        if (scores.getInt("Part8", 0) < correctCount * 10) {
                            editor.putInt("Part8", correctCount * 10).apply();
                        }
                    }
                    if (chapter.equals("c9")) {
                        if (scores.getInt("Part9", 0) < correctCount * 10) {
                            editor.putInt("Part9", correctCount * 10).apply();
                        }
                    }

                    donutProgress.setProgress(0);

                    // leaving is set by back and onPause, and cleared by onRestart. While the screen
                    // is away, the finished timer ends silently and does not open results.
                    if (leaving == 0) {
                        Intent intent = new Intent(QuizQuestions.this, QuizResult.class);

                        // Passes the raw counts: the result screen gets correctCount as "correct"
                        // and attempts as "attemp".
                        intent.putExtra("correct", correctCount);
                        intent.putExtra("attemp", attempts);

                        startActivity(intent);
                        // Finishing here removes the quiz from the back stack, so back from the
                        // results does not return to it.
                        finish();

                    }

                }
            }.start();

        }


        Snackbar snackbar;
        // Null only on the first call, before any question has been shown, so the play tap is
        // never graded.
        if (correctAnswer != null) {

            // A right tap adds one to correctCount. A wrong tap shows a snackbar with the text of
            // the right option; for example, answer "2" with a tap on C shows option B's text.
            if (correctAnswer.equals("1")) {

                if (view.getId() == R.id.OptionA) {
                    snackbar = Snackbar.make(view, "         Correct ☺", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    correctCount++;
                } else {

                    Snackbar.make(view, "Incorrect\t      Answer :" + optionAText, Snackbar.LENGTH_SHORT).show();
                }

            } else if (correctAnswer.equals("2")) {
                if (view.getId() == R.id.OptionB) {
                    snackbar = Snackbar.make(view, "          Correct ☺", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    correctCount++;
                } else {
                    Snackbar.make(view, "Incorrect\t      Answer :" + optionBText, Snackbar.LENGTH_SHORT).show();

                }
            } else if (correctAnswer.equals("3")) {


                if (view.getId() == R.id.OptionC) {
                    snackbar = Snackbar.make(view, "         Correct ☺", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    correctCount++;
                } else {

                    Snackbar.make(view, "Incorrect\tAnswer :" + optionCText, Snackbar.LENGTH_SHORT).show();
                }

            } else if (correctAnswer.equals("4")) {


                if (view.getId() == R.id.OptionD) {
                    snackbar = Snackbar.make(view, "        Correct ☺", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    correctCount++;
                } else {

                    Snackbar.make(view, "Incorrect\tAnswer :" + optionDText, Snackbar.LENGTH_SHORT).show();
                }

            }
        }


        // Once the last question has been graded, the quiz ends as it does when time runs out.
        if (correctAnswer != null && questionPosition == shuffledIndices.size()) {
            // Cancelling first stops further ticks, and onFinish is then called by hand. The
            // results are therefore saved once, under the same leaving check as a timeout.
            timer.cancel();
            timer.onFinish();
            // Returning skips the load, since questionPosition is now 49 and
            // shuffledIndices.get(49) would run past the end of the 49-entry list.
            return;
        }

        // Only the branch for the current chapter runs. The branches are identical except for the
        // database they read.
        if (chapter.equals("c1")) {

            // On the first load only, adds ids 1 to 49 (the loop stops before 50) and shuffles
            // them; the flag keeps later calls from appending another 49.
            if (chapter1Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter1Shuffled = 1;
            }
            // All five reads use the same id. questionPosition moves only through the
            // post-increment in the answer read, so afterwards it points at the next question.
            questionText=chapter1Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter1Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter1Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter1Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter1Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter1Db .getAnswer(shuffledIndices.get(questionPosition++));

            }
        else if (chapter.equals("c2")) {

            if (chapter2Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter2Shuffled = 1;
            }
            questionText=chapter2Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter2Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter2Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter2Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter2Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter2Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c3")) {

            if (chapter3Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter3Shuffled = 1;
            }
            questionText=chapter3Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter3Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter3Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter3Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter3Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter3Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c4")) {

            if (chapter4Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter4Shuffled = 1;
            }
            questionText=chapter4Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter4Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter4Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter4Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter4Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter4Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c5")) {

            if (chapter5Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter5Shuffled = 1;
            }
            questionText=chapter5Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter5Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter5Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter5Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter5Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter5Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c6")) {

            if (chapter6Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter6Shuffled = 1;
            }
            questionText=chapter6Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter6Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter6Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter6Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter6Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter6Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c7")) {

            if (chapter7Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter7Shuffled = 1;
            }
            questionText=chapter7Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter7Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter7Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter7Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter7Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter7Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c8")) {

            if (chapter8Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter8Shuffled = 1;
            }
            questionText=chapter8Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter8Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter8Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter8Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter8Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter8Db .getAnswer(shuffledIndices.get(questionPosition++));

        }
        else if (chapter.equals("c9")) {

            if (chapter9Shuffled == 0) {
                for (number = 1; number < 50; number++) {
                    shuffledIndices.add(number);
                }
                Collections.shuffle(shuffledIndices);
                chapter9Shuffled = 1;
            }
            questionText=chapter9Db .getQuestion(shuffledIndices.get(questionPosition));
            optionAText= chapter9Db.getOptionA(shuffledIndices.get(questionPosition));
            optionBText= chapter9Db.getOptionB(shuffledIndices.get(questionPosition));
            optionCText= chapter9Db.getOptionC(shuffledIndices.get(questionPosition));
            optionDText= chapter9Db.getOptionD(shuffledIndices.get(questionPosition));
            correctAnswer =chapter9Db .getAnswer(shuffledIndices.get(questionPosition++));

        }


        // Shows the question just loaded; its answer stays in correctAnswer until the next tap
        // grades it.
        questionView.setText("" + questionText);
        optionAButton.setText(optionAText);
        optionBButton.setText(optionBText);
        optionCButton.setText(optionCText);
        optionDButton.setText(optionDText);
    }

    /**
     * Builds the screen, starts the ad load, reads the chapter key, and sets up the progress ring
     * and the music. It then opens all nine chapter databases whatever the chapter and looks up
     * the views that onClick shows, hides and fills.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizactivity_main);

        loadAds();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The same "Score" file holds the sound setting, the chapter best scores and the attempt
        // count.
        final SharedPreferences sharedPreferences = getSharedPreferences("Score", MODE_PRIVATE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        chapter = getIntent().getStringExtra("com.evvovo.fullexcelcoursenew.quiz.MESSAGE");

        this.toast = new Toast(this);


        donutProgress = findViewById(R.id.donut_progress);

        // A maximum of 100 matches the countdown's starting progress of 100 and its steps of 2 per
        // tick.
        donutProgress.setMax(100);
        donutProgress.setFinishedStrokeColor(Color.parseColor("#FFFB385F"));
        donutProgress.setTextColor(Color.parseColor("#FFFB385F"));

        // Keeps the display awake while the ring is visible, for the length of the quiz.
        donutProgress.setKeepScreenOn(true);


        // A Sound value of 0, which is also the default when the value is unset, means music on.
        // onPause and onRestart repeat this check because mediaPlayer exists only when this branch
        // ran.
        if (sharedPreferences.getInt("Sound", 0) == 0) {
            mediaPlayer = MediaPlayer.create(QuizQuestions.this, R.raw.abc);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }

        // Each helper is made ready, opened, and then asked for a writable database, in that
        // order, for all nine chapters.
        chapter1Db= new Part1QuizDatabase(this);
        chapter1Db.ensureReady();
        chapter1Db.openDatabase();
        chapter1Db.getWritableDatabase();

        chapter2Db= new Part2QuizDatabase(this);
        chapter2Db.ensureReady();
        chapter2Db.openDatabase();
        chapter2Db.getWritableDatabase();

        chapter3Db= new Part3QuizDatabase(this);
        chapter3Db.ensureReady();
        chapter3Db.openDatabase();
        chapter3Db.getWritableDatabase();

        chapter4Db= new Part4QuizDatabase(this);
        chapter4Db.ensureReady();
        chapter4Db.openDatabase();
        chapter4Db.getWritableDatabase();

        chapter5Db= new Part5QuizDatabase(this);
        chapter5Db.ensureReady();
        chapter5Db.openDatabase();
        chapter5Db.getWritableDatabase();

        chapter6Db= new Part6QuizDatabase(this);
        chapter6Db.ensureReady();
        chapter6Db.openDatabase();
        chapter6Db.getWritableDatabase();

        chapter7Db= new Chapter7Database(this);
        chapter7Db.ensureReady();
        chapter7Db.openDatabase();
        chapter7Db.getWritableDatabase();

        chapter8Db= new Chapter8Database(this);
        chapter8Db.ensureReady();
        chapter8Db.openDatabase();
        chapter8Db.getWritableDatabase();


        chapter9Db= new Chapter9Database(this);
        chapter9Db.ensureReady();
        chapter9Db.openDatabase();
        chapter9Db.getWritableDatabase();

        optionAButton = findViewById(R.id.OptionA);
        optionBButton = findViewById(R.id.OptionB);
        optionCButton = findViewById(R.id.OptionC);
        optionDButton = findViewById(R.id.OptionD);
        questionView = findViewById(R.id.Questions);
        playButton = findViewById(R.id.play_button);
    }

    @Override
    protected void onDestroy() {
        // Both ad objects may be null, because adView is never assigned here and interstitialAd is
        // created only in loadAds. They are released before super.onDestroy, with the timer, the
        // music and the databases.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Each chapter closes the helper's database field first and then the helper itself, for
        // all nine, whichever chapter was played.
        chapter1Db.database.close();
        chapter1Db.close();
        chapter2Db.database.close();
        chapter2Db.close();
        chapter3Db.database.close();
        chapter3Db.close();
        chapter4Db.database.close();
        chapter4Db.close();
        chapter5Db.database.close();
        chapter5Db.close();
        chapter6Db.database.close();
        chapter6Db.close();
        chapter7Db.database.close();
        chapter7Db.close();
        chapter8Db.database.close();
        chapter8Db.close();
        chapter9Db.database.close();
        chapter9Db.close();
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // After a pause, leaving stays 1 until onRestart clears it, so a timer that finishes while
        // the screen is away does not open the result screen.
        leaving = 1;

        // Repeats onCreate's Sound check, since mediaPlayer is created only when Sound is 0.
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            mediaPlayer.pause();
        }
    }

    /**
     * Runs when the screen comes back after being stopped. Clearing leaving lets a countdown that
     * is still running open the results when it ends.
     */
    protected void onRestart() {
        super.onRestart();
        leaving = 0;
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            mediaPlayer.start();
        }
    }
}
