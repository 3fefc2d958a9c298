/*
 * Pull-to-refresh header that reacts to IRecyclerView's RefreshTrigger callbacks: onStart stores
 * the header height and starts the running-man frame animation, onMove switches the prompt text by
 * comparing the drag distance with that height, and onRefresh and onComplete update the text.
 * onComplete also stops the animation and shows a static image. mHeight and mAnimation are set
 * only in onStart, so it must run before onMove and onComplete.
 */
package com.garlatro.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;
import com.garlatro.R;

public class ClassicRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    private ProgressBar progressBar;
    private ImageView ivArrow;
    private ImageView ivSuccess;
    private Animation rotateUp;
    private Animation rotateDown;
    private TextView tvRefresh;
    /**
     * Header height captured in onStart and used as the pull threshold in onMove.
     */
    private int mHeight;
    private boolean rotated = false;
    private ImageView iv_man;
    private TextView tv_remain;
    private AnimationDrawable mAnimation;

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.jd_refresh_header_view, this);
        iv_man = findViewById(R.id.iv_man);
        tv_remain = findViewById(R.id.tv_remain);
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        mHeight = headerHeight;
        iv_man.setBackgroundResource(R.drawable.runningman);
        // The background resource must be set first so that getBackground returns the runningman
        // drawable, which the cast expects to be an animation list.
        mAnimation = (AnimationDrawable) iv_man.getBackground();
        // Skips start when the animation is already running, such as when onStart fires again
        // mid-pull.
        if(!mAnimation.isRunning())
            mAnimation.start();
    }

    @Override
    public void onMove(boolean isComplete, boolean automatic, int moved) {
        // With a height of 100, moved 80 or exactly 100 shows the pull prompt, and moved 120 shows
        // the release prompt.
        if (!isComplete) {
            // Past the header height, releasing triggers a refresh
            if(moved <= mHeight) {
                tv_remain.setText("下拉刷新");
            } else {
                tv_remain.setText("释放刷新");
            }
        }
    }

    @Override
    public void onRefresh() {
        tv_remain.setText("正在刷新");
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        if (mAnimation.isRunning())
            mAnimation.stop();
        // Replaces the animated background with a static drawable once refreshing ends.
        iv_man.setBackgroundResource(R.drawable.anim01);
        tv_remain.setText("刷新完成");
    }

    @Override
    public void onReset() {
        // Clears only a view Animation set on the image, leaving the background drawable
        // untouched.
        iv_man.clearAnimation();
    }
}
