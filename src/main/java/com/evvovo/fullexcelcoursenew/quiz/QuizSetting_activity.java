/*
 * Lets the user switch looping background music on or off and reset the nine quiz part scores,
 * keeping both in the "Score" preferences file that the score card reads. The "Sound" key holds 0
 * for music on, which is also what a missing key reads as, and 1 for off. onCreate, the sound
 * button, onPause and onRestart read or write this flag to decide whether the single MediaPlayer
 * plays. Ads are set up, shown on back and freed in the same way as on the score card.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.evvovo.fullexcelcoursenew.R;

public class QuizSetting_activity extends AppCompatActivity {
    /**
     * Created only while sound is on, in onCreate or on Play Sound.
     */
    MediaPlayer mediaPlayer;
    InterstitialAd interstitialAd;
    Ad loadedAd;
    AdView bannerAd;

    // The toolbar's up arrow returns to the screen that opened this one, as back does.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial only after onAdLoaded has stored this same object; otherwise back
        // simply closes the screen.
        if (this.loadedAd == this.interstitialAd){
            this.interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizsetting_activity);
        this.bannerAd = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(this.bannerAd);
        this.bannerAd.loadAd();
        this.interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                QuizSetting_activity.this.loadedAd = ad;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final SharedPreferences score_setting = getSharedPreferences("Score", MODE_PRIVATE);
        // The one editor is shared by both click listeners, and each change is saved with commit.
        final SharedPreferences.Editor editor = score_setting.edit();
        final Button soundButton = findViewById(R.id.play_sound);
        Button reset = findViewById(R.id.reset);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing "Sound" key reads as 0, so music plays on the first visit. The label shows the
        // action the next click will take.
        if (score_setting.getInt("Sound", 0) == 0) {
            soundButton.setText("Mute Sound");
            mediaPlayer = MediaPlayer.create(this, R.raw.abc);
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        } else {
            soundButton.setText("Play Sound");
        }
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is the only record of the state, so these strings must match those set
                // in onCreate; any other text makes a click do nothing.
                if (soundButton.getText().equals("Play Sound")) {
                    // commit writes synchronously, so onPause and onRestart see the new flag at
                    // once. A fresh player is created because mute released the old one.
                    editor.putInt("Sound", 0).commit();
                    soundButton.setText("Mute Sound");
                    mediaPlayer = MediaPlayer.create(QuizSetting_activity.this, R.raw.abc);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                } else if (soundButton.getText().equals("Mute Sound")) {
                    editor.putInt("Sound", 1).commit();
                    soundButton.setText("Play Sound");
                    // After stop the flag is 1, so onPause and onRestart leave this player alone,
                    // and it is released: Play Sound creates a new one.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each part is reset to 0, the value the score card also shows for a missing key;
                // "Sound" is left untouched, and one commit writes all nine.
                editor.putInt("Part1", 0);
                editor.putInt("Part2", 0);
                editor.putInt("Part3", 0);
                editor.putInt("Part4", 0);
                editor.putInt("Part5", 0);
                editor.putInt("Part6", 0);
                editor.putInt("Part7", 0);
                editor.putInt("Part8", 0);
                editor.putInt("Part9", 0);
                editor.commit();
                Snackbar.make(view, "Highscore Reseted Successfully", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        // Null only if sound stayed off for the whole visit.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read fresh from storage so it follows the last button press; with sound on,
        // the music pauses while the screen is hidden.
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the stopped activity comes back, so music paused in onPause resumes where it
        // stopped.
        if (getSharedPreferences("Score", MODE_PRIVATE).getInt("Sound", 0) == 0) {
            mediaPlayer.start();
        }
    }
}
