/*
 * Parses JSON command strings from Unity and routes them by their "action" field. An "init" action
 * records the Unity object and method to reply to and then starts the other SDKs, and "vibrate"
 * drives the vibrator through DeviceUtils. Every other action goes to ChannelManager. A second
 * entry point returns ChannelManager's string result. callUnity sends messages the other way as a
 * flat JSON object of string pairs. The reply target is static, so all instances share it.
 */
package com.normerix.core;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBridge {

    /**
     * Null until an "init" action arrives, and callUnity sends nothing while either field is null.
     */
    private static String gameObjectName;
    private static String functionName;

    public void callNative(String jsonStr){

        try {
            JSONObject json = new JSONObject(jsonStr);
            String action = json.getString("action");
            if("init".equalsIgnoreCase(action)){
                gameObjectName = json.getString("gameObjectName");
                functionName = json.getString("functionName");
                // 在unity调用init后，初始化其他sdk
                ChannelManager.InitOtherSdk();
            } else if("vibrate".equalsIgnoreCase(action)) {
                // When "type" is absent it defaults to "1", the single-duration branch below.
                String type = null;
                if(json.has("type")) {
                    type = json.getString("type");
                } else {
                    type = "1";
                }

				// Type "2" plays a pattern of durations read from the "pattern" array, and
				// "repeat" defaults to false. Any other type vibrates once for "time", which
				// defaults to 1.
				if ("2".equalsIgnoreCase(type)) {
					 JSONArray ja = json.getJSONArray("pattern");
					 boolean isRepeat = json.has("repeat")?json.getBoolean("repeat"):false;
					 int[] pattern = new int[ja.length()];
					 for (int i=0; i<pattern.length; i++) {
						 pattern[i] = ja.getInt(i);
					 }
					 
					 DeviceUtils.vibrate(pattern, isRepeat);
				} else {
					int time = json.has("time")?json.getInt("time"):1;
					DeviceUtils.vibrate(time);
				}
            } else {
                // Any action other than init and vibrate is passed on with the whole parsed
                // object, so the receiver can read its own keys.
                ChannelManager.DispathMessage(action, json);
            }
        }catch(JSONException ex){
            Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, ex.getMessage()));
        }
    }

    public String callNativeWithReturn(String jsonStr){
        // Stays "" when the JSON fails to parse, so Unity gets an empty string rather than null in
        // that case.
        String result = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            String action = json.getString("action");
            result = ChannelManager.DispathMessagWithReturn(action, json);
        }catch(JSONException ex){
            Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, ex.getMessage()));
        }
        return result;
    }

    public void callUnity(String action, Map<String, String> data) {
        if(null != gameObjectName && null != functionName) {
            if(null == data) {
                data = new HashMap<String, String>();
            }
            // Written into the caller's map, replacing any "action" key it already holds.
            data.put("action", action);

            JSONObject json = new JSONObject();
            try {
                for(Map.Entry<String, String> entry : data.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }

                // The entries are flattened into one JSON object, e.g.
                // {"hasFocus":"true","action":"focusChanged"}, and sent as a string.
                UnityPlayer.UnitySendMessage(gameObjectName, functionName, json.toString());
            } catch(Exception ex) {
                Log.w("Unity", String.format("call unity failed, json构建失败, data:%s, error:%s", data, ex.getMessage()));
            }
        }
    }
}
