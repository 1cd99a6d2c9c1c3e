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

	void onGameStart(JSONObject nextValue);

	void onGameExit(JSONObject nextValue);

	void logout(JSONObject nextValue);

	void showUserCenter(JSONObject nextValue);

	void levelup(JSONObject nextValue);

	void share(JSONObject nextValue);

	void InitOtherSdk();

	void handlerMessage(String action);
}
