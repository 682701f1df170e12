/*
 * Shows a single project dynamic identified by an id from the intent. initData asks
 * DynamicActionManager for the detail, and the result comes back as a DynamicDetailData event on
 * the EventBus. bindDynamic then shows either the picture grids or a video cover, along with the
 * title and content. A NotifyDynamicData event with the same id repeats the request, so the screen
 * follows changes reported elsewhere. Clicking the cover opens the video room once a detail is
 * loaded.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicActionManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsAdapter;
import com.bratetix.commonapp.module.dynamic.comments.CommentsListRequest;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目动态详情
 */
public class ProjectDynamicDetailActivity extends BaseTitleActivity {

    /**
     * Id of the dynamic shown. initData closes the screen when it is null or empty, and detail
     * results for any other id are ignored.
     */
    private String dynamicId;
    private boolean isSelfDynamic;
    /**
     * Null until a result with a matching id arrives. The click handlers return early while it is
     * null, but bindDynamic and openVideoRoom read it without a check, so they must only run after
     * it is set.
     */
    private DynamicItem dynamic;

    private ImageView backButton;
    public TextView titleView;
    public TextView contentView;
    /**
     * bindDynamic null-checks both picture views but not coverLayout, so a layout may leave out
     * the grids while the cover views must be present.
     */
    public DynamicNinePicView ninePicView;
    public DynamicSixPicView sixPicView;
    public RelativeLayout coverLayout;
    public ImageView coverImage;
    private LinearLayout likersLayout;
    private CommentsListRequest commentsView;

    /**
     * Created lazily on the first request, with the application as its context, and reused
     * afterwards; onDestroy drops it.
     */
    private DynamicActionManager requester;                     //详情
    private CommentsAdapter commentsHelper;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        dynamicId = intent.getStringExtra("DYNAMICID");
        isSelfDynamic = intent.getBooleanExtra("ISSELFDYNAMIC", false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_dynamic_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        ninePicView = (DynamicNinePicView) findViewById(R.id.ninepicView);
        sixPicView = (DynamicSixPicView) findViewById(R.id.sixpicView);
        coverLayout = (RelativeLayout) findViewById(R.id.coverRL);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        likersLayout = (LinearLayout) findViewById(R.id.likersLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_project_dynamic_detail);
    }

    /**
     * This activity handles each of these clicks itself: back and cover always get the listener,
     * the likers row only when the layout has it.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backButton.setOnClickListener(this);
        coverLayout.setOnClickListener(this);

        if (likersLayout != null) {
            likersLayout.setOnClickListener(this);
        }
    }

    /**
     * Calls super first so clicks the base class handles still work. The profile and cover cases
     * return early until a dynamic has been bound, since both read its user.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.userRL:
                if (dynamic == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", dynamic.user.id);
                ActivityRouter.of("USERINFOACTIVITY").start(this, intent);
                break;
            case R.id.coverRL:
                if (dynamic == null) {
                    return;
                }
                openVideoRoom();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber exists before any setup code the
        // base class runs.
        EventBus.getDefault().register(this);     //订阅EventBus
        super.onCreate(savedInstanceState);
    }

    /**
     * Drops the helper references, then unregisters before super.onDestroy so no further events
     * reach this screen while it is torn down.
     */
    @Override
    protected void onDestroy() {
        if (requester != null) {
            requester = null;
        }
        if (commentsView != null) {
            commentsView = null;
        }
        if (commentsHelper != null) {
            commentsHelper = null;
        }
        EventBus.getDefault().unregister(this);    //退订EventBus
        super.onDestroy();
    }

    /**
     * Receives every detail result on the main thread. A null dynamic closes this screen when its
     * id matches dynamicId. A non-null one is only bound when its id matches dynamicId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        if (data.dynamic == null) {
            if (dynamicId.equals(data.dynamicid)) {
                finish();
            }
        } else {
            // Here equals is called on the event's id, so an event that carries a dynamic must
            // also carry a non-null id.
            if (data.dynamicid.equals(dynamicId)) {
                dynamic = data.dynamic;
                bindDynamic();
            }
        }
    }

    /**
     * A change notice for this dynamic only re-requests the detail; the views change only when a
     * matching DynamicDetailData result is later received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData data) {
        if (dynamicId.equals(data.dynamicId)) {
            refreshDetail();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            finish();
            // finish only schedules closing, so this return is what stops the code from going on
            // to request a detail with no id.
            return;
        }
        prepareData();
        refreshDetail();
    }

    private void prepareData() {

    }

    private void refreshDetail() {
        requestDetail();
    }

    /**
     * Nothing is returned here; this class binds data only from received DynamicDetailData events.
     */
    private void requestDetail() {
        if (requester == null) {
            requester = new DynamicActionManager(getApplication());
        }
        requester.requestDetail(this, dynamicId);
    }

    /**
     * Picture dynamics show both grids and hide the cover, and video dynamics do the reverse. Any
     * other kind leaves those views as they were, but the title and content are set in every case.
     */
    private void bindDynamic() {
        User user = dynamic.user;
        if (dynamic.isPic()) {
            if (ninePicView != null) {
                ninePicView.setVisibility(View.VISIBLE);
                // showImages gets a third of the screen width by integer division, so 1080 or 1081
                // pixels both give 360.
                int w = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
                ninePicView.setActivity(this);
                ninePicView.showImages(w, dynamic);
            }
            if (sixPicView != null) {
                sixPicView.setVisibility(View.VISIBLE);
                sixPicView.setActivity(this);
                sixPicView.setImags(dynamic);
            }
            coverLayout.setVisibility(View.GONE);
        } else if (dynamic.isVideo()) {
            if (ninePicView != null) {
                ninePicView.setVisibility(View.GONE);
            }
            if (sixPicView != null) {
                sixPicView.setVisibility(View.GONE);
            }
            coverLayout.setVisibility(View.VISIBLE);
            // The cover starts as the author's live banner and is replaced by the first thumbnail
            // whenever the list has one, so thumbnails [a, b] load a. The chosen name goes through
            // ApiConfig.getImageUrl before loading.
            String live_banner = user.live_banner;
            ArrayList<String> imgNames = dynamic.getImgs_thumb();
            if (!ListUtil.isEmptyOrNull(imgNames)) {
                live_banner = imgNames.get(0);
            }
            ImageLoader.loadImage(ProjectDynamicDetailActivity.this, coverImage, ApiConfig.getImageUrl(live_banner));
        }
        long createTimeMS = dynamic.getCreateTimeMS();
        titleView.setText(dynamic.title);
        contentView.setText(dynamic.content);
    }

    /**
     * Only reached from the cover click after its null check. The whole dynamic travels as an
     * intent extra, so DynamicItem must be Serializable or Parcelable.
     */
    private void openVideoRoom() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", dynamic.user.getHaoma());
        intent.putExtra("DYNAMICID", dynamicId);
        intent.putExtra("VIDEOCOVER", dynamic.getVideoCover());
        intent.putExtra("DYNAMIC", dynamic);
        ActivityRouter.of("VIDEOROOMDIANPINGACTIVITY").start(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

}
