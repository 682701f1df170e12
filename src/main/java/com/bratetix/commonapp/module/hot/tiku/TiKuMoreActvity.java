/*
 * Shows a tag strip above a pager that holds one TiKuDetailFragment per tag. After creation it
 * asks a TagListPresenter for the tags under the tag view's pid, tagged with the activity's
 * hashCode. The matching HotTagStatus reply fills the strip, selects the first tag and builds the
 * pages. Taps on the strip move the pager through TagItemClickListener, and page changes move the
 * strip through TiKuPageChangeListener. Both listeners write the package-private selectedTag field
 * and read tags and tagView.
 */
package com.bratetix.commonapp.module.hot.tiku;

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
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.adapter.base.FragmentPagerAdapterBase;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TiKuMoreActvity extends BaseTitleActivity {
    TagView tagView;
    ConvenientBanner banner;
    private ImageView backButton;
    /**
     * Shared with TagItemClickListener and TiKuPageChangeListener, which update it on every tap or
     * page change.
     */
    TagItem selectedTag;
    ArrayList<TagItem> tags;

    private TagListPresenter tagPresenter;
    private ArrayList<TiKuDetailFragment> mFragments;
    private TiKuMoreActvity.TiKuPagerAdapter pagerAdapter;

    private TagItem createDefaultTag() {
        TagItem tag = new TagItem();
        tag.name = "推荐";
        tag.id = "";
        return tag;
    }

    /**
     * Pages are built in the same order as tags, so a pager index and a tag index refer to the
     * same entry. selectedIndex ends at the last position whose id equals selectedTag.id: ids a,
     * b, c with b selected give 1, and it stays 0 when nothing matches.
     */
    private void setupFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        int selectedIndex = 0;
        for (int i = 0; i < tags.size(); i++) {
            TiKuDetailFragment f = new TiKuDetailFragment();
            TagItem themeId = tags.get(i);
            f.setThemeId(themeId.id);
            mFragments.add(f);
            if (themeId.id.equals(selectedTag.id)) {
                selectedIndex = i;
            }
        }
        pagerAdapter = new TiKuMoreActvity.TiKuPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page attached.
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(selectedIndex);
    }


    private class TiKuPagerAdapter extends FragmentPagerAdapterBase<TiKuDetailFragment> {

        public TiKuPagerAdapter(Context context, FragmentManager fm, ArrayList<TiKuDetailFragment> list) {
            super(context, fm, list);
        }

    }


    @Override
    protected void beforeOnCreate() {
        super.beforeOnCreate();
    }

    public void goFlutterSearch(View view) {
        FlutterNavigator.startPreviewPage(this, "home_search");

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
        setContentView(R.layout.activity_more_tiku);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        if (tagView != null) {
            tagView.setTagClickListener(new TagItemClickListener(this));

        }
        banner.setOnPageChangeListener(new TiKuPageChangeListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is ready before the base lifecycle
        // runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        // The presenter was given this same hashCode in loadHotTags, so only this activity's reply
        // passes.
        if (status.hashCode != hashCode()) {
            return;
        }
        try {
            tags = status.tags;
            // The first tag becomes selected, so setupFragments opens page 0 unless a later tag
            // has the same id.
            selectedTag = status.tags.get(0);
            tagView.setSelectedTag(selectedTag);
            tagView.setTags(0, tags);
            setupFragments();
        } catch (Exception e) {

        }


    }

    @Override
    public void onPause() {


        super.onPause();
    }


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadHotTags();
    }

    private void loadHotTags() {
        if (tagPresenter == null) {
            tagPresenter = new TagListPresenter(getApplication());
            // Created once, so the tag set here stays fixed for the activity's lifetime.
            tagPresenter.setHashCode(hashCode());
        }
        // Reads the pid from tagView, so findViews must have run first.
        tagPresenter.queryTagsByPid(tagView.getPid());
    }


}
