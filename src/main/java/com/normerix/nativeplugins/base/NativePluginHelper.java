/*
 * Holds a bridge and an activity set by init, and sends messages on the bridge's "webview" channel
 * as a map with "message" and "data" keys, where data is either a JSON string built from a map or
 * a string passed as is. init must run before any other method, since each one reads the static
 * fields.
 */
package com.normerix.nativeplugins.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.normerix.core.AndroidBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativePluginHelper {

    public static AndroidBridge androidBridge;
    public static Activity mainActivity;

    public static void init(AndroidBridge androidbridgeInstance,Activity mactivity){
        androidBridge = androidbridgeInstance;
        mainActivity = mactivity;
    }

    public static void sendWebViewMessage(String message, HashMap<String, String> dataMap)
    {
        JSONObject json = new JSONObject();
        // If a put throws, the error is only logged and whatever entries were already added are
        // still sent.
        try {
            for (Map.Entry<String, String> entry: dataMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ex) {
            Log.e("nativeplugins","tojson error",ex);
        }

        // The caller's map is reused and overwritten, so its original entries are gone after this
        // call.
        dataMap.clear();
        dataMap.put("message",message);
        dataMap.put("data",json.toString());

        androidBridge.callUnity("webview", dataMap);
    }

    public static void sendWebViewMessageWithObjectMap(String message, HashMap<String, Object> dataMap)
    {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry: dataMap.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ex) {
            Log.e("nativeplugins","tojson error",ex);
        }
        // Unlike the string-map overload, a new map is built here, leaving the caller's map
        // unchanged.
        HashMap<String, String> finalMap = new HashMap<>();
        finalMap.put("message",message);
        finalMap.put("data",json.toString());

        androidBridge.callUnity("webview", finalMap);
    }


    public static void sendWebViewMessage(String message, String data)
    {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("message",message);
        dataMap.put("data",data);
        androidBridge.callUnity("webview", dataMap);
    }


    public static Context getCurrentContext() {
        return mainActivity.getApplicationContext();
    }

    public static void executeOnUIThread(Runnable runnableThread) {
        mainActivity.runOnUiThread(runnableThread);
    }
}
