// Stand-in for the Unity engine's player view (Unity's classes.jar): a plain FrameLayout that
// the activity adds its views to. UnitySendMessage logs what Unity would receive under the tag
// "UnitySendMessage", as "gameObject.function message".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String function, String message) {
        Log.i("UnitySendMessage", gameObject + "." + function + " " + message);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration config) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
