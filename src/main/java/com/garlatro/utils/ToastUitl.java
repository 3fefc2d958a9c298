package com.garlatro.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlatro.R;
import com.garlatro.app.MyApp;

/**
 * Toasts through the application context, so presenters can show them without a screen.
 */
public class ToastUitl {

    public static void showShort(String msg) {
        show(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(String msg) {
        show(MyApp.getAppContext(), msg, Toast.LENGTH_LONG, false);
    }

    /**
     * A toast in the middle of the screen.
     */
    public static void customShowToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * A centred toast with an icon above the text, e.g. a tick after a delete.
     */
    public static void showToastWithImg(String msg, int imgRes) {
        Context context = MyApp.getAppContext();
        Toast toast = Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_with_img, null);
        ((ImageView) view.findViewById(R.id.iv_toast)).setImageResource(imgRes);
        ((TextView) view.findViewById(R.id.tv_toast)).setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void show(Context context, String msg, int duration, boolean center) {
        Toast toast = Toast.makeText(context, msg == null ? "" : msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
