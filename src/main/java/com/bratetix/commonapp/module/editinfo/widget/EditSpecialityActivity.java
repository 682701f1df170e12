/*
 * Edits the user's speciality as a single free-text line, starting from the cached profile, and
 * returns the result in the lowercase "speciality" extra. setLayout, findViews, initListeners and
 * initData are base-activity hooks. initData reads inputEdit, so findViews must already have run.
 * Submitting refuses empty text with a toast and passes the rest through NickChecker.check. Only a
 * passing check sets RESULT_OK and closes the screen.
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
import com.bratetix.commonapp.util.NickChecker;

/**
 * 修改专业
 */
public class EditSpecialityActivity extends BaseTitleActivity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText inputEdit;
    private ImageView clearButton;

    /**
     * There are two exits without a result. Empty input shows the major hint toast and returns. A
     * refused NickChecker.check returns silently from here, and the screen stays open in both
     * cases.
     */
    private void submitSpeciality() {
        // The keyboard is hidden first, so it goes away even when validation then fails.
        hideSoftInput(inputEdit);
        String speciality = inputEdit.getText().toString();
        if (TextUtils.isEmpty(speciality)) {
            showToast(getResources().getString(R.string.edit_major_hint));
            return;
        }

        if (NickChecker.check(this, speciality)) {
            Intent intent = new Intent();
            // The result key is lower-case, unlike the upper-case keys other editors use, so
            // callers must match it exactly.
            intent.putExtra("speciality", speciality);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The starting text is taken from the shared UserCache profile. Nothing from the launching
        // Intent is used.
        UserCache userCache = UserCache.getInstance().getCache();

        inputEdit.setText(userCache.speciality);
        // Moves the cursor to the end of the prefilled text. An empty cached value leaves it at 0.
        inputEdit.setSelection(inputEdit.getText().length());
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        inputEdit = (EditText) findViewById(R.id.et_what);
        clearButton = (ImageView) findViewById(R.id.iv_et_clear);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_speciality);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_et_clear) {
            // Empties the field only. It sets no result and does not close the screen.
            inputEdit.setText("");
        } else if (id == R.id.tv_submit) {
            submitSpeciality();
        }
    }


}
