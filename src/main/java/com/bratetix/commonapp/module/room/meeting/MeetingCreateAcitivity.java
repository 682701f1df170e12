/*
 * Creates a meeting room in two stages on one screen. Next checks the name and asks
 * AudioRoomLauncher to start a show. The answer comes back over EventBus as a StartShowResult,
 * matched to this page by hash code, and it swaps the name input for a panel with the room
 * password and copy, invite and create actions. Create passes the stored name, password and result
 * to PlayLiveActivity, and a StartLivePageEvent then closes this page. The EventBus subscription
 * runs from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.room.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.StartLivePageEvent;
import com.bratetix.commonapp.pojo.room.StartShowResult;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetingCreateAcitivity extends BaseTitleActivity {

    private ImageView backImage;
    private EditText nameEdit;
    private TextView nextText;
    private LinearLayout nextLayout;
    private EditText codeEdit;
    private TextView copyText;
    private TextView inviteText;
    private TextView createText;

    private String roomName;
    private String password;

    /**
     * These are fixed modes handed to PlayLiveActivity as room_mode and ACTMODE; nothing on this
     * page changes them.
     */
    private int roomMode = 7;
    private int actMode = 3;

    protected AudioRoomLauncher roomCreator;

    /**
     * Kept from the last matching onStartShowResult and passed on unchanged by startPlayLive; it
     * is null until that answer arrives.
     */
    private StartShowResult startShowResult;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backImage = findViewById(R.id.iv_back);
        nameEdit = findViewById(R.id.et_name);
        nextText = findViewById(R.id.tv_next);
        nextLayout = findViewById(R.id.ll_next_view);
        codeEdit = findViewById(R.id.et_code);
        copyText = findViewById(R.id.tv_copy);
        inviteText = findViewById(R.id.tv_invite);
        createText = findViewById(R.id.tv_create);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_create);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        nextText.setOnClickListener(this);
        copyText.setOnClickListener(this);
        inviteText.setOnClickListener(this);
        createText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Only an empty name is rejected; createRoom reads the field again afterwards.
     */
    private boolean checkName() {
        String value = nameEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(value)) {
            showToast(R.string.activity_meeting_create_4);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next:
                if (checkName()) {
                    createRoom();
                }
                break;
            case R.id.iv_back:
                // The visibility of Next tells which stage is shown. In the input stage back
                // leaves the page; in the code stage it returns to editing the name without
                // finishing.
                if (nextText.getVisibility() == View.VISIBLE) {
                    finish();
                } else {
                    showInput();
                }
                break;
            case R.id.tv_copy:
                copyCode();
                break;
            case R.id.tv_invite:
                invite();
                break;
            case R.id.tv_create:
                startPlayLive();
                break;
        }
    }

    private void copyCode() {
        StringUtil.copyToClipBoard(this, codeEdit.getText().toString());
        showToast(R.string.activity_meeting_create_9);
    }

    /**
     * Hands the name and password to the invite page, which builds the chat invitation text from
     * them.
     */
    private void invite() {
        Intent intent = new Intent(this, MeetingInviteAcitivity.class);
        intent.putExtra("NAME", roomName);
        intent.putExtra("CODE", password);
        startActivity(intent);
    }

    /**
     * Moves to the code stage; the name field is locked so it keeps showing the name that was sent
     * to the launcher.
     */
    private void showCode() {

        nextText.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);

        nameEdit.setEnabled(false);
        codeEdit.setText(password);
    }

    private void showInput() {
        nextText.setVisibility(View.VISIBLE);
        nextLayout.setVisibility(View.GONE);
        nameEdit.setEnabled(true);
    }

    private void startPlayLive() {
        Intent intent = new Intent();

        intent.putExtra("MODE2", 0);
        intent.putExtra("TITLE", roomName);
        intent.putExtra("ROOMPWD", password);
        intent.putExtra("room_mode", roomMode);
        // Create is disabled after the first tap, so a second tap cannot launch the room again
        // from this page.
        if (createText != null) {
            createText.setEnabled(false);
        }

        intent.putExtra("ACTMODE", actMode);
        intent.putExtra("start_show_result", startShowResult);
        PlayLiveActivity.start(this, intent);
    }


    private void createRoom() {
        roomName = nameEdit.getText().toString();

        // The launcher is built once and reused on repeated Next taps, with all its settings
        // applied again each time.
        if (roomCreator == null) {
            roomCreator = new AudioRoomLauncher(this);
        }
        // the hash code lets onStartShowResult pick out the answer meant for this page
        roomCreator.setHashCode(hashCode());
        roomCreator.setShowType("meeting");
        roomCreator.setTypeId("8");
        roomCreator.setTitle(roomName);
        roomCreator.startShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the page is subscribed before its views and
        // listeners are set up.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLivePageEvent(StartLivePageEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult result) {
        // Results meant for other pages carry a different hash code and are ignored.
        if (hashCode() != result.hashCode) {
            return;
        }
        // A failed start shows its error text and closes the page.
        if (result.isStartError()) {
            showToast(result.getErrorMsg(getResources()));
            finish();
            return;
        }
        // An empty roompwd leaves the input stage on screen, but the result is still kept for
        // startPlayLive.
        if (!StringUtil.isEmptyOrNull(result.roompwd)) {
            this.password = result.roompwd;
            showCode();
        }
        this.startShowResult = result;
    }
}
