/*
 * Drives UnityPlayerActivity's native entry points with JSON messages, as Unity would, and checks
 * what reaches Unity, the vibrator, the splash, sharing and a registered channel SDK. Messages to
 * Unity are read from the UnitySendMessage log tag through UnityTestBase, whose setup has already
 * sent an init naming SDK.OnNative. Several tests reset ShadowLog first so that only later
 * messages are asserted.
 */
package com.normerix.zcfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.normerix.core.ChannelManager;
import com.normerix.core.IBaseSDK;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

public class BridgeTest extends UnityTestBase {

    @Test
    public void initStoresTheReceiverAndRegistersPush() throws Exception {
        // The push registration run during setup has already logged a 32-character hex token under
        // HuaweiSdk.
        assertTrue(logs("HuaweiSdk").get(0).matches("信鸽注册成功, token:[0-9a-f]{32}"));
        // A second init replaces the receiver, so after the reset the pause event arrives at
        // Game.OnMsg and nothing goes to SDK.OnNative.
        activity.callNativeMethod("{\"action\":\"init\",\"gameObjectName\":\"Game\",\"functionName\":\"OnMsg\"}");
        ShadowLog.reset();
        controller.pause();
        assertEquals(Arrays.asList("Game.OnMsg {\"action\":\"onPause\"}"), sent());
    }

    @Test
    public void vibratesForTimeOrPatternAndOnlyLogsAPatternlessTypeTwo() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        activity.callNativeMethod("{\"action\":\"vibrate\",\"time\":300}");
        assertEquals(300, vibrator.getMilliseconds());

        activity.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\",\"pattern\":[0,100,50,200],\"repeat\":true}");
        assertTrue(Arrays.equals(new long[] {0, 100, 50, 200}, vibrator.getPattern()));
        // repeat true maps to index 0; without repeat the index is -1.
        assertEquals(0, vibrator.getRepeat());
        activity.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\",\"pattern\":[10,20]}");
        assertEquals(-1, vibrator.getRepeat());

        ShadowLog.reset();
        // A type-2 message with no pattern leaves the earlier [10,20] pattern in place and only
        // logs a parse failure under the Unity tag.
        activity.callNativeMethod("{\"action\":\"vibrate\",\"type\":\"2\"}");
        assertTrue(Arrays.equals(new long[] {10, 20}, vibrator.getPattern()));
        assertTrue(logs("Unity").get(0).startsWith("json解析失败"));
    }

    @Test
    public void setupSdkOrAnUnreadableMessageRemovesTheSplash() {
        ViewGroup player = player(activity);
        activity.callNativeMethod("{\"action\":\"login\"}");
        // After login the splash is still the player's only child, and setupSdk removes it.
        assertEquals(1, player.getChildCount());
        activity.callNativeMethod("{\"action\":\"setupSdk\"}");
        assertEquals(0, player.getChildCount());

        UnityPlayerActivity other = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        player = player(other);
        // An unparseable message on a fresh activity removes that activity's splash too.
        other.callNativeMethod("not json");
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void aCompleteShareReachesUnityAndAMissingKeyShowsNothing() throws Exception {
        // With no text key the share is never shown: OnekeyShare logs nothing and Unity gets no
        // share action. Adding text lets the share complete and reach Unity.
        activity.callNativeMethod("{\"action\":\"share\",\"title\":\"t\",\"titleUrl\":\"\",\"imgPath\":\"\",\"wxUrl\":\"\"}");
        assertTrue(logs("OnekeyShare").isEmpty());
        assertNull(sentAction("share"));

        activity.callNativeMethod("{\"action\":\"share\",\"title\":\"t\",\"titleUrl\":\"\",\"imgPath\":\"\",\"wxUrl\":\"\",\"text\":\"hi\"}");
        assertNotNull(sentAction("share"));
    }

    @Test
    public void otherActionsGoToTheSdkHandler() {
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy registered as the channel SDK records each call as its method name plus
        // its first argument, if there is one.
        ChannelManager.registerChannelSdk((IBaseSDK) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IBaseSDK.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    return null;
                }));
        activity.callNativeMethod("{\"action\":\"clickQQ\"}");
        activity.callNativeMethod("{\"action\":\"clickWX\"}");
        activity.callNativeMethod("{\"action\":\"openShop\"}");
        ChannelManager.onGameStart("{\"level\":3}");
        ChannelManager.onGameExit("[]");
        ChannelManager.onGameExit("{\"playerId\":\"7\"}");
        // Neither onGameStart nor the array-valued exit shows up among the calls; only the
        // object-valued exit reaches the SDK.
        assertEquals(Arrays.asList("handlerMessage clickQQ", "handlerMessage clickWX", "handlerMessage openShop",
                "onGameExit {\"playerId\":\"7\"}"), calls);
    }

    @Test
    public void queriesWithReturnAnswerEachAction() {
        assertEquals("huawei", activity.callNativeWithReturn("{\"action\":\"getSdkFlag\"}"));
        assertTrue(activity.callNativeMethodWithReturn("{\"action\":\"getMemberInfo\"}").matches("mem: \\d+M / \\d+M"));
        assertEquals("1", activity.callNativeWithReturn("{\"action\":\"CheckShareFun\"}"));
        assertEquals("", activity.callNativeWithReturn("{\"action\":\"CheckCommentFun\"}"));
        // An unknown action, a missing action key and non-JSON input all answer an empty string.
        assertEquals("", activity.callNativeWithReturn("{\"action\":\"nothing\"}"));
        assertEquals("", activity.callNativeWithReturn("{\"act\":\"getSdkFlag\"}"));
        assertEquals("", activity.callNativeWithReturn("getSdkFlag"));
    }

    @Test
    public void xiaoYMessagesReachTheirOwnReceiverOnceStored() {
        ShadowLog.reset();
        // Messages are dropped until initXiaoYMessageCB stores a receiver. After that a null
        // message sends nothing, and a JSON one goes to XiaoY.OnXiaoY instead of SDK.OnNative.
        ChannelManager.CallUnityXiaoY("{\"a\":1}");
        assertTrue(sent().isEmpty());
        assertNull(activity.initXiaoYMessageCB("{\"gameObjectName\":\"XiaoY\",\"functionName\":\"OnXiaoY\"}"));
        ChannelManager.CallUnityXiaoY(null);
        ChannelManager.CallUnityXiaoY("{\"a\":1}");
        assertEquals(Arrays.asList("XiaoY.OnXiaoY {\"a\":1}"), sent());
    }
}
