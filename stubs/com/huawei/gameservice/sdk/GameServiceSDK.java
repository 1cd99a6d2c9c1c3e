// Stand-in for Huawei's game service (not served; sign-in and payment services can't be had).
// Init needs an app id; sign-in signs in one local player with no account server; payment always
// answers unpaid; the float window and user center are log lines. Result code 0 is success.
package com.huawei.gameservice.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameServiceSDK {
    private static final String TAG = "GameServiceSDK";
    private static boolean inited = false;

    public interface ResultCallback {
        void onResult(int retCode, Map<String, String> data);
    }

    public static void init(Activity activity, String appId, String cpId, ResultCallback callback) {
        inited = appId != null && !appId.isEmpty();
        Log.i(TAG, "init appId:" + appId + ", cpId:" + cpId + ", inited:" + inited);
        callback.onResult(inited ? 0 : 1, new HashMap<String, String>());
    }

    public static void login(Activity activity, ResultCallback callback) {
        Map<String, String> data = new HashMap<String, String>();
        if (inited) {
            data.put("playerId", "local-" + activity.getPackageName());
            data.put("playerName", "Local Player");
        }
        Log.i(TAG, "login " + data);
        callback.onResult(inited ? 0 : 1, data);
    }

    public static void startPay(Activity activity, String orderId, String productName, String amount, ResultCallback callback) {
        Log.i(TAG, "pay " + orderId + " " + productName + " " + amount + ": unpaid");
        Map<String, String> data = new HashMap<String, String>();
        data.put("orderId", orderId);
        callback.onResult(2, data);
    }

    public static void addPlayerInfo(Activity activity, JSONObject info) {
        Log.i(TAG, "addPlayerInfo " + info);
    }

    public static void showUserCenter(Activity activity) {
        Log.i(TAG, "showUserCenter");
    }

    public static void showFloatWindow(Activity activity) {
        Log.i(TAG, "showFloatWindow");
    }

    public static void hideFloatWindow(Activity activity) {
        Log.i(TAG, "hideFloatWindow");
    }

    public static void destroy(Activity activity) {
        inited = false;
        Log.i(TAG, "destroy");
    }
}
