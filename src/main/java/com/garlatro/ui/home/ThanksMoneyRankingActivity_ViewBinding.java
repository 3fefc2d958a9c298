package com.garlatro.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.garlatro.R;

public class ThanksMoneyRankingActivity_ViewBinding implements Unbinder {
    private ThanksMoneyRankingActivity target;

    private View view2131296894;

    @UiThread
    public ThanksMoneyRankingActivity_ViewBinding(ThanksMoneyRankingActivity target) {
        // Looks up views from the window's decor view, so every id bound here must exist somewhere
        // in the activity's layout or binding throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThanksMoneyRankingActivity_ViewBinding(final ThanksMoneyRankingActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.rv_ph = Utils.findRequiredViewAsType(source, R.id.rv_ph, "field 'rv_ph'", IRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewCLicked'");
        view2131296894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewCLicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ThanksMoneyRankingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second unbind call fail at the check above
        // instead of running twice.
        this.target = null;

        target.tv_title = null;
        target.rv_ph = null;

        // Removing the listener drops its reference to the activity.
        view2131296894.setOnClickListener(null);
        view2131296894 = null;
    }
}
