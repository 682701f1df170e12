/*
 * Shows the TagItem list from the "TUIJIANQUANZI" extra in a two-column grid and lets the user
 * join all of them at once. Tapping add sends the whole list through TagListPresenter.addQuanZi.
 * When an AddQuanZiResult reports success, the ids of those tags go in list order to
 * SmackManager.addQuanZi and the screen closes. Cancel or a tap on the full-screen layout closes
 * it without sending. The panel scales and fades in over 500 ms on opening.
 */
package com.bratetix.commonapp.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.quanzi.AddQuanZiResult;
import com.bratetix.commonapp.module.quanzi.adapter.TuiJianQuanZiAdapter;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.SmackManager;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐圈子选择弹窗
 */
public class TuiJianQuanZiActivity extends BaseTransActivity {

    private TextView addView;
    private TextView cancelView;
    private MyRecyclerView recyclerView;
    private LinearLayout contentLayout;//隐藏点击的布局
    private RelativeLayout parentLayout;//全屏布局，点击消失
    private TuiJianQuanZiAdapter tagAdapter;
    private ArrayList<TagItem> tags;
    private TagListPresenter tagListRequest;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing extra leaves tags null until initAdapter replaces it with an empty list.
        tags = (ArrayList<TagItem>) intent.getSerializableExtra("TUIJIANQUANZI");

    }

    @Override
    protected void findViews(Bundle bundle) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        addView = (TextView) findViewById(R.id.tv_add);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        contentLayout = (LinearLayout) findViewById(R.id.contentLL);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_tuijianquanzi);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        addView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        parentLayout.setOnClickListener(this);
        // The click listener makes the content panel consume taps, so touches inside it don't
        // reach parentRL and close the screen; onClick has no case for this view.
        contentLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * BACKGROUND mode runs this handler off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagListResult(AddQuanZiResult result) {
        if (result.success) {
            // Three tags, for example, give a three-element id array in the same order as the
            // list.
            String[] quanziIds = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                quanziIds[i] = tags.get(i).id;
            }
            SmackManager.getInstance(getApplication())
                    .addQuanZi(quanziIds);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_add:
                // A null or empty list sends nothing and keeps the screen open.
                if (ListUtil.isEmptyOrNull(tags)) {
                    return;
                }
                sendTagList();
                break;
            case R.id.tv_cancel:
            case R.id.parentRL:
                finish();
                break;
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
        animateIn();
    }


    private void initAdapter() {
        if (tags == null) {
            tags = new ArrayList<>();
        }

        if (tagAdapter == null) {
            tagAdapter = new TuiJianQuanZiAdapter(this, tags);
            // Tags are laid out two per row.
            AutoMeasureGrideLayoutManager layoutManager = new AutoMeasureGrideLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(tagAdapter);

        }
    }

    private void sendTagList() {
        if (tagListRequest == null) {
            tagListRequest = new TagListPresenter(getApplication());
        }
        tagListRequest.addQuanZi(this,tags);
    }

    /**
     * 设置入场动画
     */
    private void animateIn() {

        // The panel grows from 60% to full size while the full-screen layout goes from 60% to full
        // opacity, both over 500 ms; animate() starts on its own with no start call.
        contentLayout.setScaleX(0.6f);
        contentLayout.setScaleY(0.6f);
        contentLayout.animate().scaleX(1f).scaleY(1f).setDuration(500);
        parentLayout.setAlpha(0.6f);
        parentLayout.animate().alpha(1).setDuration(500);

    }


}
