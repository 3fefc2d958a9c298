/*
 * A frame layout that takes over drawing its own background and shifts it up one pixel per step.
 * startScroll posts a runnable that reschedules itself about every 16 ms while the scrolling flag
 * is set; stopScroll or detaching from the window ends the loop.
 */
package com.garlatro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose background picture scrolls upwards without end (drawn twice, one below the
 * other) between startScroll and stopScroll.
 */
public class SrcScrollFrameLayout extends FrameLayout {
    private static final long FRAME_DELAY = 16;
    private Drawable src;
    private int offset;
    private boolean scrolling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                return;
            }
            // offset wraps at the view height, e.g. at height 500 it goes 499 then 0, the moment
            // the second copy fills the frame, so the loop looks seamless. Before layout the
            // height is 0 and offset keeps growing.
            offset += 1;
            if (getHeight() > 0) {
                offset %= getHeight();
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public SrcScrollFrameLayout(Context context) {
        this(context, null);
    }

    public SrcScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moving the background out of the normal slot stops the view drawing a still copy;
        // setWillNotDraw(false) is needed because a FrameLayout otherwise skips onDraw.
        src = getBackground();
        setBackground(null);
        setWillNotDraw(false);
    }

    public void startScroll() {
        // The flag stops a second call from posting a second runnable, which would double the
        // speed.
        if (!scrolling) {
            scrolling = true;
            post(scrollStep);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollStep);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (src != null) {
            int w = getWidth();
            int h = getHeight();
            src.setBounds(0, -offset, w, h - offset);
            src.draw(canvas);
            // The second copy begins exactly where the first, spanning -offset to h-offset, ends.
            src.setBounds(0, h - offset, w, 2 * h - offset);
            src.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
