/*
 * Hosts the Unity player as the activity's whole content view and sets up the native helpers in
 * onCreate: file and device utilities, the bridge, the channel SDK from getSDK, native plugins and
 * crash reporting. Unity calls the public methods by name, and they mostly hand off to the bridge,
 * FileUtils, DeviceUtils or ChannelManager. Lifecycle and focus changes go both to the player and
 * to Unity as bridge messages. A network receiver is registered in onResume and unregistered in
 * onPause. A splash view covers the player until Unity sends "setupSdk" or a message that fails to
 * parse.
 */
package com.normerix.core;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.normerix.nativeplugins.base.NativePluginHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	private AndroidBridge bridge;
	private NetWorkStateReceiver netWorkStateReceiver;
	protected AssetManager assetManager;
	protected IBaseSDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// The utilities are initialised before the bridge and SDK, so that calls arriving later
		// from Unity find them ready.
		FileUtils.init(this.getAssets());
		DeviceUtils.init(this);
		bridge = new AndroidBridge();
		// getSDK is the hook a subclass overrides. Both ChannelManager and NativePluginHelper
		// receive the same bridge instance, so replies from any of them reach the one Unity
		// target.
		sdk = getSDK();
		ChannelManager.init(this, bridge);
		ChannelManager.registerChannelSdk(sdk);
		
		NativePluginHelper.init(bridge, this);
		
		final boolean isDebug = false;
		final String bugly = "YOUR_BUGLY_APP_ID";
		Log.i("bugly", "buglyAppId");
		CrashReport.initCrashReport(getApplicationContext(), bugly, isDebug);

		Log.d("unityActivity", "onCreate");

		// The splash sits on top of the player view until removeSplash takes it off.
		splash = new SplashView(this, 2);
		mUnityPlayer.addView(splash);
	}

	/**
	 * The default BaseSDK ignores every call. A channel build overrides this method to return its
	 * own IBaseSDK.
	 */
	protected IBaseSDK getSDK() {
		return new BaseSDK();
	}

	/**
	 * 获取asset下的非二进制文件
	 *
	 * @param xmlCfgPath 文件名（包括路径）
	 * @return
	 */
	public String getFileText(String xmlCfgPath) {
		return FileUtils.getFileText(xmlCfgPath);
	}

	public byte[] getFileContent(String path) {
		return FileUtils.getFileContent(path);
	}

	public boolean isFileExists(String path) {
		return FileUtils.isFileExists(path);
	}

	SplashView splash;

	/**
	 * 接受unity方法的产生的消息
	 *
	 * @param jsonStr
	 */
	public void callNativeMethod(String jsonStr) {
		// The bridge handles the message first. The string is then parsed a second time, only to
		// decide whether the splash should go.
		bridge.callNative(jsonStr);

		if(null != splash) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				String action = json.getString("action");
				if ("setupSdk".equalsIgnoreCase(action)) {
					removeSplash();
				}
			} catch (JSONException ex) {
				Log.w("Unity", String.format("json解析失败, jsonStr:%s, error:%s", jsonStr, ex.getMessage()));
				removeSplash(); //不管什么都移除splash，如果引发异常的话
			}
		}

	}

	/**
	 * The removal is posted to the UI thread, where view changes must happen. The inner null check
	 * lets a second queued removal do nothing.
	 */
	private void removeSplash()
	{
		if(null != splash) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(null != splash) {
						mUnityPlayer.removeView(splash);
						splash = null;
					}
				}
			});
		}
	}

	/**
	 * Same result as callNativeMethodWithReturn below; both names reach the bridge's returning
	 * entry point.
	 */
	public String callNativeWithReturn(String jsonStr) {
		return bridge.callNativeWithReturn(jsonStr);
	}

	public String callNativeMethodWithReturn(String jsonStr) {
		return bridge.callNativeWithReturn(jsonStr);
	}

	// 获取设备id
	public String getDeviceId_2() {
		return DeviceUtils.getDeviceId();
	}

	public String getAstId() {
		return DeviceUtils.getAstId();
	}

	public String getDeviceSSID() {
		return DeviceUtils.getDeviceSSID();
	}

	public String getNetworkName() {
		return DeviceUtils.getNetworkName();
	}

	/**
	 * Entries that JSONObject.put rejects are skipped, and the rest are still returned.
	 */
	public String getDeviceInfo() {

		Map<String, String> info = DeviceUtils.getDeviceInfo();

		JSONObject json = new JSONObject();

		for (Map.Entry<String, String> entry : info.entrySet()) {
			try {
				json.put(entry.getKey(), entry.getValue());
			} catch (JSONException ex) {

			}
		}

		return json.toString();
	}

	@Override
	protected void onDestroy() {
		// Unity is told "onQuit" before the player is shut down, while it can still receive the
		// message.
		bridge.callUnity("onQuit", null);
		Log.d("unityActivity", "onDestroy");
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override
	protected void onPause() {
		bridge.callUnity("onPause", null);

		Log.d("unityActivity", "onPause");
		// Unregisters the receiver that onResume registered; each resume registers it once, so the
		// calls stay paired.
		unregisterReceiver(netWorkStateReceiver);
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override
	protected void onResume() {
		super.onResume();

		Log.d("unityActivity", "onResume");
		mUnityPlayer.resume();

		// Created once and reused, so each resume registers the same receiver instance.
		if (netWorkStateReceiver == null) {
			netWorkStateReceiver = new NetWorkStateReceiver(bridge);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkStateReceiver, filter);

		// Sent last, after the player has resumed and the receiver is registered.
		bridge.callUnity("onResume", null);
	}

	// Start Unity
	@Override
	protected void onStart() {
		super.onStart();
		Log.d("unityActivity", "onStart");
	}

	// Stop Unity
	@Override
	protected void onStop() {
		super.onStop();
		Log.d("unityActivity", "onStop");
	}

	// Restart Unity
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("unityActivity", "onRestart");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);

		Map<String, String> data = new HashMap<String, String>();
		// The value is the string "true" or "false".
		data.put("hasFocus", String.valueOf(hasFocus));

		bridge.callUnity("focusChanged", data);

	}

	// Force event injection by overriding dispatchKeyEvent().
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events are injected here. All others take normal dispatch, which
		// reaches onKeyDown and onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * Sets the separate raw-message target that ChannelManager.CallUnityXiaoY uses. The return
	 * value is always null.
	 */
	public String initXiaoYMessageCB(String jsonStr)
	{
		return ChannelManager.initXiaoYMessageCB(jsonStr);
	}
}
