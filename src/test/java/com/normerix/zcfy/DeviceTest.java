/*
 * Checks the activity's asset, device-info and web-view entry points and the ChannelManager
 * helpers against Robolectric's shadowed services, reading Unity's messages from the log as
 * UnityTestBase does. Phone-state cases set the device id and permission on the shadow
 * TelephonyManager. The UDID case clears the stored id between its steps because the first id
 * stored is kept.
 */
package com.normerix.zcfy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.normerix.core.ChannelManager;
import com.normerix.nativeplugins.base.NativePluginHelper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DeviceTest extends UnityTestBase {

    @Test
    public void assetsAreReadAndAMissingOneIsNone() {
        // The text and the raw bytes of README.txt must agree under UTF-8, while a missing file
        // gives null from both readers and false from the existence check.
        String text = activity.getFileText("README.txt");
        assertTrue(text.startsWith("Unity's exported game data"));
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), activity.getFileContent("README.txt"));
        assertTrue(activity.isFileExists("README.txt"));
        assertNull(activity.getFileText("missing.txt"));
        assertNull(activity.getFileContent("missing.txt"));
        assertFalse(activity.isFileExists("missing.txt"));
    }

    @Test
    public void deviceInfoHoldsTheIdsAndNetwork() throws Exception {
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        // deviceId must match the shadowed 860001, and each standalone getter must agree with its
        // map entry.
        JSONObject info = new JSONObject(activity.getDeviceInfo());
        assertEquals("860001", info.getString("deviceId"));
        assertEquals(activity.getDeviceId_2(), info.getString("deviceId"));
        assertEquals(activity.getAstId(), info.getString("astId"));
        assertEquals(activity.getDeviceSSID(), info.getString("ssid"));
        // sdkInt is the API level Robolectric runs, given as text.
        assertEquals("35", info.getString("sdkInt"));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // The shadow network gets its type name set by reflection so that getNetworkName has WIFI
        // to report.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", new JSONObject(activity.getDeviceInfo()).getString("networkName"));
    }

    @Test
    public void webViewMessagesReachUnity() throws Exception {
        ShadowLog.reset();
        HashMap<String, String> strings = new HashMap<>();
        strings.put("k", "v");
        NativePluginHelper.sendWebViewMessage("a", strings);
        HashMap<String, Object> objects = new HashMap<>();
        objects.put("n", 1);
        NativePluginHelper.sendWebViewMessageWithObjectMap("b", objects);
        // Both map variants serialize their map into the data string, while the String overload
        // passes the raw text. Each message arrives at SDK.OnNative with action webview and its
        // message name.
        NativePluginHelper.sendWebViewMessage("c", "raw");
        assertEquals(Arrays.asList(
                "SDK.OnNative {\"data\":\"{\\\"k\\\":\\\"v\\\"}\",\"action\":\"webview\",\"message\":\"a\"}",
                "SDK.OnNative {\"data\":\"{\\\"n\\\":1}\",\"action\":\"webview\",\"message\":\"b\"}",
                "SDK.OnNative {\"data\":\"raw\",\"action\":\"webview\",\"message\":\"c\"}"), sent());
        assertSame(activity.getApplicationContext(), NativePluginHelper.getCurrentContext());
        final boolean[] ran = {false};
        // The UI-thread runnable has run by the time the call returns.
        NativePluginHelper.executeOnUIThread(() -> ran[0] = true);
        assertTrue(ran[0]);
    }

    @Test
    public void helpersForSdkCode() {
        assertEquals("YOUR_HUAWEI_APP_ID", ChannelManager.getMetaData("HUAWEI_APP_ID"));
        // An absent meta-data key gives null.
        assertNull(ChannelManager.getMetaData("NO_SUCH_KEY"));
        ChannelManager.showTip("tip");
        assertEquals("tip", ShadowToast.getTextOfLatestToast());

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without phone-state permission getUDID falls back to a random 36-character id and stores
        // it in device_id.xml under device_id.
        shadowOf(tm).setReadPhoneStatePermission(false);
        String randomId = ChannelManager.getUDID();
        assertEquals(36, randomId.length());
        assertEquals(randomId, activity.getSharedPreferences("device_id.xml", 0).getString("device_id", null));
        // Clearing the stored id lets the permitted device id 860001 be stored. A later change to
        // 860002 is then ignored and the stored id is returned.
        activity.getSharedPreferences("device_id.xml", 0).edit().clear().commit();
        shadowOf(tm).setReadPhoneStatePermission(true);
        shadowOf(tm).setDeviceId("860001");
        assertEquals("860001", activity.callNativeWithReturn("{\"action\":\"getUUID\"}"));
        assertEquals("860001", activity.getSharedPreferences("device_id.xml", 0).getString("device_id", null));
        shadowOf(tm).setDeviceId("860002");
        assertEquals("860001", ChannelManager.getUDID());
    }
}
