/*
 * Maps each channel action onto GameServiceSDK. initSdk uses the activity passed to it, and every
 * later call uses the activity given at construction. initSdk reads the app and cp ids from
 * manifest meta-data and, on success, has ChannelManager dispatch the init event. login and pay
 * answer through callUnity, which forwards the service's result map with the code added. logout
 * calls no service and only dispatches the logout event. Game start and level-up both submit the
 * raw parameters as player info.
 */
package com.normerix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.normerix.CommonSdk;
import com.normerix.core.BaseSDK;
import com.normerix.core.ChannelManager;
import com.tencent.android.tpush.XGIOperateCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * The Huawei channel: sign-in, payment, user center and player info through Huawei's game service.
 */
public class HuaweiSdk extends BaseSDK {
	private final Activity activity;

	public HuaweiSdk(Activity act) {
		activity = act;
	}

	@Override
	public String getSdkFlag() {
		return "huawei";
	}

	@Override
	public void initSdk(Activity activity, Context context) {
		String appId = ChannelManager.getMetaData("HUAWEI_APP_ID");
		String cpId = ChannelManager.getMetaData("HUAWEI_CP_ID");
		GameServiceSDK.init(activity, appId, cpId, new GameServiceSDK.ResultCallback() {
			@Override
			public void onResult(int retCode, Map<String, String> data) {
				// Only code 0 dispatches. Any other code shows a tip and logs the code, so Unity
				// hears nothing about a failed init.
				if (retCode == 0) {
					ChannelManager.dispatchInitSuccessEventToLua();
				} else {
					ChannelManager.showTip("华为SDK初始化失败");
					Log.w("HuaweiSdk", "init failed, retCode:" + retCode);
				}
			}
		});
	}

	@Override
	public void login(JSONObject param) {
		GameServiceSDK.login(activity, callUnity("login"));
	}

	// 华为没有注销，切换账号通知unity
	@Override
	public void logout(JSONObject param) {
		ChannelManager.dispatchLogoutEventToLua();
	}

	@Override
	public void pay(JSONObject param) {
		GameServiceSDK.startPay(activity, param.optString("orderId"), param.optString("productName"),
				param.optString("amount"), callUnity("pay"));
	}

	@Override
	public void showUserCenter(JSONObject param) {
		GameServiceSDK.showUserCenter(activity);
	}

	@Override
	public void onGameStart(JSONObject param) {
		GameServiceSDK.addPlayerInfo(activity, param);
	}

	@Override
	public void levelup(JSONObject param) {
		GameServiceSDK.addPlayerInfo(activity, param);
	}

	@Override
	public void InitOtherSdk() {
		// The push registration result is only logged: the token on success, or the code and
		// message on failure.
		CommonSdk.InitOtherSdk(activity, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.i("HuaweiSdk", "信鸽注册成功, token:" + data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.w("HuaweiSdk", "信鸽注册失败, errCode:" + errCode + ", msg:" + msg);
			}
		});
	}

	@Override
	public void destory() {
		GameServiceSDK.destroy(activity);
	}

	/**
	 * Sends the service's result to Unity as action, with statusCode and the result's fields.
	 */
	private GameServiceSDK.ResultCallback callUnity(final String action) {
		return new GameServiceSDK.ResultCallback() {
			@Override
			public void onResult(int retCode, Map<String, String> data) {
				// The service's own map is changed in place, so a statusCode key it already
				// carried is overwritten. For example, pay's map {orderId: A-1} with code 2
				// reaches Unity as orderId "A-1" and statusCode "2".
				data.put("statusCode", String.valueOf(retCode));
				ChannelManager.CallUnity(action, data);
			}
		};
	}
}
