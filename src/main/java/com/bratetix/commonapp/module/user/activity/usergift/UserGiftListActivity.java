/*
 * Shows one user's received gifts in a four-column grid. The user id comes from the USERID intent
 * extra, and afterOnCreate closes the screen when it is null or empty. Otherwise it builds the
 * list and asks GiftLoader for that user's gifts. Results arrive as UserGiftPhotoData events on
 * the main thread and replace the contents of the list the adapter was built with. The activity
 * stays registered with EventBus from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGiftListActivity extends BaseTitleActivity {

    private ImageView backView;
    private MyRecyclerView giftListView;
    private UserGiftAdapter adapter;
    private String userId;
    private GiftLoader giftLoader;
    /**
     * Created in initList and handed to the adapter, so it is the one list the adapter reads;
     * results refill it in place instead of replacing it, which is why notifyDataSetChanged is
     * enough.
     */
    private ArrayList<Gift> gifts;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        userId = intent.getStringExtra("USERID");
    }

    @Override
    protected void findViews(Bundle bundle) {
        backView = (ImageView) findViewById(R.id.iv_back);
        giftListView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_usergiftlist);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before anything the base
        // class runs during creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // gifts stays null until initList runs, and initList runs only after userId was checked
        // non-empty, so events before that are dropped and userId is non-null whenever this check
        // reaches it; events for other users are ignored.
        if (gifts != null && userId.equals(data.userid)) {
            gifts.clear();
            // A null or empty gift list in the event leaves the grid empty instead of keeping the
            // old items.
            if (!ListUtil.isEmptyOrNull(data.gifts)) {
                gifts.addAll(data.gifts);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Example: with no USERID extra, getStringExtra gives null, so the screen closes without
        // building the list or loading.
        if (StringUtil.isEmptyOrNull(userId)) {
            finish();
            return;
        }
        initList();
        loadGifts();
    }

    private void initList() {
        gifts = new ArrayList<>();
        adapter = new UserGiftAdapter(this, gifts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        giftListView.setLayoutManager(gridLayoutManager);
        giftListView.setAdapter(adapter);
    }


    private void loadGifts() {
        // The loader is created once with the application context and then reused.
        if (giftLoader == null) {
            giftLoader = new GiftLoader(getApplication());
        }
        giftLoader.loadUserGifts(userId);
    }
}
