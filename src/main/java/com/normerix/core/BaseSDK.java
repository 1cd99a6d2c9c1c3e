/*
 * Default IBaseSDK whose methods all do nothing. BaseActivity registers it unless a subclass
 * overrides getSDK, so a channel implementation can override only the calls it needs.
 */
package com.normerix.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

public class BaseSDK implements IBaseSDK {
	
	public void BaseSDK(Activity act)
	{

	}
	
	@Override
	public void setupSdk(JSONObject param)
	{
		
	}
	
	@Override
	public void login(JSONObject param)
	{
		
	}

	@Override
	public void pay(JSONObject param)
	{
		
	}

	@Override
	public void destory()
	{
		
	}

	
	@Override
	public void initSdk(Activity activity, Context context)
	{
		
	}

	@Override
	public String getSdkFlag()
	{
		// ChannelManager.getSdkFlag passes this null on instead of its own fallback string,
		// because a registered SDK's value always replaces it.
		return null;
	}


	@Override
	public void onGameStart(JSONObject param) {

	}

	@Override
	public void onGameExit(JSONObject param) {

	}

	@Override
	public void logout(JSONObject param) {

	}
	@Override
	public void showUserCenter(JSONObject param) {

	}

	@Override
	public void levelup(JSONObject param)
	{

	}

	@Override
	public void share(JSONObject param)
	{

	}

	@Override
	public void InitOtherSdk()
	{

	}

	@Override
	public void handlerMessage(String action)
	{
		
	}

}
