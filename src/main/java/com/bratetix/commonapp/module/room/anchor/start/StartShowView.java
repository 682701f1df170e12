/*
 * Builds the pre-broadcast setup panel. It inflates its layout, fills in a title, location state,
 * cover and last-used tag, and turns taps into dialogs, toggles and finally a start request.
 * Pressing start saves the title, then either calls startLive at once or opens a share screen; a
 * later ShareStatusData event with status 1 to 3 then calls startLive. startLive checks the tag
 * rule, stores the tag and hands an Intent of all choices to the StartViewListener. setActivity
 * must be called before taps, dialogs or permission requests, and unregister must be called when
 * the view is dropped, since every constructor registers with EventBus.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.start.share.KaiBoShareView;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.taglist.TagListView;
import com.bratetix.commonapp.module.room.taglist.TagModeDialog;
import com.bratetix.commonapp.module.taglist.StartShowTagStatus;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.DataPaths;
import com.bratetix.commonbase.event.ShareStatusData;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view is the click listener for every tappable child and dispatches by view id in onClick.
 */
public class StartShowView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout startOpLayout;
    private ImageView beautyButton;
    private TextView startButton;
    private ImageView closeButton;
    private TextView locationText;
    private TextView payModeText;
    private ImageView pwdIcon;
    private TextView pwdText;
    /**
     * Host screen used for dialogs, toasts, permissions, routing and activity results; it is null
     * until setActivity is called.
     */
    BaseActivity activity;
    private EditText titleEdit;
    private String title;
    /**
     * Id of the chosen tag. Null or empty means no tag, which startLive refuses unless tagStatus
     * is 3.
     */
    String tagId;
    TextView tagText;
    private TextView tagPidText;
    private LinearLayout typeLayout;
    private LinearLayout tagLayout;
    /**
     * Id of the chosen game, sent as GAMEID; disableGame sets it back to null.
     */
    String gameId;

    /**
     * Target file for the camera shot, set by openCamera and cropped when request 3 returns.
     */
    private String cameraPicPath;
    /**
     * Path of the cropped cover returned under request 9; it is uploaded when non-empty.
     */
    private String coverPicPath;

    private GameSelectDialog gameDialog;
    private StartViewListener startListener;

    /**
     * Shared user record. Title and location toggles are written into it, and it is passed to
     * saveCache when start is tapped with a title field present.
     */
    UserCache userCache;

    private PhotoTypeDialog coverDialog;

    private TagListView tagDialog;
    private TagModeDialog bottomTypeDialog;

    private TagModeDialog typeDialog;

    ImageView disableGameIcon;
    ImageView disableTagIcon;
    /**
     * Passed to the bottom tag dialog on every show as its expert switch.
     */
    boolean mergedFlag;
    private ImageView disableLocationIcon;
    TextView addGameText;
    TextView liveTypeText;
    private ImageView coverImage;
    private KaiBoShareView shareView;

    private FileUploader imageUploader;

    /**
     * Starts at -1. Only the value 3 lets startLive proceed without a tag.
     */
    int tagStatus = -1;

    /**
     * Set only from a successful location result, so both stay null in the start Intent until one
     * arrives.
     */
    private String longitude;
    private String latitude;

    private RxPermissions permissions;
    private VipTipDialog authDialog;

    /**
     * Feeds a refreshed tag list only to the popup tag list. Once the bottom tag dialog has been
     * built, these events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListChanged(StartShowTagStatus event) {

        if (bottomTypeDialog != null) {
            return;
        }
        if (tagDialog != null) {
            tagDialog.setTags(event.tags);
        }
    }

    public StartShowView(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all four constructors. Field initializers such as roomPwd and locationEnabled have
     * already run, because Java runs them before the constructor body that calls this.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_startshow_view, this, true);
        startOpLayout = view.findViewById(R.id.ll_startshow_op);
        beautyButton = view.findViewById(R.id.iv_beauty_setting);
        startButton = view.findViewById(R.id.tv_startshow_startview);
        closeButton = view.findViewById(R.id.iv_close_startview);
        disableLocationIcon = view.findViewById(R.id.iv_disablelocation_startview);
        disableTagIcon = view.findViewById(R.id.iv_disabletag_startview);
        locationText = view.findViewById(R.id.tv_location_startview);
        tagText = view.findViewById(R.id.tv_addtag_startview);
        titleEdit = view.findViewById(R.id.et_title_startview);
        pwdText = view.findViewById(R.id.tv_pwd_startview);
        disableGameIcon = view.findViewById(R.id.iv_disablegame_startview);
        addGameText = view.findViewById(R.id.tv_addgame_startview);
        payModeText = view.findViewById(R.id.tv_paymode_startview);
        pwdIcon = view.findViewById(R.id.iv_pwd_icon_startview);
        shareView = view.findViewById(R.id.kaiboShareView_startview);
        coverImage = view.findViewById(R.id.iv_cover_startview);
        editTopLayout = view.findViewById(R.id.editTopLL_startshow);
        tagPidText = view.findViewById(R.id.tv_tag_pid);
        typeLayout = view.findViewById(R.id.ll_select_live_type);
        tagLayout = view.findViewById(R.id.ll_select_live_tag);
        liveTypeText = view.findViewById(R.id.tv_live_type);
        roomModeLayout = view.findViewById(R.id.ll_room_mode);
        roomModeGroup = view.findViewById(R.id.rg_room_mode);
        // The field has no initializer, so on construction it is always null and the current
        // cached user is taken here.
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // The title falls back from the user's last saved title, to the text-cache default, to the
        // string resource; each fallback is used only when the earlier value is null or empty.
        title = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(title)) {
            TxtCache txtCache = TxtCache.getCache(App.getApp());
            title = txtCache.default_kaibo_title;
            if (StringUtil.isEmptyOrNull(title)) {
                title = getResources().getString(R.string.default_kaibo_title);
            }
        }
        if (titleEdit != null) {
            titleEdit.setText(title);
        }

        // Restores the location switch from the user record; both branches write the state back
        // into it.
        if (userCache.isLocationOn) {
            enableLocation();
        } else {
            disableLocation();
        }

        if (coverImage != null) {
            ImageLoader.loadImage(getContext(), coverImage, ApiConfig.getImageUrl(userCache.live_banner));
        }

        // Must run after tagText and disableTagIcon are bound, because it writes to both.
        restoreTag();

        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        if (beautyButton != null) {
            beautyButton.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (locationText != null) {
            locationText.setOnClickListener(this);
        }
        if (disableTagIcon != null) {
            disableTagIcon.setOnClickListener(this);
        }
        if (disableLocationIcon != null) {
            disableLocationIcon.setOnClickListener(this);
        }
        if (pwdText != null) {
            pwdText.setOnClickListener(this);
        }
        if (disableGameIcon != null) {
            disableGameIcon.setOnClickListener(this);
        }
        if (addGameText != null) {
            addGameText.setOnClickListener(this);
        }
        if (payModeText != null) {
            payModeText.setOnClickListener(this);
        }
        if (coverImage != null) {
            coverImage.setOnClickListener(this);
        }
        if (typeLayout != null) {
            typeLayout.setOnClickListener(this);
        }
        // Room mode changes are handled by EmptyPayModeListener.
        if (roomModeGroup != null) {
            roomModeGroup.setOnCheckedChangeListener(new EmptyPayModeListener(this));
        }
    }

    /**
     * Reads the last started tag as JSON from a private preferences file. Parse errors return
     * null, so restoreTag leaves the default tag text.
     */
    private TagItem getCachedTag() {
        SharedPreferences pre = getContext().getSharedPreferences("KAIBO_VIEW_TAG", Context.MODE_PRIVATE);
        String json = pre.getString("KAIBO_VIEW_TAG", "");
        Gson gson = new Gson();
        try {
            return gson.fromJson(json, TagItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A restored tag counts as chosen: tagId is set and the clear icon shown, so startLive accepts
     * it without a new pick.
     */
    private void restoreTag() {
        if (tagText != null) {
            TagItem tagItem = getCachedTag();
            if (tagItem != null) {
                disableTagIcon.setVisibility(VISIBLE);
                tagText.setText(tagItem.name);
                tagId = tagItem.id;
            }
        }
    }

    /**
     * Stores the current tag id with the label shown on tagText. With no tag chosen nothing is
     * written, so an earlier stored tag stays and comes back on the next panel.
     */
    private void cacheTag() {
        if (!StringUtil.isEmptyOrNull(tagId)) {
            TagItem tagItem = new TagItem();
            tagItem.id = tagId;
            tagItem.name = tagText.getText().toString();
            SharedPreferences pre = getContext().getSharedPreferences("KAIBO_VIEW_TAG", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            Gson gson = new Gson();
            String s = gson.toJson(tagItem);
            editor.putString("KAIBO_VIEW_TAG", s);
            // commit writes synchronously, so the tag is stored before startLive goes on to build
            // the Intent.
            editor.commit();
        }
    }

    /**
     * Flips payMode, which is sent as ISPAYMODE, and mirrors it in the selected state of the pay
     * mode text.
     */
    private void togglePayMode() {
        payMode = !payMode;
        if (payModeText != null) {
            payModeText.setSelected(payMode);
        }
    }

    /**
     * roomPwd alternates between the strings "0" and "1" and is sent as ROOMPWD. The icon and
     * label change only when the icon view exists.
     */
    private void togglePwd() {
        if ("1".equals(roomPwd)) {//关闭密码
            roomPwd = "0";
            if (pwdText != null) {
                pwdText.setSelected(false);
            }
            if (pwdIcon != null) {
                pwdIcon.setImageResource(R.drawable.startshow_pwd_no);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6));
            }
        } else {
            roomPwd = "1";
            if (pwdText != null) {
                pwdText.setSelected(true);
            }
            if (pwdIcon != null) {
                pwdIcon.setImageResource(R.drawable.startshow_pwd_on);
                pwdText.setText(getResources().getString(R.string.StartShow_txt_6_on));
            }
        }
    }

    /**
     * Clears the tag, so the next startLive is refused unless tagStatus is 3.
     */
    private void disableTag() {
        if (disableTagIcon != null) {
            disableTagIcon.setVisibility(INVISIBLE);
            tagText.setText(getResources().getString(R.string.StartShow_txt_3));
        }
        tagId = null;
    }

    private void disableGame() {
        if (disableGameIcon != null) {
            disableGameIcon.setVisibility(INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
        }
        gameId = null;
    }

    /**
     * Shows a fixed placeholder place name instead of the city and records the off state in the
     * user record. cityName and the coordinates are kept and are still sent with ENABLELOCATION
     * false.
     */
    private void disableLocation() {
        if (disableLocationIcon != null) {
            disableLocationIcon.setVisibility(INVISIBLE);
            locationText.setText("火星");
        }
        locationEnabled = false;
        userCache.isLocationOn = locationEnabled;
    }

    /**
     * Shows the last known city, or the default location name when no city has arrived yet; that
     * fallback is kept in cityName.
     */
    private void enableLocation() {
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        if (disableLocationIcon != null) {
            disableLocationIcon.setVisibility(VISIBLE);
            locationText.setText(cityName);
        }
        locationEnabled = true;
        userCache.isLocationOn = locationEnabled;
    }

    private String cityName;

    /**
     * A successful result updates city and coordinates even while location is off, so turning it
     * on later shows the real city. The label changes only while location is on. A failure then
     * shows the default name but keeps the previous cityName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityName = result.cityName;
            latitude = result.lat;
            longitude = result.lng;
        }
        if (locationEnabled) {
            if (result.isSuccess) {
                if (locationText != null) {
                    locationText.setText(result.cityName);
                }
            } else {
                resetLocationText();
            }
        }
    }

    final void resetLocationText() {
        if (locationText != null) {
            locationText.setText(getResources().getString(R.string.default_location_name));
        }
    }

    /**
     * Names the shot by the current milliseconds under the photo directory and starts the camera
     * with request code 3. onImageResult answers that code by cropping this file.
     */
    final void openCamera() {
        cameraPicPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(activity, new File(cameraPicPath), 3);
    }

    /**
     * Uses request code 2; onImageResult turns the picked Uri into a file path before cropping.
     */
    final void choosePhoto() {
        SysUtil.choosePhoto(activity, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the setup controls and share row and posts a ShowBeautyOpEvent with
            // isDialogShow set; showOpLayout brings the controls back.
            case R.id.iv_beauty_setting:
                startOpLayout.setVisibility(GONE);
                if (shareView != null) {
                    shareView.setVisibility(GONE);
                }

                ShowBeautyOpEvent opEvent = new ShowBeautyOpEvent();
                opEvent.isDialogShow = true;
                EventBus.getDefault().post(opEvent);

                break;
            case R.id.ll_select_live_tag:
                showTagDialog();
                break;
            case R.id.ll_select_live_type:
                showTypeDialog();
                break;
            // An empty title stops here with a toast. Otherwise the title goes into the user
            // record before anything starts.
            case R.id.tv_startshow_startview:
                if (titleEdit != null) {
                    title = titleEdit.getText().toString();
                    if (StringUtil.isEmptyOrNull(title)) {
                        activity.showToast(getResources().getString(R.string.startshow_tip_no_title));
                        return;
                    }
                    userCache.cacheKaiboTitle = title;
                    UserCache.getInstance().saveCache(userCache);
                }
                // Share index -1 means nothing was chosen and starts at once. Indexes 0 to 4 map
                // to platform codes 0, 2, 3, 1 and 4; for example, index 1 opens platform 2. Any
                // other index does nothing. After a share, the live starts from onShareStatus.
                if (shareView == null) {
                    startLive();
                } else {
                    if (shareView.getSelected() == -1) {
                        startLive();
                    } else if (shareView.getSelected() == 0) {
                        shareToPlatform(0);
                    } else if (shareView.getSelected() == 1) {
                        shareToPlatform(2);
                    } else if (shareView.getSelected() == 2) {
                        shareToPlatform(3);
                    } else if (shareView.getSelected() == 3) {
                        shareToPlatform(1);
                    } else if (shareView.getSelected() == 4) {
                        shareToPlatform(4);
                    }
                }
                break;
            case R.id.iv_close_startview:
                activity.finish();
                break;
            // Tapping the text toggles location, while the small icon can only turn it off.
            case R.id.tv_location_startview:
                if (locationEnabled) {
                    disableLocation();
                } else {
                    enableLocation();
                }
                break;
            case R.id.iv_disablelocation_startview:
                disableLocation();
                break;
            case R.id.tv_pwd_startview:
                togglePwd();
                break;
            case R.id.iv_disabletag_startview:
                disableTag();
                break;
            case R.id.iv_disablegame_startview:
                disableGame();
                break;
            case R.id.tv_addgame_startview:
                showGameDialog();
                break;
            case R.id.tv_paymode_startview:
                togglePayMode();
                break;
            case R.id.iv_cover_startview:
                showCoverDialog();
                break;
        }
    }

    /**
     * Built once and reused; the chosen photo type goes to StartConfirmDialogListener.
     */
    private void showCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new PhotoTypeDialog(activity);
            coverDialog.setListener(new StartConfirmDialogListener(this));
        }
        coverDialog.show();
    }

    /**
     * Built once, but the room number is set again from the user record on every show.
     */
    private void showGameDialog() {
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(activity);
            gameDialog.setListener(new StartGameSelectListener(this));
        }
        gameDialog.setRoomNumber(userCache.usernumber);
        gameDialog.show();
    }

    private void showTypeDialog() {
        if (typeDialog == null) {
            typeDialog = new TagModeDialog(activity, true);
            typeDialog.setListener(new StartTypeSwitchListener(this));
        }
        typeDialog.show();
    }

    /**
     * The default onStart does nothing; the host overrides it to receive the start Intent.
     */
    public static class StartViewListener {
        public void onStart(Intent intent) {

        }
    }


    /**
     * Uses the popup tag list anchored at editTopLayout when that view exists, and otherwise the
     * bottom dialog. The pid from tagPidText is read on each call but applied only when a dialog
     * is first built.
     */
    private void showTagDialog() {
        String tagPid;
        if (tagPidText != null) {
            tagPid = tagPidText.getText().toString();
        } else {
            tagPid = null;
        }
        if (editTopLayout != null) {
            if (tagDialog == null) {
                tagDialog = new TagListView(activity);
                tagDialog.setPid(tagPid);
                tagDialog.setListener(new StartShowTipListener(this));
            }
            tagDialog.showAt(editTopLayout, 0, 25, 5);
        } else {
            if (bottomTypeDialog == null) {
                bottomTypeDialog = new TagModeDialog(activity);
                bottomTypeDialog.setRoomId(tagPid);
                bottomTypeDialog.setListener(new StartTipListener(this));
            }
            bottomTypeDialog.setShowExpert(mergedFlag);
            bottomTypeDialog.show();
        }
    }

    private String roomPwd = "0";//默认不加密，加密为 1
    private boolean payMode = false;
    private RelativeLayout editTopLayout;

    public void setListener(StartViewListener listener) {
        this.startListener = listener;
    }

    private LinearLayout roomModeLayout;
    private RadioGroup roomModeGroup;
    /**
     * Sent as ENABLELOCATION; enableLocation and disableLocation keep it in step with
     * userCache.isLocationOn.
     */
    private boolean locationEnabled = true;

    /**
     * Statuses 1, 2 and 3 all go on to startLive; 0 and any other value leave the panel waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData e) {
        switch (e.status) {
            case 0:
                break;
            case 1:
                startLive();
                break;
            case 2:
                startLive();
                break;
            case 3:
                startLive();
                break;

        }
    }

    /**
     * Package-level switches for other classes; they expect the tag and room mode rows to exist in
     * the layout.
     */
    final void hideTagLayout() {
        tagLayout.setVisibility(View.GONE);
    }

    final void showTagLayout() {
        tagLayout.setVisibility(View.VISIBLE);
    }

    final void hideRoomModeLayout() {
        roomModeLayout.setVisibility(View.GONE);
    }

    final void showRoomModeLayout() {
        roomModeLayout.setVisibility(View.VISIBLE);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }


    /**
     * Because tagStatus starts at -1, a tag is required until something sets tagStatus to 3. With
     * no listener set, the tag is still stored but no Intent is sent.
     */
    private void startLive() {
        if (tagStatus != 3) {//类型 3 以外必须选择标签
            if (StringUtil.isEmptyOrNull(tagId)) {
                activity.showToast(String.format(getResources().getString(R.string.StartShow_txt_need_tag_tip), liveTypeText.getText().toString()));
                return;
            }
        }
        cacheTag();
        if (startListener != null) {
            Intent intent = new Intent();
            intent.putExtra("GAMEID", gameId);
            intent.putExtra("TITLE", title);
            intent.putExtra("ISPAYMODE", payMode);
            intent.putExtra("TAGID", tagId);
            intent.putExtra("ROOMPWD", roomPwd);
            // The city falls back to the default name, and that fallback is kept in cityName.
            if (StringUtil.isEmptyOrNull(cityName)) {
                cityName = getResources().getString(R.string.default_location_name);
            }
            intent.putExtra("CITYNAME", cityName);
            intent.putExtra("LOCATION_LAT", latitude);
            intent.putExtra("LOCATION_LNG", longitude);
            intent.putExtra("ENABLELOCATION", locationEnabled);
            // Start is disabled before the Intent goes out so a second tap sends nothing; no code
            // in this class enables it again.
            if (startButton != null) {
                startButton.setEnabled(false);
            }
            startListener.onStart(intent);
        }
    }

    // 3: 拍照, 2: 相册, 9: 裁剪完成
    public void onImageResult(int reqCode, int resultCode, Intent data) {
        // Relies on the host forwarding its activity results. Non-OK results are ignored, so a
        // cancelled camera, pick or crop leaves the cover unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == 3) {
                cropImage(cameraPicPath);
            } else if (reqCode == 2) {
                String path = SysUtil.getFilePath(activity, data.getData());
                cropImage(path);
            } else if (reqCode == 9) {
                // Request 9 comes from cropImage. The returned path becomes the cover preview and
                // is then uploaded.
                coverPicPath = data.getStringExtra("PICPATH");
                ImageLoader.loadImage(getContext(), coverImage, coverPicPath);

                uploadPicIfSet();
            }
        }

    }

    private void uploadPicIfSet() {
        if (!StringUtil.isEmptyOrNull(coverPicPath)) {
            uploadCover(coverPicPath);
        }
    }

    /**
     * Starts the crop screen with request 9, so its result comes back through onImageResult.
     */
    private void cropImage(String path) {
        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        activity.startActivityForResult(intent, 9);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StartShowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public StartShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StartShowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds the share Intent from the room number, title, nickname and, when set, the banner URL,
     * then routes it to the share chooser. The live does not start here.
     */
    private void shareToPlatform(int sharePlatform) {
        Intent intent = new Intent();
        UserCache cache = UserCache.getInstance().getCache();
        intent.putExtra("ROOMNUMBER", cache.usernumber);
        intent.putExtra("SHOWTITLE", title);
        intent.putExtra("NICKNAME", cache.nickname);
        if (!StringUtil.isEmptyOrNull(userCache.live_banner)) {
            intent.putExtra("SHAREPIC", ApiConfig.getImageUrl(userCache.live_banner));
        }
        intent.putExtra("SHARETYPE", sharePlatform);
        intent.putExtra("MODE", 0);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(activity, intent);
    }

    public void showOpLayout() {
        startOpLayout.setVisibility(VISIBLE);
        if (shareView != null) {
            shareView.setVisibility(VISIBLE);
        }
    }

    /**
     * A single FileUploader is created and reused for later covers.
     */
    private void uploadCover(String p) {
        if (imageUploader == null) {
            imageUploader = new FileUploader(activity.getApplication());
        }
        imageUploader.upload(activity, p);
    }

    /**
     * Any exception from EventBus is swallowed, so teardown can call this without checks.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Asks for fine and coarse location, and LocationPermissionObserver2 receives the outcome.
     * This request shares one RxPermissions with the camera request; it is built from activity, so
     * setActivity must come first.
     */
    public void requestLocationPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver2(this));
    }

    final void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(activity);
        }
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new StartPermissionObserver(this));
    }

    /**
     * Reuses one dialog and sets a new listener carrying type on each call. The tip text is set
     * only for the two listed type strings, so any other type keeps the tip from an earlier call.
     */
    final void showVerifyDialog(String type, String des) {
        if (authDialog == null) {
            authDialog = new VipTipDialog(activity);
        }
        authDialog.setYesText("立即认证");
        authDialog.setNoText("知道了");
        if (type.equals("type_ming_shi")) {
            authDialog.setTip("您未认证导师身份，无法开启" + des);
        } else if (type.equals("type_hui_yi")) {
            authDialog.setTip("您未通过" + activity.getString(R.string.mergeauth_hy_txt) + "，无法开启" + des);
        }
        authDialog.setListener(new JobAuthDialogListener2(this, type));
        authDialog.show();
    }
}
