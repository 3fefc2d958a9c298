// Plain stand-in for ShareSDK/MobSDK WeChat sharing (a service not rebuilt here): it shares nothing and says so.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.mob.MobSDK;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Nothing is sent: the share is logged and the user is told it is unavailable.
     */
    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + " unavailable: " + params.title + " " + params.url);
        Context context = MobSDK.getContext();
        if (context != null) {
            Toast.makeText(context, "分享功能暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static class ShareParams {
        private String title;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setShareType(int shareType) {
        }
    }
}
