/*
 * Shows a rounded, auto-looping ad banner and stays hidden until a non-empty ad response arrives.
 * The host calls attach to register on the default EventBus, then loadAdv makes an AdvHelper send
 * one of eight requests, chosen by an XML attribute and tagged with this view's hashCode.
 * onAdvResult takes matching HotAdvStatus events on the main thread and passes them to setAdv,
 * which shows the view and sets up the adapter and indicator once. onResume and onPause start and
 * stop multi-item banners, and release destroys the banner and unregisters.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouthBannerView extends ConstraintLayout {

    private static final int ACTION_TYPE_1 = 1;
    private static final int ACTION_TYPE_2 = 2;
    private static final int ACTION_TYPE_3 = 3;
    private static final int ACTION_TYPE_4 = 4;
    private static final int ACTION_TYPE_5 = 5;
    private static final int ACTION_TYPE_6 = 6;
    private static final int ACTION_TYPE_7 = 7;
    private static final int ACTION_TYPE_8 = 8;

    /**
     * Filled from index 0 of the shared SuperBannerView styleable; it selects the request in
     * loadAdv, and a value outside 1 to 8 sends no request.
     */
    private int actionType = ACTION_TYPE_1;
    private String dimensionRatio;

    private Banner banner;
    private ArrayList<AdvItem> advItems;
    private AdvBannerAdapter adapter;
    /**
     * True only after a non-null, non-empty response; it blocks further requests in loadAdv and
     * gates onResume and onPause.
     */
    private boolean hasAdv = false;

    private Activity activity;

    /**
     * Passed to setLoopTime when the multi-item banner is configured; nothing here changes it.
     */
    private long loopTime = 5000;

    private AdvHelper advManager;

    public YouthBannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public YouthBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public YouthBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YouthBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Uses the SuperBannerView styleable by index, so this view takes the same two attributes in
     * the same order; a missing type gives ACTION_TYPE_1 and a missing ratio gives null.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperBannerView, defStyleAttr, defStyleRes);
        actionType = typedArray.getInteger(0, ACTION_TYPE_1);
        dimensionRatio = typedArray.getString(1);
        typedArray.recycle();
    }

    /**
     * Runs after readAttributes so the ratio can be applied to the inflated banner; the view
     * starts GONE until setAdv has data.
     */
    private void initView() {
        banner = (Banner) LayoutInflater.from(getContext()).inflate(R.layout.layout_youth_banner, this, true).findViewById(R.id.cb_adv);
        if (!StringUtil.isEmptyOrNull(dimensionRatio)) {
            LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            banner.setLayoutParams(layoutParams);
        }
        setVisibility(GONE);
    }

    /**
     * Must come before loadAdv so the result event has a subscriber; the exception EventBus throws
     * on a second register is caught and ignored.
     */
    public void attach(Activity ac) {
        this.activity = ac;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Single-item banners never loop, so only lists of two or more are restarted.
     */
    public void onResume() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.start();
            }
        }
    }

    public void onPause() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.stop();
            }
        }
    }

    /**
     * Skips new requests once ads are shown; the hash set here is what onAdvResult compares
     * against the returned event.
     */
    public void loadAdv() {
        if (hasAdv) {
            return;
        }
        if (advManager == null) {
            advManager = new AdvHelper(App.getApp());
        }
        advManager.setRequestHashCode(hashCode());
        switch (actionType) {
            case ACTION_TYPE_1:
                advManager.requestType1Adv();
                break;
            case ACTION_TYPE_2:
                advManager.requestType2Adv();
                break;
            case ACTION_TYPE_3:
                advManager.requestType3Adv();
                break;
            case ACTION_TYPE_4:
                advManager.requestType4Adv();
                break;
            case ACTION_TYPE_5:
                advManager.requestType5Adv();
                break;
            case ACTION_TYPE_6:
                advManager.requestType6Adv();
                break;
            case ACTION_TYPE_7:
                advManager.requestType7Adv();
                break;
            case ACTION_TYPE_8:
                advManager.requestType8Adv();
                break;
        }
    }

    /**
     * Ends the banner and the EventBus subscription together; exceptions from either call are
     * caught and ignored.
     */
    public void release() {
        try {
            banner.destroy();
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Events from other banner views share this type, so results are filtered by hash; main-thread
     * delivery allows direct view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvResult(HotAdvStatus status) {
        // Only handle results requested by this view
        if (status.hashCode != hashCode()) {
            return;
        }
        setAdv(status.advResponse);
    }

    /**
     * A null response or an empty list clears hasAdv and hides the view so a later loadAdv can
     * retry. The adapter, 7 dp rounding and indicator are set up only on the first successful
     * result.
     */
    private void setAdv(AdvResponse result) {
        hasAdv = true;
        if (result == null) {
            hasAdv = false;
        }
        if (hasAdv) {
            advItems = result.data;
            if (ListUtil.isEmptyOrNull(advItems)) {
                hasAdv = false;
            }
        }
        if (hasAdv) {
            setVisibility(VISIBLE);
            if (adapter == null) {
                adapter = new AdvBannerAdapter(activity, advItems);
                banner.setAdapter(adapter);
                banner.setBannerRound(DisplayUtil.dip2px(7, getContext()));
                // Example: one item adds the indicator with false, unlike the many-item branch,
                // and turns auto loop off; four items get 5 dp normal and selected dots, a 15 dp
                // bottom margin, the two indicator colours, and looping every loopTime.
                if (advItems.size() == 1) {
                    banner.setIndicator(new CircleIndicator(getContext()), false);
                    banner.isAutoLoop(false);
                } else {
                    banner.setIndicator(new CircleIndicator(getContext()));
                    int indicatorWidth = DisplayUtil.dip2px(5, getContext());
                    banner.setIndicatorWidth(indicatorWidth, indicatorWidth);
                    banner.setIndicatorNormalColor(getResources().getColor(R.color.bnner_indicator_no));
                    banner.setIndicatorSelectedColor(getResources().getColor(R.color.bnner_indicator_on));
                    banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, DisplayUtil.dip2px(15, getContext())));
                    banner.isAutoLoop(true);
                    banner.setLoopTime(loopTime);
                }
            }
        } else {
            setVisibility(GONE);
        }

    }


    /**
     * Holds the one ImageView that onCreateHolder builds, which is also the holder's item view.
     */
    private class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public ImageHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }


    /**
     * Keeps the item bound to one page and, on click, passes it with the stored activity to
     * advManager, which loadAdv created before any result could arrive.
     */
    private class AdvItemClickListener implements OnClickListener {

        private AdvItem advItem;

        public AdvItemClickListener(AdvItem item) {
            this.advItem = item;
        }

        @Override
        public void onClick(View v) {
            if (advManager != null) {
                advManager.onAdvClick(activity, advItem);
            }
        }
    }

    /**
     * Builds each page as a full-size, centre-cropped ImageView in code and, on bind, loads the
     * ApiConfig URL for the item's banner field and attaches a fresh click listener.
     */
    private class AdvBannerAdapter extends BannerAdapter<AdvItem, YouthBannerView.ImageHolder> {

        private Context context;

        public AdvBannerAdapter(Context context, ArrayList<AdvItem> mDatas) {
            super(mDatas);
            this.context = context;
        }

        @Override
        public void onBindView(YouthBannerView.ImageHolder holder, AdvItem data, int position, int size) {
            ImageLoader.loadImage(YouthBannerView.this.getContext(), holder.imageView, ApiConfig.getImageUrl(data.banner));
            holder.itemView.setOnClickListener(new AdvItemClickListener(data));
        }

        @Override
        public YouthBannerView.ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new YouthBannerView.ImageHolder(imageView);
        }
    }
}
