/*
 * Shows a transparent menu of publishing actions and routes each tap to the matching screen,
 * adding project extras where they apply, and then finishes itself. Intent extras read in
 * parseIntent set flags that initViews needs for row visibility and that afterOnCreate uses to
 * jump straight to starting a show, choosing a video or publishing pictures. Most actions first
 * pass checkPublishPermission, which reads the cached user state and may show a toast and finish,
 * or open the person verification dialog instead. publishMode is set by the tapped row and read
 * later by gotoPublishVideo, so the branch must set it before that call.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.room.verify.PersonVerifyDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

/**
 * Transparent menu for starting a live show or publishing video, pictures or text. Intent flags
 * can skip the menu and run one action at once (see afterOnCreate).
 */
public class PlusFunctionActivity extends BaseTransActivity {
    /**
     * Shortcut flags from the intent; afterOnCreate acts on at most one of them, tested in this
     * order.
     */
    boolean startShowNow = false;
    boolean chooseVideoNow = false;
    boolean choosePicNow = false;

    /**
     * Only the value 1 selects the voice show in afterOnCreate; any other value starts the normal
     * show.
     */
    private int mode = 0;// 0视频直播 1语音直播
    /**
     * Sent as PUBLISHVIDEOMODE: upvideoLL, takevideoLL and chooseVideo set 1, littlevideoLL sets 0
     * and dianpingLL sets 2; it starts at 0 when no row has set it.
     */
    private int publishMode = 0;// 发布视频页的模式

    private RelativeLayout parentLayout;
    private View baseLayout;
    private LinearLayout closeLayout;
    private LinearLayout gameLayout;
    private LinearLayout voiceLayout;
    private LinearLayout liveLayout;
    private View liveLine;
    private LinearLayout videoLayout;
    private LinearLayout littleVideoLayout;
    private TextView takeVideoText;
    private TextView localVideoText;
    private LinearLayout picLayout;
    private LinearLayout dianpingLayout;
    private LinearLayout txtLayout;
    private LinearLayout myRoomLayout;
    private TextView cancelText;
    private LinearLayout videoChooseLayout;
    private LinearLayout takeVideoLayout;
    private LinearLayout upVideoLayout;
    private LinearLayout projectPicLayout;

    private boolean isProjectDynamic = false;// 是否发布项目动态
    /**
     * Forwarded unchanged to the publish and record screens, and null when the extra is absent.
     */
    private String projectId;// 如果发布项目动态,对应的项目id
    private boolean isOnlyDynamic = false;// 是否只能发布项目动态

    /**
     * Created on first need and reused for later shows.
     */
    private PersonVerifyDialog personVerifyDialog;

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        startShowNow = intent.getBooleanExtra("STARTSHOWNOW", false);
        chooseVideoNow = intent.getBooleanExtra("CHOOSEVIDEONOW", false);
        choosePicNow = intent.getBooleanExtra("CHOOSEPICNOW", false);
        mode = intent.getIntExtra("MODE", 0);
        projectId = intent.getStringExtra("project_id");
        isProjectDynamic = intent.getBooleanExtra("is_project_dynamic", false);
        isOnlyDynamic = intent.getBooleanExtra("is_only_dynamic", false);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        parentLayout = (RelativeLayout) findViewById(R.id.parentRL);
        closeLayout = (LinearLayout) findViewById(R.id.closeLL);
        liveLayout = (LinearLayout) findViewById(R.id.liveLL);
        liveLine = findViewById(R.id.v_line_live);
        gameLayout = (LinearLayout) findViewById(R.id.gameLL);
        voiceLayout = (LinearLayout) findViewById(R.id.voiceLL);
        videoLayout = (LinearLayout) findViewById(R.id.videoLL);
        littleVideoLayout = (LinearLayout) findViewById(R.id.littlevideoLL);
        picLayout = (LinearLayout) findViewById(R.id.picLL);
        projectPicLayout = (LinearLayout) findViewById(R.id.projectPicLL);
        takeVideoText = (TextView) findViewById(R.id.tv_take_video);
        localVideoText = (TextView) findViewById(R.id.tv_local_video);
        videoChooseLayout = (LinearLayout) findViewById(R.id.videochooseLL);
        takeVideoLayout = (LinearLayout) findViewById(R.id.takevideoLL);
        upVideoLayout = (LinearLayout) findViewById(R.id.upvideoLL);

        dianpingLayout = (LinearLayout) findViewById(R.id.dianpingLL);
        txtLayout = (LinearLayout) findViewById(R.id.txtLL);
        myRoomLayout = (LinearLayout) findViewById(R.id.myroomLL);
        baseLayout = findViewById(R.id.baseLL);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (gameLayout != null)
            gameLayout.setVisibility(View.GONE);

        if (picLayout != null) {
            if (isProjectDynamic) {
                picLayout.setVisibility(View.GONE);
            } else {
                picLayout.setVisibility(View.VISIBLE);
            }
        }
        if (projectPicLayout != null) {
            if (isProjectDynamic) {
                projectPicLayout.setVisibility(View.VISIBLE);
            } else {
                projectPicLayout.setVisibility(View.GONE);
            }
        }

        if (liveLayout != null) {
            if (isProjectDynamic || isOnlyDynamic) {
                liveLayout.setVisibility(View.GONE);
                // The divider is used without a null check, so it must exist whenever liveLayout
                // does.
                liveLine.setVisibility(View.GONE);
            } else {
                liveLayout.setVisibility(View.VISIBLE);
                liveLine.setVisibility(View.VISIBLE);
            }
        }

        if (dianpingLayout != null) {
            if (isProjectDynamic) {
                dianpingLayout.setVisibility(View.GONE);
            } else {
                dianpingLayout.setVisibility(View.VISIBLE);
            }
        }

        if (voiceLayout != null)
            voiceLayout.setVisibility(View.GONE);

        if (littleVideoLayout != null)
            littleVideoLayout.setVisibility(View.GONE);

        if (videoLayout != null)
            videoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plusfunction);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        parentLayout.setOnClickListener(this);
        if (closeLayout != null)
            closeLayout.setOnClickListener(this);
        if (gameLayout != null)
            gameLayout.setOnClickListener(this);
        if (voiceLayout != null)
            voiceLayout.setOnClickListener(this);
        if (liveLayout != null)
            liveLayout.setOnClickListener(this);
        if (videoLayout != null)
            videoLayout.setOnClickListener(this);
        if (littleVideoLayout != null)
            littleVideoLayout.setOnClickListener(this);
        if (picLayout != null)
            picLayout.setOnClickListener(this);
        if (projectPicLayout != null)
            projectPicLayout.setOnClickListener(this);
        if (localVideoText != null)
            localVideoText.setOnClickListener(this);
        if (takeVideoText != null)
            takeVideoText.setOnClickListener(this);
        if (upVideoLayout != null)
            upVideoLayout.setOnClickListener(this);
        if (dianpingLayout != null)
            dianpingLayout.setOnClickListener(this);
        if (takeVideoLayout != null)
            takeVideoLayout.setOnClickListener(this);
        if (txtLayout != null)
            txtLayout.setOnClickListener(this);
        if (myRoomLayout != null)
            myRoomLayout.setOnClickListener(this);
        if (cancelText != null)
            cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.closeLL:
            case R.id.tv_cancel:
            // A tap on the root layout closes the menu just as close and cancel do.
            case R.id.parentRL:
                finish();
                break;
            case R.id.myroomLL:
                Intent intent = new Intent();
                // The current user's own number is used as the room to open.
                intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);

                WatchLiveActivity.start(this, intent);

                finish();
                break;
            case R.id.liveLL:
                // Passing true also requires person verification from verified users, through
                // checkPVerified.
                if (!checkPublishPermission(true)) {
                    break;
                }
                ActivityRouter.of("STARTSHOWACTIVITY").start(this, null);
                finish();
                break;
            case R.id.voiceLL:

                if (!checkPublishPermission(true)) {
                    break;
                }
                ActivityRouter.of("STARTVOICESHOWACTIVITY").start(this, null);
                finish();
                break;
            case R.id.gameLL:
                if (!checkPublishPermission(true)) {
                    break;
                }
                ActivityRouter.of("STARTGAMESHOWACTIVITY").start(this, null);
                finish();
                break;
            case R.id.videoLL:// 上传视频
                // Opens the video choice panel instead of leaving; the permission check runs
                // inside chooseVideo.
                chooseVideo();
                break;
            case R.id.upvideoLL:// 上传视频
                if (!checkPublishPermission(false)) {
                    break;
                }
                publishMode = 1;

                // Reuses the local video row's handler, so this path ends in gotoPublishVideo with
                // publishMode 1.
                localVideoText.callOnClick();
                break;
            case R.id.picLL:
                gotoPublishPic();
                break;
            case R.id.projectPicLL:
                gotoPublishPic();
                break;
            case R.id.tv_local_video:
                gotoPublishVideo();
                break;
            case R.id.tv_take_video:
                gotoRecordVideo();
                break;
            case R.id.littlevideoLL:// 小视频
                if (!checkPublishPermission(false)) {
                    break;
                }
                publishMode = 0;

                localVideoText.callOnClick();
                break;
            case R.id.takevideoLL:// 拍摄视频
                if (!checkPublishPermission(false)) {
                    break;
                }
                publishMode = 1;
                // Ends in gotoRecordVideo, which sends only the project extras and not
                // publishMode.
                takeVideoText.callOnClick();
                break;
            case R.id.dianpingLL:
                publishMode = 2;
                if (!checkPublishPermission(false)) {
                    break;
                }
                Intent intent2 = new Intent();
                // This path sends mode 2 but no project extras.
                intent2.putExtra("PUBLISHVIDEOMODE", publishMode);
                ActivityRouter.of("PUBLISHVIDEOACTIVITY").start(this, intent2);
                finish();
                break;
            case R.id.txtLL:
                if (!checkPublishPermission(false)) {
                    break;
                }
                ActivityRouter.of("PUBLISHTXTACTIVITY").start(this, null);
                finish();
                break;
        }
    }

    /**
     * Runs no permission check of its own; the takevideoLL branch checks before it arrives here.
     */
    private void gotoRecordVideo() {
        Intent intent1 = new Intent();
        intent1.putExtra("is_project_dynamic", isProjectDynamic);
        intent1.putExtra("project_id", projectId);
        RecordVideoPreActivity.start(this, intent1);
        finish();
    }

    /**
     * Checks in order: a play ban blocks and finishes; a verified user passes, and for live shows
     * (true) must also pass checkPVerified; a user under verification is blocked and finished;
     * otherwise, if config requires person verification, the dialog opens and the menu stays. If
     * none applies the result stays true, so an unverified user with need_person_verify false
     * passes every action.
     */
    private boolean checkPublishPermission(boolean voiceOrVideo) {
        boolean result = true;
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.isNoPlay()) {
            showToast(getResources().getString(R.string.plusfunction_txt_jinbo));
            result = false;
            finish();
        } else if (cache.isVerified()) {
            if (voiceOrVideo) {
                result = checkPVerified();
            }
        } else if (cache.isVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_verifing));
            finish();
            result = false;
        } else if (ConfigCache.getCache(getApplication()).need_person_verify) {
            result = false;
            showPersonVerify();
        }
        return result;
    }

    /**
     * 检查个人认证，如果认证通过的情况下，才能开直播和语音直播
     */
    private boolean checkPVerified() {
        // Any state other than person verified returns false and closes the menu after a toast.
        boolean result = false;
        UserCache cache = UserCache.getInstance().getCache();
        if (cache.isPVerified()) {
            result = true;
        } else if (cache.isPVerifing()) {
            showToast(getResources().getString(R.string.plusfunction_txt_pverifing));
            finish();
            result = false;
        } else {
            // 去个人认证
            showToast(getResources().getString(R.string.plusfunction_txt_gopverify));
            finish();
            result = false;
        }
        return result;
    }

    /**
     * The mode comes from the calling branch; a direct tap on tv_local_video sends whatever value
     * the field holds, 0 if nothing set it.
     */
    private void gotoPublishVideo() {
        Intent intent = new Intent();
        intent.putExtra("PUBLISHVIDEOMODE", publishMode);
        intent.putExtra("is_project_dynamic", isProjectDynamic);
        intent.putExtra("project_id", projectId);
        ActivityRouter.of("PUBLISHVIDEOACTIVITY").start(this, intent);
        finish();
    }

    /**
     * Both picture rows share this path; the project flag, not the tapped row, tells the next
     * screen whether this is a project dynamic.
     */
    private void gotoPublishPic() {
        if (!checkPublishPermission(false)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("is_project_dynamic", isProjectDynamic);
        intent.putExtra("project_id", projectId);
        ActivityRouter.of("PUBLISHPICACTIVITY").start(this, intent);
        finish();
    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        if(!chooseVideoNow) {
            videoChooseLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Swaps the main rows for the video choice panel: live and pictures are removed while the
     * video row turns INVISIBLE and keeps its space, and publishMode 1 is preset for the panel's
     * actions.
     */
    private void chooseVideo() {
        if (!checkPublishPermission(false)) {
            return;
        }
        publishMode = 1;
        videoChooseLayout.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.INVISIBLE);
        picLayout.setVisibility(View.GONE);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        if (startShowNow) {
            parentLayout.setVisibility(View.INVISIBLE);
            if (!checkPublishPermission(true)) {
                return;
            }
            if (mode == 1) {
                ActivityRouter.of("STARTVOICESHOWACTIVITY").start(this, null);
            } else {
                ActivityRouter.of("STARTSHOWACTIVITY").start(this, null);
            }
            finish();
            return;
        } else if (chooseVideoNow) {
            chooseVideo();
        } else if (choosePicNow) {
            parentLayout.setVisibility(View.INVISIBLE);
            if (!checkPublishPermission(false)) {
                return;
            }
            if (null != picLayout) {
                // Simulates a tap so the picture row's own path runs, which checks permission
                // again before opening the picture publisher.
                picLayout.callOnClick();
            }
        } else {
            parentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same dialog instance is shown again on later calls, with a listener bound to this
     * activity.
     */
    private void showPersonVerify() {
        if (personVerifyDialog == null) {
            personVerifyDialog = new PersonVerifyDialog(this);
            personVerifyDialog.setListener(new PersonVerifyListener(this));
        }
        personVerifyDialog.show();
    }


}
