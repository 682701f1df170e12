/*
 * Lets the user edit a room notice. The text passed in the intent prefills the field, and a
 * counter shows the length against a limit of 500. Confirm posts the text as a RoomNoticeEditEvent
 * on the EventBus and closes the screen, while back closes without posting. Empty text is refused
 * with a toast. The opening screen gets the result only by subscribing to that event, since this
 * class never calls setResult.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.kyleduo.switchbutton.SwitchButton;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomNoticeEditActivity extends BaseRouterActivity {
    /**
     * Used only as the second number in the count label.
     */
    private static final int MAX_TEXT_LENGTH = 500;
    private ImageView backView;
    private TextView confirmView;
    /**
     * Package-visible, like countView, so RoomNoticeTextWatcher, which is given this activity and
     * sits in the same package, can reach the two views.
     */
    EditText contentEdit;
    TextView countView;

    private String groupId;
    private String content;
    private SwitchButton todoSwitch;


    private void submitNotice() {
        // Overwrites content with the current text, so the intent's value is no longer kept after
        // a submit.
        content = contentEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(content)) {
            showToast(R.string.edit_group_notice_4);
            return;
        }
        RoomNoticeEditEvent event = new RoomNoticeEditEvent();
        event.txt = content;
        // The event carries only the text, and it is posted before finish so it goes out while the
        // screen still exists.
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        groupId = intent.getStringExtra("GROUPID");
        // The "CONTENT" extra prefills the editor in initViews.
        content = intent.getStringExtra("CONTENT");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        confirmView = (TextView) findViewById(R.id.tv_ok);
        contentEdit = (EditText) findViewById(R.id.et_what);
        countView = (TextView) findViewById(R.id.tv_txt_num);
        todoSwitch = (SwitchButton) findViewById(R.id.sb_todo);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (!StringUtil.isEmptyOrNull(content)) {
            contentEdit.setText(content);
            // For example, a prefill of 12 characters fills the et_txt_num format with 12 and 500.
            countView.setText(String.format(getString(R.string.et_txt_num), content.length(), MAX_TEXT_LENGTH));
        }else{
            // With no prefill the label shows 0 out of 500.
            countView.setText(String.format(getString(R.string.et_txt_num), 0, MAX_TEXT_LENGTH));
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_notice_edit);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The watcher gets this activity, so it can update the count while the user types.
        contentEdit.addTextChangedListener(new RoomNoticeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_ok) {
            submitNotice();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration succeeds because the class declares a @Subscribe method, and EventBus
        // rejects a subscriber that has none.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loading runs once, after creation has finished.
        loadData();
    }

    private void loadData() {

    }

    /**
     * ASYNC delivery runs on a background thread and never on the main thread, so any UI work
     * added here must be posted back to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetXmppMessage(NewXmppMessageEvent event) {
    }


}
