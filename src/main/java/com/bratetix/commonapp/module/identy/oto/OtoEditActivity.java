/*
 * Edits the 1v1 call switch and its price. On creation it subscribes to the event bus and fills
 * the toggle view from the cached user. Toggling, or returning from the price editor with a
 * non-empty PRICE, sends the new state through one OtoSwitchHelper created on first use. The saved
 * state comes back as OneToOneData on the main thread, which updates and saves the user cache and
 * redraws the toggle, so the view shows the posted state rather than the user's tap.
 */
package com.bratetix.commonapp.module.identy.oto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.OtoSwitchHelper;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The 1v1 call setting of the verification hub: the switch and its price, saved through
 * OtoSwitchHelper. A new price comes from Edit1v1priceActivity (request 8) and turns the switch on.
 */
public class OtoEditActivity extends BaseTitleActivity {
    private ImageView backButton;
    private OtoToggleView otoToggleView;
    private OtoSwitchHelper switchHelper;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        otoToggleView = (OtoToggleView) findViewById(R.id.otoToggleView);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        otoToggleView.setListener(new OtoToggleView.OnToggleListener() {
            @Override
            public void onToggle(boolean enabled, String price) {
                setOneToOne(enabled, price);
            }

            @Override
            public void onPriceClick() {
                // Request code 8 is matched in onActivityResult, so a change here must be made
                // there too.
                startActivityForResult(new Intent(OtoEditActivity.this, Edit1v1priceActivity.class), 8);
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        UserCache userCache = UserCache.getInstance().getCache();
        otoToggleView.setOtoState(userCache.isotoon, userCache.otoprice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one that returns an empty price, changes nothing, while a price
        // that is given always turns the switch on.
        if (resultCode == RESULT_OK && requestCode == 8) {
            String price = data.getStringExtra("PRICE");
            if (!StringUtil.isEmptyOrNull(price)) {
                setOneToOne(true, price);
            }
        }
    }

    private void setOneToOne(boolean on, String price) {
        // The helper is created on first use and reused for later saves.
        if (switchHelper == null) {
            switchHelper = new OtoSwitchHelper(getApplication());
        }
        switchHelper.setOneToOne(this, on, price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData data) {
        UserCache userCache = UserCache.getInstance().getCache();
        // The cache is updated from the event, not from the tapped values, and then saved through
        // saveCache.
        userCache.isotoon = data.isOn;
        userCache.otoprice = data.price;
        UserCache.getInstance().saveCache(userCache);
        otoToggleView.setOtoState(data.isOn, data.price);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in afterOnCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
