/*
 * Lets a broadcaster set up a live show before going on air: title, location, live type and tag,
 * game, room password, pay mode, cover image and beauty settings over a camera preview.
 * afterOnCreate restores the last type and tag. It then either starts at once when the skip view
 * exists, or loads the background, game page, location permission, push engine and room info. The
 * start button checks the title and either starts directly or opens a share chooser, whose
 * ShareStatusData event starts later. startLive hands every setting to AudioRoomLauncher. The
 * StartShowResult that comes back over EventBus opens PlayLiveActivity and sets launched, which
 * stops onDestroy from releasing the push engine.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.show.LastLiveTagData;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.hot.dialog.StartErrorDialog;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.AudioRoomLauncher;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.anchor.start.share.KaiBoShareView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameSelectDialog;
import com.bratetix.commonapp.module.room.taglist.TagModeDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.dialog.VipTipDialog;
import com.bratetix.commonbase.config.DataPaths;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebEventListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartShowActivity extends BaseStartShowActivity {

    /**
     * Read only when actMode is 2 or 3, where startLive maps 4, 5, 6 and 7 to "2", "4", "6" and
     * "8". It is also passed to the play screen as room_mode, so the default 7 sends "8".
     */
    int roomMode = 7;

    /**
     * setLiveType sets 0 for an ordinary type, 2 for "type_ming_shi" and 3 for "type_hui_yi". It
     * drives tag checks, show type, room mode, the request flags and layout visibility.
     */
    private int actMode = 0; //直播 模式
    private boolean payMode = false;  //是否是付费房

    private EditText titleEdit;
    protected boolean isStarting = false;

    protected AudioRoomLauncher startShowHelper;

    protected boolean beautyOn = false;
    protected GLSurfaceView previewView;

    private FrameLayout glContainer;
    private LinearLayout opLayout;
    private ImageView bgView;
    private ImageView beautySettingIcon; //美颜设置按钮
    private TextView startButton; //开启直播按钮
    private ImageView closeIcon; //关闭页面按钮
    private ImageView disableLocationIcon; // 去除地址按钮
    private ImageView disableTagIcon; // 去除标签按钮
    ImageView disableGameIcon; // 去除游戏按钮
    private TextView locationText; // 位置显示文字
    private TextView addTagText; // 标签显示文字
    TextView addGameText; // 游戏显示文字，点击后弹窗
    private TextView payModeText; // 收费模式切换
    private TextView pwdText;// 密码按钮
    private ImageView pwdIcon;

    private KaiBoShareView shareView; //分享视图
    private WebView webView; // 游戏列表webview
    private JsBridge jsBridge; // 游戏与js交互类
    private ImageView coverView; // 封面显示按钮，点击后弹出选择拍照或者相册
    private View skipNowView; // 直接开播按钮
    private LinearLayout liveTypeLayout; // 直播类型按钮父类
    private LinearLayout liveTagLayout; // 直播标签按钮父类
    private TextView liveTypeText; // 直播类型按钮说明
    private LinearLayout roomModeLayout;
    private RadioGroup roomModeGroup;


    private LinearLayout pwdLayout;

    private RelativeLayout editTopLayout;
    private int statusBarHeight;
    private LastLiveTagData lastLiveTag;

    private RxPermissions rxPermissions;

    private UserCache userCache;
    private String cityName;
    private String latitude;
    private String longitude;
    private String webUrl; //游戏页面url
    private PushParamCache pushParam;

    private ExecutorService executor;
    /**
     * Any bitmap held here is recycled and the reference dropped in onDestroy.
     */
    BitmapData bitmapData;

    TagModeDialog liveTagPopup; // 标签弹窗
    TagModeDialog liveTypePopup; // 直播类型弹窗
    private BeautyOptionDialog beautyDialog; //美颜设置弹窗
    private PhotoTypeDialog coverDialog; // 封面 拍照或者相册
    private String typeId;
    private String tagId;
    private String showTitle;

    private boolean mingShiMode;


    private VipTipDialog permissionDialog;
    private GameSelectDialog gameDialog;
    private UrlCheckHelper urlCheckHelper;


    private WebEventListener webViewListener;
    private String cameraFilePath; //相机拍摄图片存储路径
    private String coverPicPath; //封面图片存储路径
    private AgoraHelper agoraEngine;
    private FileUploader imageUploader; //图片上传对象

    /**
     * Null while no game is chosen; hideGame clears it, and requestRoomInfo then omits the gameid
     * parameter.
     */
    String gameId;
    /**
     * "1" means the room password is on and anything else counts as off, as togglePwd tests; a
     * successful start overwrites it with the server's roompwd.
     */
    String roomPwd = "0";
    /**
     * Mirrored into userCache.isLocationOn by showLocation and hideLocation; it also gates UI
     * updates in onLocationResult.
     */
    boolean locationOn = true;
    BeautyHelper beautyHelper;
    /**
     * These three pieces are joined with cityName in loadGameUrl to form the game list page
     * address.
     */
    private String gameBaseUrl = ApiConfig.baseUrl + "game/";

    private String gamePath = "select_game0915/";
    private String locationQuery = "?locationName=";

    private String totalPoint;
    private String fansNum;

    /**
     * Set to the current time in milliseconds when a successful start result arrives.
     */
    private long startTime;
    private String liveMode; //直播模式，普通模式normal
    private StartShowResult startResult;

    /**
     * Becomes true once PlayLiveActivity is started. It then makes startLive return early, so a
     * second start is blocked, and makes releaseCamera leave the push engine running.
     */
    private boolean launched = false;
    private String noPermissionTip = "您权限不足，请联系官方客服";

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A lookup yields null when the layout lacks that view, which is why many later uses check
        // for null first.
        glContainer = (FrameLayout) findViewById(R.id.glViewFL);
        opLayout = (LinearLayout) findViewById(R.id.ll_startshow_op);
        beautySettingIcon = (ImageView) findViewById(R.id.iv_beauty_setting);
        startButton = (TextView) findViewById(R.id.tv_startshow);
        bgView = (ImageView) findViewById(R.id.iv_bg);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        disableLocationIcon = (ImageView) findViewById(R.id.iv_disablelocation);
        disableTagIcon = (ImageView) findViewById(R.id.iv_disabletag);
        locationText = (TextView) findViewById(R.id.tv_location);
        addTagText = (TextView) findViewById(R.id.tv_addtag);
        titleEdit = (EditText) findViewById(R.id.et_title);
        pwdText = (TextView) findViewById(R.id.tv_pwd);
        disableGameIcon = (ImageView) findViewById(R.id.iv_disablegame);
        addGameText = (TextView) findViewById(R.id.tv_addgame);
        payModeText = (TextView) findViewById(R.id.tv_paymode);
        pwdIcon = (ImageView) findViewById(R.id.iv_pwd_icon);
        shareView = (KaiBoShareView) findViewById(R.id.kaiboShareView);
        webView = (WebView) findViewById(R.id.webView);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        skipNowView = findViewById(R.id.v_skip_now);
        liveTypeLayout = (LinearLayout) findViewById(R.id.ll_select_live_type);
        liveTagLayout = (LinearLayout) findViewById(R.id.ll_select_live_tag);
        liveTypeText = (TextView) findViewById(R.id.tv_live_type);
        roomModeLayout = (LinearLayout) findViewById(R.id.ll_room_mode);
        roomModeGroup = (RadioGroup) findViewById(R.id.rg_room_mode);
        pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
        editTopLayout = (RelativeLayout) findViewById(R.id.editTopRL_startshow);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The base class's data setup runs before the title and location are restored here.
        super.initData(savedInstanceState);
        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }
        // The title falls back in order: the title saved at the last start, the default from the
        // text cache, then the string resource.
        showTitle = userCache.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(showTitle)) {
            showTitle = (TxtCache.getCache(getApplication()).default_kaibo_title);
            if (StringUtil.isEmptyOrNull(showTitle)) {
                showTitle = getResources().getString(R.string.default_kaibo_title);
            }
        }
        if (titleEdit != null) {
            titleEdit.setText(showTitle);
        }

        // Restores the location toggle from the user cache; both branches write the flag back into
        // the cache and set locationOn.
        if (userCache.isLocationOn) {
            showLocation();
        } else {
            hideLocation();
        }
        if (coverView != null) {
            // The cover preview shows the user's current live_banner until a new cover is cropped.
            ImageLoader.loadImage(this, coverView, ApiConfig.getImageUrl(userCache.live_banner));
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startshow);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Every control shares this activity as its click listener, and onClick dispatches by view
        // id; views missing from the layout are skipped.
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        if (beautySettingIcon != null) {
            beautySettingIcon.setOnClickListener(this);
        }
        if (closeIcon != null) {
            closeIcon.setOnClickListener(this);
        }
        if (liveTagLayout != null) {
            liveTagLayout.setOnClickListener(this);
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
        if (coverView != null) {
            coverView.setOnClickListener(this);
        }
        if (liveTypeLayout != null) {
            liveTypeLayout.setOnClickListener(this);
        }
        if (roomModeGroup != null) {
            // Room mode radio changes go to a PayModeCheckedListener that holds this activity.
            roomModeGroup.setOnCheckedChangeListener(new PayModeCheckedListener(this));
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        Resources resources = getApplicationContext().getResources();
        // Reads the system status bar height dimension. If the id lookup returns 0,
        // statusBarHeight stays 0 and the popups are placed without that offset.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        lastLiveTag = SaveCache.getLastLiveTag(getApplication());
        // The type must be restored before the tag. setLiveType rewrites the tag label for most
        // types, so a tag set first would lose its label while tagId stayed set.
        setLiveType(lastLiveTag.typeName, lastLiveTag.typeId);
        setLiveTag(lastLiveTag.tagName, lastLiveTag.tagId);
        // When the skip view exists, the show starts at once. Background, game page, location,
        // push engine and room info are never set up on that path.
        if (skipNowView != null) {
            startLive();
            return;
        }

        if (userCache == null) {
            userCache = UserCache.getInstance().getCache();
        }

        // The steps below run only on the normal setup path. initPushEngine must run before any
        // resume or pause call can touch agoraEngine.
        loadBackground(); // 加载背景

        initWebView(); //初始化游戏界面Webview

        requestLocationPermission(); // 申请定位权限
        enableStartShow(true);

        initPushEngine(); //初始化推流引擎

        requestRoomInfo(); //每次启动时获取直播间信息

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the callers: 3 from takePhoto, 2 from pickPhoto and 9 from
        // cropImage. Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {  // 拍照完毕
                // The camera writes to the file chosen in takePhoto, so the stored cameraFilePath
                // is cropped rather than anything in the result intent.
                cropImage(cameraFilePath);
            } else if (requestCode == 2) {  //本地相册选择完毕
                // The gallery returns a content URI, which SysUtil turns into a file path before
                // cropping.
                String picPath = SysUtil.getFilePath(this, data.getData());
                cropImage(picPath);
            } else if (requestCode == 9) {
                // The crop screen returns the final image path under "PICPATH". It is shown as the
                // cover and then uploaded.
                coverPicPath = data.getStringExtra("PICPATH");
                ImageLoader.loadImage(this, coverView, coverPicPath);
                uploadPendingCover();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_beauty_setting:
                showBeautyDialog();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;
            case R.id.iv_disabletag:
                hideTag();
                break;
            case R.id.iv_disablegame:
                hideGame();
                break;
            case R.id.iv_cover:
                showCoverDialog();
                break;
            case R.id.tv_paymode:
                togglePayMode();
                break;
            case R.id.iv_disablelocation:
                hideLocation();
                break;
            case R.id.tv_addgame:
                showGameDialog();
                break;
            case R.id.ll_select_live_type: //选择类型
                showLiveTypePopup(v);
                break;
            case R.id.ll_select_live_tag: // 选择标签
                showLiveTagPopup();
                break;
            case R.id.tv_location:
                showLocation();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_startshow:  //点击开启直播，会根据是否有分享平台，进行分享页面操作，若有，跳转分享页面，若无，直接调用开播页面
                // An empty title stops the start with a toast. A non-empty one is stored in the
                // user cache and saved, which also saves the location flag held in that cache
                // object.
                if (titleEdit != null) {
                    showTitle = titleEdit.getText().toString();
                    if (StringUtil.isEmptyOrNull(showTitle)) {
                        showToast(getResources().getString(R.string.startshow_tip_no_title));
                        return;
                    }
                    userCache.cacheKaiboTitle = showTitle;
                    UserCache.getInstance().saveCache(userCache);
                }
                // With no share view, or a selection of -1, the show starts directly. Selections 0
                // to 4 map to share types 0, 2, 3, 1 and 4 and open the share chooser. Any other
                // selection does nothing.
                if (shareView == null) {
                    startLive();
                } else if (shareView.getSelected() == -1) {
                    startLive();
                } else {  //分享平台选择，跳转分享选择页面
                    if (shareView.getSelected() == 0) {
                        shareStartShow(0);
                    } else if (shareView.getSelected() == 1) {
                        shareStartShow(2);
                    } else if (shareView.getSelected() == 2) {
                        shareStartShow(3);
                    } else if (shareView.getSelected() == 3) {
                        shareStartShow(1);
                    } else if (shareView.getSelected() == 4) {
                        shareStartShow(4);
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy, so the @Subscribe
        // handlers below are live for the whole activity lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: preview and engine first, then the background loader threads, the held
        // bitmap, the game WebView, and finally the EventBus registration.
        releaseCamera();
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }

        if (webView != null) {
            webView.release(); //清除浏览器所有资源
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) { //通过event bus 加载背景图片
        // Recycled bitmaps are skipped, since drawing one would fail.
        if (data == null) {
            return;
        }
        if (bgView == null) {
            return;
        }
        Bitmap bt = data.bitmap;
        if (bt != null && !bt.isRecycled()) {
            bgView.setImageBitmap(bt);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Coordinates change only on success, so a failed fix keeps any earlier city and position.
        if (result.isSuccess) {
            cityName = result.cityName;
            latitude = result.lat;
            longitude = result.lng;
        }

        // While location is on, a successful fix updates the label and reloads the game page with
        // the new city name in its query; a failure resets the label to the default name.
        if (locationOn) { // 如果定位功能打开的话，设置定位显示，并重新加载游戏列表
            if (result.isSuccess) {
                if (locationText != null) {
                    locationText.setText(result.cityName);
                }
                if (webView != null) {
                    loadGameUrl();
                }
            } else {
                resetLocationText();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the camera preview whenever the activity leaves the foreground.
        pauseLive();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Restarts the preview on every resume; this does nothing until initPushEngine has created
        // agoraEngine.
        resumeCamera();
    }

    /**
     * Asks the server for this user's room info, using the user number as the room number. The
     * gameid is added only when a game is chosen, and the image list flag only in ordinary mode
     * (actMode 0). CreateRoomCallback handles the reply.
     */
    public void requestRoomInfo() {
        HttpUtil.RequestParams requestParams = new HttpUtil.RequestParams();
        requestParams.setAction("get_room_info");
        requestParams.add("roomnumber", userCache.usernumber);
        if (!StringUtil.isEmptyOrNull(gameId)) {
            requestParams.add("gameid", gameId);
        }
        if (actMode == 0) {
            requestParams.add("need_img_list", "1");
        }
        HttpUtil httpUtil = HttpUtil.getInstance(getApplication());
        httpUtil.request(ApiConfig.baseUrl + "iumobile/apis/index.php?", requestParams, new CreateRoomCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishStartShowEvent(FinishStartShowEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) { //分享结束后开启直播
        int status = data.status;
        // Share statuses 1, 2 and 3 all start the show; 0 and any other value are ignored.
        if (status != 0) {
            if (status == 3) {
                startLive();
            } else if (status == 1) {
                startLive();
            } else if (status == 2) {
                startLive();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult startShowResult) {
        // A failed start shows the server's error text and closes this screen.
        if (startShowResult.isStartError()) { //若开始失败，finish页面
            showToast(startShowResult.getErrorMsg(getResources()));
            finish();
            return;
        }
        // The server's roompwd replaces the local toggle value before launchPlayLive passes it on.
        roomPwd = startShowResult.roompwd;
        startTime = DateUtil.getCurrentMS();
        startResult = startShowResult;
        launchPlayLive();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 暂停相机预览
     */
    private void pauseLive() {
        // Acts only while previewing: it turns on repeat of the last frame, then pauses the
        // streamer and stops the preview. resumeCamera reverses these steps in the opposite order.
        if (agoraEngine != null && agoraEngine.isCameraPreviewing()) {
            agoraEngine.getStreamer().setEnableRepeatLastFrame(true);
            agoraEngine.getStreamer().onPause();
            agoraEngine.getStreamer().stopCameraPreview();
        }
    }

    /**
     * 恢复相机预览
     */
    private void resumeCamera() {
        if (agoraEngine != null) {
            agoraEngine.getStreamer().startCameraPreview();
            agoraEngine.getStreamer().onResume();
            agoraEngine.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * 释放资源
     */
    private void releaseCamera() {
        // The preview surface is always detached. The engine is released only if the play screen
        // was never launched; once launched, it is left running.
        if (glContainer != null && previewView != null) {
            glContainer.removeView(previewView);
            previewView = null;
        }
        if (launched) {
            return;
        }
        if (agoraEngine != null) {
            agoraEngine.release();
        }
    }

    private void initPushEngine() {
        pushParam = PushParamCache.getCache(getApplication());

        // Reuses the helper owned by a running RoomService; otherwise it takes the
        // application-wide instance.
        if (RoomService.isRunning()) {
            agoraEngine = RoomService.getInstance().getAgoraHelper();
        } else {
            agoraEngine = AgoraHelper.getInstance(getApplicationContext());
        }

        agoraEngine.init();

        agoraEngine.setAppId("YOUR_AGORA_APP_ID");
        // A new full-size GLSurfaceView is created on each call and added to the container;
        // releaseCamera removes it.
        previewView = new GLSurfaceView(this);
        previewView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glContainer.addView(previewView);
        agoraEngine.getStreamer().setDisplayPreview(previewView);
        //set video encode params
        agoraEngine.getStreamer().setPreviewFps(pushParam.push_video_fps);
        agoraEngine.getStreamer().setTargetFps(pushParam.push_video_fps);
        agoraEngine.getStreamer().setVideoKBitrate(pushParam.push_video_KBitrate_m, pushParam.push_video_KBitrate_h, pushParam.push_video_KBitrate_l);
        agoraEngine.getStreamer().setAudioSampleRate(44100);
        agoraEngine.getStreamer().setAudioKBitrate(48);
        agoraEngine.getStreamer().setEncodeMethod(3);
        agoraEngine.getStreamer().setRotateDegrees(0); //默认竖屏推流
        agoraEngine.getStreamer().setIFrameInterval(pushParam.push_video_IFrame);
        //摄像头前置
        agoraEngine.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Clears any image, audio and background-music filters left on the shared streamer.
        agoraEngine.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        agoraEngine.getStreamer().getAudioFilterMgt().setFilter((List) null);
        agoraEngine.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // 设置推流地址
        agoraEngine.getStreamer().setUrl(userCache.push_video_add);

        String mMsumeVersion = "";
        boolean isNewVersion = StringUtil.isEmptyOrNull(mMsumeVersion) || DateUtil.getCurrentDayMS() <= DateUtil.formatDate(mMsumeVersion, "yyyy-MM-dd");

        // If this branch is skipped, beautyHelper stays null and showBeautyDialog returns without
        // showing anything.
        if (isNewVersion) {
            beautyHelper = new BeautyHelper(agoraEngine.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }


    /**
     * 切换收费模式(付费模式/普通模式)
     */
    private void togglePayMode() {
        // Flips the flag that startLive and launchPlayLive send on; the text view's selected state
        // shows it.
        payMode = !payMode;
        if (payModeText != null) {
            payModeText.setSelected(payMode);
        }
    }


    /**
     * 初始化游戏页面WebView
     */
    private void initWebView() {
        if (webView == null) {
            return;
        }
        // The bridge is exposed to page scripts under the name "liveapp" before the first page
        // load, so the game page can call into it.
        jsBridge = new JsBridge(this);
        webView.addJsBridge(jsBridge, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebViewListener());
        loadGameUrl();
    }

    private UrlCheckHelper getUrlCheckHelper() {
        // Created once and reused. The JsCallHandler is given this activity for all three of its
        // arguments.
        if (urlCheckHelper == null) {
            urlCheckHelper = new JsCallHandler(this, this, this);
        }
        return urlCheckHelper;
    }

    private WebEventListener getWebViewListener() {
        if (webViewListener == null) {
            // Created once and reused as the WebView's event listener.
            webViewListener = new UtcTimestampProvider(this);
        }
        return webViewListener;
    }

    /**
     * 开启直播
     */
    final void startLive() {
        // The launcher is created lazily and kept, so repeated starts reuse one instance; launched
        // blocks any start after the play screen opens.
        if (startShowHelper == null) {
            startShowHelper = new AudioRoomLauncher(this);
        }
        if (launched) {
            return;
        }
        // Every mode except meeting mode (actMode 3) needs a tag. The toast names the currently
        // shown live type.
        if (actMode != 3) {
            if (StringUtil.isEmptyOrNull(tagId)) {  //如果没有标签，给出提示
                showToastLong(String.format(getResources().getString(R.string.StartShow_txt_need_tag_tip), liveTypeText.getText().toString()));
                return;
            }
        }

        isStarting = false;
        UserCache cache = UserCache.getInstance().getCache();
        totalPoint = cache.totalpoint;
        fansNum = cache.fans_num;
        // All settings collected on this screen are copied into the launcher before startShow. Its
        // StartShowResult is expected back through onStartShowResult.
        startShowHelper.setCityName(cityName);
        startShowHelper.setLatitude(latitude);
        startShowHelper.setLongitude(longitude);
        startShowHelper.setLocationOn(locationOn);
        startShowHelper.setGameId(gameId);
        startShowHelper.setPayMode(payMode);
        startShowHelper.setRoomPwd(roomPwd);
        startShowHelper.setBeautyOn(beautyOn);
        startShowHelper.setTagId(tagId);
        startShowHelper.setTitle(showTitle);
        // Show type is sent only for modes 2 and 3; ordinary mode leaves it unset.
        if (actMode == 2) {
            startShowHelper.setShowType("mingjia");
        } else if (actMode == 3) {
            startShowHelper.setShowType("meeting");
        }
        if (actMode == 2 || actMode == 3) {
            if (roomMode == 4) {
                startShowHelper.setRoomMode("2");
            } else if (roomMode == 5) {
                startShowHelper.setRoomMode("4");
            } else if (roomMode == 6) {
                startShowHelper.setRoomMode("6");
            } else if (roomMode == 7) {
                startShowHelper.setRoomMode("8");
            }
        }
        // Defaults to "normal" except in meeting mode, where liveMode may stay empty.
        if (StringUtil.isEmptyOrNull(liveMode) && actMode != 3) {
            liveMode = "normal";
        }
        startShowHelper.setLiveMode(liveMode);
        startShowHelper.startShow();
        // 保存本次选择的类型和标签
        lastLiveTag.typeId = typeId;
        lastLiveTag.typeName = liveTypeText.getText().toString();
        lastLiveTag.tagId = tagId;
        lastLiveTag.tagName = addTagText.getText().toString();
        SaveCache.saveLastLiveTag(getApplication(), lastLiveTag);
    }

    private void launchPlayLive() {
        Intent intent = new Intent();
        intent.putExtra("MODE2", 0);
        intent.putExtra("GAMEID", gameId);
        intent.putExtra("TITLE", showTitle);
        intent.putExtra("ISPAYMODE", payMode);
        intent.putExtra("TAGID", tagId);
        intent.putExtra("ROOMPWD", roomPwd);
        // A missing city falls back to the default location name, which also updates the field.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", cityName);
        intent.putExtra("LOCATION_LAT", latitude);
        intent.putExtra("LOCATION_LNG", longitude);
        intent.putExtra("ENABLELOCATION", locationOn);
        // Tells the play screen whether this start came through the skip path.
        intent.putExtra("NEED_STARTSHOW_VIEW", skipNowView != null);
        intent.putExtra("room_mode", roomMode);
        if (startButton != null) {
            // Disabled so the start cannot be pressed again once the play screen is being opened.
            startButton.setEnabled(false);
        }
        intent.putExtra("ACTMODE", actMode);
        intent.putExtra("start_show_result", startResult);

        PlayLiveActivity.start(this, intent);
        launched = true;
    }

    /**
     * 分享直播
     * @param shareType 分享类型
     */
    private void shareStartShow(int shareType) {
        // Opens the share chooser by route name with the room number, title and nickname. Its
        // ShareStatusData event later reaches onShareStatus.
        Intent intent = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        intent.putExtra("ROOMNUMBER", userCache.usernumber);
        intent.putExtra("SHOWTITLE", showTitle);
        intent.putExtra("NICKNAME", userCache.nickname);
        intent.putExtra("SHARETYPE", shareType);
        intent.putExtra("MODE",0);
        ActivityRouter.of("SHARECHOOSEACTIVITY").start(this, intent);
    }

    /**
     * 加载背景
     */
    private void loadBackground() {
        if (bgView == null) {
            return;
        }
        // The pool is created on first use and shut down in onDestroy. The loaded image reaches
        // bgView through onLoadBitmap when a BitmapData event arrives.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new BackgroundBitmapLoader(this));
    }

    private void loadGameUrl() {
        // For example, a city "X" gives ApiConfig.baseUrl +
        // "game/select_game0915/?locationName=X". cityName is appended as it is.
        webUrl = gameBaseUrl + gamePath + locationQuery + cityName;
        if (webView != null) {
            webView.loadUrl(webUrl);
        }
    }

    /**
     * 切换密码模式
     */
    private void togglePwd() {
        // Only "1" counts as on, so any other value, including a server value, switches to "1".
        if ("1".equals(roomPwd)) {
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
     * 展示游戏Dialog
     */
    private void showGameDialog() {
        // The dialog and its listener are built once; the room number is refreshed on every show.
        if (gameDialog == null) {
            gameDialog = new GameSelectDialog(this);
            gameDialog.setListener(new GameSelectListener(this));
        }
        gameDialog.setRoomNumber(userCache.usernumber);
        gameDialog.show();
    }

    /**
     * 直播类型
     */
    private void showLiveTypePopup(View v) {
        if (liveTypePopup == null) {
            // Position is computed only on the first show and reused afterwards. x is the layout's
            // left edge on screen. y is the top edit area's bottom minus the status bar plus 5dp;
            // for example, 300 - 60 + 15 at density 3 gives 255.
            int[] location = new int[2];
            liveTypeLayout.getLocationOnScreen(location);
            int x = location[0];
            int y = editTopLayout.getBottom() - statusBarHeight + DisplayUtil.dip2px(5, this);
            liveTypePopup = new TagModeDialog(this, true, x, y);
            liveTypePopup.setListener(new GameInputListener(this));
        }

        // Whether the expert option is offered is re-read from the user cache on each show.
        liveTypePopup.setShowExpert(userCache.isMingJia());
        liveTypePopup.show();
    }

    /**
     * 展示标签
     */
    private void showLiveTagPopup() {
        if (liveTagPopup == null) {
            int[] location = new int[2];
            liveTagLayout.getLocationOnScreen(location);
            int x = location[0];
            int y = editTopLayout.getBottom() - statusBarHeight + DisplayUtil.dip2px(5, this);
            liveTagPopup = new TagModeDialog(this, false, x, y);
            liveTagPopup.setListener(new TagInputListener(this));
        }
        // Multi-select follows mingShiMode, which setLiveType turns on only for "type_ming_shi".
        liveTagPopup.setMultiMode(mingShiMode);
        liveTagPopup.show();
    }

    /**
     * 展示美颜Dialog
     */
    private void showBeautyDialog() {
        // The beauty config and helper are bound once, when the dialog is first built. The dismiss
        // listener is set again on every show.
        if (beautyHelper == null) {
            return;
        }
        if (beautyDialog == null) {
            beautyDialog = new BeautyOptionDialog(this);
            beautyDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            beautyDialog.setBeautyHelper(beautyHelper);
            beautyDialog.setShowReset(true);
            beautyDialog.setListener(new BeautyParamListener(this));
        }
        beautyDialog.setOnDismissListener(new BeautyDismissListener(this));
        beautyDialog.show();
    }

    /**
     * 展示拍照Dialog
     */
    private void showCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new PhotoTypeDialog(this);
            // The dialog is built once with a listener that holds this activity.
            coverDialog.setListener(new DialogActionListener(this));
        }
        coverDialog.show();
    }

    /**
     *
     *  点击拍照
     */
    final void takePhoto() {
        // The file name is the current time in milliseconds. The path is kept so the code-3 result
        // can crop the photo written there.
        cameraFilePath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg"; //保存图片路径
        SysUtil.startCamera(this, new File(cameraFilePath), 3);
    }

    /**
     *  点击相册选择
     */
    final void pickPhoto() {
        // Request code 2 is handled in onActivityResult by resolving the returned URI and cropping
        // it.
        SysUtil.choosePhoto(this, 2);
    }

    /**
     * 拿到选择的图片以后，跳转裁剪页面
     */
    private void cropImage(String imgPath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", imgPath);
        intent.putExtra("TYPE", 0);
        // TYPE 0 is sent to the crop screen; its result returns under request code 9.
        startActivityForResult(intent, 9);
    }

    private void uploadPendingCover() {
        // Skips the upload when no cropped path is stored.
        if (!StringUtil.isEmptyOrNull(coverPicPath)) {
            uploadCoverImage(coverPicPath);
        }
    }

    private void uploadCoverImage(String favicon) { //上传封面图片
        // One uploader is created and reused for later covers.
        if (imageUploader == null) {
            imageUploader = new FileUploader(getApplication());
        }
        imageUploader.upload(this, favicon);
    }

    /**
     * 定位权限申请
     */
    private void requestLocationPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Asks for fine and coarse location together; StartShowPermissionObserver receives the
        // outcome.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new StartShowPermissionObserver(this));
    }

    /**
     * 相机权限申请
     */
    final void requestCameraPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Camera permission results go to the observer named LocationPermissionObserver.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new LocationPermissionObserver(this));
    }

    final void resetLocationText() {
        if (locationText != null) {
            locationText.setText(getResources().getString(R.string.default_location_name));
        }
    }

    private void hideLiveTagLayout() {
        liveTagLayout.setVisibility(View.GONE);
    }

    private void showLiveTagLayout() {
        liveTagLayout.setVisibility(View.VISIBLE);
    }

    private void hideRoomModeLayout() {
        roomModeLayout.setVisibility(View.GONE);
    }

    private void showRoomModeLayout() {
        roomModeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears tagId as well as the label, so startLive will refuse to start again except in meeting
     * mode.
     */
    private void hideTag() {
        if (disableTagIcon != null) {
            disableTagIcon.setVisibility(View.INVISIBLE);
            addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
        }
        tagId = null;
    }


    private void hideGame() {
        if (disableGameIcon != null) {
            disableGameIcon.setVisibility(View.INVISIBLE);
            addGameText.setText(getResources().getString(R.string.StartShow_txt_5));
        }
        gameId = null;
    }

    /**
     * 隐藏定位
     */
    private void hideLocation() {
        // The label changes only when the icon view exists. The flag is always set false and
        // copied into the user cache, which is saved when the start button is pressed.
        if (disableLocationIcon != null) {
            disableLocationIcon.setVisibility(View.INVISIBLE);
            locationText.setText(getResources().getString(R.string.StartShow_txt_4));
        }
        locationOn = false;
        userCache.isLocationOn = locationOn;
    }

    /**
     * 开启定位，若无城市名，使用默认地址
     */
    private void showLocation() {
        // With no known city, the default location name is stored and shown.
        if (StringUtil.isEmptyOrNull(cityName)) {
            cityName = getResources().getString(R.string.default_location_name);
        }
        if (disableLocationIcon != null) {
            disableLocationIcon.setVisibility(View.VISIBLE);
            locationText.setText(cityName);
        }
        locationOn = true;
        userCache.isLocationOn = locationOn;
    }

    final void setLiveTag(String choice, String id) {
        // Ignored unless both the label and the id are non-empty; this is how an empty saved tag
        // is skipped.
        if (StringUtil.isEmptyOrNull(choice) || StringUtil.isEmptyOrNull(id)) {
            return;
        }
        if (disableTagIcon != null) {
            disableTagIcon.setVisibility(View.VISIBLE);
            addTagText.setText(choice);
        }
        tagId = id;
    }

    /**
     *
     *  设置类型
     */
    final void setLiveType(String choice, String id) {
        if (StringUtil.isEmptyOrNull(choice) || StringUtil.isEmptyOrNull(id)) {
            return;
        }
        // mingShiMode is reset on every accepted call and set again only for "type_ming_shi".
        mingShiMode = false;
        typeId = id;
        // A restricted type the user is not entitled to opens the permission tip instead. In that
        // case actMode and the type label are left unchanged.
        if (typeId.equals("type_ming_shi") && !userCache.isMingJia()) {
            showPermissionTip(typeId, choice);
        } else if (typeId.equals("type_hui_yi") && !userCache.isMetter()) {
            showPermissionTip(typeId, choice);
        } else {
            if (typeId.equals("type_ming_shi")) {
                mingShiMode = true;
                actMode = 2;
                addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
            } else if (typeId.equals("type_hui_yi")) {
                actMode = 3;
                pwdLayout.setVisibility(View.INVISIBLE);
            } else {
                addTagText.setText(getResources().getString(R.string.StartShow_txt_3));
                actMode = 0;
            }
            if (liveTypeText != null) {
                liveTypeText.setText(choice);
            }
        }
        // Layouts follow actMode. Mode 3 hides the password and tag rows and shows room mode. Mode
        // 2 shows all three. Any other mode shows password and tag and hides room mode.
        if (actMode == 3) {
            pwdLayout.setVisibility(View.INVISIBLE);
            hideLiveTagLayout();
            showRoomModeLayout();
        } else if (actMode == 2) {
            pwdLayout.setVisibility(View.VISIBLE);
            showLiveTagLayout();
            showRoomModeLayout();
        } else { //普通主播模式
            pwdLayout.setVisibility(View.VISIBLE);
            showLiveTagLayout();
            hideRoomModeLayout();
        }
    }


    void checkXuanJue(RoomInfo roomInfo) {
        // A room in this mode with actMode not equal to 1 gets an error dialog whose callback is
        // an ExitDialogListener holding this activity.
        if (roomInfo.isXuanJueMode() && actMode != 1) { //是否是选觉模式
            StartErrorDialog errorDialog = new StartErrorDialog(this);
            errorDialog.setCallback(new ExitDialogListener(this));
            errorDialog.show();
        }
    }

    /**
     *   类型不可用时弹窗提示
     */
    private void showPermissionTip(String id, String choice) {

        // One dialog is reused. Both restricted types get the same tip text, the yes button is
        // hidden, and the listener receives the type id.
        if (permissionDialog == null) {
            permissionDialog = new VipTipDialog(this);
        }
        permissionDialog.setYesText("立即认证");
        permissionDialog.setNoText("知道了");

        if (id.equals("type_ming_shi")) {
            permissionDialog.setTip(noPermissionTip);

        } else if (id.equals("type_hui_yi")) {
            permissionDialog.setTip(noPermissionTip);
        }
        permissionDialog.setYesVisible(false);
        permissionDialog.setListener(new JobAuthDialogListener(this, id));
        permissionDialog.show();
    }

}
