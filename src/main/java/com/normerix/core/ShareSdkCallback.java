/*
 * Receives the result of a ShareSDK platform action. Cancel and error are only logged under the
 * "Share" tag, while success is also passed to ChannelManager.CallUnity with the key "share" and
 * no payload.
 */
package com.normerix.core;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareSdkCallback implements PlatformActionListener{
    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("Share","取消分享");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Log.d("Share","分享成功");
        ChannelManager.CallUnity("share",null);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Log.d("Share","分享出错");
    }
}
