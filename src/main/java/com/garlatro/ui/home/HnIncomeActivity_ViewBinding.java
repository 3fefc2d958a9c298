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

/**
 * Binds the title, the list and the back button of HnIncomeActivity. unbind releases them again.
 */
public class HnIncomeActivity_ViewBinding implements Unbinder {
  private HnIncomeActivity target;

  private View view2131296894;

  @UiThread
  public HnIncomeActivity_ViewBinding(HnIncomeActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HnIncomeActivity_ViewBinding(final HnIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_ph = Utils.findRequiredViewAsType(source, R.id.rv_ph, "field 'rv_ph'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewCLicked'");
    // Kept so unbind can detach the click listener.
    view2131296894 = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewCLicked.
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
    HnIncomeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_ph = null;

    view2131296894.setOnClickListener(null);
    view2131296894 = null;
  }
}
