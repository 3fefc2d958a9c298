/*
 * Backs a ViewPager with a list of ConvenienceListFragment pages: the position indexes the list,
 * the count is its size, and titles come from each fragment's arguments.
 */
package com.garlatro.ui.convenience.view.convenienceFragment2View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * The category pages of the convenience tab; each page's title is its "title" argument.
 */
public class ConvenienceListPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ConvenienceListFragment> fragments;

    public ConvenienceListPagerAdapter(FragmentManager fm, ArrayList<ConvenienceListFragment> fragments) {
        super(fm);
        // The list is kept by reference, so changes to it reach the pager only after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment must carry an arguments Bundle; a fragment without one would throw here.
        return fragments.get(position).getArguments().getString("title");
    }
}
