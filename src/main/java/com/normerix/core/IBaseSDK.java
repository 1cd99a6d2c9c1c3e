/*
 * Each action takes its parameters as a JSONObject, except initSdk (activity and context),
 * getSdkFlag (which names the channel, such as "huawei") and handlerMessage, which gets only the
 * action name, as with clickQQ or openShop.
 */
package com.normerix.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A channel SDK that ChannelManager hands Unity's actions to.
 */
public interface IBaseSDK {
	void setupSdk(JSONObject param);

	void login(JSONObject param);

	void pay(JSONObject param);

	void destory();

	void initSdk(Activity activity, Context context);

	String getSdkFlag();

	void onGameStart(JSONObject param);

	void onGameExit(JSONObject param);

	void logout(JSONObject param);

	void showUserCenter(JSONObject param);

	void levelup(JSONObject param);

	void share(JSONObject param);

	void InitOtherSdk();

	void handlerMessage(String action);
}
