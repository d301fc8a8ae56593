/*
 * Drives the app headless under Robolectric, acting as the Android system. A stack of
 * ActivityControllers mirrors the back stack, and step() applies started and finished activities
 * to it. settle() repeats main-looper runs and step() until 300 ms pass with no change and no busy
 * AsyncTask thread. The taps loop acts only on the top activity and settles after each tap, so
 * every tap sees the screen the previous one left.
 */
package com.lorranor.desifourth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorranor.desifourth.activity.SplashActivity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The start, not a test: under Robolectric it does the host's part. It launches SplashActivity,
 * runs the main thread's work, waits for the app's background request, keeps the activity stack,
 * ends a playing video, taps the views named in -Dtaps in turn (back presses Back) and prints
 * each screen and toast. Run: mvn test -Dtest=AppStart -Dapi=http://127.0.0.1:8080/api/
 * -Dtaps=imageView11,imageView22,imageView11,back
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The top is the visible activity: it is pushed on start and removed on finish. An empty stack
     * means the app has closed, which settle, the taps loop and the final message all test.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Videos already ended by describe, so each is completed at most once, however often describe
     * sees it.
     */
    private final Set<VideoView> played = new HashSet<>();
    /**
     * The toast count already printed. When the count grows, step prints only the latest text, so
     * two toasts within one step print only the last.
     */
    private int toasts;
    /**
     * The last printed screen line, kept so the same screen is not printed twice in a row.
     */
    private String shown = "";

    @Test
    public void start() throws Exception {
        // Set before the splash is built, because the splash's request reads this shared base
        // path.
        Utils.APIPath = System.getProperty("api", "http://127.0.0.1:8080/api/");
        stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
        settle();
        // An empty -Dtaps splits into one empty entry, which is skipped. Once the app has closed,
        // the remaining entries are skipped too.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty() || stack.isEmpty())
                continue;
            Activity activity = stack.peek().get();
            System.out.println("tap " + tap);
            // The word back calls onBackPressed; any other entry is taken as an id name in the
            // app's package.
            if (tap.equals("back"))
                activity.onBackPressed();
            else
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
            settle();
        }
        System.out.println(stack.isEmpty() ? "the app has closed" : "the app waits on " + shown);
    }

    /** Does what Android would, until nothing has happened for a while. */
    private void settle() throws Exception {
        long quietSince = System.currentTimeMillis();
        // The quiet window restarts whenever step reports a change or a pool thread is active. The
        // loop ends 300 ms after the last such event, or at once when the stack empties.
        while (!stack.isEmpty() && System.currentTimeMillis() - quietSince < 300) {
            // Runs every queued main-thread task, advancing the fake clock over delayed ones, so a
            // posted 15 s delay runs here at once.
            ShadowLooper.shadowMainLooper().runToEndOfTasks();
            // The real sleep gives the AsyncTask pool thread time, since its network work runs on
            // a real thread.
            Thread.sleep(10);
            // A positive active count means a background request is still in flight, so the wait
            // goes on.
            if (step() || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0)
                quietSince = System.currentTimeMillis();
        }
    }

    @SuppressWarnings("unchecked")
    private boolean step() throws Exception {
        boolean changed = false;
        ActivityController<? extends Activity> top = stack.peek();
        // getNextStartedActivity removes the intent it returns, so each start is handled once.
        // Only one start is taken per step; a second waits for the next step.
        Intent next = shadowOf(top.get()).getNextStartedActivity();
        if (next != null) {
            // The launcher is paused and stopped before setup() creates, starts and resumes the
            // new activity, in the order Android uses.
            top.pause().stop();
            // Only explicit intents work here, because getComponent must name the class.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, next).setup());
            changed = true;
        }
        // Walks from top to bottom. Only a finishing top activity is paused and stopped and its
        // successor restarted; one below is just dropped.
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                if (controller == stack.peek()) {
                    controller.pause().stop();
                    it.remove();
                    if (!stack.isEmpty())
                        stack.peek().restart().resume();
                } else
                    it.remove();
                // Destroy comes after removal and after the activity beneath has resumed.
                controller.destroy();
                changed = true;
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Once the stack is empty, the return value no longer matters, because settle's loop stops
        // on its own check.
        if (stack.isEmpty())
            return true;
        StringBuilder screen = new StringBuilder(stack.peek().get().getClass().getSimpleName());
        // A video ended by describe counts as a change, so settle keeps running for what its
        // completion listener starts.
        changed |= describe(stack.peek().get().getWindow().getDecorView(), screen);
        if (!screen.toString().equals(shown)) {
            shown = screen.toString();
            System.out.println("screen: " + shown);
        }
        return changed;
    }

    /** Adds the visible texts and the ids of the visible views; ends a playing video, as its end would. */
    private boolean describe(View view, StringBuilder screen) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown())
            return false;
        boolean changed = false;
        // TextViews (buttons included) give their text. Other views give their id name only when
        // the id's top byte is 0x7f, the app's resource package, so framework ids and unset ids
        // are left out.
        if (view instanceof TextView)
            screen.append(" \"").append(((TextView) view).getText()).append('"');
        else if (view.getId() >>> 24 == 0x7f)
            screen.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
        // Only a video in START state and not yet in played is ended, by calling its completion
        // listener with a null player.
        if (view instanceof VideoView && shadowOf((VideoView) view).getCurrentVideoState() == ShadowVideoView.START
                && played.add((VideoView) view)) {
            shadowOf((VideoView) view).getOnCompletionListener().onCompletion(null);
            screen.append(" (played ").append(shadowOf((VideoView) view).getVideoURIString()).append(')');
            changed = true;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                changed |= describe(((ViewGroup) view).getChildAt(i), screen);
        return changed;
    }
}
