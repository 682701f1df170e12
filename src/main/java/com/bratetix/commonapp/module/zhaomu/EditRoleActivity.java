/*
 * Screen for creating or editing one role. It fills the form from a RoleItem passed in the intent,
 * or from a new one, checks name, gender and intro on submit, and posts the result on the default
 * EventBus before closing. Add or edit mode is chosen by comparing the displayed title with the
 * add-role title string, not by whether a RoleItem was passed. initData relies on parseIntent
 * having set roleItem, and initViews relies on title. RoleNameWatcher caps the name length, and
 * GenderPickListener sets the gender.
 */
package com.bratetix.commonapp.module.zhaomu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.editinfo.picker.EditGenderDialog;
import com.bratetix.commonapp.module.zhaomu.pojo.AddRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.EditRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.RemoveRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.RoleItem;

import org.greenrobot.eventbus.EventBus;

import lib.util.StringUtil;

public class EditRoleActivity extends BaseTitleActivity {
    /**
     * Used only for the counter text; RoleNameWatcher truncates with its own literal 20.
     */
    private static final int MAX_NAME_LENGTH = 20;

    private ImageView backIcon;
    private TextView titleView;
    private TextView rightView;

    EditText nameEdit;
    TextView nameNumView;
    private LinearLayout genderLayout;
    TextView genderView;
    private EditText introEdit;
    private TextView submitView;

    private EditGenderDialog genderDialog;

    /**
     * GenderPickListener writes gender straight into this item, and it is sent as the event
     * payload on submit.
     */
    RoleItem roleItem;

    private String title;
    /**
     * True when the delete action is visible; on submit it selects EditRoleEvent over
     * AddRoleEvent.
     */
    private boolean isEdit;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        title = intent.getStringExtra("TITLE");
        roleItem = (RoleItem) intent.getSerializableExtra("data");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null means no data was passed, so a blank item is created for a new role.
        if (roleItem == null) {//要新建
            roleItem = new RoleItem();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_right);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameNumView = (TextView) findViewById(R.id.tv_name_num);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        genderView = (TextView) findViewById(R.id.tv_gender);
        introEdit = (EditText) findViewById(R.id.et_intro);
        submitView = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        //设置标题
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

        // If no TITLE extra was given, the layout's default title text decides the mode, so
        // passing data without the add title still gives edit mode.
        if (titleView.getText().toString().equals(getString(R.string.edit_role_title_add))) {
            rightView.setVisibility(View.INVISIBLE);
            isEdit = false;
        } else {
            rightView.setVisibility(View.VISIBLE);
            isEdit = true;
        }

        if (roleItem != null) {
            nameEdit.setText(roleItem.name);
            genderView.setText(roleItem.gender);
            introEdit.setText(roleItem.intro);
        }

        // The counter is formatted with the length of the name loaded above and MAX_NAME_LENGTH
        // (20).
        nameNumView.setText(String.format(getString(R.string.edit_role_name_num), nameEdit.getText().length(), MAX_NAME_LENGTH));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_role);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backIcon.setOnClickListener(this);
        rightView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new RoleNameWatcher(this));
        genderLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // The remove event carries no role data.
                EventBus.getDefault().post(new RemoveRoleEvent());
                finish();
                break;
            case R.id.genderLL:
                showGenderDialog();
                break;
            case R.id.tv_submit:
                // While a check fails, nothing is posted and the screen stays open.
                if (checkInput()) {
                    if (isEdit) {
                        EditRoleEvent event = new EditRoleEvent();
                        event.item = roleItem;
                        EventBus.getDefault().post(event);
                    } else {
                        AddRoleEvent event = new AddRoleEvent();
                        event.item = roleItem;
                        EventBus.getDefault().post(event);
                    }

                    finish();
                }
                break;
        }
    }

    /**
     * Checks name, gender and intro in that order and stops at the first empty one with its hint
     * toast. Name and intro are copied into roleItem as they pass, so a failed intro check still
     * leaves the new name stored. Gender is not copied here because the picker listener already
     * wrote it.
     */
    private boolean checkInput() {
        String name = nameEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(name)) {
            showToast(R.string.edit_role_hint_1);
            return false;
        }
        roleItem.name = name;

        String gender = genderView.getText().toString();
        if (StringUtil.isEmptyOrNull(gender)) {
            showToast(R.string.edit_role_hint_2);
            return false;
        }

        String intro = introEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(intro)) {
            showToast(R.string.edit_role_hint_3);
            return false;
        }
        roleItem.intro = intro;

        return true;
    }


    private void showGenderDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (genderDialog == null) {
            genderDialog = new EditGenderDialog(this);
            genderDialog.setListener(new GenderPickListener(this));
        }
        genderDialog.show();
    }

}
