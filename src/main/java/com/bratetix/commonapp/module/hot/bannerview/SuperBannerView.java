/*
 * Shows a looping banner of ads that stays hidden until a non-empty ad response arrives. The host
 * calls attach with an Activity, which registers the view on the default EventBus. loadAdv then
 * makes an AdvHelper send one of eight requests, chosen by an XML attribute and tagged with this
 * view's hashCode. onAdvResult takes HotAdvStatus events on the main thread, drops any whose hash
 * differs, and passes the rest to setAdv, which shows the view and sets up the adapter. onResume
 * and onPause start and stop turning for multi-item banners, and unregister removes the
 * subscription.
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

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.adv.AdvHelper;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BannerHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperBannerView extends ConstraintLayout {

    /**
     * These values match the integer read from the first styled attribute and pick which AdvHelper
     * request loadAdv sends; a value outside 1 to 8 sets the request hash but sends nothing.
     */
    private static final int ACTION_TYPE_1 = 1;
    private static final int ACTION_TYPE_2 = 2;
    private static final int ACTION_TYPE_3 = 3;
    private static final int ACTION_TYPE_4 = 4;
    private static final int ACTION_TYPE_5 = 5;
    private static final int ACTION_TYPE_6 = 6;
    private static final int ACTION_TYPE_7 = 7;
    private static final int ACTION_TYPE_8 = 8;

    private int actionType = ACTION_TYPE_1;
    private String dimensionRatio;

    private ConvenientBanner banner;
    private ArrayList<AdvItem> advItems;
    private AdvPagerAdapter adapter;
    /**
     * Set only by setAdv, and true only after a non-null response with a non-empty list; while
     * true, loadAdv sends no new request, and onResume and onPause may touch the banner.
     */
    private boolean hasAdv = false;

    private Activity activity;

    /**
     * Interval passed to startTurning; it keeps this default because nothing in this class changes
     * it.
     */
    private long loopTime = 5000;

    /**
     * Created lazily in loadAdv from the application object; the click listener checks it for null
     * because clicks can only be wired once setAdv has run.
     */
    private AdvHelper advManager;

    public SuperBannerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initView();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Attributes are read by index, 0 for the action type and 1 for the ratio, so their order in
     * the styleable matters; a missing type gives ACTION_TYPE_1 and a missing ratio gives null.
     * The one-argument constructor skips this, so it keeps those defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperBannerView, defStyleAttr, defStyleRes);
        actionType = typedArray.getInteger(0, ACTION_TYPE_1);
        dimensionRatio = typedArray.getString(1);
        typedArray.recycle();
    }

    /**
     * Must run after readAttributes because it applies dimensionRatio to the inflated banner; an
     * empty or null ratio leaves the layout's own params untouched.
     */
    private void initView() {
        banner = (ConvenientBanner) LayoutInflater.from(getContext()).inflate(R.layout.layout_super_banner, this, true).findViewById(R.id.cb_adv);
        if (!StringUtil.isEmptyOrNull(dimensionRatio)) {
            LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
            layoutParams.dimensionRatio = dimensionRatio;
            banner.setLayoutParams(layoutParams);
        }
        // Starts GONE so the empty banner takes no space until setAdv decides there is something
        // to show.
        setVisibility(GONE);
    }

    /**
     * The stored activity is later handed to the adapter and to every click. Events reach only
     * registered subscribers, so this must come before loadAdv; EventBus throws on a second
     * register, and that exception is caught and ignored here.
     */
    public void attach(Activity ac) {
        this.activity = ac;
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
    }

    /**
     * Only restarts turning for more than one item, matching setAdv, which enables looping only in
     * that case.
     */
    public void onResume() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.startTurning(loopTime);
            }
        }
    }

    public void onPause() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advItems) && advItems.size() > 1) {
                banner.stopTurning();
            }
        }
    }

    /**
     * Returns early once ads are shown, so repeated calls send no extra requests. Nothing is
     * returned here; onAdvResult picks up the HotAdvStatus whose hashCode equals the one set on
     * the helper.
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
     * Counterpart of attach; any exception from EventBus is caught and ignored.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Other banner views post the same event type, so the hash check keeps each view to its own
     * results; main-thread delivery lets setAdv change views directly.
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
     * A null response or an empty list clears hasAdv and hides the view, which lets a later
     * loadAdv retry. The adapter and indicator setup happen only on the first successful result.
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
                adapter = new AdvPagerAdapter(activity, advItems);
                banner.setAdapter(adapter);
                // Example: one item hides the dots and turns looping off; three items get three
                // horizontal dots at the bottom centre, looping on, and turning every loopTime.
                if (advItems.size() == 1) {
                    banner.setPointViewVisible(false);
                    banner.setCanLoop(false);
                } else {
                    banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setPointViewVisible(true);
                    banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, advItems.size());
                    banner.setCanLoop(true);
                    banner.startTurning(loopTime);
                }
            }
        } else {
            setVisibility(GONE);
        }

    }

    /**
     * Inflates item_hot_banner_adv for each page, loads the image URL that ApiConfig builds from
     * the item's banner field, and attaches a fresh click listener on every bind.
     */
    private class AdvPagerAdapter extends BaseBannerAdapter<ImageHolder, AdvItem> {

        public AdvPagerAdapter(Context context, ArrayList<AdvItem> objects) {
            super(context, objects);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, parent, false);
        }

        @Override
        public ImageHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ImageHolder(view);
        }

        @Override
        public void bindViewHolder(ImageHolder holder, int position) {
            AdvItem advItem = getItem(position);
            ImageLoader.loadImage(getContext(), holder.imageView, ApiConfig.getImageUrl(advItem.banner));
            holder.itemView.setOnClickListener(new AdvItemClickListener(advItem));
        }

    }


    /**
     * Holds the item bound to one page and forwards it, with the stored activity, to advManager on
     * click.
     */
    private class AdvItemClickListener implements OnClickListener {

        private AdvItem item;

        public AdvItemClickListener(AdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (advManager != null) {
                advManager.onAdvClick(activity, item);
            }
        }
    }

    /**
     * Caches the iv_adv ImageView so bindViewHolder need not search for it again.
     */
    private class ImageHolder extends BannerHolder {

        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_adv);
        }
    }
}
