/*
 * Edits a text field capped at 50 characters and returns whatever the field holds as the "SUMMARY"
 * extra. The caller can pass "TITLE" and "CONTENT" extras to reuse the screen for another named
 * field. Without a title, the field starts from the cached profile summary. parseIntent stores the
 * extras, findViews binds the widgets, initViews shows a zero counter, and initListeners attaches
 * a SummaryTextWatcher that updates the counter and enforces the cap. initData then picks the
 * starting text. Unlike the school editor, submitting does no emptiness or content check.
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
import com.bratetix.commonapp.cache.user.UserCache;

import lib.util.StringUtil;

public class EditSummaryActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView titleView;
    private TextView submitButton;
    /**
     * Package-private so SummaryTextWatcher can read and truncate it.
     */
    EditText inputEdit;
    private ImageView clearButton;
    private String title;
    private String content;

    /**
     * Package-private so SummaryTextWatcher can update the character counter.
     */
    TextView introNumView;
    /**
     * Used only for the initial counter text. SummaryTextWatcher compares against its own literal
     * 50, so both must change together.
     */
    private final static int maxLength = 50;

    /**
     * Always sets RESULT_OK and finishes, even for an empty string, which is returned as "".
     */
    private void submitSummary() {
        hideSoftInput(inputEdit);
        String summary = inputEdit.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("SUMMARY", summary);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * A missing extra yields null. initData treats null and empty alike through
     * StringUtil.isEmptyOrNull.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
        content = intent.getStringExtra("CONTENT");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        inputEdit = (EditText) findViewById(R.id.et_what);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
        introNumView = (TextView) findViewById(R.id.tv_intro_num);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The counter starts at 0 of maxLength whatever text is prefilled. Any later counter text
        // comes from SummaryTextWatcher.
        introNumView.setText(String.format(getString(R.string.edit_info_num_hint), 0, maxLength));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editsummary);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // The watcher keeps a reference to this activity and reaches into inputEdit and
        // introNumView directly.
        inputEdit.addTextChangedListener(new SummaryTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_et_clear) {
            inputEdit.setText("");
        } else if (id == R.id.tv_submit) {
            submitSummary();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-empty title puts the screen in caller-driven mode, and the early return below
        // keeps the cached summary out of it. For example, TITLE "Hobbies" with no CONTENT shows
        // the title and an edit_common_hint hint formatted with "Hobbies", leaving the field
        // empty.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
            if (!StringUtil.isEmptyOrNull(content)) {
                // In this branch the cursor is not moved to the end, unlike the cached branch
                // below.
                inputEdit.setText(content);
            } else {
                inputEdit.setHint(String.format(getString(R.string.edit_common_hint), title));
            }
            return;
        }

        UserCache userCache = UserCache.getInstance().getCache();
        // An empty cached summary leaves the field blank, so the layout's own hint shows.
        if (!TextUtils.isEmpty(userCache.summary)) {
            inputEdit.setText(userCache.summary);
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }
}
