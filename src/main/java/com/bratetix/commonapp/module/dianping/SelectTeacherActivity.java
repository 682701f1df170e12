/*
 * Screen that lists the teachers of one category and returns the chosen ones. parseIntent reads
 * the category id and a Bundle of earlier choices. initData calls resetAndLoad, which builds a
 * TeacherListManager over teacherList and asks TeacherLoader for the category. TeacherLoader posts
 * a TeacherListData on EventBus, and onUserResult passes its list to the manager. Submit sends
 * back what the manager reports as its teachers, wrapped in a Bundle.
 */
package com.bratetix.commonapp.module.dianping;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectTeacherActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView submitButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * Read from the "cateid" extra and sent as cate_id.
     */
    private String cateId;
    /**
     * Earlier choices; null when the intent has no "teachers" Bundle. Passed to the manager as its
     * extra teachers.
     */
    private ArrayList<TeacherItem> teachers;
    private final int startPage = 0;
    /**
     * Passed to loadTeachersByCate, which sends only cate_id. Page and size therefore do not
     * change the request.
     */
    private int pageSize;
    private int currentPage;
    private ArrayList<TeacherItem> teacherList;
    private TeacherListManager adapter;
    private TeacherLoader loader;

    public SelectTeacherActivity() {
        pageSize = 1000;
        currentPage = startPage;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        cateId = intent.getStringExtra("cateid");
        Bundle bundle = intent.getBundleExtra("teachers");
        if (bundle != null) {
            teachers = (ArrayList<TeacherItem>) bundle.getSerializable("teachers");
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        submitButton = findViewById(R.id.tv_submit);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pageSize = 1000;
        currentPage = startPage;
    }

    /**
     * Creates the manager once. The same teacherList object goes to it here and to onPageLoaded
     * later, so both work on one list.
     */
    private void ensureAdapter() {
        if (teacherList == null) {
            teacherList = new ArrayList<TeacherItem>();
        }
        if (adapter == null) {
            adapter = new TeacherListManager(this);
            adapter.setPageSize(30);
            adapter.setTeachers(teacherList);
            adapter.setExtraTeachers(teachers);
            adapter.setRecyclerView(recyclerView);
            adapter.initAdapters();
        }
    }

    /**
     * ensureAdapter runs before the request because onUserResult uses adapter without a null check
     * when the reply arrives.
     */
    private void loadTeachers() {
        ensureAdapter();
        if (loader == null) {
            loader = new TeacherLoader(getApplication());
        }
        loader.loadTeachersByCate(currentPage, pageSize, cateId);
    }

    private void resetAndLoad() {
        currentPage = startPage;
        loadTeachers();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacherlist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Returns the teachers in a Bundle under "teachers", the same key parseIntent
                // reads.
                bundle.putSerializable("teachers", adapter.getAdapterTeachers());
                intent.putExtra("teachers", bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resetAndLoad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(TeacherListData data) {
        // Drops results that arrive while the base class reports the screen as inactive. Any
        // TeacherListData posted on the bus reaches this handler.
        if (!isActive) {
            return;
        }
        // data.list is null when the request failed or returned a non-200 code, and is passed on
        // as null.
        adapter.onPageLoaded(pullLayout, teacherList, currentPage, pageSize, startPage, data.list);
    }

}
