/*
 * Shows the saved score of each of the nine quiz parts, read from the "Score" preferences file, on
 * a screen with a banner ad and an interstitial ad. onCreate sets up both ads and the toolbar,
 * then fills nine TextViews from the keys Part1 to Part9. The interstitial appears only when the
 * user leaves by back or up, and only once it has loaded; onDestroy frees both ads.
 */
package com.evvovo.fullexcelcoursenew.quiz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evvovo.fullexcelcoursenew.R;

public class QuizScoreCard extends AppCompatActivity {
    /**
     * One view per quiz part: partNScore shows the value stored under the key "PartN".
     */
    TextView part1Score,part2Score,part3Score,part4Score,part5Score,part6Score,part7Score,part8Score,part9Score;
    InterstitialAd interstitialAd;
    /**
     * Stays null until the listener's onAdLoaded stores the interstitial here, which is the
     * condition onBackPressed tests.
     */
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
        // True only once onAdLoaded has stored this same object; before that, or after a load
        // error, back just closes the screen.
        if (this.loadedAd == this.interstitialAd){
            this.interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quizactivity_score_card);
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
                // Only this callback has an effect; errors are ignored, so loadedAd stays null and
                // the ad is never shown.
                QuizScoreCard.this.loadedAd = ad;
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The "Score" file is shared with the settings screen, which also
        // keeps its "Sound" flag here.
        SharedPreferences score_setting = getSharedPreferences("Score", MODE_PRIVATE);

        part1Score = findViewById(R.id.part1);
        part2Score = findViewById(R.id.part2);
        part3Score = findViewById(R.id.part3);
        part4Score = findViewById(R.id.part4);
        part5Score = findViewById(R.id.part5);
        part6Score = findViewById(R.id.part6);
        part7Score = findViewById(R.id.part7);
        part8Score = findViewById(R.id.part8);
        part9Score = findViewById(R.id.part9);

        try{
            // getInt returns 0 for a part never played. Prepending "" turns the int into text,
            // because a bare int passed to setText is read as a string resource id; a stored 7
            // shows "7".
            part1Score.setText("" + score_setting.getInt("Part1",0));
            part2Score.setText("" + score_setting.getInt("Part2", 0));
            part3Score.setText("" + score_setting.getInt("Part3", 0));
            part4Score.setText("" + score_setting.getInt("Part4", 0));
            part5Score.setText(""+score_setting.getInt("Part5",0));
            part6Score.setText("" + score_setting.getInt("Part6", 0));
            part7Score.setText(""+score_setting.getInt("Part7",0));
            part8Score.setText("" + score_setting.getInt("Part8", 0));
            part9Score.setText(""+score_setting.getInt("Part9",0));

        }catch (Exception e){
            // getInt throws if a key holds a non-int value; the toast shows the exception text,
            // and the views after the failing one are not filled.
            Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        // Each field is null if onCreate stopped before creating it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

}
