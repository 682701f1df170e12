/*
 * Hosts a tag strip above a swipeable pager that holds one KeChengFragment per tag. initData
 * builds a single page for a built-in default tag, then afterOnCreate asks for the real tags under
 * the tag view's pid. The reply comes back on the main thread as a HotTagStatus. It is filtered by
 * hashCode, gets the default tag prepended, and rebuilds the pages. selectedTag, tagItems, tagView
 * and banner are package-visible because PageChangeListener and TagSelectListener read and write
 * them to keep tag strip and pager on the same index.
 */
package com.bratetix.commonapp.module.hot.kecheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeChengMoreActvity extends BaseTitleActivity {

    private ImageView backView;
    /**
     * Read and written by the listener classes; page index and tag index must match for them to
     * work.
     */
    TagView tagView;
    ConvenientBanner banner;
    private ArrayList<KeChengFragment> mFragments;
    private TagListPresenter tagListPresenter;
    private KeChengMoreActvity.KeChengPagerAdapter pagerAdapter;
    TagItem selectedTag;
    ArrayList<TagItem> tagItems;


    // Results are delivered to onHotTagsResult
    private void requestTags() {
        if (tagListPresenter == null) {
            tagListPresenter = new TagListPresenter(getApplication());
            // The presenter is created once; its hash code lets onHotTagsResult ignore replies
            // meant for other screens.
            tagListPresenter.setHashCode(this.hashCode());
        }

        tagListPresenter.queryTagsByPid(tagView.getPid());
    }

    private void setupFragments() {
        // Falls back to the first page when no tag matches the selected one.
        int defaultPageIndex = 0;
        // One page per tag: the pages built for the default tag alone are replaced once the tags arrive.
        mFragments = new ArrayList<>();

        int index = 0;
        while (index < tagItems.size()) {
            KeChengFragment fragment = new KeChengFragment();
            TagItem tagItem = tagItems.get(index);
            fragment.setTagId(tagItem.id);
            mFragments.add(fragment);
            // If several tags share the selected id, the last match wins.
            if (tagItem.id.equals(selectedTag.id)) {
                defaultPageIndex = index;
            }
            ++index;
        }

        // The page list is built in the same order as tagItems, which is what lets a page position
        // be used directly as a tag index.
        pagerAdapter = new KeChengPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        banner.getViewPager().setOffscreenPageLimit(1);

        banner.setCurrentItem(defaultPageIndex);

    }

    private TagItem createDefaultTag() {
        TagItem tagItem = new TagItem();
        tagItem.name = "推荐";
        tagItem.id = "";
        return tagItem;
    }

    private void initTags() {
        tagItems = new ArrayList<TagItem>();
        // Before the server tags arrive the pager shows this one default page.
        tagItems.add(0, createDefaultTag());
        selectedTag = tagItems.get(0);
    }

    private class KeChengPagerAdapter extends FragmentPagerAdapterBase<KeChengFragment> {

        public KeChengPagerAdapter(Context context, FragmentManager fm, ArrayList<KeChengFragment> arrayList) {
            super(context, fm, arrayList);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Runs after initData, so the placeholder page exists before the tag request goes out.
        requestTags();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        initTags();
        // Needs tagItems and selectedTag, so it must follow initTags.
        setupFragments();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TagView) findViewById(R.id.tagView);
        banner = (ConvenientBanner)findViewById(R.id.cb_fragment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_more_kecheng);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backView.setOnClickListener(this);
        if (tagView != null) {
            // tagView is checked for null here, but requestTags and the listeners use it without a
            // check.
            tagView.setTagClickListener(new TagSelectListener(this));
        }

        // Swipes move the tag strip to match the pager.
        banner.setOnPageChangeListener(new PageChangeListener(this));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus hotTagStatus) {
        // Other screens' tag replies reach this subscriber too and are skipped here.
        if (hotTagStatus.hashCode != this.hashCode()) {
            return;
        }
        try {
            // tagItems becomes the reply's own list, so inserting the default tag also changes
            // hotTagStatus.tags.
            tagItems = hotTagStatus.tags;
            tagItems.add(0, createDefaultTag());
            // Because of that shared list, index 0 is now the default tag, so the first page is
            // selected after the rebuild.
            selectedTag = hotTagStatus.tags.get(0);
            tagView.setSelectedTag(selectedTag);
            tagView.setTags(0, tagItems);
            // Replaces every page, including the placeholder built in initData.
            setupFragments();
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
