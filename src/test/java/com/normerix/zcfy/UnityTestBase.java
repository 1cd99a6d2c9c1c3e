package com.normerix.zcfy;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts UnityPlayerActivity as the host does and sends Unity's init, as Unity does first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        activity.callNativeMethod("{\"action\":\"init\",\"gameObjectName\":\"SDK\",\"functionName\":\"OnNative\"}");
    }

    /** The Unity player view that the activity set as its content. */
    protected static ViewGroup player(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the Unity stand-in received, each "gameObject.function message". */
    protected static List<String> sent() {
        return logs("UnitySendMessage");
    }

    /** The last message to SDK.OnNative with this action, or null. */
    protected static JSONObject sentAction(String action) throws Exception {
        JSONObject found = null;
        for (String message : sent()) {
            String prefix = "SDK.OnNative ";
            if (message.startsWith(prefix)) {
                JSONObject json = new JSONObject(message.substring(prefix.length()));
                if (action.equals(json.getString("action"))) {
                    found = json;
                }
            }
        }
        return found;
    }

    /** What was logged under this tag. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
