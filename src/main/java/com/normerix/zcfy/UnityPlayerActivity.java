/*
 * Runs the game activity with a Huawei SDK and adds lifecycle and input handling on top of the
 * base activity. It shows the Huawei float window on resume and hides it on pause, and releases
 * the SDK on destroy. A back press within two seconds of the last one quits the process. Any
 * change to portrait is switched back to landscape.
 */
package com.normerix.zcfy;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.normerix.core.BaseActivity;
import com.normerix.core.IBaseSDK;
import com.normerix.sdk.HuaweiSdk;
import com.huawei.gameservice.sdk.GameServiceSDK;

public class UnityPlayerActivity extends BaseActivity {

    /**
     * Builds a new HuaweiSdk bound to this activity on every call.
     */
    protected IBaseSDK getSDK() {
        return new HuaweiSdk(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //活动被中止时关闭华为浮标
        GameServiceSDK.hideFloatWindow(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //活动被启动时显示华为浮标
        GameServiceSDK.showFloatWindow(this);

    }

    @Override
    protected void onDestroy() {
        this.sdk.destory();
        super.onDestroy();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
     * the first press always count as an old one.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: a press at t=10000 gives 10000 > 2000, so the toast shows and exitTime
                // becomes 10000. A second press at 11500 gives 1500, which is not over 2000, so
                // the game exits.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                    onKeyDown = super.onKeyDown(keyCode, event);
                } else {
                    finish();
                    System.exit(0);
                    onKeyDown = true;
                }
                break;
            default:
                Log.d("unitPlayr", keyCode + "");
                onKeyDown = super.onKeyDown(keyCode, event);
                break;
        }

        return onKeyDown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the current configuration, so any switch to portrait is undone by requesting
        // landscape.
        if (super.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
