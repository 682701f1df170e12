/*
 * Runs the voice-show start screen. The anchor edits a title, toggles location, pay mode and the
 * room password, and may pick a tag and a game; startLive then packs these into an Intent for
 * PlayLiveActivity and closes this screen. EventBus delivers the decoded background and location
 * results on the main thread, and the permission observer calls back through resetLocationText and
 * showToast. UserCache holds the title and the location flag, and startLive saves it. When the
 * layout has a v_skip_now view, afterOnCreate goes straight to startLive without loading the
 * background or asking for location.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.taglist.TagModeDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.ThreadMode;

public class StartVoiceShowActivity extends BaseStartShowActivity {
    private TextView startButton;
    private ImageView closeView;
    private ImageView disableLocationView;
    private ImageView bgView;
    TextView addTagView;
    ImageView disableTagView;
    private TextView locationView;
    private EditText titleEdit;
    /**
     * Starts as true; enableLocation and disableLocation keep it and userCache.isLocationOn in
     * step.
     */
    private boolean locationOn = true;
    private String cityName;
    private View skipView;

    private String title;
    private boolean payMode = false;//默认是非付费模式
    private TextView payModeView;
    private TextView pwdView;
    /**
     * Holds either "0" or "1"; togglePwd flips it and startLive sends it as ROOMPWD.
     */
    private String roomPwd = "0";
    /**
     * tagId and gameId stay null until they are set. clearTag and clearGame put them back to null,
     * and startLive sends them as they are.
     */
    String tagId;
    String gameId;

    private UserCache userCache;
    private TagModeDialog tagDialog;
    private GameSelectDialog gameDialog;
    ImageView disableGameView;
    TextView addGameView;
    private com.tbruyelle.rxpermissions3.RxPermissions rxPermissions;
    private ExecutorService executor;
    /**
     * onDestroy recycles this holder's bitmap and drops the reference.
     */
    BitmapData bitmapData;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        skipView = findViewById(R.id.v_skip_now);
        startButton = (TextView) findViewById(R.id.tv_startshow);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        closeView = (ImageView) findViewById(R.id.iv_close);
        disableLocationView = (ImageView) findViewById(R.id.iv_disablelocation);
        disableTagView = (ImageView) findViewById(R.id.iv_disabletag);
        locationView = (TextView) findViewById(R.id.tv_location);
        addTagView = (TextView) findViewById(R.id.tv_addtag);
        titleEdit = (EditText) findViewById(R.id.et_title);
        pwdView = (TextView) findViewById(R.id.tv_pwd);
        disableGameView = (ImageView) findViewById(R.id.iv_disablegame);
        addGameView = (TextView) findViewById(R.id.tv_addgame);
        payModeView = (TextView) findViewById(R.id.tv_paymode);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startvoiceshow);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        startButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        addTagView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        disableTagView.setOnClickListener(this);
        disableLocationView.setOnClickListener(this);
        pwdView.setOnClickListener(this);
        disableGameView.setOnClickListener(this);
        addGameView.setOnClickListener(this);
        payModeView.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // afterOnCreate does the same lazy fetch, so the cache is set whichever method runs first.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // The title falls back in three steps: the cached last title, then the default from
        // TxtCache, then the string resource. Each fallback is used only when the previous value
        // is null or empty.
        title = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(title)) {
            title = TxtCache.getCache(getApplication()).default_kaibo_title;
            if (StringUtil.isEmptyOrNull(title)) {
                title = getResources().getString(R.string.default_kaibo_title);
            }
        }
        titleEdit.setText(title);

        // Restores the last location choice; both branches also write the flag back to userCache.
        if (userCache.isLocationOn) {
            enableLocation();
        } else {
            disableLocation();
        }
    }


    @Override
    protected void afterOnCreate(Bundle bundle) {
        // A layout with v_skip_now starts the live at once, skipping the background load, the
        // permission request and enableStartShow.
        if (skipView != null) {
            startLive();
        }else{
            if (userCache == null) {
                userCache = UserCache.getInstance().getCache();
            }
            loadBackground();
            requestLocationPermission();
            enableStartShow(true);
        }
    }
    @Override
    public void onClick(View v) {
        // Base handling runs first; ids not listed here are left to it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_paymode:
                togglePayMode();
                break;
            case R.id.tv_addgame:
                showGameDialog();
                break;
            case R.id.iv_disablegame:
                clearGame();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;
            case R.id.iv_disabletag:
                clearTag();
                break;
            case R.id.tv_location:
                enableLocation();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.tv_addtag:
                showTagDialog();
                break;
            case R.id.tv_startshow:
                startLive();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    private void togglePayMode() {
        payMode = !payMode;
        payModeView.setSelected(payMode);
    }

    private void togglePwd() {
        // Any value other than "1" counts as off, so the first tap always sets "1".
        if ("1".equals(roomPwd)) {
            roomPwd = "0";
            pwdView.setSelected(false);
        } else {
            roomPwd = "1";
            pwdView.setSelected(true);
        }
    }

    private void startLive() {
        // Reads the title from the edit box at tap time. An empty title shows a toast and stops
        // before anything is saved or started.
        title = titleEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(title)) {
            showToast(getResources().getString(R.string.startshow_tip_no_title));
            return;
        }
        // The title is cached only after it has passed the check. The same cache object carries
        // the location flag that enableLocation or disableLocation set.
        userCache.cacheKaiboTitle = title;
        UserCache.getInstance().saveCache(userCache);
        Intent intent = new Intent();
        intent.putExtra("MODE2", 1);
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", title);
        intent.putExtra("ISPAYMODE", payMode);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("ROOMPWD", roomPwd);
        // An unknown city falls back to the default location name, even when location is off.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("ENABLELOCATION", locationOn);
        // The button is disabled before the next screen starts, so a second tap does nothing.
        startButton.setEnabled(false);
        PlayLiveActivity.start(this, intent);
        finish();
    }


    private void enableLocation() {
        disableLocationView.setVisibility(View.VISIBLE);
        // Until a city is known, the default name is shown; onLocationResult later supplies the
        // real one.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        locationView.setText(cityName);
        locationOn = true;
        // Only the in-memory cache object changes here.
        userCache.isLocationOn = locationOn;
    }

    void resetLocationText() {
        locationView.setText(getResources().getString(R.string.default_location_name));
    }

    private void disableLocation() {
        disableLocationView.setVisibility(View.INVISIBLE);
        locationView.setText(getResources().getString(R.string.StartShow_txt_4));
        locationOn = false;
        userCache.isLocationOn = locationOn;
    }

    private void showTagDialog() {
        // The dialog is built once and reused; the listener is attached only when it is created.
        if (tagDialog == null) {
            tagDialog = new TagModeDialog(this);
            tagDialog.setListener(new StartVoiceTitleCallback(this));
        }
        tagDialog.show();
    }

    private void clearTag() {
        disableTagView.setVisibility(View.INVISIBLE);
        addTagView.setText(getResources().getString(R.string.StartShow_txt_3));
        tagId = null;
    }

    private void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new StartGameSelectCallback(this));
        }
        // The room number is set on every show, so the dialog always gets the current usernumber.
        gameDialog.setRoomNumber(userCache.usernumber);
        gameDialog.show();
    }

    private void clearGame() {
        disableGameView.setVisibility(View.INVISIBLE);
        addGameView.setText(getResources().getString(R.string.StartShow_txt_5));
        gameId = null;
    }

    private void requestLocationPermission() {
        // RxPermissions is created once and reused; the observer handles both grant and refusal.
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions3.RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new StartVoiceShowPermissionObserver(this));
    }

    private void loadBackground() {
        // The pool is created on first use, and onDestroy shuts it down.
        if(executor==null){
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new StartBgLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so subscribers are active for any event posted
        // while the base setup runs.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if(executor!=null){
            // shutdown stops new tasks, then shutdownNow also interrupts a task still running and
            // drops queued ones.
            executor.shutdown();
            executor.shutdownNow();
        }
        if(bitmapData!=null){
            // Only a live bitmap is recycled; the isRecycled check avoids recycling it twice.
            if(bitmapData.bitmap!=null&&!bitmapData.bitmap.isRecycled()){
                bitmapData.bitmap.recycle();
            }
            bitmapData=null;
        }
        // Unregistering before super.onDestroy stops events from reaching a destroyed screen.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Null data and a missing or recycled bitmap are ignored, which leaves the current
        // background in place.
        if(data==null){
            return;
        }
        if (data.bitmap != null&&!data.bitmap.isRecycled()) {
            bgView.setImageBitmap(data.bitmap);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // The city is stored on success even when location is off, so a later enableLocation shows
        // it.
        if (result.isSuccess) {
            cityName = result.cityName;
        }
        // The label changes only while location is on; a failure resets it to the default name.
        if (locationOn) {
            if (result.isSuccess) {
                locationView.setText(result.cityName);
            } else {
                resetLocationText();
            }
        }
    }
}
