/*
 * Shows one dynamic's cover and text content. Content comes either from setItem directly or from
 * loadDynamic, which shows the cover at once and requests the detail. The detail result arrives as
 * a DynamicDetailData event on the main thread and is passed to setItem. Calls made before the
 * views exist only store their arguments, and afterOnCreate replays them. The EventBus
 * registration spans onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 大屏显示一条动态：封面和内容
 */
public class LargeScreenTopFragment extends BaseCommonActivity {
    private ImageView coverView;
    private TextView contentView;
    private DynamicItem item;
    private String dynamicId;
    private String cover;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_large_screen_top);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        coverView = findView(R.id.large_cover_view);
        contentView = findView(R.id.large_content_view);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A stored item wins over a stored id. Only one of the two earlier calls is replayed, and
        // the item needs no network request.
        if (item != null) {
            bindItem();
        } else if (dynamicId != null) {
            loadDynamic(dynamicId, cover);
        }
    }

    public void setItem(DynamicItem item) {
        this.item = item;
        if (viewCreated) {
            bindItem();
        }
    }

    /**
     * 先显示封面，详情返回后显示内容
     */
    public void loadDynamic(String dynamicId, String cover) {
        this.dynamicId = dynamicId;
        this.cover = cover;
        // Before the views exist only the id and cover are kept; afterOnCreate repeats this call
        // once they do.
        if (!viewCreated) {
            return;
        }
        ImageLoader.loadImage(getActivity(), coverView, ApiConfig.getImageUrl(cover));
        // The answer is not returned here; it comes back through onDynamicDetailResult.
        new DynamicActionManager(getActivity().getApplication()).requestDetail(getActivity(), dynamicId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDetailResult(DynamicDetailData data) {
        // Detail results for other dynamics reach this subscriber too. Only one whose dynamicid
        // equals the id loaded here, and which carries a dynamic, is shown.
        if (data.dynamic != null && data.dynamicid.equals(dynamicId)) {
            setItem(data.dynamic);
        }
    }

    /**
     * 返回键：true 时关闭界面
     */
    public boolean onBackPressed() {
        // Always true, so back always closes the screen.
        return true;
    }

    private void bindItem() {
        contentView.setText(item.content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy keeps the subscriber active for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
