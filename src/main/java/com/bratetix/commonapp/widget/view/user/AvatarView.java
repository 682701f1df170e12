package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

/**
 * A user's round avatar with the noble (guizu) level and the VIP badge shown on its corner.
 */
public class AvatarView extends FrameLayout {
    private final ImageView imageView;
    private final TextView badgeView;
    private final TextView livingView;
    private String guiZuLevel;
    private String vipLevel;
    private TextView passView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new TextView(context);
        badgeView.setTextSize(8);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        livingView = new TextView(context);
        livingView.setTextSize(8);
        livingView.setText(R.string.avatar_living);
        livingView.setVisibility(GONE);
        addView(livingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        showBadge();
    }

    /** A round avatar is as high as it is wide: 40dp where the layout leaves its height to the content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && MeasureSpec.getSize(heightMeasureSpec) < size)) {
            size = MeasureSpec.getSize(heightMeasureSpec);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    /** Shows the live marker while the user is broadcasting. */
    public void setLivingIcon(boolean living) {
        livingView.setVisibility(living ? VISIBLE : GONE);
    }

    public void setAvatarUrl(String url) {
        ImageLoader.loadImage(getContext(), imageView, url);
    }

    public void setGuiZuLevel(String level) {
        guiZuLevel = level;
        showBadge();
    }

    /** vipUntil: the VIP end time in seconds; the badge shows only while it lies ahead. */
    public void setVipInfo(String vipUntil, String level) {
        long until = 0;
        try {
            until = Long.parseLong(vipUntil);
        } catch (Exception e) {
        }
        vipLevel = until * 1000 > System.currentTimeMillis() ? level : null;
        showBadge();
    }

    /**
     * The blue-V check mark: shown when pass3 is "1" (verified), and for any state when
     * showUnverified is set.
     */
    public void setPassState(String pass3, boolean showUnverified) {
        if (passView == null) {
            passView = new TextView(getContext());
            passView.setTextSize(8);
            passView.setText("\u2713");
            addView(passView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        passView.setVisibility("1".equals(pass3) || showUnverified ? VISIBLE : GONE);
    }

    private void showBadge() {
        String text = "";
        if (!StringUtil.isEmptyOrNull(vipLevel)) {
            text = "V" + vipLevel;
        } else if (!StringUtil.isEmptyOrNull(guiZuLevel) && !"0".equals(guiZuLevel)) {
            text = "G" + guiZuLevel;
        }
        badgeView.setText(text);
        badgeView.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }
    public void setVip(String p0, String p1) {
    }
    public void setLotId(String p0) {
    }
}
