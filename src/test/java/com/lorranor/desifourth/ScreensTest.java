/*
 * Checks each screen on its own under Robolectric. The activity is built with setup() and driven
 * by clicks, Back or the fake main-looper clock. Results are read from recorded started intents,
 * finishing flags, view visibilities and toasts. Utils.canClick is a static that outlives a test;
 * canClickHidesTheBannerCovers leaves it false.
 */
package com.lorranor.desifourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import com.lorranor.desifourth.activity.CheckingActivity;
import com.lorranor.desifourth.activity.MainActivity;
import com.lorranor.desifourth.activity.PrankActivity;

import java.io.InputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Returns the first recorded start and removes it from the shadow's list. It throws if nothing
     * was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainOpensCheckingAndStays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageView11).performClick();
        assertEquals(CheckingActivity.class.getName(), started(main));
        // Checking the flag shows that MainActivity stays alive under the screen it opened.
        assertFalse(main.isFinishing());
    }

    @Test
    public void checkingAbove18OpensPrankAndFinishes() {
        CheckingActivity checking = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        // In CheckingActivity, imageView11 leads to PrankActivity and imageView22 to the refusal.
        checking.findViewById(R.id.imageView11).performClick();
        assertEquals(PrankActivity.class.getName(), started(checking));
        assertTrue(checking.isFinishing());
    }

    @Test
    public void checkingUnder18RefusesAndStays() {
        CheckingActivity checking = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        checking.findViewById(R.id.imageView22).performClick();
        assertEquals("You can not watch this video", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; the screen stays open for another answer.
        assertFalse(checking.isFinishing());
    }

    @Test
    public void canClickHidesTheBannerCovers() {
        // Both values are tested on fresh builds, because the flag is read in onCreate. It is
        // reset to false for the tests that follow.
        Utils.canClick = true;
        CheckingActivity checking = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        assertEquals(View.GONE, checking.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.GONE, checking.findViewById(R.id.imageView2).getVisibility());
        Utils.canClick = false;
        checking = Robolectric.buildActivity(CheckingActivity.class).setup().get();
        assertEquals(View.VISIBLE, checking.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.VISIBLE, checking.findViewById(R.id.imageView2).getVisibility());
    }

    @Test
    public void prankPlaysTheVideoAfter15sThenShowsThePicture() throws Exception {
        PrankActivity prank = Robolectric.buildActivity(PrankActivity.class).setup().get();
        View progressBar = prank.findViewById(R.id.progressBar);
        VideoView videoView = (VideoView) prank.findViewById(R.id.videoView);
        View picture = prank.findViewById(R.id.imageView11);
        // Idles the fake main looper 14.9 s, just short of the 15 s delay, so the switch to the
        // video has not run yet.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(14900));
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // Another 100 ms reaches exactly 15 s and runs it.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.VISIBLE, videoView.getVisibility());
        // The video is the raw resource prank, addressed by its resource id in an android.resource
        // URI.
        assertEquals("android.resource://com.lorranor.desifourth/" + R.raw.prank, shadowOf(videoView).getVideoURIString());
        assertTrue(videoView.isPlaying());
        assertEquals("raw", prank.getResources().getResourceTypeName(R.raw.prank));
        try (InputStream video = prank.getResources().openRawResource(R.raw.prank)) {
            // In an MP4-family file, bytes 4 to 7 of the first 8 spell ftyp, so this checks the
            // raw resource is such a video.
            assertEquals("ftyp", new String(video.readNBytes(8), "US-ASCII").substring(4));
        }

        // The shadow never reaches the end by itself, so the test calls the completion listener.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(View.GONE, videoView.getVisibility());

        prank.onBackPressed();
        assertTrue(prank.isFinishing());
    }
}
