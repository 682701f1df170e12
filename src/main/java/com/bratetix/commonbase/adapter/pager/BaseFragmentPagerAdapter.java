/*
 * Drives a ViewPager from a data list. The page count is the list size (0 for a null list), and
 * each page's fragment comes from the subclass's createFragment, which can read its item through
 * getDataAt. FragmentPagerAdapter calls getItem only for positions without a fragment yet, so
 * createFragment runs once per page while that fragment is kept.
 */
package com.bratetix.commonbase.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a list of data items; each page's fragment is made by createFragment.
 */
public abstract class BaseFragmentPagerAdapter<F extends Fragment, D> extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<D> datas;

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<D> datas) {
        super(fm);
        this.context = context;
        this.datas = datas;
    }

    public abstract F createFragment(int position);

    @Override
    public F getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public D getDataAt(int position) {
        return datas.get(position);
    }

    public Context getContext() {
        return context;
    }
}
