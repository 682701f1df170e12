/*
 * Hosts four tabs (publish, course, tiku, dianping) above one fragment container and switches
 * between them. Each tab click runs selectTab to mark that tab and shows its fragment through a
 * FragmentSwitcher bound to R.id.framelayout. Fragments are created on first selection and reused
 * afterwards, so each keeps its instance across switches. initData sets the title, reads the text
 * sizes, builds the switcher and opens the publish tab, so it must run before any tab click.
 */
package com.bratetix.commonapp.module.hot.kecheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.tiku.TiKuGroupFragment;
import com.bratetix.commonapp.module.tagdynamic.fragment.DianpingTabFragment;
import com.bratetix.commonbase.fragment.FragmentSwitcher;

import lib.util.StringUtil;

//课程的Activity
public class MyCourseActivity extends BaseRouterActivity {

    /**
     * Created in initData; every show method calls it, so tab clicks depend on initData having
     * run.
     */
    private FragmentSwitcher pageSwitcher;
    private TextView publishTab; //发布
    private TextView courseTab; //课程
    private TextView tikuTab; //题库
    private TextView dianpingTab; //点评

    /**
     * Underline views; selectTab keeps exactly one of the four visible when given a known tab id.
     */
    private View publishLine;
    private View courseLine;
    private View tikuLine;
    private View dianpingLine;

    private TextView titleView; //标题
    private ImageView backButton; //返回按钮
    private DianpingTabFragment dianpingFragment;
    private TiKuGroupFragment tikuFragment;
    private CourseListFragment courseFragment;
    private String title;
    /**
     * Pixel sizes read in initData before the first selectTab, so the first selection gets real
     * sizes rather than 0.
     */
    private int normalTextSize;
    private int selectedTextSize;
    /**
     * Same fragment class as the course tab, but built with the current user id.
     */
    private CourseListFragment publishFragment;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Optional; an empty or missing title leaves the layout's own text.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        publishLine = findViewById(R.id.line_publish);
        courseLine = findViewById(R.id.line_course);
        tikuLine = findViewById(R.id.line_tiku);
        dianpingLine = findViewById(R.id.line_dianping);

        publishTab = findViewById(R.id.tv_publish);
        courseTab = findViewById(R.id.tv_course);
        tikuTab = findViewById(R.id.tv_tiku);
        dianpingTab = findViewById(R.id.tv_dianping);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mycourse);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        publishTab.setOnClickListener(this);
        courseTab.setOnClickListener(this);
        tikuTab.setOnClickListener(this);
        dianpingTab.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab case both highlights the tab and shows its fragment; the back button just
        // finishes.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish:
                showPublishTab();
                break;
            case R.id.tv_course:
                showCourseTab();
                break;
            case R.id.tv_tiku:
                showTikuTab();
                break;
            case R.id.tv_dianping:
                showDianpingTab();
                break;
        }
    }

    /**
     * Show methods share one pattern: highlight, create the fragment on first use, then show the
     * cached instance.
     */
    private void showCourseTab() {
        selectTab(courseTab);
        if (courseFragment == null) {
            courseFragment = new CourseListFragment();
        }
        pageSwitcher.showFragment(courseFragment);
    }

    private void showDianpingTab() {
        selectTab(dianpingTab);
        if (dianpingFragment == null) {
            dianpingFragment = new DianpingTabFragment();
        }
        pageSwitcher.showFragment(dianpingFragment);
    }

    private void showPublishTab() {
        selectTab(publishTab);
        if (publishFragment == null) {
            // The user id is taken from UserCache when the tab is first shown; the same instance
            // is reused afterwards.
            publishFragment = new CourseListFragment(UserCache.getInstance().getCache().userid);
        }
        pageSwitcher.showFragment(publishFragment);
    }

    private void showTikuTab() {
        selectTab(tikuTab);
        if (tikuFragment == null) {
            tikuFragment = new TiKuGroupFragment();
        }
        pageSwitcher.showFragment(tikuFragment);
    }

    /**
     * Clears all four tabs to hidden line, unselected state and normal size, then highlights the
     * one whose id matches. An id outside the four leaves every tab cleared.
     */
    private void selectTab(View tab) {
        //重置所有tab
        publishLine.setVisibility(View.INVISIBLE);
        courseLine.setVisibility(View.INVISIBLE);
        dianpingLine.setVisibility(View.INVISIBLE);
        tikuLine.setVisibility(View.INVISIBLE);

        publishTab.setSelected(false);
        publishTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        courseTab.setSelected(false);
        courseTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        dianpingTab.setSelected(false);
        dianpingTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        tikuTab.setSelected(false);
        tikuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

        switch (tab.getId()) {
            case R.id.tv_publish:
                publishLine.setVisibility(View.VISIBLE);
                publishTab.setSelected(true);
                publishTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case R.id.tv_course:
                courseLine.setVisibility(View.VISIBLE);
                courseTab.setSelected(true);
                courseTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case R.id.tv_tiku:
                tikuLine.setVisibility(View.VISIBLE);
                tikuTab.setSelected(true);
                tikuTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
            case R.id.tv_dianping:
                dianpingLine.setVisibility(View.VISIBLE);
                dianpingTab.setSelected(true);
                dianpingTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // Read before showPublishTab, which applies them through selectTab.
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.dp_14);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.dp_14);
        // Must exist before showPublishTab on the next line.
        pageSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        showPublishTab();
    }
}
