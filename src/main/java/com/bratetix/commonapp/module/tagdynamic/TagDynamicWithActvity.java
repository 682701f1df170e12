/*
 * Shows a tag strip above a pager that holds one TagLiveFragment per tag, and opens first the page
 * for the tag passed in the Intent. parseIntent reads the selected tag, the tag list and a list
 * mode. initData then closes the activity if no tag was selected, or else fills the strip and
 * calls initPager. The fields banner, tagView, selectedTag and tagList are package-private, so
 * TagClickListener and TagPageChangeListener can keep the strip and the pager on the same tag.
 */
package com.bratetix.commonapp.module.tagdynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.tagdynamic.fragment.TagLiveFragment;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class TagDynamicWithActvity extends BaseTitleActivity {

    ConvenientBanner banner;
    private ImageView backButton;
    TagView tagView;
    /**
     * List mode handed to each page's fragment; it stays 1 unless the Intent carries a MODE extra.
     */
    private int mode = 1;
    private FragmentAdapter pagerAdapter;
    private ArrayList<TagLiveFragment> mFragments;
    TagItem selectedTag;
    ArrayList<TagItem> tagList;

    /**
     * Builds the pages in tagList order, so page i shows tagList[i]; the listeners rely on this to
     * convert between page positions and tags.
     */
    private void initPager() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Stays 0 when no tag id matches. For ids [a, b, c] with b selected it ends at 1, and with
        // duplicate ids the last match wins.
        int index = 0;
        for (int i = 0; i < tagList.size(); i++) {
            TagLiveFragment fragment = new TagLiveFragment();
            TagItem tagItem = tagList.get(i);
            fragment.setTag(tagItem.id);
            fragment.setListMode(mode);
            mFragments.add(fragment);
            if (tagItem.id.equals(selectedTag.id)) {
                index = i;
            }
        }
        pagerAdapter = new FragmentAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one neighbouring page on each side of the current one alive in the ViewPager.
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(index);
    }

    @Override
    protected void beforeOnCreate() {
        super.beforeOnCreate();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        tagView = (TagView) findViewById(R.id.tagView);
        banner = (ConvenientBanner) findViewById(R.id.cb_fragment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tag_live_with);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        if (tagView != null) {
            tagView.setTagClickListener(new TagClickListener(this));
        }
        banner.setOnPageChangeListener(new TagPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Either extra may be missing; a missing TAG leaves selectedTag null, and initData treats
        // that as a reason to close.
        selectedTag = (TagItem) intent.getSerializableExtra("TAG");
        tagList = (ArrayList<TagItem>) intent.getSerializableExtra("TAGLIST");
        mode = intent.getIntExtra("MODE", 1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Closing here keeps initPager from running, since it compares each tag id against
        // selectedTag.id.
        if (selectedTag == null) {
            finish();
            return;
        }
        tagView.setSelectedTag(selectedTag);
        tagView.setTags(0, tagList);
        initPager();
    }

    /**
     * Adds nothing to its base class beyond fixing the page type to TagLiveFragment.
     */
    private class FragmentAdapter extends FragmentPagerAdapterBase<TagLiveFragment> {

        public FragmentAdapter(Context context, FragmentManager fm, ArrayList<TagLiveFragment> items) {
            super(context, fm, items);
        }
    }
}
