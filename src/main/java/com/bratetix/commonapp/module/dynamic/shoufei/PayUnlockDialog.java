/*
 * Unlock-offer dialog sharing the submit-tip layout with DeleteDialog. Type and price are set
 * before show, and the tip text is built in show from them and the cached balance name. Both
 * buttons dismiss it; ok then calls the listener.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Offers to unlock a paid dynamic (pay type 0 a video, 1 pictures) for its price; "ok" tells the
 * listener.
 */
public class PayUnlockDialog extends BaseDialog {
    private PayListener listener;
    /**
     * 0 selects the video tip; any other value selects the picture tip.
     */
    private int payType;
    private String price;

    public PayUnlockDialog(Context context) {
        super(context);
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_submit_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        initWindow(0.8f, 0f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_no).setOnClickListener(this);
    }

    @Override
    public void show() {
        // The text is filled after super.show(), so the layout's views exist. Each show then uses
        // the type and price current at that moment.
        super.show();
        String balanceName = TxtCache.getCache((android.app.Application) getContext().getApplicationContext()).balance_name;
        // The price and balance name fill the chosen string's two format arguments in that order.
        int res = payType == 0 ? R.string.dynamic_unlock_video_tip : R.string.dynamic_unlock_pic_tip;
        ((TextView) findViewById(R.id.tv_tip)).setText(getContext().getString(res, price, balanceName));
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes first, so cancel, or ok without a listener, only closes the dialog.
        dismiss();
        if (v.getId() == R.id.tv_ok && listener != null) {
            listener.onPay();
        }
    }

    public abstract static class PayListener {
        public abstract void onPay();
    }
}
