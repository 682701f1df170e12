/*
 * Screen where the user enters a one-to-one price and gets it back to the caller as the "PRICE"
 * extra of an OK result. initViews shows the balance name from TxtCache next to the field, and the
 * back and submit buttons feed onClick. submitPrice validates the text and then finishes the
 * screen.
 */
package com.bratetix.commonapp.module.editinfo.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;

public class Edit1v1priceActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView submitButton;
    private TextView balanceNameView;
    private EditText priceEdit;

    @Override
    protected void afterOnCreate(Bundle bundle) {

    }

    @Override
    protected void findViews(Bundle bundle) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        balanceNameView = (TextView) findViewById(R.id.tv_balancename);
        priceEdit = (EditText) findViewById(R.id.et_what);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The label text comes from the application-wide TxtCache, so the unit name shown matches
        // what the rest of the app uses.
        balanceNameView.setText(cache.balance_name);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_edit1v1price);

    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        } else if (vid == R.id.tv_submit) {
            submitPrice();
        }
    }

    private void submitPrice() {
        hideSoftInput(priceEdit);
        String priceString = priceEdit.getText().toString();
        // Empty input only shows a toast; the screen stays open and no result is set.
        if (TextUtils.isEmpty(priceString)) {
            showToast(getResources().getString(R.string.edit_no_price_tip));
        } else {
            // invalid or non-positive input falls back to the default price
            try {
                // Worked cases: "20" is returned as "20"; "-3" shows the error toast and returns
                // "15"; "abc" or a number too large for a long throws, so "15" is returned with no
                // toast. Valid input is returned as typed, so "007" stays "007".
                long price_long = Long.valueOf(priceString);
                if (price_long <= 0) {
                    showToast(getResources().getString(R.string.edit_no_price_error_tip));
                    priceString = "15";
                }
            } catch (Exception e) {
                priceString = "15";
            }
            Intent intent = new Intent();
            // The value is passed as a String, so the receiver must parse it itself.
            intent.putExtra("PRICE", priceString);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
