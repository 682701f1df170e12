/*
 * Shows a list of writers loaded through ProjectRequests and invites the tapped one through
 * PlayUploader. Each step arrives as an EventBus event. GetMingShiEvent fills the list,
 * ClickInviteMingShiEvent sends an invitation, and InviteMingShiResult marks the tapped item and
 * shows the server message. The activity tags its list request with its own hashCode and ignores
 * lists carrying another tag.
 */
package com.bratetix.commonapp.module.juben;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.juben.pojo.ClickInviteMingShiEvent;
import com.bratetix.commonapp.module.juben.pojo.GetMingShiEvent;
import com.bratetix.commonapp.module.juben.pojo.InviteMingShiResult;
import com.bratetix.commonapp.module.xiangmu.ProjectRequests;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyListManager;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Lists the famous writers/teachers and invites the tapped one to comment on the script
 * project_id; an invited one is marked as such.
 */
public class InviteWritersActivity extends BaseTitleActivity {
    private String playId;
    private MyRecyclerView listView;
    private final ArrayList<CompanyItem> items = new ArrayList<>();
    private CompanyListManager listManager;
    private ProjectRequests requests;
    private PlayUploader uploader;
    /**
     * Holds the item of the latest tap. A later tap replaces it, so a result marks whichever item
     * was tapped last.
     */
    private CompanyItem invitingItem;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        playId = intent.getStringExtra("project_id");
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_writers);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        listView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listManager = new CompanyListManager(this);
        listManager.setLayoutType(92);
        listManager.setItems(items);
        listManager.setRecyclerView(listView);
        listManager.init();
        requests = new ProjectRequests(getApplication());
        // The request id is this activity's hashCode, which onMingShiList compares to drop lists
        // requested by other screens.
        requests.setRequestId(hashCode());
        // The arguments 0 and 1000 match the pair passed to appendData in onMingShiList.
        requests.loadMingShi(0, 1000);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMingShiList(GetMingShiEvent event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        // The list from the event is handed to appendData with the items backing the list view.
        listManager.appendData(null, items, 0, 1000, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteClick(ClickInviteMingShiEvent event) {
        // The uploader is created on the first tap and reused for later invitations.
        if (uploader == null) {
            uploader = new PlayUploader(getApplication());
        }
        invitingItem = event.item;
        uploader.invitePlayUser(this, playId, event.item.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInviteResult(InviteMingShiResult result) {
        // On failure, or when no item was tapped, nothing is marked, but the server message is
        // still shown.
        if (result.success && invitingItem != null) {
            invitingItem.selected = true;
            listManager.refresh();
        }
        showToast(result.msg);
    }
}
