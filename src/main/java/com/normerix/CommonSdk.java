/*
 * Registers the app with the XG push service, handing it the caller's callback, and logs the call
 * under the ChannelManager tag.
 */
package com.normerix;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class CommonSdk {

    public static void  InitOtherSdk(Context context, XGIOperateCallback callback)
    {
        Log.i("ChannelManager", "InitOtherSdk");

        //初始化信鸽推送
        XGPushManager.registerPush(context, callback);


    }
}
