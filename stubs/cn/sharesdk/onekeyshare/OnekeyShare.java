// Stand-in for ShareSDK's one-key share (ShareSDK is not served, and no social platform can be
// had): show() shares the fields set on one local platform and completes at once; a share
// without text fails, as every platform needs text.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
    private final HashMap<String, Object> fields = new HashMap<>();
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        fields.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        fields.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        fields.put("text", text);
    }

    public void setImagePath(String imagePath) {
        fields.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        fields.put("url", url);
    }

    public void setComment(String comment) {
        fields.put("comment", comment);
    }

    public void setSiteUrl(String siteUrl) {
        fields.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Log.i("OnekeyShare", "share " + fields);
        Platform platform = new Platform();
        Object text = fields.get("text");
        if (text == null || text.toString().isEmpty()) {
            callback.onError(platform, 0, new IllegalArgumentException("text is empty"));
        } else {
            callback.onComplete(platform, 0, fields);
        }
    }
}
