/*
 * Plays a bundled raw video after a fixed wait. On create it counts toward an interstitial, places
 * two banners and shows a progress bar. After 15 seconds it swaps the bar for a square VideoView
 * and starts playback. When playback completes, the video is hidden and imageView11 takes its
 * place. The delayed start is posted on this activity's own Handler, and onDestroy clears it.
 */
package com.lorranor.desifourth.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.lorranor.desifourth.R;
import com.lorranor.desifourth.Utils;

public class PrankActivity extends AppCompatActivity {

    LinearLayout adView1, adView2;
    VideoView videoView;
    ImageView imageView1, imageView2;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prank);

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
        // As in CheckingActivity, the placeholder images show only when canClick is false.
        if (Utils.canClick) {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
        } else {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
        }

        // Arriving here counts toward the same interstitial throttle that the tap in
        // CheckingActivity just advanced.
        Utils.ShowFullScreenAds(this);
        Utils.ShowAds(adView1, this, 1);
        Utils.ShowAds(adView2, this, 2);

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final ImageView imageView11 = (ImageView) findViewById(R.id.imageView11);

        // Reads the width from the display here rather than from Utils.screenWidth. Both views
        // become squares as wide as the display, for example 720 x 720.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        imageView11.getLayoutParams().width = width;
        imageView11.getLayoutParams().height = width;

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.getLayoutParams().width = width;
        videoView.getLayoutParams().height = width;

        // Once playback ends, the still image replaces the video in the same square area.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                imageView11.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            }
        });
        // The delay is in milliseconds: 15000 is 15 seconds of progress bar before the video
        // starts.
        int VIDEO_DELAY = 15000;
        // The posted runnable is removed when the activity is destroyed, so it does not run after
        // Back is pressed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bar is hidden at the same moment the video becomes visible.
                progressBar.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                // raw video resource, referenced by its generated id
                String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.prank;
                videoView.setVideoURI(Uri.parse(videoPath));
                videoView.start();
            }
        }, VIDEO_DELAY);
    }
@Override
public void onBackPressed() {
    // Either finish() or the default Back handling ends the screen, and onDestroy then cancels a
    // start that has not yet run.
    finish();
    super.onBackPressed();
}
@Override
protected void onDestroy() {
    // Passing null removes every pending message on this handler, and the only one ever posted is
    // the video start.
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
}
}
