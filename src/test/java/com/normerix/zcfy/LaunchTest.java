/*
 * Checks what launching the activity shows and how lifecycle, connectivity, back-key and
 * orientation events reach Unity and the game service. Robolectric's controller drives the
 * lifecycle. ShadowLooper is idled so that posted layout and broadcast work runs before each
 * assertion.
 */
package com.normerix.zcfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.normerix.core.SplashView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends UnityTestBase {

    @Test
    public void launchShowsSplashOverUnityAndTellsUnityItsState() throws Exception {
        ViewGroup player = player(activity);
        // Right after setup, the splash is the player's first child.
        SplashView splash = (SplashView) player.getChildAt(0);
        // Idling lays the splash out, so it has a width before its bitmap is measured.
        ShadowLooper.idleMainLooper();
        // FillDevice keeps the 160x90 unity_splash's ratio.
        Bitmap shown = ((BitmapDrawable) ((LayerDrawable) splash.getBackground()).getDrawable(1)).getBitmap();
        assertEquals(splash.getWidth(), shown.getWidth());
        // The tolerance of 1 allows for rounding. For example, a 1080-wide splash shows an image
        // 607.5 high (1080*90/160), which rounds to 607 or 608.
        assertEquals(splash.getWidth() * 90f / 160, shown.getHeight(), 1);
        // The float window is shown at launch and hidden on pause.
        assertTrue(logs("GameServiceSDK").contains("showFloatWindow"));

        controller.windowFocusChanged(true);
        assertEquals("true", sentAction("focusChanged").getString("hasFocus"));
        controller.pause().resume();
        assertNotNull(sentAction("onResume"));
    }

    @Test
    public void lifecycleReachesUnityAndTheSdk() throws Exception {
        // A null active network sends an empty network name.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("", sentAction("networkChanged").getString("networkName"));

        controller.pause();
        assertNotNull(sentAction("onPause"));
        assertTrue(logs("GameServiceSDK").contains("hideFloatWindow"));
        ShadowLog.reset();
        // After pause the broadcast no longer reaches the receiver, so no networkChanged is sent.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertNull(sentAction("networkChanged"));

        // Stop then destroy sends onQuit and destroys the game service.
        controller.stop().destroy();
        assertNotNull(sentAction("onQuit"));
        assertTrue(logs("GameServiceSDK").contains("destroy"));
    }

    @Test
    public void backWarnsFirstAndPortraitAsksForLandscape() {
        // The first back press shows a warning toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());

        RuntimeEnvironment.setQualifiers("land");
        controller.configurationChange();
        // Landscape leaves the requested orientation unspecified, while portrait makes the
        // activity request landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }
}
