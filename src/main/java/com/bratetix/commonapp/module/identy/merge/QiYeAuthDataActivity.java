/*
 * Shows a company's saved details and leads on to editing them. After creation it asks an
 * IdentityPresenter for the company info, passing itself, and takes the answer as a
 * QiYeAuthDataResponse event from the default EventBus on the main thread. That handler keeps
 * response.data in params and fills the name, date, owner and phone views. goEditQy hands params
 * to QiYeAuthActivity under the "data" extra and closes this screen.
 */
package com.bratetix.commonapp.module.identy.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.identy.IdentityPresenter;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeAuthDataResponse;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QiYeAuthDataActivity extends BaseTitleActivity {

    private ImageView backIcon;
    private TextView companyNameView, timeView, ownerNameView, phoneView;

    /**
     * Null until the response event arrives; goEditQy sends whatever it holds at that moment.
     */
    private QiYeSaveParams params;
    private IdentityPresenter dataLoader;


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiye_auth_data);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadData();
    }

    private void loadData() {
        // The presenter is made once and reused on any later load.
        if (dataLoader==null){
            dataLoader = new IdentityPresenter(getApplication());
        }
        dataLoader.requestCompanyInfo(this);
    }

    public void goEditQy(View view) {
        Intent intent = new Intent(this, QiYeAuthActivity.class);
        intent.putExtra("data",params);
        startActivity(intent);
        // Finishing here takes this screen off the stack, so going back from the edit screen does
        // not return to it.
        finish();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        ownerNameView = (TextView) findViewById(R.id.tv_owner_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber exists before the base class's
        // creation steps run.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistered on destroy so the bus no longer delivers events to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQiYeAuthDataResponse(QiYeAuthDataResponse response) {
        // response.data must be non-null; each field is written only when non-empty, so an empty
        // one leaves the view's existing text.
        params = response.data;
        if (!StringUtil.isEmptyOrNull(params.name)) {
            companyNameView.setText(params.name);
        }
        if (!StringUtil.isEmptyOrNull(params.addtime)) {
            // addtime is parsed as a decimal long, so a non-numeric value throws
            // NumberFormatException; the result is shown in the yyyy.MM.dd pattern.
            timeView.setText(DateUtil.formatDate(Long.valueOf(params.addtime), "yyyy.MM.dd"));

        }
        if (!StringUtil.isEmptyOrNull(params.owner_name)) {
            ownerNameView.setText(params.owner_name);

        }
        if (!StringUtil.isEmptyOrNull(params.owner_phone)) {
            phoneView.setText(params.owner_phone);
        }
    }
}
