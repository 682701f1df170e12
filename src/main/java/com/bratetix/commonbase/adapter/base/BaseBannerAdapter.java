/*
 * Turns a data list into ViewPager pages. For each page the pager asks for, instantiateItem calls
 * the subclass's createItemView, createViewHolder and bindViewHolder in that order, adds the view
 * to the pager and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it. The list is shared with the caller, so the page count
 * follows its current size.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.holder.BannerHolder;

/**
 * Banner pages over a list: each page is inflated (createItemView), wrapped (createViewHolder)
 * and filled (bindViewHolder) when the pager needs it.
 */
public abstract class BaseBannerAdapter<H extends BannerHolder, T> extends PagerAdapter {
    private final Context context;
    private final ArrayList<T> datas;

    public BaseBannerAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract H createViewHolder(ViewGroup parent, View view, int viewType);

    public abstract void bindViewHolder(H holder, int position);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page is built with view type 0. The holder is used only for this one bind and is
        // not stored by the adapter.
        View view = createItemView(container, 0);
        bindViewHolder(createViewHolder(container, view, 0), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return datas.get(position);
    }
}
