/*
 * The intent's contents are ignored. The name is read fresh from DeviceUtils, so DeviceUtils.init
 * must already have run, and it is sent through the bridge as the networkChanged action.
 */
package com.normerix.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells Unity the current network's name (empty when offline) on each connectivity change.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    private final AndroidBridge bridge;

    public NetWorkStateReceiver(AndroidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("networkName", DeviceUtils.getNetworkName());
        bridge.callUnity("networkChanged", data);
    }
}
