/*
 * Shows the chat peer's profile summary and offers two actions: clearing the chat history and
 * reporting the peer. The User arrives serialized in the USERINFO extra and is required; without
 * it the screen finishes at once, and an empty USERID hides the report row. Clearing goes through
 * ClearChatDialog and ClearChatListener, which posts ChatClearEvent. Reporting goes through a
 * ConfirmDialog and ReportConfirmListener, which blacklists the user through the shared
 * userReporter field.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.widget.dialog.ConfirmDialog;
import com.bratetix.commonapp.module.message.dialog.ClearChatDialog;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.ApplyWallView;
import com.bratetix.commonapp.widget.view.user.AvatarView;

import lib.util.StringUtil;

public class ChatSettingActivity extends BaseTitleActivity {

    private String userId;
    private ImageView backButton;
    private LinearLayout clearButton;
    /**
     * Built on first use and then reused, so its text and the userId held by its listener come
     * from that first call.
     */
    private ConfirmDialog reportDialog;
    private LinearLayout reportButton;
    private View reportLine;
    private User user;
    private AvatarView avatarView;
    private TextView nameText;
    private GenderView genderView;
    public ApplyWallView applyWallView;
    private NumTextView fansText;
    private TextView jobText;
    private ClearChatDialog clearChatDialog;
    /**
     * Package-visible so ReportConfirmListener can create it on the first confirm and reuse it
     * afterwards.
     */
    UserActionHelper userReporter;

    /**
     * Only the nickname is colored: the span starts after the prefix string and runs for the
     * nickname's length. With a 5-character prefix and the nickname "Amy" it covers 5 to 8.
     * INCLUSIVE_EXCLUSIVE extends the color to text inserted at its start but not at its end.
     */
    private SpannableString buildReportTip() {
        String color = getString(R.string.chat_setting_3);
        String text = getString(R.string.chat_setting_3) + user.nickname + getString(R.string.chat_setting_4);
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_color_no)),
                color.length(), color.length() + user.nickname.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void showClearDialog() {
        if (clearChatDialog == null) {
            clearChatDialog = new ClearChatDialog(this);
            clearChatDialog.setListener(new ClearChatListener(this));
        }
        clearChatDialog.show();
    }

    /**
     * Needs user to be set. The avatar and gender views are optional, while the name, apply-wall,
     * fans and job views are used directly. An empty fans or job value leaves the layout's own
     * text in place.
     */
    private void bindUser() {
        if (avatarView != null) {
            avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.getUserId(), user.update_avatar_time));
            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        nameText.setText(user.nickname);
        if (genderView != null) {
            genderView.setGender(user.gender);
        }
        applyWallView.setData(user.apply_wall);

        if (!StringUtil.isEmptyOrNull(user.fans_num)) {
            fansText.setText(user.fans_num);
        }

        if (!StringUtil.isEmptyOrNull(user.job)) {
            jobText.setText(user.job);
        }
    }

    private void showReportDialog(final String userId) {
        if (reportDialog == null) {
            reportDialog = new ConfirmDialog(this);
            reportDialog.setTitleText(getString(R.string.chat_setting_2));
            reportDialog.setContentText(buildReportTip());
            reportDialog.setListener(new ReportConfirmListener(this, userId));
        }
        reportDialog.show();
    }

    /**
     * Finishing and returning when user is null keeps bindUser from running without data.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (user == null) {
            finish();
            return;
        }
        if (StringUtil.isEmptyOrNull(userId)) {
            reportButton.setVisibility(View.GONE);
            reportLine.setVisibility(View.GONE);
        }
        bindUser();
    }

    /**
     * Opens the user-info screen for userId; unlike the info button in ChatActivity, it does not
     * set ISFROMCHAT.
     */
    public void checkUser(View v) {
        Intent it = new Intent();
        it.putExtra("USERID", userId);
        ActivityRouter.of("USERINFOACTIVITY").start(this, it);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        clearButton = findViewById(R.id.ll_clear_chat_history);
        reportButton = findViewById(R.id.ll_chat_report);
        reportLine = findViewById(R.id.v_report_line);
        avatarView = findViewById(R.id.avatarView);
        nameText = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.iv_gender);
        applyWallView = findViewById(R.id.ll_apply_wall);
        fansText = findViewById(R.id.tv_fan);
        jobText = findViewById(R.id.tv_job);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
    }

    /**
     * Back, clear and report all share onClick, which dispatches by view id.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_chat_report:
                showReportDialog(userId);
                break;
            case R.id.ll_clear_chat_history:
                showClearDialog();
                break;
        }
    }

    /**
     * user stays null when USERINFO is missing, which makes afterOnCreate close the screen.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
        user = (User) intent.getSerializableExtra("USERINFO");
    }
}
