/*
 * Home screen. Each public method takes a View, the signature layout click handlers use, and
 * starts one screen, and only openQuiz passes data along.
 */
package com.evvovo.fullexcelcoursenew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evvovo.fullexcelcoursenew.quiz.QuizQuestions;

/**
 * Launcher screen. It opens the interview Q&A hub, the three lesson pages and the quiz of each
 * chapter; each quiz button's tag is its chapter, "c1" to "c9".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
    }

    public void openInterview(View view) {
        startActivity(new Intent(this, InterviewMain.class));
    }

    public void openForms(View view) {
        startActivity(new Intent(this, Formdata.class));
    }

    public void openFormula(View view) {
        startActivity(new Intent(this, Formula.class));
    }

    public void openProcessing(View view) {
        startActivity(new Intent(this, Processing.class));
    }

    /**
     * One handler serves every quiz button because the chapter comes from the tapped view's tag. A
     * view with no tag sends a null extra, and a tag that is not a String throws
     * ClassCastException.
     */
    public void openQuiz(View view) {
        Intent quiz = new Intent(this, QuizQuestions.class);
        quiz.putExtra("com.evvovo.fullexcelcoursenew.quiz.MESSAGE", (String) view.getTag());
        startActivity(quiz);
    }
}
