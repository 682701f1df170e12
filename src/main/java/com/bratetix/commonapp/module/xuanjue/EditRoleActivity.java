/*
 * Screen for adding or editing a role's name, gender and introduction. parseIntent reads an
 * optional title and a serialized RoleItem, and initData substitutes an empty RoleItem when none
 * was passed. initViews sets editMode by comparing the shown title with the add-role string, fills
 * the inputs and shows the name counter. On submit, checkInput validates the inputs and copies
 * them into role, then an AddRoleEvent or EditRoleEvent carrying role is posted on EventBus and
 * the screen finishes. The right title button posts a RemoveRoleEvent and finishes.
 */
package com.bratetix.commonapp.module.xuanjue;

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
import com.bratetix.commonapp.module.xuanjue.pojo.AddRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.EditRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RemoveRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RoleItem;

import org.greenrobot.eventbus.EventBus;

import lib.util.StringUtil;

public class EditRoleActivity extends BaseTitleActivity {
    private String title;
    /**
     * The role being edited, taken from the "data" extra or newly created. checkInput writes into
     * it before it is posted.
     */
    RoleItem role;
    private EditGenderDialog genderDialog;
    /**
     * False when the title equals the add-role string, true otherwise. It picks which event submit
     * posts and whether the right button is visible.
     */
    private boolean editMode;


    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // A missing TITLE extra leaves the layout's own title text, which initViews then compares
        // against the add-role string.
        title = intent.getStringExtra("TITLE");
        role = (RoleItem) intent.getSerializableExtra("data");
    }

    @Override
    protected void initData(Bundle bundle) {
        // Ensures checkInput can assign to role's fields without a null check.
        if (role == null) {
            role = new RoleItem();
        }
    }

    private ImageView backView;
    private TextView titleView;
    private TextView rightView;
    EditText nameEdit;
    TextView nameNumView;
    private LinearLayout genderLayout;
    TextView genderView;
    private EditText introEdit;
    private TextView submitView;

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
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
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_edit_role);
    }


    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // the "add" title means a new role; any other title edits an existing one
        if (titleView.getText().toString().equals(getString(R.string.edit_role_title_add))) {
            // INVISIBLE hides the remove button for a new role while still keeping its space in
            // the title bar.
            rightView.setVisibility(View.INVISIBLE);
            editMode = false;
        } else {
            rightView.setVisibility(View.VISIBLE);
            editMode = true;
        }
        if (role != null) {
            nameEdit.setText(role.name);
            genderView.setText(role.gender);
            introEdit.setText(role.intro);
        }
        // For a 5-character name the counter gets the arguments 5 and MAX_NAME_LENGTH, which is
        // 20.
        nameNumView.setText(String.format(getString(R.string.edit_role_name_num), nameEdit.length(), MAX_NAME_LENGTH));
    }


    /**
     * Used here only as the second argument of the name counter text.
     */
    private static final int MAX_NAME_LENGTH = 20;




    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new RoleNameWatcher(this));
        genderLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_left:
            // Closing this way posts no event, so edits made on the screen are dropped.
            case R.id.iv_back: {
                finish();
            }
            break;
            case R.id.tv_right: {
                // The event is posted without any role attached.
                EventBus.getDefault().post(new RemoveRoleEvent());
                finish();
            }
            break;
            case R.id.genderLL: {
                showGenderDialog();
            }
            break;
            case R.id.tv_submit: {
                // A failed check keeps the screen open behind a toast. Only a full pass posts an
                // event and finishes.
                if (checkInput()) {
                    if (editMode) {
                        EditRoleEvent editRoleEvent = new EditRoleEvent();
                        editRoleEvent.item = role;
                        EventBus.getDefault().post(editRoleEvent);
                    } else {
                        AddRoleEvent addRoleEvent = new AddRoleEvent();
                        addRoleEvent.item = role;
                        EventBus.getDefault().post(addRoleEvent);
                    }
                    finish();
                }
            }
            break;
        }
    }

    /**
     * Checks name, gender and intro in that order and stops at the first empty one, showing that
     * field's own toast. Name and intro are copied into role as each passes, so a failure at
     * gender still leaves the new name on role. The gender text is only tested for emptiness here
     * and is not copied.
     */
    private boolean checkInput() {
        if (StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            showToast(R.string.edit_role_hint_1);
            return false;
        } else {
            role.name = nameEdit.getText().toString();
        }
        if (StringUtil.isEmptyOrNull(genderView.getText().toString())) {
            showToast(R.string.edit_role_hint_2);
            return false;
        }
        if (StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            showToast(R.string.edit_role_hint_3);
            return false;
        } else {
            role.intro = introEdit.getText().toString();
        }
        return true;
    }

    private void showGenderDialog() {
        // The dialog and its listener are created on the first call and reused on later calls.
        if (genderDialog == null) {
            genderDialog = new EditGenderDialog(this);
            genderDialog.setListener(new GenderSelectListener(this));
        }
        genderDialog.show();
    }
}
