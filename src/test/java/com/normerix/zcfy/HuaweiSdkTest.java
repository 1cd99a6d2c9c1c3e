/*
 * Exercises HuaweiSdk through the activity's JSON entry points and reads results from SDK.OnNative
 * messages and the GameServiceSDK log tag. The codes asserted come from GameServiceSDK: init and
 * login give 0 only when an app id was present, pay always answers 2, and the other calls only
 * log.
 */
package com.normerix.zcfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.normerix.core.ChannelManager;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HuaweiSdkTest extends UnityTestBase {

    @Test
    public void initWithTheManifestIdsReachesUnityAndWithoutThemShowsATip() throws Exception {
        activity.callNativeMethod("{\"action\":\"initSdk\"}");
        // With the manifest's ids, init success reaches Unity as a message whose action is
        // "action", with statusCode 0.
        assertEquals("0", sentAction("action").getString("statusCode"));

        ShadowLog.reset();
        // Removing HUAWEI_APP_ID from the package's meta-data makes init fail, so Unity gets no
        // init message and the failure tip is shown as a toast.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("HUAWEI_APP_ID");
        activity.callNativeMethod("{\"action\":\"initSdk\"}");
        assertNull(sentAction("action"));
        assertEquals("华为SDK初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSendsThePlayerToUnity() throws Exception {
        activity.callNativeMethod("{\"action\":\"initSdk\"}");
        activity.callNativeMethod("{\"action\":\"login\"}");
        JSONObject login = sentAction("login");
        assertEquals("0", login.getString("statusCode"));
        // The player id is "local-" followed by the package name.
        assertEquals("local-com.normerix.zcfy", login.getString("playerId"));
        assertEquals("Local Player", login.getString("playerName"));
    }

    @Test
    public void logoutTellsUnityTheAccountSwitched() throws Exception {
        activity.callNativeMethod("{\"action\":\"logout\"}");
        // Logout calls no service, yet Unity still gets statusCode 6 through the logout event
        // dispatch.
        assertEquals("6", sentAction("logout").getString("statusCode"));
    }

    @Test
    public void payReachesUnityUnpaidWithItsOrder() throws Exception {
        activity.callNativeMethod("{\"action\":\"pay\",\"orderId\":\"A-1\",\"productName\":\"gems\",\"amount\":\"6\"}");
        JSONObject pay = sentAction("pay");
        // Code 2 means unpaid, and the order id is echoed back.
        assertEquals("2", pay.getString("statusCode"));
        assertEquals("A-1", pay.getString("orderId"));
    }

    @Test
    public void userCenterAndPlayerInfoReachTheGameService() throws Exception {
        ShadowLog.reset();
        activity.callNativeMethod("{\"action\":\"showUserCenter\"}");
        activity.callNativeMethod("{\"action\":\"onGameStart\",\"playerId\":\"7\"}");
        activity.callNativeMethod("{\"action\":\"levelup\",\"playerId\":\"7\",\"level\":\"2\"}");
        // JSON actions and direct ChannelManager calls both submit the whole parameter object,
        // including the action key when it came through the activity.
        ChannelManager.onGameStart("{\"playerId\":\"8\"}");
        ChannelManager.levelup(new JSONObject("{\"playerId\":\"8\",\"level\":\"3\"}"));
        assertEquals(Arrays.asList("showUserCenter",
                "addPlayerInfo {\"action\":\"onGameStart\",\"playerId\":\"7\"}",
                "addPlayerInfo {\"action\":\"levelup\",\"playerId\":\"7\",\"level\":\"2\"}",
                "addPlayerInfo {\"playerId\":\"8\"}",
                "addPlayerInfo {\"playerId\":\"8\",\"level\":\"3\"}"), logs("GameServiceSDK"));
    }
}
