/*
 * Reads device facts through system services reached from one static Context, so init must run
 * before any other call. Each id getter turns a null from the system into an empty string.
 * getDeviceId and getDeviceSSID also turn a SecurityException into a logged warning and an empty
 * string. getDeviceInfo gathers build fields and all four getters' results into one string map, so
 * a refused id shows up as an empty value under its key rather than a missing key.
 */
package com.normerix.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Vibration, ids and network of the device; an id that the system refuses to give is empty.
 */
public class DeviceUtils {
    /**
     * Shared by every method, and null until init sets it.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void vibrate(int time) {
        getVibrator().vibrate(time);
    }

    /**
     * A repeated pattern starts again from its first entry.
     */
    public static void vibrate(int[] pattern, boolean repeat) {
        // The long-based pattern call needs longs, so each int is widened in place. For example
        // [0,100,50,200] becomes the same four values, read by the vibrator as alternating wait
        // and buzz durations in milliseconds.
        long[] timings = new long[pattern.length];
        for (int i = 0; i < pattern.length; i++) {
            timings[i] = pattern[i];
        }
        // Repeat index 0 loops from the first entry, and -1 plays the pattern once.
        getVibrator().vibrate(timings, repeat ? 0 : -1);
    }

    private static Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return orEmpty(tm.getDeviceId());
        } catch (SecurityException ex) {
            Log.w("DeviceUtils", "getDeviceId: " + ex.getMessage());
            return "";
        }
    }

    public static String getAstId() {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getDeviceSSID() {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wm.getConnectionInfo().getSSID());
        } catch (SecurityException ex) {
            Log.w("DeviceUtils", "getDeviceSSID: " + ex.getMessage());
            return "";
        }
    }

    public static String getNetworkName() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network (offline) the result is an empty name, not null, like the id
        // getters.
        return info == null ? "" : info.getTypeName();
    }

    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new HashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("systemVersion", Build.VERSION.RELEASE);
        // The API level is sent as decimal text, for example "35".
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("deviceId", getDeviceId());
        info.put("astId", getAstId());
        info.put("ssid", getDeviceSSID());
        info.put("networkName", getNetworkName());
        return info;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
