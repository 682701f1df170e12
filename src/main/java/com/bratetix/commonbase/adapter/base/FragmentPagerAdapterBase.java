/*
 * Serves an existing list of fragments to a ViewPager. getItem hands back the list entry at the
 * position instead of creating a fragment, and getCount follows the list size, giving 0 when no
 * list was passed.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a list of ready-made fragments. The selected page is told through
 * setUserVisibleHint.
 */
public class FragmentPagerAdapterBase<T extends Fragment> extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<T> fragments;

    public FragmentPagerAdapterBase(Context context, FragmentManager fm, ArrayList<T> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public T getItem(int position) {
        // FragmentPagerAdapter calls this only for a position it has no fragment for yet. So the
        // list entry is the instance added on first use.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public Context getContext() {
        return context;
    }
}
