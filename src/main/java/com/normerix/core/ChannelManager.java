/*
 * Holds the process-wide state the native layer shares: the activity, the registered channel SDK
 * and the bridge. BaseActivity.onCreate sets these through init and registerChannelSdk before
 * messages arrive. DispathMessage and DispathMessagWithReturn map action names, compared without
 * case, to SDK calls or local helpers such as sharing, the device id and memory reports. The
 * public wrapper methods skip their call while no SDK is registered. Messages back to Unity go
 * either through the bridge as JSON, or as raw strings to the separate XiaoY target that
 * initXiaoYMessageCB sets.
 */
package com.normerix.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChannelManager {
	private static Context context;
	private static Activity activity;
	private static IBaseSDK sdk;
	private static AndroidBridge bridge;
	/**
	 * Cached id, filled only when prefs already held one; reads and writes go through the class
	 * lock in getUDID.
	 */
	private static String uuid = null;
	/**
	 * The prefs file and key that persist the device id across launches.
	 */
	private static final String PREFS_FILE = "device_id.xml";
	private static final String PREFS_DEVICE_ID = "device_id";

	public static void init(Activity act, AndroidBridge bridge) {
		activity = act;
		// context and activity hold the same object.
		context = activity;
		ChannelManager.bridge = bridge;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void showTip(String value) {
		Toast.makeText(activity, value, Toast.LENGTH_SHORT).show();
	}

	public static void registerChannelSdk(IBaseSDK sdk) {
		Log.i("ChannelManager", "registerChannelSdk");
		ChannelManager.sdk = sdk;

	}

	public static void destory() {
		if (sdk != null) {
			sdk.destory();
		}
	}

	public static String getSdkFlag() {
		// Used only when no SDK is registered. A registered SDK's answer replaces it, even when
		// that answer is null.
		String value = "sdk_andriod_test";
		if (sdk != null) {

			value = sdk.getSdkFlag();
		}

		return value;
	}

	public static void setupSdk(JSONObject param) {
		Log.i("ChannelManager", "setupSdk");
		if (sdk != null) {
			sdk.setupSdk(param);
		}
	}

	public static void initSdk(JSONObject args) {
		Log.i("ChannelManager", "initSdk");

		if (sdk != null) {
			// The args are ignored. The SDK gets the activity and context stored by init.
			sdk.initSdk(activity, context);
		}
	}

	// 游戏开始
	public static void onGameStart(final String args) {
		Log.i("ChannelManager", "onGameStart");
		if (sdk != null) {
			// Parsing happens on the UI thread. If "playerId" is missing, getString throws, the
			// SDK call is skipped and the stack trace is printed.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						JSONTokener jsonParser = new JSONTokener(args);
						JSONObject param = (JSONObject) jsonParser.nextValue();
						param.getString("playerId");
						ChannelManager.sdk.onGameStart(param);
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});
		}
	}

	// 游戏退出
	public static void onGameExit(final String args)
	{
		Log.i("ChannelManager", "onGameExit");

		if (sdk != null) {
			try
			{
				JSONTokener jsonParser = new JSONTokener(args);
				// Runs on the caller's thread. A JSON value that is not an object fails the cast,
				// and that failure is caught and logged.
				sdk.onGameExit((JSONObject) jsonParser.nextValue());

			} catch (Exception e) {
				Log.e("ChannelManager", e.toString());
			}
		}
	}

	// 登录
	public static void login(JSONObject args) {

		Log.i("ChannelManager", "login");
		if (sdk != null) {
			sdk.login(args);
		}
	}

	public static void logout(JSONObject args) {
		if (sdk != null) {
			sdk.logout(args);
		}
	}

	// 支付
	public static void pay(JSONObject args) {
		if (sdk != null) {
			sdk.pay(args);
		}
	}

	//显示个人中心
	public static void showUserCenter(JSONObject args)
	{
		if (sdk != null) {
			sdk.showUserCenter(args);
		}
	}

	//角色升级
	public static void levelup(final JSONObject param) {
		if (sdk != null) {

			// Posted to the UI thread, so the SDK sees the level-up after this method has
			// returned.
			activity
					.runOnUiThread(new Runnable() {
						public void run() {

							ChannelManager.sdk.levelup(param);

						}
					});

		}
	}

	//分享
	public static void share(JSONObject param) {
		if (sdk != null) {
			/**
			 {
				 "action" : "share",
				 "title" : "标题",
				 "titleUrl" : "阿萨德",
				 "imgPath" : "",
				 "wxUrl" : "",
				 "text" : "分享的文字",
			}*/
			try
			{
				// All five keys are required. getString throws on any missing one, and then
				// nothing is shown.
				String title = param.getString("title");
				String titleUrl = param.getString("titleUrl");
				String imgPath = param.getString("imgPath");
				String wxUrl = param.getString("wxUrl");
				String text = param.getString("text");

				OnekeyShare oks = new OnekeyShare();
				//关闭sso授权
				oks.disableSSOWhenAuthorize();

				// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
				oks.setTitle(title);
				// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
				oks.setTitleUrl(titleUrl);
				// text是分享文本，所有平台都需要这个字段
				oks.setText(text);
				// imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
				oks.setImagePath(imgPath);
				// url仅在微信（包括好友和朋友圈）中使用
				oks.setUrl(wxUrl);
				// comment是我对这条分享的评论，仅在人人网和QQ空间使用
				oks.setComment("评论文本");
				// siteUrl是分享此内容的网站地址，仅在QQ空间使用
				oks.setSiteUrl("http://www.game-studio.example/");
				// Share results are reported through ShareSdkCallback.
				oks.setCallback(new ShareSdkCallback());
				// 启动分享GUI
				oks.show(context);


			}catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Returns the saved id from prefs and caches it. On the first call with nothing saved, the
	 * telephony device id (a random UUID when it can't be read) is stored and returned without
	 * being cached, so the next call reads it back from prefs.
	 */
	public static String getUDID() {
		String result = "uuid";
		if (uuid == null) {
			// Rechecked under the class lock. A caller that waited here reads the id the first
			// caller committed to prefs.
			synchronized (ChannelManager.class) {
				if (uuid == null) {
					final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					final String id = prefs.getString(PREFS_DEVICE_ID, null);
					if (id == null) {
						// 没有保存的id时使用设备id，并保存到prefs文件
						String deviceId = DeviceUtils.getDeviceId();
						if (deviceId.isEmpty()) {
							// 拿不到设备id时用随机id
							deviceId = UUID.randomUUID().toString();
						}
						// commit() writes synchronously, so the id is saved before this call
						// returns.
						prefs.edit().putString(PREFS_DEVICE_ID, deviceId).commit();
						return deviceId;

					} else {
						uuid = id;
					}
				}
				result = uuid;
			}
		} else {
			result = uuid;
		}

		return result;
	}

	public static void dispatchInitSuccessEventToLua() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("statusCode", "0"); // 0 - 初始化成功

		ChannelManager.CallUnity("action", data);
	}

	public static void dispatchLogoutEventToLua() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("statusCode", "6"); // 6 -切换账号

		ChannelManager.CallUnity("logout", data);
	}

	public static void requestLocation(String params) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public static void openPhotoBrowser(String callbackFunc) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	// 返回可用内存和总内存
	public static String getMemberInfo() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(info);
		// Integer division truncates. For example, availMem 1,610,612,736 and totalMem
		// 3,221,225,472 give "mem: 1536M / 3072M".
		int mUnit = 1024 * 1024;// 单位
		String mem = "mem: " + (info.availMem / mUnit) + "M / " + (info.totalMem / mUnit) + "M";
		return mem;

	}

	public static String getMetaData(String key) {
		String packageName = getActivity().getPackageName();
		PackageManager pm = getActivity().getPackageManager();
		ApplicationInfo appInfo = null;
		String value = "";
		try {
			appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// Returns "" only when the package lookup fails. A key missing from the meta-data
			// bundle yields getString's null.
			value = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return value;
	}

	public static void CallUnity(String action, Map<String, String> data) {
		// Does nothing before init has stored a bridge.
		if (null != bridge) {
			bridge.callUnity(action, data);
		}
	}

	public static void DispathMessage(String action, JSONObject param) {
		Log.i("callNative", action);
		// Here onGameStart and levelup call the SDK directly on the current thread, unlike the
		// public wrappers that post to the UI thread. clickQQ, clickWX and unknown actions all end
		// in handlerMessage, which receives only the action name.
		if (isEqual("setupSdk", action)) {
			setupSdk(param);
		} else if (isEqual("initSdk", action)) {
			initSdk(param);
		} else if (isEqual("onGameStart", action)) {
			sdk.onGameStart(param);
		} else if (isEqual("login", action)) {
			login(param);
		} else if (isEqual("logout", action)) {
			logout(param);
		} else if (isEqual("pay", action)) {
			pay(param);
		} else if (isEqual("showUserCenter", action)) {
			showUserCenter(param);
		} else if (isEqual("clickQQ", action)) {
			Log.i("callNative", "回调qq");
			sdk.handlerMessage(action);
		} else if (isEqual("clickWX", action)) {
			Log.i("callNative", "回调微信");
			sdk.handlerMessage(action);
		} else if (isEqual("levelup", action)) {
			sdk.levelup(param);
		}else if (isEqual("share", action)) {
			share(param);
		}else {
			sdk.handlerMessage(action);
		}
	}

	public static String DispathMessagWithReturn(String action, JSONObject json) {
		String result = "";
		// Unknown actions and CheckCommentFun return "". CheckShareFun returns "1".
		if (isEqual("getSdkFlag", action)) {
			result = getSdkFlag();
		} else if (isEqual("getUUID", action)) {
			result = getUDID();
		} else if (isEqual("getMemberInfo", action)) {
			result = getMemberInfo();
		} else if (isEqual("CheckShareFun", action)) {
			// 支持分享
			result = "1";
		} else if (isEqual("CheckCommentFun", action)) {
			// 支持评论
		}
		Log.i("callNativeWithReturn", action);
		return result;
	}

	private static boolean isEqual(String des, String action) {
		// A null action gives false, because equalsIgnoreCase(null) is false, so it falls through
		// to the default branches.
		return des.equalsIgnoreCase(action);
	}

	// 调用其他sdk初始化的一些代码
	public static void InitOtherSdk()
	{
		Log.i("ChannelManager", "InitOtherSdk");

		// Reached from the bridge's "init" action, and relies on registerChannelSdk having already
		// run in onCreate.
		sdk.InitOtherSdk();
	}

	/**
	 * Kept apart from AndroidBridge's target, and set only by initXiaoYMessageCB.
	 */
	private static String gameObjectName;
	private static String functionName;

	public static void CallUnityXiaoY(String message)
	{
		Log.d("ChannelManager", "xiaoy message :" + message);

		// Messages are dropped with a warning until both target names are set.
		if(null != gameObjectName && null != functionName) {

			if(null == message) {
				Log.w("ChannelManager", "xiaoy args == nil");
			} else {
				UnityPlayer.UnitySendMessage(gameObjectName, functionName, message);
			}
		} else {
			Log.w("ChannelManager", "xiaoy gameObjectName == nil or functionName == nil");
		}

	}

	public static String initXiaoYMessageCB(String jsonStr)
	{
		try {
			JSONObject json = new JSONObject(jsonStr);
			// The fields are assigned one at a time. If "gameObjectName" parses but "functionName"
			// is missing, the new object name is kept alongside the previous function name.
			gameObjectName = json.getString("gameObjectName");
			functionName = json.getString("functionName");

			Log.d("ChannelManager", String.format("xiaoy初始化 gameObjectName:%s, functionName:%s", gameObjectName, functionName));
		}catch(JSONException ex){
			Log.w("Unity", String.format("xiaoy初始化 json解析失败, jsonStr:%s, error:%s", jsonStr, ex.getMessage()));
		}

		return null;
	}
}
