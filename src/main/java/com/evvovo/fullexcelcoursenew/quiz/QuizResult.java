/*
 * Displays the two counts passed in the intent, and a missing extra shows as 0.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvovo.fullexcelcoursenew.R;

/**
 * Result screen that QuizQuestions opens when its countdown ends, with the int extras "correct"
 * and "attemp".
 */
public class QuizResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizactivity_result);
        setSupportActionBar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.correct)).setText("Correct: " + getIntent().getIntExtra("correct", 0));
        ((TextView) findViewById(R.id.attempts)).setText("Attempts: " + getIntent().getIntExtra("attemp", 0));
    }
}
