/*
 * Hosts two tabs that swap course lists inside R.id.framelayout through a FragmentSwitcher. Each
 * list is created the first time it is shown, and the same instance is shown again on later
 * switches. The tv_bought tab shows a CourseListFragment built with no keyword, and the tv_collect
 * tab shows a BoughtCourseListFragment. initData shows the bought tab first.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.fragment.FragmentSwitcher;
import com.bratetix.commonbase.ui.BaseCommonActivity;

public class MyCourseFragment extends BaseCommonActivity {

    private TextView collectTab;
    private TextView boughtTab;
    private FragmentSwitcher switcher;

    private CourseListFragment courseListFragment;
    private BoughtCourseListFragment boughtCourseListFragment;

    /**
     * Marks tv_bought selected and tv_collect unselected, so only one tab appears selected.
     */
    private void showBoughtTab() {
        boughtTab.setSelected(true);
        collectTab.setSelected(false);
        if (courseListFragment == null) {
            courseListFragment = new CourseListFragment();
        }

        switcher.showFragment(courseListFragment);
    }

    private void showCollectTab() {
        boughtTab.setSelected(false);
        collectTab.setSelected(true);
        if (boughtCourseListFragment == null) {
            boughtCourseListFragment = new BoughtCourseListFragment();
        }
        switcher.showFragment(boughtCourseListFragment);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The switcher is created here, before the first showBoughtTab call, because both show
        // methods use it.
        switcher = new FragmentSwitcher(this, R.id.framelayout);
        showBoughtTab();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        collectTab = findView(R.id.tv_collect);
        boughtTab = findView(R.id.tv_bought);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_mycourse);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        collectTab.setOnClickListener(this);
        boughtTab.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The base click handling runs first; then the tab id decides which list is shown.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_bought:
                showBoughtTab();
                break;
            case R.id.tv_collect:
                showCollectTab();
                break;
        }
    }
}
