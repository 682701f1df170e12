/*
 * Runs a form for publishing a script. It has text fields, label pickers for type, theme and
 * ownership, an episode file, a trial-reading file and a cover image, all gathered into one
 * PlaySaveParams that is both the upload request and the locally cached draft. Label pickers
 * answer through onActivityResult, while file scans and finished OSS uploads arrive as EventBus
 * events, and each finished upload writes its object path into params. Submit and review set
 * params.status, copy the form into params with collectFormData, then hand it to PlayUploader, and
 * onUploadPlayEvent branches on that same status. The draft is saved on every onStop until a
 * submission succeeds.
 */
package com.bratetix.commonapp.module.juben;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.juben.dialog.ExplainTipDialog;
import com.bratetix.commonapp.module.juben.pojo.PlaySaveParams;
import com.bratetix.commonapp.module.juben.pojo.UploadPlayEvent;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.filepick.FileScanActivity;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanResult;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPlayActivity extends BaseTitleActivity {

    private TextView submitText;
    private TextView reviewText;
    private ImageView backView;
    EditText nameEdit;
    TextView nameNumText;
    private LinearLayout typeLayout;
    private TextView typeText;
    private View themeLine;
    private LinearLayout themeLayout;
    private TextView themeText;
    private LinearLayout belongLayout;
    private TextView belongText;
    EditText introEdit;
    TextView introNumText;
    EditText storyEdit;
    TextView storyNumText;
    EditText bioEdit;
    TextView bioNumText;
    EditText outlineEdit;
    TextView outlineNumText;
    EditText otherEdit;
    TextView otherNumText;
    private LinearLayout episodeLayout;
    private TextView episodeText;
    private LinearLayout readLayout;
    private TextView readText;
    private ImageView uploadPicView;
    private PlaySaveParams params; //自动缓存的数据
    private String uploadDir = OssCache.upload_file_aliyun_play;//上传文件的目录
    private PlayUploader publisher;
    private String episodeSuffix;
    private String readSuffix;
    private String picSuffix;
    private SubmitTipDialog verifyDialog;
    private UserActionHelper userInfoLoader;
    private int selectedFileType; //1：班级文件；2：试读段落
    private String episodeFilePath;
    private String readFilePath;
    /**
     * Read as the cover path by the request-code 3 branch of onActivityResult, so it must already
     * hold the picked image path when that result arrives.
     */
    String pickedCoverPath;
    private String picFilePath;
    private boolean isChanged;
    private boolean isFinished; //提交成功后不再缓存
    private PhotoTypeDialog photoPickDialog;
    /**
     * Rebuilt from the picker result on each REQUEST_PICK_PICS; only its first item becomes the
     * cover.
     */
    private ArrayList<PhotoDataItem> photos;
    private static final int PICK_SINGLE_COUNT = 1;
    /**
     * Sent to the image picker as COUNT, so the picker is asked for a single picture.
     */
    private int pickCount = PICK_SINGLE_COUNT;
    private static final int REQUEST_PICK_PICS = 2;
    private FileUploader uploader;
    /**
     * These limits are formatted into the name hint and the counters in initViews, where each
     * counter starts at 0.
     */
    private static final int NAME_MAX_LENGTH = 20;
    private static final int INTRO_MAX_LENGTH = 100;
    private static final int STORY_MAX_LENGTH = 1000;
    private static final int BIO_MAX_LENGTH = 1000;
    private static final int OUTLINE_MAX_LENGTH = 1000;
    private static final int OTHER_MAX_LENGTH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate lets events posted during the base class's onCreate
        // already reach the subscriber methods.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private static final String STATUS_REVIEW = "0";//审核
    private static final String STATUS_SUBMIT = "1";//提交
    private ExplainTipDialog labelDialog;
    private String typeName;
    private String themeName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This empty instance is replaced right after by restoreCache, so params ends up as
        // whatever SaveCache.getPlayCache returns.
        params = new PlaySaveParams();
        photos = new ArrayList<>();
        // Shown each time initData runs; the dialog object is created once and reused.
        showLabelDialog();
        restoreCache();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        nameEdit = (EditText) findViewById(R.id.et_name);
        nameNumText = (TextView) findViewById(R.id.tv_name_num);
        typeLayout = (LinearLayout) findViewById(R.id.typeLL);
        typeText = (TextView) findViewById(R.id.tv_type);
        themeLine = findViewById(R.id.v_line_theme);
        themeLayout = (LinearLayout) findViewById(R.id.themeLL);
        themeText = (TextView) findViewById(R.id.tv_theme);
        belongLayout = (LinearLayout) findViewById(R.id.guishuLL);
        belongText = (TextView) findViewById(R.id.tv_guishu);
        introEdit = (EditText) findViewById(R.id.et_intro);
        introNumText = (TextView) findViewById(R.id.tv_intro_num);
        storyEdit = (EditText) findViewById(R.id.et_story);
        storyNumText = (TextView) findViewById(R.id.tv_story_num);
        bioEdit = (EditText) findViewById(R.id.et_bio);
        bioNumText = (TextView) findViewById(R.id.tv_bio_num);
        outlineEdit = (EditText) findViewById(R.id.et_outline);
        outlineNumText = (TextView) findViewById(R.id.tv_outline_num);
        otherEdit = (EditText) findViewById(R.id.et_other);
        otherNumText = (TextView) findViewById(R.id.tv_other_num);
        episodeLayout = (LinearLayout) findViewById(R.id.episodeLL);
        episodeText = (TextView) findViewById(R.id.tv_episode_name);
        readLayout = (LinearLayout) findViewById(R.id.readLL);
        readText = (TextView) findViewById(R.id.tv_read_name);
        uploadPicView = (ImageView) findViewById(R.id.iv_upload_pic);
        reviewText = (TextView) findViewById(R.id.tv_review);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        nameEdit.setHint(String.format(getString(R.string.publish_play_name_hint), NAME_MAX_LENGTH));
        nameNumText.setText(String.format(getString(R.string.publish_play_name_num), 0, NAME_MAX_LENGTH));
        introNumText.setText(String.format(getString(R.string.publish_play_intro_num), 0, INTRO_MAX_LENGTH));
        storyNumText.setText(String.format(getString(R.string.publish_play_story_num), 0, STORY_MAX_LENGTH));
        bioNumText.setText(String.format(getString(R.string.publish_play_bio_num), 0, BIO_MAX_LENGTH));
        outlineNumText.setText(String.format(getString(R.string.publish_play_outline_num), 0, OUTLINE_MAX_LENGTH));
        otherNumText.setText(String.format(getString(R.string.publish_play_other_num), 0, OTHER_MAX_LENGTH));
    }

    /**
     * 获取到缓存 恢复数据
     */
    private void restoreCache() {
        // Each cached field is pushed back into its view only when it is non-empty and the view
        // has been found, so blank cached values leave the initial text and hints in place.
        params = SaveCache.getPlayCache(getApplication());
        if (StringUtil.isEmptyOrNull(params.name) == false) {
            if (nameEdit != null) {
                nameEdit.setText(params.name);
            }
        }
        if (StringUtil.isEmptyOrNull(params.type) == false) {
            if (typeText != null) {
                // typeName and themeName must be restored too, because collectFormData copies
                // these fields, not the label text, into params.
                typeName = params.type;
                typeText.setText(params.type);
            }
        }
        if (StringUtil.isEmptyOrNull(params.theme) == false) {
            if (themeText != null) {
                themeName = params.theme;
                themeText.setText(params.theme);
            }
        }
        if (StringUtil.isEmptyOrNull(params.belone_txt) == false) {
            if (belongText != null) {
                // belone_txt is only displayed here; params already carries it, and
                // collectFormData derives belone_type from it.
                belongText.setText(params.belone_txt);
            }
        }
        if (StringUtil.isEmptyOrNull(params.recommend_words) == false) {
            if (introEdit != null) {
                introEdit.setText(params.recommend_words);
            }
        }
        if (StringUtil.isEmptyOrNull(params.summary) == false) {
            if (storyEdit != null) {
                storyEdit.setText(params.summary);
            }
        }
        if (StringUtil.isEmptyOrNull(params.bio) == false) {
            if (bioEdit != null) {
                bioEdit.setText(params.bio);
            }
        }

        if (StringUtil.isEmptyOrNull(params.libretto) == false) {
            if (outlineEdit != null) {
                outlineEdit.setText(params.libretto);
            }
        }
        if (StringUtil.isEmptyOrNull(params.others) == false) {
            if (otherEdit != null) {
                otherEdit.setText(params.others);
            }
        }

        if (StringUtil.isEmptyOrNull(params.file_name) == false) {
            if (readText != null) {
                // file_name is the trial-reading file's display name written by onFileScanResult,
                // so it goes back into readText.
                readText.setText(params.file_name);
            }

        }

        if (StringUtil.isEmptyOrNull(params.dci) == false) {
            if (uploadPicView != null) {
                // dci is stored as "/" + dir + temp name (see onUpLoadFileResult), so the image
                // URL is the configured OSS domain followed by that path.
                ImageLoader.loadImage(this, uploadPicView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + params.dci);
            }
        }


    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Runs on every resume, so the verification check in onNotifySelfInfo is repeated each
        // time the screen returns to the front.
        loadUserInfo();
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_play);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // Each watcher is given this activity.
        nameEdit.addTextChangedListener(new TitleTextWatcher(this));
        introEdit.addTextChangedListener(new IntroTextWatcher(this));
        storyEdit.addTextChangedListener(new StoryTextWatcher(this));
        bioEdit.addTextChangedListener(new BioTextWatcher(this));
        outlineEdit.addTextChangedListener(new OutlineTextWatcher(this));
        otherEdit.addTextChangedListener(new OtherTextWatcher(this));
        backView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        belongLayout.setOnClickListener(this);
        episodeLayout.setOnClickListener(this);
        readLayout.setOnClickListener(this);
        uploadPicView.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        // The label pickers use request codes 103, 104 and 105, and onActivityResult matches on
        // those same numbers.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.typeLL://选择剧本类型
                intent = new Intent(this, SelectMultiLabelActivity.class);
                // The current selection is passed in so the picker can show it as already chosen.
                intent.putExtra("select_label_name", typeName);
                intent.putExtra("TYPE", 1);
                intent.putExtra("TITLE", "剧本类型");
                startActivityForResult(intent, 103);
                break;
            case R.id.themeLL:
                // A theme can only be picked after a type, because the theme picker is given the
                // chosen type as type_txt.
                if (StringUtil.isEmptyOrNull(typeText.getText().toString())) {
                    showToast(String.format(getResources().getString(R.string.publish_click_theme_hint), "剧本类型"));
                    return;
                }
                intent = new Intent(this, SelectMultiLabelActivity.class);
                intent.putExtra("select_label_name", themeName);
                // At most two themes may be chosen.
                intent.putExtra("max_num", 2);
                intent.putExtra("TYPE", 2);
                intent.putExtra("type_txt", typeText.getText().toString());
                intent.putExtra("TITLE", "剧本题材");
                startActivityForResult(intent, 104);
                break;
            case R.id.guishuLL:
                intent = new Intent(this, SelectMultiLabelActivity.class);
                intent.putExtra("select_label_name", params.belone_txt);
                intent.putExtra("TYPE", 3);
                intent.putExtra("TITLE", "剧本归属");
                startActivityForResult(intent, 105);
                break;
            case R.id.episodeLL://班级文件
                // FileScanActivity is started without a result; the chosen file comes back as a
                // FileScanResult event, and this flag tells onFileScanResult which slot it fills.
                selectedFileType = 1;
                startActivity(new Intent(this, FileScanActivity.class));
                break;
            case R.id.readLL:
                selectedFileType = 2;
                startActivity(new Intent(this, FileScanActivity.class));
                break;
            case R.id.iv_upload_pic:
                showPhotoDialog();
                break;
            case R.id.tv_submit:
                submitPlay();
                break;
            case R.id.tv_review:
                // Review publishes with status "0"; onUploadPlayEvent then opens the detail page
                // instead of closing the form.
                params.status = STATUS_REVIEW;
                if (collectFormData()) {
                    publish();
                }
                break;
        }

    }

    private void showLabelDialog() {
        // Created lazily once with type 108 and its listener, then reused.
        if (labelDialog == null) {
            labelDialog = new ExplainTipDialog(this);
            labelDialog.setType(108);
            labelDialog.setListener(new PlayTipDialogListener(this));
        }
        labelDialog.show();
    }

    private void showPhotoDialog() {
        if (photoPickDialog == null) {
            photoPickDialog = new PhotoTypeDialog(this);
            photoPickDialog.setListener(new PublishPlayDialogListener(this));
        }
        photoPickDialog.show();
    }

    private void submitPlay() {
        // Status must be set before publishing, because onUploadPlayEvent reads params.status to
        // decide what happens after the upload.
        params.status = STATUS_SUBMIT;
        if (collectFormData()) {
            publish();
        }
    }

    /**
     * 被阻止了，不认证
     */
    private void showNotVerifiedDialog() {
        if (verifyDialog == null) {
            verifyDialog = new SubmitTipDialog(this);
        }
        // Type, hint and listener are set again on every call, even when the dialog object is
        // reused.
        verifyDialog.setType(4);
        verifyDialog.setHint("您未经过实名认证\n无法上传剧本");
        verifyDialog.setListener(new PublishPlayFinishListener(this));
        verifyDialog.show();
    }

    final void openIdentityPage() {
        Intent intent = new Intent();
        ActivityRouter.of("IDENTITYACTIVITY").start(PublishPlayActivity.this, intent);
    }

    private void loadUserInfo() {
        // A new helper is made on each call, tagged with this activity's hashCode so
        // onNotifySelfInfo can ignore user data loaded for other callers.
        userInfoLoader = new UserActionHelper(getApplication());
        userInfoLoader.setCallerHashCode(hashCode());
        userInfoLoader.loadUserList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop keeps the draft whenever the screen leaves the foreground, including on
        // the way to finish.
        saveDraft();
    }

    private void saveDraft() {
        // collectFormData returns true in every path, so the draft is written whenever isFinished
        // is still false.
        if (isFinished == false && collectFormData()) {
            SaveCache.savePlayCache(getApplication(), params);
        }
    }


    private void publish() {
        // Created lazily and reused for later submit and review taps.
        if (publisher == null) {
            publisher = new PlayUploader(getApplication());
        }
        publisher.uploadPlay(this, params);
    }

    private void uploadEpisodeFile(String filePath, String ext) {
        // The uploader and OSS cache are set up lazily, and the static upload directory is set
        // only when ossCache is first created, so every upload and removal from this screen uses
        // uploadDir.
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        // Checked after the setup, so an empty path from a failed pick ends here without starting
        // an upload.
        if (StringUtil.isEmptyOrNull(filePath)) {
            return;
        }
        // The temp name is the user id, "_", the current millisecond count and the extension, e.g.
        // user 42 at 1000 ms with ".pdf" gives "42_1000.pdf"; storing it lets onUpLoadFileResult
        // recognise this upload.
        classFileTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ext;
        uploader.uploadFile(this, filePath, null, ossCache, classFileTempName, getResources().getString(R.string.up_files_ing));
    }

    /**
     * Name of the latest upload started for each kind; onUpLoadFileResult compares the event's
     * tempname against them to tell which file finished.
     */
    private String classFileTempName;
    private String tryReadTempName;
    private String coverTempName;
    /**
     * OSS keys of the last finished upload of each kind, without a leading slash; a new completion
     * deletes the previous key before replacing it.
     */
    private String classFilePath;
    private String tryReadPath;
    private String coverPath;
    private OssCache ossCache;


    //上传Oss文件返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // The progress indicator is dismissed for every upload result, including one whose
        // tempname matches none of the three kinds, which then changes nothing else.
        dismissProgress();
        if (data.tempname.equals(classFileTempName)) {
            //班级文件上传完成
            if (!StringUtil.isEmptyOrNull(classFilePath)) {
                removeOssFile(classFilePath);//删除已经存在的 不管是不是这一次的删除的
            }
            // With directory D and temp name N, the OSS key kept here is D+N, and the value sent
            // in params is "/" + D + N.
            classFilePath = OssCache.upload_file_aliyun_filedir + classFileTempName;

            params.class_file_address = "/" + OssCache.upload_file_aliyun_filedir + classFileTempName;//正式链接
            return;
        }
        if (data.tempname.equals(tryReadTempName)) {
            //试读段落文件上传完成
            if (!StringUtil.isEmptyOrNull(tryReadPath)) {
                removeOssFile(tryReadPath);//删除已经存在的 不管是不是这一次的删除的
            }
            tryReadPath = OssCache.upload_file_aliyun_filedir + tryReadTempName;

            params.try_read_address = "/" + OssCache.upload_file_aliyun_filedir + tryReadTempName;//正式链接
            return;
        }
        if (data.tempname.equals(coverTempName)) {
            //封面图文件上传完成
            if (!StringUtil.isEmptyOrNull(coverPath)) {
                removeOssFile(coverPath);//删除已经存在的 不管是不是这一次的删除的
            }
            coverPath = OssCache.upload_file_aliyun_filedir + coverTempName;

            params.dci = "/" + OssCache.upload_file_aliyun_filedir + coverTempName;//正式链接
            return;
        }

    }

    /**
     * Uses the same lazy setup as the upload methods, so the removal runs in the same directory;
     * its result event is received by onRemoveFileResult.
     */
    private void removeOssFile(String ossfilepath) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        LogUtil.log("taylor...remove..." + ossfilepath);
        uploader.removeFile(this, ossCache, ossfilepath, getResources().getString(R.string.up_delete_ing));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib removeData) {
        //删除文件结果
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVideoApiData(UpLoadVideoApiData data) {
        // Shows the event's text, then starts another publish with the current params.
        showToast(data.toString());
        publish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData data) {
        // Only the response requested by this activity's own loadUserInfo call is handled.
        if (this.hashCode() != data.hashCode) {
            return;
        }
        // An unverified user gets the blocking dialog; a verified user causes nothing here.
        if (data.userCache.isVerified() == false) {
            //未经过认证
            showNotVerifiedDialog();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileScanResult(FileScanResult result) {
        // A selectedFileType of 0, before either file row has been tapped, matches neither branch
        // and the result is ignored.
        if (selectedFileType == 1) {
            episodeFilePath = result.item.filePath;
            episodeSuffix = getFileSuffix(episodeFilePath);
            episodeText.setText(result.item.fileName);

            uploadEpisodeFile(episodeFilePath, episodeSuffix);
        } else if (selectedFileType == 2) {
            readFilePath = result.item.filePath;
            readSuffix = getFileSuffix(readFilePath);
            readText.setText(result.item.fileName);
            // Only the trial-reading file records its display name in params, which is what
            // restoreCache later shows; the episode file name is kept only in the view.
            params.file_name = result.item.fileName;//文件名
            uploadReadFile(readFilePath, readSuffix);
        }
    }


    public boolean collectFormData() {

        // Typed fields always overwrite params, so a cleared one is saved empty and left out of
        // the request.
        if (StringUtil.isEmptyOrNull(nameEdit.getText().toString()) == false) {
            params.name = nameEdit.getText().toString();
        } else {
            params.name = "";
        }
        // Unlike the other fields, type is only ever overwritten, never cleared, so a blank type
        // label leaves the earlier value in params.
        if (StringUtil.isEmptyOrNull(typeText.getText().toString()) == false) {
            params.type = typeName;
        }
        // Theme is also reset to "" when empty. That empty value is what gets sent when
        // the theme row is hidden for the ad-script and other types.
        if (StringUtil.isEmptyOrNull(themeText.getText().toString()) == false) {
            params.theme = themeName;
        } else {
            params.theme = "";
        }
        if (StringUtil.isEmptyOrNull(belongText.getText().toString()) == false) {
            // belone_type is "1" when the ownership text contains "合作" and "2" otherwise; it is
            // recomputed only while the ownership label shows text.
            if (params.belone_txt.contains("合作")) {
                params.belone_type = "1";
            } else {
                params.belone_type = "2";
            }
        }
        if (StringUtil.isEmptyOrNull(introEdit.getText().toString()) == false) {
            params.recommend_words = introEdit.getText().toString();
        } else {
            params.recommend_words = "";
        }
        if (StringUtil.isEmptyOrNull(storyEdit.getText().toString()) == false) {
            params.summary = storyEdit.getText().toString();
        } else {
            params.summary = "";
        }
        if (StringUtil.isEmptyOrNull(bioEdit.getText().toString()) == false) {
            params.bio = bioEdit.getText().toString();
        } else {
            params.bio = "";
        }
        if (StringUtil.isEmptyOrNull(outlineEdit.getText().toString()) == false) {
            params.libretto = outlineEdit.getText().toString();
        } else {
            params.libretto = "";
        }
        if (StringUtil.isEmptyOrNull(otherEdit.getText().toString()) == false) {
            params.others = otherEdit.getText().toString();
        } else {
            params.others = "";
        }

        // The result is true in every path, so submit, review and saveDraft always go ahead after
        // it runs.
        return true;
    }

    // 请求相机权限
    public void requestCameraPermission() {
        // Created once and reused; the grant or denial is handled by CameraPermissionObserver.
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        permissionHelper.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));

    }

    private RxPermissions permissionHelper;  // 权限帮助类对象

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, so the earlier selection stays.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 103://选择剧本
                String typeStr = data.getStringExtra("select_label_name");
                // The old label is read before it is overwritten so a real type change can be
                // detected.
                String oldType = typeText.getText().toString();
                if (!StringUtil.isEmptyOrNull(typeStr)) {
                    typeText.setVisibility(View.VISIBLE);
                    typeName = typeStr;
                    typeText.setText(typeStr);
                    // Changing the type clears the chosen theme, because themes are picked for a
                    // specific type.
                    if (!typeStr.equals(oldType)) {
                        themeName = "";
                        themeText.setText("");
                        themeText.setHint(getString(R.string.publish_play_theme_hint));
                    }
                    // Only the theme row's visibility changes; an empty theme is still sent,
                    // because collectFormData resets it when the label is blank.
                    if (!typeStr.equals("广告脚本") && !typeStr.equals("其他")) {
                        //广告和其它的时候都要隐藏掉  剧本题材
                        themeLine.setVisibility(View.VISIBLE);
                        themeLayout.setVisibility(View.VISIBLE);
                    } else {
                        themeLine.setVisibility(View.GONE);
                        themeLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 104://选择题材
                String themeStr = data.getStringExtra("select_label_name");
                if (!StringUtil.isEmptyOrNull(themeStr)) {
                    themeText.setVisibility(View.VISIBLE);
                    this.themeName = themeStr;
                    themeText.setText(themeStr);
                }
                break;
            case 105://选择归属
                String label_name = data.getStringExtra("select_label_name");
                // An empty choice hides the label but leaves params.belone_txt as it was.
                if (StringUtil.isEmptyOrNull(label_name)) {
                    belongText.setVisibility(View.INVISIBLE);
                } else {
                    params.belone_txt = data.getStringExtra("select_label_name");
                    belongText.setVisibility(View.VISIBLE);
                    belongText.setText(data.getStringExtra("select_label_name"));
                }
                break;
            case 106://选择班级文件
                // The URI is turned into a file path and the label is set to its last segment; a
                // failed lookup yields "", which makes the upload method return early.
                episodeFilePath = pickFilePath(data, episodeText);
                episodeSuffix = getFileSuffix(episodeFilePath);
                uploadEpisodeFile(episodeFilePath, episodeSuffix);
                break;
            case 107://选择试读段落
                // Unlike onFileScanResult, this path does not record params.file_name.
                readFilePath = pickFilePath(data, readText);
                readSuffix = getFileSuffix(readFilePath);

                uploadReadFile(readFilePath, readSuffix);
                break;
            case 3://选择单张封面图片
                // The cover path comes from pickedCoverPath rather than the returned intent.
                picFilePath = pickedCoverPath;
                ImageLoader.loadImage(PublishPlayActivity.this, uploadPicView, picFilePath);
                picSuffix = getFileSuffix(picFilePath);
                uploadCoverFile(picFilePath, picSuffix);
                break;
            case REQUEST_PICK_PICS:
                ArrayList<String> pids = data.getStringArrayListExtra("PICS");
                // The list is cleared first so an earlier pick never stays behind as the cover.
                photos.clear();

                if (pids != null && pids.size() != 0) {
                    for (String pid : pids) {
                        photos.add(new PhotoDataItem(pid));
                    }
                }
                // An empty or missing PICS list leaves the current cover and upload untouched.
                if (photos.isEmpty()) {
                    break;
                }
                picFilePath = photos.get(0).path;
                ImageLoader.loadImage(PublishPlayActivity.this, uploadPicView, photos.get(0).path);
                picSuffix = getFileSuffix(picFilePath);

                uploadCoverFile(picFilePath, picSuffix);
                break;
            case 127://返回  提交
                // Code 127 sends the form with status "1", the same as tapping submit.
                submitPlay();
                break;
        }
    }

    public String getFileSuffix(String fileName) {
        // 获取文件后缀
        if (StringUtil.isEmptyOrNull(fileName)) {
            showToast("文件名为空");
            return "";
        }
        // The suffix is "." plus the text after the file name's last dot, e.g. "a/b/play.docx"
        // gives ".docx". A file name with no dot gives "", and a null or empty name gives "" after
        // a toast.
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        return name.contains(".") ? "." + lastSegment(name.split("\\.")) : "";
    }

    private String pickFilePath(Intent data, TextView textView) {
        // SysUtil resolves the content URI to an absolute path; an empty result shows a toast and
        // returns "".
        Uri fileUri = data.getData();
        // 获得文件绝对路径
        String path = SysUtil.getFilePath(this, fileUri);
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("获取文件路径失败");
            return "";
        }
        String[] parts = path.split("/");
        textView.setText(lastSegment(parts));
        return path;
    }

    private String lastSegment(String[] parts) {
        // Returns the last element; a one-element array, such as a path with no "/", returns that
        // only element.
        if (parts.length > 1) {
            return parts[parts.length - 1];
        } else {
            return parts[0];
        }
    }

    private void uploadReadFile(String readFilePath, String readSuffix) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        // Checked after the lazy setup, like the other upload methods, so an empty path only skips
        // the upload.
        if (StringUtil.isEmptyOrNull(readFilePath)) {
            return;
        }

        tryReadTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + readSuffix;
        uploader.uploadFile(this, readFilePath, null, ossCache, tryReadTempName, getResources().getString(R.string.up_files_ing));
    }

    private void uploadCoverFile(String coverFilePath, String ext) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        if (StringUtil.isEmptyOrNull(coverFilePath)) {
            return;
        }
        // The cover temp name follows the same user id, "_", milliseconds and extension pattern,
        // and is kept so the matching upload result sets params.dci.
        coverTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ext;
        uploader.uploadFile(this, coverFilePath, null, ossCache, coverTempName, getResources().getString(R.string.up_files_ing));
    }

    /**
     * 选择照片相册
     */
    final void pickPics() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        // COUNT carries pickCount and PICS is an empty list, so nothing is preselected; the choice
        // returns under REQUEST_PICK_PICS.
        intent.putExtra("COUNT", pickCount);
        intent.putExtra("PICS", new ArrayList<String>());
        startActivityForResult(intent, REQUEST_PICK_PICS);
    }

    public void openPlayDetail(String project_id) {
        // Opens the "play_detail" preview page for the given project id.
        FlutterNavigator.startPreviewPageForResult(this, "play_detail", project_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPlayEvent(UploadPlayEvent event) {
        // After a submit, the toast, the flag, the cleared cache and the success page all come
        // before finish, so the onStop that follows does not write the draft back.
        if (params.status.equals(STATUS_SUBMIT)) {
            if (!StringUtil.isEmptyOrNull(event.msg)) {
                showToast(event.msg);
            }
            isFinished = true;
            // Saving null clears the stored draft.
            SaveCache.savePlayCache(getApplication(), null);//清空缓存
            Intent intent = new Intent(this, UploadPlaySuccessActivity.class);
            intent.putExtra("project_id", event.project_id);
            startActivity(intent);
            finish();
        } else if (params.status.equals(STATUS_REVIEW)) {
            // After a review upload the draft is kept and the form stays open; the detail page
            // opens only when a project id came back.
            if (StringUtil.isEmptyOrNull(event.project_id) == false) {
                openPlayDetail(event.project_id);
            }
        }
    }


}
