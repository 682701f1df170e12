/*
 * Home screen built on Flutter. It answers Flutter method calls by their integer "index" argument,
 * turns an intent's "data" extra into a FlutterTabEvent, and refreshes messages on resume and on
 * home refresh. On a top-level page, two back presses within EXIT_INTERVAL_MS send the user to the
 * launcher and leave the activity alive. A logout event or a ForceTiaoKuanNoEvent finishes the
 * screen. onDestroy posts FinishMainEvent unless the logout event caused the finish. payAlipay
 * posts the gift, ride and user-action queries, may load the fan list, and submits
 * CacheSaveRunnable to a cached thread pool.
 */
package com.bratetix.commonapp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.home.event.FinishMainEvent;
import com.bratetix.commonapp.module.home.event.FlutterTabEvent;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.zuojia.ZuoJiaLoader;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.flutter.ForceTiaoKuanNoEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.flutter.plugin.common.MethodCall;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFlutterActivity extends BaseFlutterActivity {

    private ExecutorService executor;
    private boolean userLoggedOut;
    private FriendListLoader friendManager;
    private long lastBackPressTime = 0;
    private static final long EXIT_INTERVAL_MS = 2000;

    @Override
    protected void onFlutterCall(MethodCall call) {
        super.onFlutterCall(call);
        // The argument is unboxed to int, so a call without an "index" argument throws here.
        // Indexes other than 1 and 2 do nothing.
        int index = (Integer) call.argument("index");
        switch (index) {
            case 1:
                ActivityRouter.of("MAINBACTIVITY").start(this, null);
                break;
            case 2:
                // Index 2 stores false for the tab-animation flag, so it is not shown again.
                SaveCache.saveShowChanYeTabAni(getApplication(), false);
                break;
        }
    }

    private void payAlipay() {
        openDynamicProject();
        GiftLoader.postGiftQuery();
        ZuoJiaLoader.postQuery();
        UserActionHelper.postQueryEvent();
        // The pool is created once and reused by later calls.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CacheSaveRunnable(this));
    }

    private void openDynamicProject() {

        // The fan list is fetched only when the flav_cache_followlist resource is true: offset 0,
        // up to 1000 entries, for the cached user's id.
        boolean isOpenDynamic = getResources().getBoolean(R.bool.flav_cache_followlist);
        if (isOpenDynamic) {
            if (friendManager == null) {
                friendManager = new FriendListLoader(getApplication());
            }
            friendManager.loadFanListAll(0, 1000, UserCache.getInstance().getCache().userid);
        }
    }

    /**
     * For example, with lastBackPressTime 0, a press at 10000 ms differs by more than 2000, so it
     * shows the toast and records the time. A second press at 11500 ms differs by only 1500, so it
     * starts the launcher's home screen instead of finishing this activity.
     */
    private void runDelayed() {
        long currentTime = DateUtil.getCurrentMS();
        if (currentTime - lastBackPressTime > EXIT_INTERVAL_MS) {
            lastBackPressTime = DateUtil.getCurrentMS();
            Toast.makeText(this, getResources().getString(R.string.Main_tip_exit), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // isLevelOne comes from the base class; on deeper pages the back press goes to the default
        // handling.
        if (isLevelOne) {
            runDelayed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void refreshHome() {
        super.refreshHome();
        MessageHelper.refresh();
    }

    @Override
    protected void onIntentReceived(Intent intent) {
        super.onIntentReceived(intent);
        // The default of -1 marks a missing extra. Zero and above are tab positions forwarded to
        // subscribers.
        int data = intent.getIntExtra("data", -1);
        if (data >= 0) {
            FlutterTabEvent flutterTabEvent = new FlutterTabEvent();
            flutterTabEvent.position = data;
            EventBus.getDefault().post(flutterTabEvent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageHelper.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A finish caused by logout skips this event; a finish from any other cause tells
        // subscribers to finish the main screen too.
        if (!userLoggedOut) {
            EventBus.getDefault().post(new FinishMainEvent());
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserOut(UserOutData event) {
        // The flag is set before finish() so that onDestroy sees it.
        userLoggedOut = true;
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceTiaoKuanNoEvent(ForceTiaoKuanNoEvent event) {
        finish();
    }
}
