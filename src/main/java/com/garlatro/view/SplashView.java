/*
 * Lays a full-screen splash over an activity's content: a background picked at random from the
 * given resources, a clickable image view and a round countdown button at the top end.
 * showSplashView requires an already populated content view and builds the splash, whose
 * constructor starts the countdown. It then attaches the listener, optionally swaps in a timer of
 * the requested length, sets the background and adds the overlay on top. Timer ticks rewrite the
 * button label, and the timer's end or a skip click goes through dismissSplashView, which either
 * hands off to the listener or removes the overlay itself.
 */
package com.garlatro.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.utils.IntervalTimeUtil;
import com.garlatro.utils.ToastUitl;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SplashView extends FrameLayout {
    private static final String TAG = "SplashView_TAG";
    private static final int skipButtonSizeInDip = 36;
    private static final int skipButtonMarginInDip = 16;
    private static final int delayTime = 1000;
    /**
     * Static, so it is shared by all instances: each new SplashView replaces it, and a
     * listener-backed dismissal sets it to null.
     */
    private static ImageView splashImageView;
    private GradientDrawable splashSkipButtonBg;
    private Integer duration = 3;
    private String imgUrl = null;
    private String actUrl = null;
    private Activity mActivity = null;
    private OnSplashViewActionListener mOnSplashViewActionListener = null;
    TextView skipButton;

    /**
     * Built during field initialization, before the constructor body, with the initial duration:
     * 3 * 1000 = 3000 ms, ticking every 1000 ms. setDuration() replaces it.
     */
    private CountDownTimer mDownTimer = new CountDownTimer(duration * delayTime, delayTime) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (skipButton != null) {
                // Integer division truncates, so 2999 ms left shows as 2 s.
                skipButton.setText(String.format(Locale.CANADA, "倒计时\n%d s", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // false marks a dismissal caused by the countdown ending rather than by a user skip.
            dismissSplashView(false);
        }
    };

    public SplashView(Activity context) {
        super(context);
        // The drawable must exist before initComponents, which styles it and assigns it to the
        // skip button.
        this.splashSkipButtonBg = new GradientDrawable();
        this.mActivity = context;
        initComponents();
    }

    @SuppressLint("ResourceAsColor")
    void initComponents() {
        splashSkipButtonBg.setShape(GradientDrawable.OVAL);
        splashSkipButtonBg.setColor(Color.parseColor("#66333333"));

        splashImageView = new ImageView(mActivity);
        splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(splashImageView, imageViewLayoutParams);
        // A clickable view consumes touches, so taps on the splash do not reach the content
        // beneath it.
        splashImageView.setClickable(true);

        skipButton = new TextView(mActivity);
        // At density 2.0, 36 dip becomes a 72-pixel square.
        int skipButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, skipButtonSizeInDip, this.mActivity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams skipButtonLayoutParams = new FrameLayout.LayoutParams(skipButtonSize, skipButtonSize);
        skipButtonLayoutParams.gravity = Gravity.END | Gravity.TOP;
        int skipButtonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, skipButtonMarginInDip, mActivity.getResources().getDisplayMetrics());
        skipButtonLayoutParams.setMargins(0, skipButtonMargin, skipButtonMargin, 0);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(mActivity.getResources().getColor(android.R.color.white));
        skipButton.setBackground(splashSkipButtonBg);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        skipButton.setText(String.format(Locale.CANADA, "倒计时\n%d s", duration));
        SplashView.this.addView(skipButton, skipButtonLayoutParams);
        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only when IntervalTimeUtil.isFastClick() returns true, and it
                // is passed on as user-initiated.
                if (IntervalTimeUtil.isFastClick()) {
                    dismissSplashView(true);
                }
            }
        });
        // Starts the default 3-second countdown at construction, before the view is attached;
        // setDuration may replace it later.
        mDownTimer.start();
    }

    private void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    private void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    /**
     * Expects milliseconds: the label shows 5000 as 5, 2500 as 2, and the countdown restarts with
     * the given length.
     */
    private void setDuration(Integer duration) {
        this.duration = duration / delayTime;
        skipButton.setText(String.format(Locale.CANADA, "倒计时\n%d s", this.duration));
        // The old timer is cancelled but kept: the new timer forwards its ticks and finish to the
        // old callbacks, so label updates and dismissal stay in one place, while mDownTimer now
        // refers to the running timer.
        final CountDownTimer timer = mDownTimer;
        timer.cancel();
        mDownTimer = new CountDownTimer(duration, delayTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                timer.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer.onFinish();
            }
        }.start();
    }

    /**
     * With a null listener nothing is stored, so a later dismissal shows a toast and removes the
     * splash.
     */
    private void setOnSplashImageClickListener(@Nullable final OnSplashViewActionListener listener) {
        if (listener != null) {
            mOnSplashViewActionListener = listener;
            splashImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads actUrl at click time, so it is null unless set before the click.
                    listener.onSplashImageClick(SplashView.this.actUrl);
                }
            });
        }
    }

    public static void showSplashView(@NonNull Activity activity,
                                      @Nullable Integer durationTime,
                                      @Nullable List<Integer> defaultBitmapRes,
                                      @Nullable String netBitmapUrl,
                                      @Nullable OnSplashViewActionListener listener) {
        ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The content frame must already have a child, which holds once setContentView has run;
        // otherwise this throws.
        if (contentView == null || contentView.getChildCount() == 0) {
            throw new IllegalStateException("You should call showSplashView() after setContentView() in Activity instance");
        }

        SplashView splashView = new SplashView(activity);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        splashView.setOnSplashImageClickListener(listener);

        // Without a duration, the 3-second timer started by the constructor stays in place.
        if (durationTime != null) {
            splashView.setDuration(durationTime);
        }

        if (defaultBitmapRes != null) {
            // Shuffles the caller's list in place and takes its first entry as the background; an
            // empty list makes get(0) throw IndexOutOfBoundsException.
            Collections.shuffle(defaultBitmapRes);
            splashView.setBackgroundResource(defaultBitmapRes.get(0));
        } else {
            Log.i(TAG, "showSplashView: 暂无闪屏页图片库");
        }

        contentView.addView(splashView, param);
    }

    private void dismissSplashView(boolean initiativeDismiss) {
        // With a listener, the timer is cancelled and dropped, and this branch does not detach the
        // view, leaving removal to the listener. Without one, a toast is shown and the view
        // removes itself from its parent.
        if (mOnSplashViewActionListener != null) {
            if (!initiativeDismiss) {
                skipButton.setText(String.format(Locale.SIMPLIFIED_CHINESE, "倒计时\n%d s", 0));
            }
            if (this.mDownTimer != null) {
                this.mDownTimer.cancel();
            }
            this.mDownTimer = null;
            mOnSplashViewActionListener.onSplashViewDismiss(initiativeDismiss);
            splashImageView = null;
        } else {
            ToastUitl.showShort("页面不见了，重新开启软件试试吧");
            this.mDownTimer.cancel();
            ((ViewGroup) getParent()).removeView(this);
        }
        // Runs after both branches and leaves only the first label line, dropping the seconds
        // count.
        if (skipButton.getText().toString().contains("倒计时")) {
            skipButton.setText("倒计时\n");
        }
    }

    /**
     * onSplashViewDismiss receives true for a skip-button click and false when the countdown ends.
     */
    public interface OnSplashViewActionListener {
        void onSplashViewDismiss(boolean initiativeDismiss);

        void onSplashImageClick(String actUrl);
    }
}
