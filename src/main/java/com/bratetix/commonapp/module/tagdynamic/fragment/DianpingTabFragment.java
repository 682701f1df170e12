/*
 * Offers three tabs over one container, and each tab shows a TagDynamicListFragment set to a
 * different filter. initData creates the FragmentSwitcher on R.id.framelayout and opens the first
 * tab. Taps on the tab views go through onClick to showAll, showNo or showOn. Each tab's fragment
 * is created on its first visit, and the same instance is handed to the switcher on later visits.
 */
package com.bratetix.commonapp.module.tagdynamic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.fragment.FragmentSwitcher;
import com.bratetix.commonbase.ui.BaseCommonActivity;

public class DianpingTabFragment extends BaseCommonActivity {

    private TextView tabAll;
    private TextView tabNo;
    private TextView tabOn;

    private FragmentSwitcher fragmentSwitcher;

    private TagDynamicListFragment allFragment;
    private TagDynamicListFragment noFragment;
    private TagDynamicListFragment onFragment;

    /**
     * Each show method selects its own tab and clears the other two, so exactly one tab looks
     * selected at a time.
     */
    private void showAll() {
        tabAll.setSelected(true);
        tabNo.setSelected(false);
        tabOn.setSelected(false);
        if (allFragment == null) {
            allFragment = new TagDynamicListFragment();
            // The filter is set before the switcher shows the fragment, because the fragment's
            // first request, made from its initData, reads filterType.
            allFragment.setFilterAll();
        }
        fragmentSwitcher.showFragment(allFragment);
    }

    private void showNo() {
        tabAll.setSelected(false);
        tabNo.setSelected(true);
        tabOn.setSelected(false);
        if (noFragment == null) {
            noFragment = new TagDynamicListFragment();
            noFragment.setFilterNo();
        }
        fragmentSwitcher.showFragment(noFragment);
    }

    private void showOn() {
        tabAll.setSelected(false);
        tabNo.setSelected(false);
        tabOn.setSelected(true);
        if (onFragment == null) {
            onFragment = new TagDynamicListFragment();
            onFragment.setFilterOn();
        }
        fragmentSwitcher.showFragment(onFragment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The switcher has to exist before showAll runs, because showAll hands it the first
        // fragment.
        fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        showAll();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tabAll = (TextView) findView(R.id.tv_all);
        tabNo = (TextView) findView(R.id.tv_dianping_no);
        tabOn = (TextView) findView(R.id.tv_dianping_on);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_mydianping);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        tabAll.setOnClickListener(this);
        tabNo.setOnClickListener(this);
        tabOn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views fall through the switch after the base class has handled them.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all:
                showAll();
                break;
            case R.id.tv_dianping_no:
                showNo();
                break;
            case R.id.tv_dianping_on:
                showOn();
                break;
        }
    }
}
