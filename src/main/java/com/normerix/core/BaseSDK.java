package com.normerix.core;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * No-op IBaseSDK for when the activity supplies no channel SDK; every call does nothing and
 * getSdkFlag returns null.
 */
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
		// Because this returns null, ChannelManager.getSdkFlag reports null rather than its
		// default.
		return null;
	}


	@Override
	public void onGameStart(JSONObject nextValue) {

	}

	@Override
	public void onGameExit(JSONObject nextValue) {

	}

	@Override
	public void logout(JSONObject nextValue) {

	}
	@Override
	public void showUserCenter(JSONObject nextValue) {

	}

	@Override
	public void levelup(JSONObject nextValue)
	{

	}

	@Override
	public void share(JSONObject nextValue)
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
