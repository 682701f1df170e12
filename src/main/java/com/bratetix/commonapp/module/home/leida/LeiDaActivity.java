/*
 * Shows a screen with a Lottie animation over a slowly rotating background image and a tip that
 * shows the cached say-hi count. Through the base activity's setLayout, findViews, afterOnCreate
 * and initListeners hooks it inflates the layout, finds views, fills and animates them, and
 * attaches click handling. Skip just closes the screen, while confirm first sends a say-hi through
 * UserActionHelper and then closes.
 */
package com.bratetix.commonapp.module.home.leida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.user.UserActionHelper;

public class LeiDaActivity extends BaseRouterActivity {
    private TextView tvUserTip;
    private TextView tvSkip;
    private TextView tvConfirm;
    private LottieAnimationView lotView;
    private ImageView ivLotBg;

    private void finishWithUserAction() {
        new UserActionHelper(getApplication()).sayHi();
        finish();
    }

    /**
     * Reuses a caller's intent, keeping its extras and flags, and only retargets it at this
     * activity; a null intent gets a fresh one.
     */
    public static void start(Context content, Intent intent) {
        if (intent == null) {
            intent = new Intent(content, LeiDaActivity.class);
        } else {
            intent.setClass(content, LeiDaActivity.class);
        }
        content.startActivity(intent);

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tvUserTip = (TextView) findViewById(R.id.tv_user_tip);
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        lotView = (LottieAnimationView) findViewById(R.id.lotView);
        ivLotBg = (ImageView) findViewById(R.id.iv_lot_bg);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leida);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (tvUserTip != null) {
            // say_hi_num from TxtCache is formatted into the localized tip string.
            tvUserTip.setText(String.format(getResources().getString(R.string.leida_users_tip_num), TxtCache.getCache(getApplication()).say_hi_num));
        }
        if (lotView != null) {
            lotView.playAnimation();
        }
        if (ivLotBg != null) {
            // Rotating from 0 to 36000 degrees over 300000 ms gives 100 full turns in five
            // minutes, one turn every 3 seconds; since 36000 is a multiple of 360, each linear
            // restart continues without a jump. The 0.5 relative pivots rotate the image about its
            // center.
            RotateAnimation rotateAnimation1 = new RotateAnimation(0f, 36000f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation1.setRepeatMode(Animation.RESTART);
            rotateAnimation1.setDuration(300000);
            rotateAnimation1.setRepeatCount(Animation.INFINITE);
            rotateAnimation1.setInterpolator(new LinearInterpolator());
            ivLotBg.setPivotX(0.5f);
            ivLotBg.setPivotY(0.5f);
            ivLotBg.startAnimation(rotateAnimation1);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Both buttons route to this activity's onClick.
        tvSkip.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_skip) {
            finish();
        } else if (id == R.id.tv_confirm) {
            finishWithUserAction();
        }
    }
}
