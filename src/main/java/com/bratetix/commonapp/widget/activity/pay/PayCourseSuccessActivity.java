/*
 * Confirmation page shown after a course purchase. The back icon and both text buttons all just
 * close it. The "data" extra is kept as a string when the intent is parsed.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

public class PayCourseSuccessActivity extends BaseTitleActivity {

    private String courseData;
    private ImageView backImage;
    private TextView leftText;
    private TextView rightText;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Stored as the raw string extra, with no parsing.
        courseData = intent.getStringExtra("data");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = (ImageView) findViewById(R.id.iv_back);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_course_success);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // The three ids fall through to a single finish call, so any of them closes the page.
            // Taps on other views reach only the base class handler.
            case R.id.tv_left:
            case R.id.tv_right:
                finish();
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }
}
