/*
 * Builds the first screen after the splash. It fills two banner slots and a full-screen ad through
 * Utils, and shows or hides two cover images from the shared Utils.canClick flag. Tapping
 * imageView11 opens CheckingActivity. canClick is read once, in onCreate, so changing it later
 * does not update the covers.
 */
package com.lorranor.desifourth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorranor.desifourth.R;
import com.lorranor.desifourth.Utils;

public class MainActivity extends AppCompatActivity {

    /**
     * Each container is handed to Utils.ShowAds, which adds a banner view into it; UtilsTest shows
     * the container set to GONE when that banner's load fails.
     */
    LinearLayout adView1, adView2;
    ImageView imageView1, imageView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        adView1 = (LinearLayout) findViewById(R.id.adView1);
        adView2 = (LinearLayout) findViewById(R.id.adView2);

        imageView1 = (ImageView) findViewById(R.id.imageView1);
        // The listener is empty, so a tap on this cover is taken and does nothing.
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
        // When canClick is true, both covers are GONE, so they take no space and no taps; when it
        // is false, they stay VISIBLE.
        if (Utils.canClick) {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        }

        // The ad ids were copied from the menu by SplashActivity before this screen started.
        Utils.ShowFullScreenAds(this);
        // The last argument picks the id: 1 uses Utils.bannerIDs1 and 2 uses bannerIDs2, as
        // UtilsTest checks.
        Utils.ShowAds(adView1, this, 1);
        Utils.ShowAds(adView2, this, 2);

        ImageView imageView11 = (ImageView) findViewById(R.id.imageView11);
        imageView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap is one more call to Utils' full-screen ad. Per UtilsTest, only some
                // calls make a new ad (there, the first and then the fifth), so an ad may or may
                // not come before CheckingActivity.
                Utils.ShowFullScreenAds(MainActivity.this);
                // This screen stays below, so Back from the video returns here.
                Intent i = new Intent(MainActivity.this, CheckingActivity.class);
                startActivity(i);
            }
        });
    }
}
