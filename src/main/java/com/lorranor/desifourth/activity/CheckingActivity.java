/*
 * Screen that asks the user to choose under or above 18. On open it counts toward an interstitial,
 * fills the two banner slots, and sizes two choice images to a quarter of the screen width.
 * Tapping imageView11 counts toward an interstitial and replaces this screen with PrankActivity.
 * Tapping imageView22 also counts toward an interstitial but only shows a toast. It relies on
 * Utils.screenWidth, Utils.font and the ad ids that SplashActivity stores.
 */
package com.lorranor.desifourth.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorranor.desifourth.R;
import com.lorranor.desifourth.Utils;

public class CheckingActivity extends AppCompatActivity {

    LinearLayout adView1, adView2;
    ImageView imageView1, imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking);


        adView1 = (LinearLayout) findViewById(R.id.adView1);
        adView2 = (LinearLayout) findViewById(R.id.adView2);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The two placeholder images appear only when canClick is false.
        if (Utils.canClick) {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        }


        // Opening this screen advances the interstitial throttle and may show an ad at once. The
        // banners use index 1 and 2 to pick the two banner ids.
        Utils.ShowFullScreenAds(this);
        Utils.ShowAds(adView1, this, 1);
        Utils.ShowAds(adView2, this, 2);

        TextView textView = (TextView) findViewById(R.id.textView);
        textView.setTypeface(Utils.font, Typeface.BOLD);
        textView.setText("Please Select that your are Under 18 or Above 18 to Watch the Video");

        ImageView imageView11 = (ImageView) findViewById(R.id.imageView11);
        // Makes the image a square a quarter of the screen width wide, so a 1080 px wide screen
        // gives 270 x 270. screenWidth stays 0 if SplashActivity's Init never ran.
        imageView11.getLayoutParams().width = Utils.screenWidth / 4;
        imageView11.getLayoutParams().height = Utils.screenWidth / 4;

        imageView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ad is counted before navigating. finish() then removes this screen so that
                // Back from PrankActivity does not return here.
                Utils.ShowFullScreenAds(CheckingActivity.this);
                Intent i = new Intent(CheckingActivity.this, PrankActivity.class);
                startActivity(i);
                finish();
            }
        });
        ImageView imageView22 = (ImageView) findViewById(R.id.imageView22);
        imageView22.getLayoutParams().width = Utils.screenWidth / 4;
        imageView22.getLayoutParams().height = Utils.screenWidth / 4;

        imageView22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on this choice also advances the interstitial counter, so repeated taps
                // can bring up an ad.
                Utils.ShowFullScreenAds(CheckingActivity.this);
                Toast.makeText(CheckingActivity.this, "You can not watch this video", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
