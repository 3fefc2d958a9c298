package com.garlatro.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlatro.R;

public class SearchUserAdapter$NormalHolder_ViewBinding implements Unbinder {
  private SearchUserAdapter.NormalHolder target;

  @UiThread
  public SearchUserAdapter$NormalHolder_ViewBinding(SearchUserAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_userImg, "field 'ivUserImg'", ImageView.class);
    target.rl_gz = Utils.findRequiredViewAsType(source, R.id.rl_gz, "field 'rl_gz'", RelativeLayout.class);
    target.btn_care = Utils.findRequiredViewAsType(source, R.id.btn_care, "field 'btn_care'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.ivUserImg = null;
    target.rl_gz = null;
    target.btn_care = null;
  }
}
