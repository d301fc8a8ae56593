/*
 * Runs SplashActivity against a local MenuServer fed from stubs/menu.json, with Utils.APIPath and
 * menuCategory_id set before each test. runSplash alternates fake-clock time with short real
 * sleeps until the splash finishes, so its background request can complete. Each test then checks
 * one of two outcomes. Either MainActivity was started with canClick and the ad ids filled from
 * the menu, or the splash gave up with a toast and started nothing.
 */
package com.lorranor.desifourth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorranor.desifourth.activity.MainActivity;
import com.lorranor.desifourth.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import menuserver.MenuServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        server = MenuServer.start(0, "stubs/menu.json");
        Utils.APIPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        // The data file answers category 46, giving the ids asserted below; givesUpOnStatusFail
        // switches to 99 to get status fail.
        Utils.menuCategory_id = "46";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the splash, its menu request included, until it has finished. */
    private SplashActivity runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs at most 1000 rounds. The 500 ms of fake time runs the splash's delays, and the 10
        // ms real sleep lets the network thread progress.
        for (int i = 0; i < 1000 && !splash.isFinishing(); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
        }
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void opensMainActivityWithTheMenusValues() throws Exception {
        // Reset first, so the assertion below shows that the splash set it.
        Utils.canClick = false;
        SplashActivity splash = runSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Utils.canClick);
        assertEquals("banner-top-46", Utils.bannerIDs1);
        assertEquals("banner-bottom-46", Utils.bannerIDs2);
        assertEquals("fullscreen-46", Utils.fullScreenIDs);
    }

    private void assertGivesUp() throws InterruptedException {
        SplashActivity splash = runSplash();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("Internet is off can not reach to the server", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void givesUpWithoutNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connection is turned off.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertGivesUp();
    }

    @Test
    public void givesUpOnStatusFail() throws Exception {
        Utils.menuCategory_id = "99";
        assertGivesUp();
    }

    @Test
    public void givesUpWithoutServer() throws Exception {
        // With the server stopped, the request cannot connect, and the same toast as with no
        // network is expected.
        server.stop(0);
        assertGivesUp();
    }
}
