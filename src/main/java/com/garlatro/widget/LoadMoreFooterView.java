package com.garlatro.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer of the paged lists (root of layout_irecyclerview_load_more_footer): a spinner while
 * the next page loads, an end note when there is no more, nothing otherwise.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding(16, 0, 0, 0);
        row.addView(progressBar);
        row.addView(textView);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setStatus(Status.GONE);
    }

    /** False while the footer shows a page loading or the end: no page is to be asked for then. */
    public boolean canLoadMore() {
        return getVisibility() != VISIBLE;
    }

    public void setStatus(Status status) {
        setVisibility(status == Status.GONE ? GONE : VISIBLE);
        progressBar.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        switch (status) {
            case LOADING:
                textView.setText("正在加载...");
                break;
            case THE_END:
                textView.setText("没有更多了");
                break;
            default:
                textView.setText("");
                break;
        }
    }
}
