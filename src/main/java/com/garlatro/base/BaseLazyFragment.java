package com.garlatro.base;

import android.support.v4.app.Fragment;

/**
 * Lazy-loading base for fragments inside a ViewPager: the pager marks the page on screen through
 * setUserVisibleHint, which sets isVisible and calls lazyLoad. Subclasses call lazyLoad again once
 * their view exists and load only when both are true.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
