/*
 * Form for editing the room's pay-mode charge. initData fills the radio group and both price
 * fields from UserCache. save checks that the price of the chosen mode is filled in, sends the
 * type and both prices, and waits for the reply. Only an api_code of "200" writes the sent values
 * back into the cache and closes the screen. A rejected reply, an unreadable reply or a network
 * failure shows a message and leaves the cache as it was.
 */
package com.bratetix.commonapp.module.setting.shoufei;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpUtil;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * Edits how the user's room charges in pay mode (tile "roompaymode"): shoufei_type "1" charges
 * shoufei_price once on entry, "2" charges shoufei_time_price per minute. Saved to the user record
 * (v5/users/save) and the user cache.
 */
public class ShouFeiEditActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView titleText;
    private RadioGroup typeGroup;
    private EditText priceEdit;
    private EditText timePriceEdit;
    private TextView saveButton;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shoufei_edit);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        typeGroup = (RadioGroup) findViewById(R.id.rg_shoufei_type);
        priceEdit = (EditText) findViewById(R.id.et_shoufei_price);
        timePriceEdit = (EditText) findViewById(R.id.et_shoufei_time_price);
        saveButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleText.setText(R.string.shoufei_edit_title);
        UserCache cache = UserCache.getInstance().getCache();
        // Any stored type other than "2", null included, selects the entry-charge button.
        typeGroup.check("2".equals(cache.shoufei_type) ? R.id.rb_shoufei_time : R.id.rb_shoufei_entry);
        priceEdit.setText(cache.shoufei_price);
        timePriceEdit.setText(cache.shoufei_time_price);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_submit) {
            save();
        }
    }

    /**
     * The price of the chosen way of charging must be filled in; both prices are saved.
     */
    private void save() {
        // Any checked id other than the per-minute button maps to "1"; this includes -1, which
        // means no button is checked.
        final String type = typeGroup.getCheckedRadioButtonId() == R.id.rb_shoufei_time ? "2" : "1";
        final String price = priceEdit.getText().toString().trim();
        final String timePrice = timePriceEdit.getText().toString().trim();
        // Only the price for the chosen mode is required. Type "2" with an empty time price is
        // refused even when price is "5". Type "1" with price "5" and an empty time price passes
        // and saves the empty time price.
        if (("2".equals(type) ? timePrice : price).isEmpty()) {
            showToast(R.string.shoufei_edit_price_empty);
            return;
        }
        RequestParam params = new HttpUtil.RequestParams();
        params.add("shoufei_type", type);
        params.add("shoufei_price", price);
        params.add("shoufei_time_price", timePrice);
        // Both callbacks call dismissProgress before doing anything else, so the indicator closes
        // on every outcome.
        showProgress();
        // type, price and timePrice are final locals, so the success path writes back exactly the
        // values that were sent, even if the fields are edited meanwhile.
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/users/save?", params, new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String jsonstr) {
                dismissProgress();
                try {
                    // An empty body makes Gson return null; result.getApi_code() then throws
                    // inside this try and ends in showParseException.
                    ResponseResult result = new Gson().fromJson(jsonstr, ResponseResult.class);
                    if (!"200".equals(result.getApi_code())) {
                        showToast(result.getApi_msg());
                        return;
                    }
                } catch (Exception e) {
                    showParseException();
                    return;
                }
                // Reached only after api_code "200", so the cache changes only when the server has
                // accepted the save.
                UserCache cache = UserCache.getInstance().getCache();
                cache.shoufei_type = type;
                cache.shoufei_price = price;
                cache.shoufei_time_price = timePrice;
                UserCache.getInstance().saveCache(cache);
                showToast(R.string.shoufei_edit_saved);
                // runOnUiThread runs finish on the main thread, whatever thread this callback
                // arrives on.
                runOnUiThread(ShouFeiEditActivity.this::finish);
            }

            @Override
            public void onFailure(CallMessage call, Throwable throwable) {
                dismissProgress();
                showNetException();
            }
        });
    }
}
