/*
 * Lets a user fill in a work's form (name, type, job, license type, tags, intro), attach a cover
 * picture and a video, and send it either for review or for publishing. Uploads go through
 * FileUploader, and their results come back as EventBus events on the main thread; each result
 * writes a relative path into saveParams, the one object that submitZuoPin sends.
 * fillParamsFromViews copies form values into saveParams before each send and at every onStop,
 * where they are cached as a draft until a publish event arrives. A video pick starts a background
 * task, and a later BitmapData event starts the video upload. A user-info reply that carries this
 * activity's hash code shows a real-name prompt when the user is not verified.
 */
package com.bratetix.commonapp.module.zuopin;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.zuopin.pojo.UploadZuoPinEvent;
import com.bratetix.commonapp.module.zuopin.pojo.ZuoPinSaveParams;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;
import com.bratetix.commonapp.widget.dialog.TagsDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishZuoPinActivity extends BaseTitleActivity {


    /**
     * Status values carried in saveParams.status: STATUS_DRAFT on review, STATUS_PUBLISHED on
     * submit.
     */
    public static final String STATUS_DRAFT = "0";

    public static final String STATUS_PUBLISHED = "1";//status sent when publishing

    private ImageView backView;
    private TextView titleText;

    EditText nameEdit;

    TextView nameNumText;
    private LinearLayout typeLayout;
    private TextView typeText;
    private LinearLayout jobLayout;
    private TextView jobText;

    private LinearLayout tagLayout;
    TextView tagText;

    private EditText moneyEdit;

    private LinearLayout sqNameLayout;
    private TextView sqNameText;

    private TextView reviewText;
    private TextView submitText;
    private ImageView coverImage;

    private TagsDialog photoPickDialog;
    private PhotoTypeDialog uploadDialog;
    private RxPermissions permissionRequest;
    String pendingPicPath;//编辑的封面
    private ImageView videoUploadView;
    private ImageView picUploadView;
    private ArrayList<PhotoDataItem> pickedPhotos;
    private ArrayList<PhotoDataItem> pickedVideos;
    private ExecutorService uploadExecutor;

    ZuoPinSaveParams saveParams;

    private SubmitTipDialog realNameDialog;
    private static final int MAX_NAME_LENGTH = 40;
    private static final int MAX_INTRO_LENGTH = 500;
    /**
     * Passed as COUNT to the image and video pickers, so each pick is limited to one picture and
     * one video.
     */
    private int maxPhotoCount = 1;
    private int maxVideoCount = 1;
    private UserActionHelper userInfoRequest;
    EditText introEdit;
    TextView introNumText;

    /**
     * Set in the constructor and written into the static OssCache.upload_file_aliyun_filedir by
     * whichever upload helper first creates ossCache; the stored cover and video paths are built
     * from that directory.
     */
    private String uploadDir = "";
    String selectedVideoPath;//选中的视频
    String selectedCoverPath;//选中的封面
    private String picSuffix;
    private String typeLabel;
    private String jobValue;
    private String licenseValue;
    private String tagValue;
    private String sqNameValue;
    /**
     * Label picked for the license type; fillParamsFromViews saves this value, not the text shown
     * in sqNameText, so both are always set together.
     */
    private String licenseType;

    private String introValue;
    private String nameValue;
    private String moneyValue;
    private String typeValue;
    private FileUploader ossUploader;
    private OssCache ossCache;
    /**
     * Duration in milliseconds read from the video's metadata by extractFrame; 0 when the metadata
     * can't be parsed.
     */
    private long videoDuration;

    /**
     * The upload directory is fixed per instance before any view exists, so every helper that
     * lazily creates ossCache uses the same folder.
     */
    public PublishZuoPinActivity() {
        uploadDir = OssCache.upload_file_aliyun_play;
    }

    /**
     * Writes only non-empty saved values into views that exist, so a new, empty draft leaves the
     * hints and counters from initViews in place.
     */
    private void fillViews() {
        if (!StringUtil.isEmptyOrNull(saveParams.name)) {
            if (nameEdit != null) {
                nameEdit.setText(saveParams.name);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.type)) {
            if (typeText != null) {
                typeText.setText(saveParams.type);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.tags)) {
            if (tagText != null) {
                tagText.setText(saveParams.tags);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.job)) {
            if (jobText != null) {
                jobText.setText(saveParams.job);
            }
        }
        // licenseType must also be restored here; otherwise fillParamsFromViews would copy a null
        // licenseType back over the saved value.
        if (!StringUtil.isEmptyOrNull(saveParams.license_type)) {
            licenseType = saveParams.license_type;
            if (sqNameText != null) {
                sqNameText.setText(saveParams.license_type);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.intro)) {
            if (introEdit != null) {
                introEdit.setText(saveParams.intro);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.video_cover)) {

            if (videoUploadView != null) {
                ImageLoader.loadImage(this, this.videoUploadView, saveParams.video_cover);
            }
        }
        // cover is kept as a relative path starting with "/" (see onUpLoadFileResult), so the OSS
        // domain is prepended for display; video_cover is loaded as it is.
        if (!StringUtil.isEmptyOrNull(saveParams.cover)) {

            if (picUploadView != null) {
                ImageLoader.loadImage(this, this.picUploadView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.cover);
            }
        }

    }

    /**
     * Copies non-empty view values into saveParams; a cleared name, job or intro is saved as "".
     * Other cleared fields keep the old saved value. Always returns true, so callers' checks
     * always pass.
     */
    public boolean fillParamsFromViews() {
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            saveParams.name = nameEdit.getText().toString();
        } else {
            saveParams.name = "";
        }
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            saveParams.type = typeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(tagText.getText().toString())) {
            saveParams.tags = tagText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(jobText.getText().toString())) {
            saveParams.job = jobText.getText().toString();
        } else {
            saveParams.job = "";
        }
        if (!StringUtil.isEmptyOrNull(sqNameText.getText().toString())) {
            // A non-empty label copies licenseType; an empty label leaves the old saved value,
            // unlike name, job and intro.
            saveParams.license_type = licenseType;
        }

        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            saveParams.intro = introEdit.getText().toString();
        } else {
            saveParams.intro = "";
        }

        return true;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // The "data" extra holds the work being edited; when absent, saveParams stays null and
        // initData treats this as a new work.
        saveParams = (ZuoPinSaveParams) intent.getSerializableExtra("data");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        pickedPhotos = new ArrayList<>();
        pickedVideos = new ArrayList<>();
        // A new work uses the "publish" title and the cached draft; an edit keeps the passed
        // object and uses the "edit" title.
        if (saveParams == null) {
            saveParams = new ZuoPinSaveParams();
            titleText.setText(getString(R.string.publish_zuopin_title));

            // The cached draft replaces the fresh object, so an unfinished form reopens with its
            // earlier values.
            saveParams = SaveCache.getZuoPinCache(getApplication());
        } else {
            titleText.setText(getString(R.string.publish_zuopin_title_edit));
        }
        fillViews();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);

        titleText = (TextView) findViewById(R.id.tv_title);

        nameEdit = (EditText) findViewById(R.id.et_name);
        nameNumText = (TextView) findViewById(R.id.tv_name_num);


        typeLayout = (LinearLayout) findViewById(R.id.typeLL);
        typeText = (TextView) findViewById(R.id.tv_type);


        jobLayout = (LinearLayout) findViewById(R.id.jobLL);
        jobText = (TextView) findViewById(R.id.tv_job);

        tagLayout = (LinearLayout) findViewById(R.id.tagLL);
        tagText = (TextView) findViewById(R.id.tv_tag);

        moneyEdit = (EditText) findViewById(R.id.et_money);


        sqNameLayout = (LinearLayout) findViewById(R.id.sqNameLL);
        sqNameText = (TextView) findViewById(R.id.tv_sq_name);


        introEdit = (EditText) findViewById(R.id.et_intro);
        introNumText = (TextView) findViewById(R.id.tv_intro_num);

        videoUploadView = (ImageView) findViewById(R.id.iv_upload_video);
        picUploadView = (ImageView) findViewById(R.id.iv_upload_pic);
        reviewText = (TextView) findViewById(R.id.tv_review);
        submitText = (TextView) findViewById(R.id.tv_submit);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both the hint and the counter use MAX_NAME_LENGTH, e.g. 40; the counter starts at 0 of
        // 40.
        nameEdit.setHint(String.format(getString(R.string.publish_zuopin_name_hint), MAX_NAME_LENGTH));
        nameNumText.setText(String.format(getString(R.string.publish_zuopin_name_num), 0, MAX_NAME_LENGTH));

        introNumText.setText(String.format(getString(R.string.publish_zuopin_intro_num), 0, MAX_INTRO_LENGTH));

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Starts the user-info request once creation is done; its reply is handled in
        // onNotifySelfInfo.
        loadUserInfo();
    }

    private void loadUserInfo() {
        userInfoRequest = new UserActionHelper(getApplication());
        // The hash code tags the request so that onNotifySelfInfo can ignore replies meant for
        // other callers.
        userInfoRequest.setCallerHashCode(hashCode());
        userInfoRequest.loadUserList();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameLengthWatcher(this));
        introEdit.addTextChangedListener(new IntroLengthWatcher(this));

        backView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        sqNameLayout.setOnClickListener(this);
        videoUploadView.setOnClickListener(this);
        picUploadView.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_zuo_pin);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent it;
        switch (v.getId()) {
            case R.id.addressLL:
                ActivityRouter.of("CITYCHOOSEACTIVITY").start(this, null);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Submit and review take the same path and differ only in the status written
                // first, which onUploadZhengGaoEvent later reads to choose preview or success
                // page.
                saveParams.status = STATUS_PUBLISHED;
                if (fillParamsFromViews()) {
                    submitZuoPin();
                }
                break;
            case R.id.tv_review:
                saveParams.status = STATUS_DRAFT;
                if (fillParamsFromViews()) {
                    submitZuoPin();
                }
                break;
            case R.id.iv_upload_pic:
                showUploadPicDialog();
                break;
            case R.id.iv_upload_video:
                pickVideos();
                break;
            case R.id.tagLL:
                showPhotoPickDialog();
                break;
            case R.id.typeLL:
                // Each label picker gets the current value as its preselection and its own request
                // code (116 type, 117 job, 118 license), which onActivityResult uses to route the
                // result.
                it = new Intent(this, SelectMultiLabelActivity.class);
                it.putExtra("select_label_name", typeLabel);
                it.putExtra("TYPE", 12);
                it.putExtra("TITLE", "作品类型");
                startActivityForResult(it, 116);
                break;
            case R.id.jobLL:
                it = new Intent(this, SelectMultiLabelActivity.class);
                it.putExtra("select_label_name", saveParams.job);
                // The job picker allows at most two labels; the type and license pickers pass no
                // limit.
                it.putExtra("max_num", 2);
                it.putExtra("TYPE", 13);
                it.putExtra("TITLE", getString(R.string.publish_zuopin_job_1));
                startActivityForResult(it, 117);
                break;
            case R.id.sqNameLL:
                it = new Intent(this, SelectMultiLabelActivity.class);
                it.putExtra("select_label_name", licenseType);
                it.putExtra("TYPE", 14);
                it.putExtra("TITLE", getString(R.string.publish_zuopin_sq_name1));
                startActivityForResult(it, 118);
                break;
        }
    }

    /**
     * Starts the image picker with an empty preselection list; the chosen paths come back under
     * request code 2.
     */
    final void pickImages() {
        Intent it = new Intent(this, MultiImagePickActivity.class);
        it.putExtra("COUNT", maxPhotoCount);
        ArrayList<String> list = new ArrayList<>();
        it.putExtra("PICS", list);
        startActivityForResult(it, 2);
    }


    final void openIdentityVerify() {
        Intent it = new Intent();
        ActivityRouter.of("IDENTITYACTIVITY").start(this, it);
    }


    private void pickVideos() {

        Intent it = new Intent(this, MultiVideoPickActivity.class);
        it.putExtra("COUNT", maxVideoCount);
        ArrayList<String> list = new ArrayList<>();
        // Only entries whose isPhoto flag is set are passed as preselected files; the result
        // returns under request code 17.
        if (pickedVideos != null) {
            for (PhotoDataItem ph : pickedVideos) {
                if (ph.isPhoto) {
                    list.add(ph.file);
                }
            }
        }
        it.putExtra("VIDEOS", list);
        startActivityForResult(it, 17);
    }

    /**
     * The pool is created on first use and reused; CoverSaveTask runs off the main thread so the
     * UI stays responsive while the cover is made.
     */
    private void uploadVideoFile() {
        if (uploadExecutor == null) {
            uploadExecutor = Executors.newCachedThreadPool();
        }
        uploadExecutor.submit(new CoverSaveTask(this));
    }

    /**
     * Local path of the chosen cover picture, set by request codes 2 and 3 before the upload
     * starts.
     */
    private String selectedPicPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed picks change nothing; data is read only for RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An empty or missing list keeps the current cover; otherwise only the first
                // picked picture is shown and uploaded.
                case 2:
                    ArrayList<String> list = data.getStringArrayListExtra("PICS");
                    if (list == null || list.size() == 0) {
                        break;
                    }
                    pickedPhotos.clear();
                    if (list != null && list.size() != 0) {
                        for (String str : list) {
                            PhotoDataItem pi = new PhotoDataItem(str);
                            pickedPhotos.add(pi);
                        }
                    }

                    selectedPicPath = pickedPhotos.get(0).path;
                    ImageLoader.loadImage(PublishZuoPinActivity.this, picUploadView, pickedPhotos.get(0).path);
                    picSuffix = getFileSuffix(selectedPicPath);
                    uploadPicture(selectedPicPath, picSuffix);
                    break;
                case 17:
                    // Only the first video is kept; the cover frame and upload follow through
                    // uploadVideoFile and onLoadBitmap.
                    list = data.getStringArrayListExtra("VIDEOS");
                    if (list == null || list.size() == 0) {
                        return;
                    }

                    selectedVideoPath = list.get(0);
                    uploadVideoFile();
                    break;
                // Uses pendingPicPath, which must be set before this request code returns, as the
                // new cover.
                case 3:
                    selectedPicPath = pendingPicPath;
                    ImageLoader.loadImage(PublishZuoPinActivity.this, picUploadView, selectedPicPath);
                    picSuffix = getFileSuffix(selectedPicPath);
                    uploadPicture(selectedPicPath, picSuffix);
                    break;
                case 116://type


                    String value = data.getStringExtra("select_label_name");
                    // An empty selection clears and hides the label and returns early.
                    if (StringUtil.isEmptyOrNull(value)) {
                        typeLabel = "";
                        saveParams.type = "";
                        typeText.setText("");
                        typeText.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // Only typeLabel and typeText change here; saveParams.type is taken from
                    // typeText later by fillParamsFromViews.
                    typeLabel = data.getStringExtra("select_label_name");
                    typeText.setVisibility(View.VISIBLE);
                    typeText.setText(data.getStringExtra("select_label_name"));
                    break;
                case 117://job
                    value = data.getStringExtra("select_label_name");
                    if (StringUtil.isEmptyOrNull(value)) {
                        saveParams.job = "";
                        jobText.setText("");
                        jobText.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // The job is written straight into saveParams as well as shown.
                    saveParams.job = data.getStringExtra("select_label_name");
                    jobText.setVisibility(View.VISIBLE);
                    jobText.setText(data.getStringExtra("select_label_name"));
                    break;
                case 118://sqname
                    value = data.getStringExtra("select_label_name");
                    if (StringUtil.isEmptyOrNull(value)) {
                        licenseType = "";
                        saveParams.license_type = "";
                        sqNameText.setText("");
                        sqNameText.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // licenseType and the label change here; saveParams.license_type is copied
                    // from licenseType when the form is saved.
                    licenseType = data.getStringExtra("select_label_name");
                    sqNameText.setVisibility(View.VISIBLE);
                    sqNameText.setText(data.getStringExtra("select_label_name"));
                    break;
            }
        }
    }

    /**
     * 获取视频封面
     */
    final Bitmap extractFrame(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap frame = null;
        try {
            media.setDataSource(path);
            // With no time given, the retriever picks a representative frame itself; the bitmap
            // may be null.
            frame = media.getFrameAtTime();
            try {
                // A missing duration makes Long.valueOf throw, and the inner catch turns it into 0
                // without losing the frame.
                videoDuration = Long.valueOf(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception ex) {
                videoDuration = 0;
            }
        } catch (RuntimeException ex) {
            // unreadable source: no frame is returned
        } finally {
            // release runs even after a failed setDataSource, so the retriever's native resources
            // are always freed.
            try {
                media.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }
        return frame;
    }

    /**
     * Returns the last dot-separated part of the file name with a leading dot: "a/clip.mp4" gives
     * ".mp4". A file name without a dot, e.g. "a.b/photo", gives "". Empty or null shows a toast
     * and returns "".
     */
    public String getFileSuffix(String name) {
        if (StringUtil.isEmptyOrNull(name)) {
            showToast("文件名为空");
            return "";
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.contains(".") ? "." + lastSegment(name.split("\\.")) : "";
    }

    /**
     * With more than one part the last one is the suffix, e.g. ["clip", "mp4"] gives "mp4".
     */
    private String lastSegment(String[] segments) {
        int len = segments.length;
        if (len > 1) {
            return segments[len - 1];
        } else {
            return segments[0];
        }
    }

    private void uploadPicture(String path, String suffix) {
        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            // The folder is set only when ossCache is first created, so later calls reuse whatever
            // directory is in the static field.
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }

        if (!StringUtil.isEmptyOrNull(path)) {
            // Name is user id, underscore, current milliseconds and suffix, e.g. "7_123456.jpg";
            // it is kept so onUpLoadFileResult can match the result to this upload.
            uploadTempName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + suffix;
            ossUploader.uploadFile(this, path, null, ossCache, uploadTempName, getResources().getString(R.string.up_files_ing));
        }
    }

    /**
     * Name of the latest picture upload; results with any other name are ignored.
     */
    private String uploadTempName;
    /**
     * Remote key of the last uploaded cover, without a leading slash; used to delete it once a
     * newer cover is uploaded.
     */
    private String coverRemoteName;

    /**
     * Sends saveParams as it stands, so the status and fillParamsFromViews must come first, as
     * onClick does.
     */
    private void submitZuoPin() {
        if (draftSaver == null) {
            draftSaver = new ZuoPinUploader(getApplication());
        }
        draftSaver.uploadZuoPin(this, saveParams);
    }

    private void showPhotoPickDialog() {
        if (photoPickDialog == null) {
            photoPickDialog = new TagsDialog(this);
            photoPickDialog.setListener(new TagsSelectCallback(this));
        }
        photoPickDialog.show();
    }

    private void showUploadPicDialog() {
        if (uploadDialog == null) {
            uploadDialog = new PhotoTypeDialog(this);
            uploadDialog.setListener(new PublishDialogCallback(this));
        }
        uploadDialog.show();
    }

    /**
     * 请求照相机权限
     */
    public void requestCameraPermission() {
        // RxPermissions is created once and reused; the grant result goes to
        // CameraPermissionObserver.
        if (permissionRequest == null) {
            permissionRequest = new RxPermissions(this);
        }
        permissionRequest.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }

    private void showRealNameDialog() {
        if (realNameDialog == null) {
            realNameDialog = new SubmitTipDialog(this);
        }
        // Type, hint and listener are set again on each show, so the reused dialog always has this
        // content.
        realNameDialog.setType(4);
        realNameDialog.setHint("您未经过实名认证\n无法上传作品");
        realNameDialog.setListener(new ExitDialogCallback(this));
        realNameDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadZhengGaoEvent(UploadZuoPinEvent event) {
        if (!StringUtil.isEmptyOrNull(event.msg)) {
            showToast(event.msg);
        }
        // A review keeps the form and its draft open and shows the work's preview page.
        if (STATUS_DRAFT.equals(saveParams.status)) {
            FlutterNavigator.startPreviewPageForResult(this, "work_detail", event.project_id);
            return;
        }

        // Setting published and clearing the cached draft before finish stops the onStop that
        // follows from saving the sent form as a draft again.
        published = true;
        SaveCache.saveZuoPinCache(getApplication(), null);
        Intent it = new Intent(PublishZuoPinActivity.this, UploadZuoPinSuccessActivity.class);
        it.putExtra("project_id", event.project_id);
        startActivity(it);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData list) {
        // Replies for other callers' requests are skipped; only the request started in
        // loadUserInfo is handled.
        if (hashCode() != list.hashCode) {
            return;
        }
        if (!list.userCache.isVerified()) {
            showRealNameDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is already in place while
        // the base class's creation steps run; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }

        // A null or recycled bitmap is not shown, but the video upload still starts.
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (videoUploadView != null) {
                videoUploadView.setImageBitmap(bitmap);
            }
        }
        uploadFiles();
    }

    private void uploadFiles() {
        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        // Uploads the chosen video with selectedCoverPath; the video's stored path comes back in
        // onUpLoadAliOssResult.
        ossUploader.uploadVideo(this, selectedVideoPath, selectedCoverPath, ossCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData data) {
        dismissProgress();
        // Stored in the same form as the cover, e.g. "/" + directory + tempname.
        saveParams.video = "/" + ossCache.upload_file_aliyun_filedir + data.tempname;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data) {
    }

    private void removeFile(String file) {
        if (ossUploader == null) {
            ossUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        LogUtil.log("dev...remove..." + file);
        // The name is passed as given, e.g. a coverRemoteName without a leading slash.
        ossUploader.removeFile(this, ossCache, file, getResources().getString(R.string.up_delete_ing));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        dismissProgress();
        // Only the result for the latest picture counts; the old remote cover is deleted first,
        // then its key and the saved cover path are replaced.
        if (data.tempname.equals(uploadTempName)) {
            if (!StringUtil.isEmptyOrNull(coverRemoteName)) {
                removeFile(coverRemoteName);
            }
            coverRemoteName = ossCache.upload_file_aliyun_filedir + uploadTempName;//上传完成后记录文件用于替换时删除旧文件
            // With directory "works/" and temp name "7_123456.jpg", cover becomes
            // "/works/7_123456.jpg" and coverRemoteName "works/7_123456.jpg".
            saveParams.cover = "/" + ossCache.upload_file_aliyun_filedir + uploadTempName;
        }
    }

    /**
     * Set once a publish result arrives; stops saveDraftCache from caching the form again.
     */
    private boolean published;

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop, including leaving the screen or finishing, caches the current form as a
        // draft.
        saveDraftCache();
    }

    private void saveDraftCache() {
        if (published) {//已发布就不在缓存了
            return;
        }
        if (!fillParamsFromViews()) {
            return;
        }
        SaveCache.saveZuoPinCache(getApplication(), saveParams);
    }


    /**
     * Sender of saveParams, created on the first submit or review and reused for later ones.
     */
    private ZuoPinUploader draftSaver;

}
