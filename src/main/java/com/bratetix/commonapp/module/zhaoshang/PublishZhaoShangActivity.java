/*
 * Runs the form for publishing a project listing. The user fills in name, labels, end time, intro
 * text, an intro file, four single images and a gallery of 4 to 12 photos. Label pickers report
 * back through onActivityResult by request code. Files go to OSS through FileUploader, and the
 * results come back as EventBus events, which are matched by generated file names to fill path
 * fields in the shared saveParams object. The review and submit buttons set saveParams.status,
 * copy the form fields in through validateAndFill, and send everything through ZhaoShangUploader.
 * The reply event either opens a preview or finishes on a success page.
 */
package com.bratetix.commonapp.module.zhaoshang;

import android.Manifest;
import android.app.Activity;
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
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;
import com.bratetix.commonapp.module.zhaoshang.adapter.PhotoAdapter;
import com.bratetix.commonapp.module.zhaoshang.pojo.DeletePicEvent;
import com.bratetix.commonapp.module.zhaoshang.pojo.SelectPicEvent;
import com.bratetix.commonapp.module.zhaoshang.pojo.UploadZhaoShangEvent;
import com.bratetix.commonapp.module.zhaoshang.pojo.ZhaoShangSaveParams;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.filepick.FileScanActivity;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanResult;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chosen label values live in the String label fields further down. The matching TextViews
 * only display them, and validateAndFill uses a TextView's emptiness to decide whether its label
 * is copied into saveParams.
 */
public class PublishZhaoShangActivity extends BaseTitleActivity {

    /**
     * initViews formats both limits into the name hint and into the "0 of limit" counters.
     */
    private static final int MAX_NAME_LENGTH = 20;
    private static final int MAX_INTRO_LENGTH = 1000;

    /**
     * The review and submit buttons write these codes into saveParams.status.
     * onUploadZhaoShangEvent compares the same field to choose between opening the preview and
     * finishing with the success page.
     */
    private static final String STATUS_REVIEW = "0";
    private static final String STATUS_SUBMIT = "1";

    private ImageView backView;
    EditText nameEdit;
    TextView nameNumText; // /20

    private LinearLayout typeLayout; // 用于选择 TYPE=4的选择
    private TextView typeText; // 已选择的值
    private LinearLayout themeLayout; // 用于选择 TYPE=5的选择
    private View themeLine;
    private TextView themeText; // 已选择的值
    private LinearLayout endTimeLayout; // 用于选择 结束时间
    TextView endTimeText; // 已选择的结束时间值
    private LinearLayout stepLayout; // 用于选择 TYPE=6 项目阶段
    private TextView stepText; // 已选择的值
    private LinearLayout insertWayLayout; // 用于选择 TYPE=7 植入方式
    private TextView insertWayText; // 已选择的值
    private LinearLayout tradeLayout; // 用于选择 TYPE=8 期望行业
    private TextView tradeText; // 已选择的值

    EditText introEdit;
    TextView introNumText; // 介绍 /1000

    private LinearLayout introFileLayout; // 介绍  文件的地址位置
    private TextView introFileText; // 已经选择的文件名称
    /**
     * Created lazily on the first submitPublish call and reused for every later submission.
     */
    private ZhaoShangUploader publisher;

    /**
     * One mutable request object for the whole screen. Form text and labels are copied in at
     * validation time, upload paths are written as OSS results arrive, and status is set on each
     * button click.
     */
    private ZhaoShangSaveParams saveParams;

    /**
     * Backing list shared with photoAdapter, so every change must be followed by
     * notifyDataSetChanged. The final entry is the add-photo placeholder while there is room for
     * more photos.
     */
    private ArrayList<PhotoDataItem> photoItems;
    private PhotoAdapter photoAdapter;
    private MyRecyclerView photoRecycler;

    private ImageView pic1View;
    private ImageView pic2View;
    private ImageView pic3View;
    private ImageView pic4View;

    private TextView reviewText;
    private TextView submitText;

    /**
     * Built on first use by showEditInfoPicker and kept, so reopening it reuses the same dialog
     * and listener.
     */
    private DatePickerDialog editInfoPicker;


    @Override
    protected void initData(Bundle savedInstanceState) {
        saveParams = new ZhaoShangSaveParams();
        initPhotoList();
        singlePhotoItems = new ArrayList<>();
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
        endTimeLayout = (LinearLayout) findViewById(R.id.endtimeLL);
        endTimeText = (TextView) findViewById(R.id.tv_endtime);
        stepLayout = (LinearLayout) findViewById(R.id.stepLL);
        stepText = (TextView) findViewById(R.id.tv_step);
        insertWayLayout = (LinearLayout) findViewById(R.id.fsLL);
        insertWayText = (TextView) findViewById(R.id.tv_fs);
        tradeLayout = (LinearLayout) findViewById(R.id.hyLL);
        tradeText = (TextView) findViewById(R.id.tv_hy);
        introEdit = (EditText) findViewById(R.id.et_intro);
        introNumText = (TextView) findViewById(R.id.tv_intro_num);
        introFileLayout = (LinearLayout) findViewById(R.id.jssLL);
        introFileText = (TextView) findViewById(R.id.tv_jss);
        photoRecycler = (MyRecyclerView) findViewById(R.id.rv_photo);

        pic1View = (ImageView) findViewById(R.id.iv_pic1);
        pic2View = (ImageView) findViewById(R.id.iv_pic2);
        pic3View = (ImageView) findViewById(R.id.iv_pic3);
        pic4View = (ImageView) findViewById(R.id.iv_pic4);

        reviewText = (TextView) findViewById(R.id.tv_review);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_zhao_shang);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        // Both watchers get the activity itself, which gives them access to the package-visible
        // edit and counter views.
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        introEdit.addTextChangedListener(new IntroTextWatcher(this));

        backView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        stepLayout.setOnClickListener(this);
        insertWayLayout.setOnClickListener(this);
        tradeLayout.setOnClickListener(this);
        introFileLayout.setOnClickListener(this);
        pic1View.setOnClickListener(this);
        pic2View.setOnClickListener(this);
        pic3View.setOnClickListener(this);
        pic4View.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The hint and both counters are filled with the limits here. The counters start at zero
        // because the fields are empty at this point.
        nameEdit.setHint(String.format(getString(R.string.publish_zhaoshang_name_hint), MAX_NAME_LENGTH));
        nameNumText.setText(String.format(getString(R.string.publish_zhaoshang_name_num), 0, MAX_NAME_LENGTH));
        introNumText.setText(String.format(getString(R.string.publish_zhaoshang_intro_num), 0, MAX_INTRO_LENGTH));
    }


    /**
     * Copies non-empty UI values into saveParams. An empty label leaves its earlier value
     * untouched, except subject, which is reset, as is an empty title or intro. Returns false only when too few photos are set
     * and skipPicMinNum is false.
     */
    public boolean validateAndFill(boolean skipPicMinNum) {
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            saveParams.title = nameEdit.getText().toString();
        } else {
            saveParams.title = "";
        }
        // Only the stored label is copied, never the displayed text. The text just signals whether
        // a selection exists, so a label left over from an earlier pick stays in saveParams when
        // its text is blank.
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            saveParams.type = typeLabel;
        }
        if (!StringUtil.isEmptyOrNull(themeText.getText().toString())) {
            saveParams.subject = themeLabel;
        } else {
            saveParams.subject = "";
        }
        if (!StringUtil.isEmptyOrNull(endTimeText.getText().toString())) {
            // End time has no separate label field, so the displayed picker text itself becomes
            // the saved value.
            saveParams.endtime = endTimeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(stepText.getText().toString())) {
            saveParams.step = stepLabel;
        }
        if (!StringUtil.isEmptyOrNull(insertWayText.getText().toString())) {
            saveParams.insertway = insertWayLabel;
        }
        if (!StringUtil.isEmptyOrNull(tradeText.getText().toString())) {
            saveParams.trade = tradeLabel;
        }
        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            saveParams.intro = introEdit.getText().toString();
        } else {
            saveParams.intro = "";
        }
        // Passing true skips the photo-count rule entirely. Both buttons in onClick pass false.
        if (skipPicMinNum) {
            return true;
        }
        // 最后一项是添加按钮，不计入图片数量
        int picNum = photoItems.size() - 1;
        // With four photos plus the placeholder, size is 5, so picNum is 4 and the check passes
        // against minPicNum 4. With three photos, picNum is 3 and the toast below is shown
        // instead.
        if (picNum >= minPicNum) {
            return true;
        }

        showToast(String.format(getString(R.string.publish_pic_min_num_hint), "招商图册", minPicNum));
        return false;


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns a result other than RESULT_OK, which leaves every
        // field unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: // 从相册选择图片
                    // Request code 2 comes from openMultiPicker in both modes. singlePhotoItems is
                    // only scratch storage for the single-image path.
                    handlePickResult(data, singlePhotoItems);
                    break;
                case 3: // 拍照
                    // The camera result carries no data here. handlePickedPhoto reads the path
                    // from selectedPicPath, which must be set before the camera was started.
                    handlePickedPhoto();
                    break;
                case 106: // 选择介绍文件
                    // If the path cannot be resolved, readFilePath returns null, getFileExtension
                    // shows its empty-name toast and returns "", and uploadLicense then does
                    // nothing because the path is empty.
                    introFilePath = readFilePath(data, introFileText);
                    introFileExt = getFileExtension(introFilePath);
                    uploadLicense(introFilePath, introFileExt);
                    break;
                case 108: // 项目类型
                    String labelName = data.getStringExtra("select_label_name");
                    // The previous text is read before setText, so the comparison below can tell
                    // whether the type really changed.
                    String lastTypeText = typeText.getText().toString();
                    if (!StringUtil.isEmptyOrNull(labelName)) {
                        typeText.setVisibility(View.VISIBLE);
                        typeLabel = labelName;
                        typeText.setText(labelName);
                        if (!labelName.equals(lastTypeText)) { // 当项目类型改变的时候，重置项目题材
                            themeLabel = "";
                            themeText.setText("");
                            themeText.setHint(getString(R.string.publish_zhaoshang_theme_hint));
                        }
                        // For these two types the theme row is hidden. validateAndFill then saves
                        // an empty subject, because the theme text was cleared whenever the type
                        // changed.
                        if (labelName.equals("广告脚本") || labelName.equals("其他")) { // 广告脚本，其他 就不需要选择题材
                            themeLine.setVisibility(View.GONE);
                            themeLayout.setVisibility(View.GONE);
                        } else {
                            themeLine.setVisibility(View.VISIBLE);
                            themeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 109: // 项目题材
                    String label_name = data.getStringExtra("select_label_name");
                    if (!StringUtil.isEmptyOrNull(label_name)) {
                        // An empty theme result is ignored here, unlike cases 110 to 112, so the
                        // earlier theme stays selected.
                        themeText.setVisibility(View.VISIBLE);
                        themeLabel = label_name;
                        themeText.setText(label_name);
                    }
                    break;
                case 110: // 项目阶段
                    // An empty selection hides the text and clears the earlier choice. The same
                    // holds for cases 111 and 112.
                    if(StringUtil.isEmptyOrNull(data.getStringExtra("select_label_name"))){
                        stepLabel = "";
                        stepText.setText("");
                        saveParams.step = "";
                        stepText.setVisibility(View.INVISIBLE);
                    }else{
                        stepLabel = data.getStringExtra("select_label_name");
                        stepText.setVisibility(View.VISIBLE);
                        stepText.setText(data.getStringExtra("select_label_name"));
                    }
                    break;
                case 111: // 植入方式
                    if(StringUtil.isEmptyOrNull(data.getStringExtra("select_label_name"))){
                        insertWayLabel = "";
                        insertWayText.setText("");
                        saveParams.insertway = "";
                        insertWayText.setVisibility(View.INVISIBLE);
                    }else{
                        insertWayLabel = data.getStringExtra("select_label_name");
                        insertWayText.setVisibility(View.VISIBLE);
                        insertWayText.setText(data.getStringExtra("select_label_name"));
                    }
                    break;
                case 112: // 期望行业
                    if(StringUtil.isEmptyOrNull(data.getStringExtra("select_label_name"))){
                        tradeLabel = "";
                        tradeText.setText("");
                        saveParams.trade = "";
                        tradeText.setVisibility(View.INVISIBLE);
                    }else{
                        tradeLabel = data.getStringExtra("select_label_name");
                        tradeText.setVisibility(View.VISIBLE);
                        tradeText.setText(data.getStringExtra("select_label_name"));
                    }
                    break;
                default:
                    break;

            }
        }

    }

    public void openBusinessDetail(String projectId) {
        // Opens the Flutter page "business_detail" for the given project id so the user can
        // preview the listing.
        FlutterNavigator.startPreviewPageForResult(this, "business_detail", projectId);
    }

    /**
     * Each of the four single-image slots lets the picker return just one image.
     */
    private int pickMaxCount = 1;


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_review:
                // The status is set before validation, so it stays changed even when validation
                // fails and nothing is sent.
                saveParams.status = STATUS_REVIEW;
                if (validateAndFill(false)) {
                    submitPublish();
                }
                break;
            case R.id.tv_submit:
                saveParams.status = STATUS_SUBMIT;
                if (validateAndFill(false)) {
                    submitPublish();
                }
                break;
            case R.id.endtimeLL:
                showEditInfoPicker();
                break;
            case R.id.jssLL:
                // Started without a request code. The chosen file comes back through the
                // FileScanResult event that onFileScanResult handles, not through
                // onActivityResult.
                startActivity(new Intent(this, FileScanActivity.class));
                // 介绍文件的路径
                break;
            case R.id.iv_pic1:
                // currentPicView decides two things for the upload result: which saveParams field
                // receives the path, and which earlier file setPicPath deletes. Clearing
                // multiPicMode routes that result to the single-image branch.
                currentPicView = pic1View;
                multiPicMode = false;
                pickImages(pickMaxCount);
                break;
            case R.id.iv_pic2:
                currentPicView = pic2View;
                multiPicMode = false;
                pickImages(pickMaxCount);
                break;
            case R.id.iv_pic3:
                currentPicView = pic3View;
                multiPicMode = false;
                pickImages(pickMaxCount);
                break;
            case R.id.iv_pic4:
                currentPicView = pic4View;
                multiPicMode = false;
                pickImages(pickMaxCount);
                break;
            case R.id.typeLL: // 项目类型
                Intent typeIntent = new Intent(this, SelectMultiLabelActivity.class);
                typeIntent.putExtra("select_label_name", typeLabel);
                typeIntent.putExtra("TYPE", 4);
                typeIntent.putExtra("TITLE", "项目类型");
                startActivityForResult(typeIntent, 108);
                break;
            case R.id.themeLL: // 项目题材
                // The theme list depends on the chosen type, which is passed as type_txt below, so
                // a type must be chosen first.
                if (StringUtil.isEmptyOrNull(typeText.getText().toString())) {
                    String hint = String.format(getResources().getString(R.string.publish_click_theme_hint), "项目类型");
                    showToast(hint);
                    return;
                }
                Intent themeIntent = new Intent(this, SelectMultiLabelActivity.class);
                themeIntent.putExtra("select_label_name", themeLabel);
                // Theme, insertion method and trade allow up to two labels through max_num. Type
                // and stage pass no limit.
                themeIntent.putExtra("max_num", 2);
                themeIntent.putExtra("TYPE", 5);
                themeIntent.putExtra("type_txt", typeText.getText().toString());
                themeIntent.putExtra("TITLE", "项目题材");
                startActivityForResult(themeIntent, 109);
                break;
            case R.id.stepLL: // 项目阶段
                Intent stepIntent = new Intent(this, SelectMultiLabelActivity.class);
                stepIntent.putExtra("select_label_name", stepLabel);
                stepIntent.putExtra("TYPE", 6);
                stepIntent.putExtra("TITLE", "项目阶段");
                startActivityForResult(stepIntent, 110);
                break;
            case R.id.fsLL: // 植入方式
                Intent insertWayIntent = new Intent(this, SelectMultiLabelActivity.class);
                insertWayIntent.putExtra("select_label_name", insertWayLabel);
                insertWayIntent.putExtra("TYPE", 7);
                insertWayIntent.putExtra("max_num", 2);
                insertWayIntent.putExtra("TITLE", "植入方式");
                startActivityForResult(insertWayIntent, 111);
                break;
            case R.id.hyLL: // 期望行业
                Intent tradeIntent = new Intent(this, SelectMultiLabelActivity.class);
                tradeIntent.putExtra("select_label_name", tradeLabel);
                tradeIntent.putExtra("TYPE", 8);
                tradeIntent.putExtra("max_num", 2);
                tradeIntent.putExtra("TITLE", "期望行业");
                startActivityForResult(tradeIntent, 112);
                break;
            default:
                break;
        }
    }

    private void showEditInfoPicker() {
        if (editInfoPicker == null) {
            editInfoPicker = new DatePickerDialog(this);
            editInfoPicker.setLimited(true);
            editInfoPicker.setListener(new IntroSetCallback(this));
        }
        editInfoPicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means subscriptions are already active while the base
        // class sets the screen up. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePicEvent(DeletePicEvent event) {
        if (event.photoDataItem == null) {
            return;
        }
        // The break right after remove is required, because continuing a for-each loop over a list
        // that was just modified throws ConcurrentModificationException.
        for (String selected : selectedPics) {
            if (selected.equals(event.photoDataItem.path)) {
                selectedPics.remove(selected);
                break;
            }
        }
        // Keeps the picker preselection and the gallery list in step. The path is removed from
        // selectedPics above, and from the gallery and the pics string here.
        removePhoto(event.photoDataItem);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVideoApiData(UpLoadVideoApiData data) {
        // Shows the event text and then sends saveParams again with whatever status it already
        // holds.
        showToast(data.toString());
        submitPublish();
    }

    private void submitPublish() {
        // The uploader is created with the application context and kept for later submissions.
        if (publisher == null) {
            publisher = new ZhaoShangUploader(PublishZhaoShangActivity.this.getApplication());
        }
        publisher.uploadBusiness(PublishZhaoShangActivity.this, saveParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadZhaoShangEvent(UploadZhaoShangEvent event) {
        // The status comes from the last button pressed. Submit leaves the form for the success
        // page, while review stays here and opens the preview only when a project id came back.
        if (saveParams.status.equals(STATUS_SUBMIT)) { // 提交
            if (!StringUtil.isEmptyOrNull(event.msg)) {
                showToast(event.msg);
            }
            Intent intent = new Intent(this, UploadZhaoShangSuccessActivity.class);
            intent.putExtra("project_id", event.project_id);
            startActivity(intent);
            finish();
        } else if (saveParams.status.equals(STATUS_REVIEW)) { // 预览
            if (!StringUtil.isEmptyOrNull(event.project_id)) {
                openBusinessDetail(event.project_id);
            }
        }
    }

    private OssCache ossCache;
    private FileUploader uploader;
    /**
     * Starts as the play directory from OssCache and is written into the shared static upload
     * directory when ossCache is first created.
     */
    private String ossFileDir = OssCache.upload_file_aliyun_play;

    /**
     * Uploads the intro file under a generated name. The completion arrives in onUpLoadFileResult
     * and is recognised there by licenseFileName.
     */
    private void uploadLicense(String filePath, String fileExt) {
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(this.getApplication());
            // The directory is a static field of OssCache, and every later OSS path in this class
            // is built from it. It is set only on first creation, whichever of the three upload or
            // delete methods runs first.
            OssCache.upload_file_aliyun_filedir = ossFileDir;
        }
        if (!StringUtil.isEmptyOrNull(filePath)) {
            // For user id 7, current time 123456 and extension ".pdf", the name is "7_123456.pdf".
            licenseFileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + fileExt;
            uploader.uploadFile(this, filePath, null, ossCache, licenseFileName, getResources().getString(R.string.up_files_ing));
        }
    }

    private String licenseFileName;

    /**
     * OSS key of the intro file that was last uploaded, with no leading slash. It is deleted once
     * a newer intro file finishes uploading.
     */
    private String oldLicensePath; // 老的

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileScanResult(FileScanResult event) {
        // The file scan screen reports the chosen file through this event. It then follows the
        // same extension and upload steps as request code 106.
        introFilePath = event.item.filePath;// 介绍文件的路径
        introFileExt = getFileExtension(introFilePath);
        introFileText.setText(event.item.fileName);
        uploadLicense(introFilePath, introFileExt);
    }

    /**
     * Set by removePhoto so the following refresh does not upload everything again.
     * onSelectPicEvent clears it before the next pick.
     */
    private boolean skipRefresh;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data) {
        LogUtil.log("dana...remove..." + data.tempname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib upData) { // 上传文件的OSS上传返回结果
        // The progress dialog is dismissed for every upload result, including ones that match no
        // branch below.
        dismissProgress();
        if (upData.tempname.equals(licenseFileName)) {
            // The previous intro file is deleted only after its replacement has uploaded.
            // oldLicensePath has no leading slash, but the saved param does. With directory D and
            // name 7_123456.pdf, old = "D7_123456.pdf" and intro_file = "/D7_123456.pdf".
            if (!StringUtil.isEmptyOrNull(oldLicensePath)) {
                deleteOssFile(oldLicensePath);
            }
            oldLicensePath = OssCache.upload_file_aliyun_filedir + licenseFileName;
            saveParams.intro_file = "/" + OssCache.upload_file_aliyun_filedir + licenseFileName;
        } else if (multiPicMode) { // 多图上传模式
            String picPath = "/" + OssCache.upload_file_aliyun_filedir + upData.tempname;
            saveUploadedPath(upData.tempname, picPath);
        } else if (upData.tempname.equals(picFileName)) {
            String picPath = "/" + OssCache.upload_file_aliyun_filedir + upData.tempname;
            // The bare key without a slash goes to setPicPath, which uses it for deleting the file
            // later. The form field gets the slash-prefixed path.
            setPicPath(OssCache.upload_file_aliyun_filedir + upData.tempname);
            saveUploadedPath(upData.tempname, picPath);
        }
    }

    private void saveUploadedPath(String pathName, String picPath) {
        if (multiPicMode) {
            // Names from an earlier batch are no longer in pendingPicNames, so their late results
            // are dropped. Removing each name means a repeated result is not appended twice.
            if (pendingPicNames.contains(pathName)) {
                pendingPicNames.remove(pathName);
                if (StringUtil.isEmptyOrNull(picsJoined)) {
                    picsJoined = picPath;
                } else {
                    // Paths are joined in the order uploads complete. For results "/Da" and then
                    // "/Db", pics becomes "/Da,/Db".
                    picsJoined = picsJoined + "," + picPath;
                }
                saveParams.pics = picsJoined;
            }
        } else {
            // The path lands on whichever slot currentPicView names when the result arrives. The
            // four ids map to bus_license, man_license, pho_license and pho_record.
            switch (currentPicView.getId()) {
                case R.id.iv_pic1: // 营业执照
                    saveParams.bus_license = picPath;
                    break;
                case R.id.iv_pic2: // 法人代表证件
                    saveParams.man_license = picPath;
                    break;
                case R.id.iv_pic3:
                    saveParams.pho_license = picPath;
                    break;
                case R.id.iv_pic4:
                    saveParams.pho_record = picPath;
                    break;
                default:
                    break;

            }
        }
    }

    private String picPath;
    private String picFileExt;

    /**
     * Read by handlePickedPhoto as the path of the photo just taken. Unlike most fields here it is
     * package-visible.
     */
    String selectedPicPath;

    /**
     * 得到文件后缀类型
     */
    public String getFileExtension(String picPath) {
        String fileExt = "";
        if (StringUtil.isEmptyOrNull(picPath)) {
            showToast("文件名为空");
        } else { // 包含 点
            String fileName = picPath.substring(picPath.lastIndexOf('/') + 1);
            if (fileName.contains(".")) {
                String[] strings = fileName.split("\\.");
                fileExt = "." + lastSegment(strings);
            }
        }
        return fileExt;
    }

    private void handlePickedPhoto() {
        // A photo taken in gallery mode is added to the preselection list and the gallery. The
        // refresh then uploads the whole gallery again.
        if (multiPicMode) {// 多图上传模式
            selectedPics.add(selectedPicPath);
            PhotoDataItem photoDataItem = new PhotoDataItem();
            photoDataItem.path = selectedPicPath;
            photoDataItem.isPhoto = true;
            // Inserting at size minus one places the photo just ahead of the last entry, which is
            // the add placeholder while the gallery has room.
            photoItems.add(photoItems.size() - 1, photoDataItem);
            refreshPhotos();
        } else {
            // In single mode the photo is shown in the chosen slot and uploaded at once.
            this.picPath = selectedPicPath;
            ImageLoader.loadImage(this, currentPicView, picPath);
            picFileExt = getFileExtension(picPath);
            uploadPic(picPath, picFileExt);
        }
    }

    /**
     * Only the most recent name is kept, so in single mode a result for an earlier pick that
     * finishes later is ignored.
     */
    private String picFileName;

    /**
     * Names of the uploads in the current gallery batch. uploadAllPhotos replaces the list at the
     * start of each batch.
     */
    private ArrayList<String> pendingPicNames; // 正在等待上传的图片名

    /**
     * Appended to each generated name so that uploads started within the same millisecond still
     * get distinct names.
     */
    private int picNameSeq;

    /**
     * Maps a local photo path to the name of its most recent upload, which removePhoto uses to
     * find the photo's entry in the pics string.
     */
    private HashMap<String, String> picNameByPath = new HashMap<>();

    private void uploadPic(String picPath, String picFileExt) {
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(this.getApplication());
            OssCache.upload_file_aliyun_filedir = ossFileDir;
        }
        if (!StringUtil.isEmptyOrNull(picPath)) {
            // With user id 7, time 123456, sequence 0 and ".jpg", the name is "7_123456_0.jpg".
            picFileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + "_" + (picNameSeq++) + picFileExt;
            if (multiPicMode) {
                // Only gallery uploads are tracked, so single-slot results never go through the
                // pending-name filter.
                pendingPicNames.add(picFileName);
                picNameByPath.put(picPath, picFileName);
            }
            uploader.uploadFile(this, picPath, null, ossCache, picFileName, getResources().getString(R.string.up_files_ing));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPicEvent(SelectPicEvent event) {
        // Switches result routing to gallery mode and allows re-uploading. The current selection
        // is passed in so the picker can show it as already chosen, with maxPicNum as the limit.
        multiPicMode = true;
        skipRefresh = false;
        showPicSourceDialog(maxPicNum, selectedPics);
    }

    /**
     * 删除照片
     */
    private void removePhoto(PhotoDataItem photoDataItem) {
        // Set first so that the refreshPhotos call below only redraws and does not upload the
        // remaining photos again.
        skipRefresh = true;
        if (!StringUtil.isEmptyOrNull(saveParams.pics)) {
            // The pics list is in upload completion order, so the position is found by this
            // photo's uploaded path.
            String picName = picNameByPath.get(photoDataItem.path);
            // If the photo's uploaded path is not in pics, indexOf gives -1, and removePicAt then
            // keeps every entry.
            int index = Arrays.asList(saveParams.pics.split(",")).indexOf("/" + OssCache.upload_file_aliyun_filedir + picName);
            removePicAt(index);
        }
        photoItems.remove(photoDataItem);
        refreshPhotos();
        photoAdapter.notifyDataSetChanged();
    }

    private void removePicAt(int index) {
        // Rebuilds the comma list without the given position. For "/Da,/Db,/Dc" and index 1, the
        // result is "/Da,/Dc". Resetting picsJoined here lets later appends continue from the
        // shortened list.
        picsJoined = "";
        String[] striArray = saveParams.pics.split(",");

        for (int i = 0; i < striArray.length; i++) {
            if (i == index) {
                continue;
            }
            if (StringUtil.isEmptyOrNull(picsJoined)) {
                picsJoined = striArray[i];
            } else {
                picsJoined = picsJoined + "," + striArray[i];
            }
        }
        saveParams.pics = picsJoined;
    }

    /**
     * The add placeholder is kept while there are fewer than maxPicNum photos. Unless skipRefresh
     * is set, each refresh starts a full re-upload.
     */
    private void refreshPhotos() {
        // Only entries with a non-empty path count as photos.
        int photoNum = 0;
        for (PhotoDataItem item : photoItems) {
            if (!StringUtil.isEmptyOrNull(item.path)) {
                photoNum++;
            }
        }
        // With 11 photos the placeholder is kept. With 12, which is maxPicNum, it is removed.
        if (photoNum < maxPicNum) {
            updatePlaceholder(true);
        } else {
            updatePlaceholder(false);
        }
        photoAdapter.notifyDataSetChanged();
        if (!skipRefresh) {
            uploadAllPhotos();
        }
    }

    private PhotoTypeDialog picSourceDialog;

    // 选择图片来源的弹窗
    private void showPicSourceDialog(int count, ArrayList<String> alreadySelect) {
        if (picSourceDialog == null) {
            picSourceDialog = new PhotoTypeDialog(this);
        }
        // The listener is replaced on every show, so the dialog always uses the current count and
        // selection even though the dialog itself is reused.
        picSourceDialog.setListener(new PublishDialogListener(this, count, alreadySelect));
        picSourceDialog.show();
    }

    /**
     * The picker returns its result under request code 2, which onActivityResult sends to
     * handlePickResult.
     */
    void openMultiPicker(int count, ArrayList<String> alreadySelect) {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", count);
        intent.putExtra("PICS", alreadySelect);
        startActivityForResult(intent, 2);
    }


    private String themeLabel;
    private String typeLabel;
    private String pendingLabel;
    private String stepLabel;   // 项目阶段
    private String insertWayLabel; // 植入方式
    private String tradeLabel; // 期望行业

    private String introFileExt;

    /**
     * validateAndFill checks minPicNum against the gallery. refreshPhotos and the gallery picker
     * use maxPicNum as the limit.
     */
    private int minPicNum = 4; // 最小配图4
    private int maxPicNum = 12;// 最大配图12

    /**
     * Local paths the gallery picker should show as already chosen. It is replaced whenever the
     * picker returns and shrunk when a photo is deleted.
     */
    private ArrayList<String> selectedPics = new ArrayList();

    /**
     * Decides how handlePickResult, handlePickedPhoto and onUpLoadFileResult treat a result. It is
     * set true by the gallery's select event and false by the four single-slot taps.
     */
    private boolean multiPicMode;


    private ArrayList<PhotoDataItem> singlePhotoItems;

    private ImageView currentPicView;

    /**
     * OSS keys without a leading slash for the four single slots. setPicPath deletes the stored
     * key before replacing it.
     */
    private String pic1Path;
    private String pic2Path;
    private String pic3Path;
    private String pic4Path;
    /**
     * Running comma-joined gallery path string that is copied into saveParams.pics after each
     * change.
     */
    private String picsJoined;

    /**
     * Each refresh uploads every gallery photo again under new names. Starting a new pending list
     * and an empty joined string means only this batch's results rebuild pics.
     */
    private void uploadAllPhotos() {
        pendingPicNames = new ArrayList<>();
        picsJoined = "";
        for (int i = 0; i < photoItems.size(); i++) {
            PhotoDataItem item = photoItems.get(i);
            String path = item.path;
            if (!StringUtil.isEmptyOrNull(path)) {
                uploadPic(path, getFileExtension(path));
            }
        }
    }

    private RxPermissions permissionRequester;

    /**
     * The permission requester is created once. The CAMERA request result is delivered to
     * CameraPermissionObserver, which holds a reference to this activity.
     */
    public void requestCameraPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));

    }

    /**
     * Single-slot picks start with nothing preselected.
     */
    private void pickImages(int maxCount) {
        showPicSourceDialog(maxCount, new ArrayList<String>());
    }

    private void setPicPath(String item) {
        // Gallery uploads never reach the slot bookkeeping below. For a slot, the earlier OSS file
        // is deleted before the new key is stored.
        if (!multiPicMode) {
            switch (currentPicView.getId()) {
                case R.id.iv_pic1: // 营业执照
                    if (!StringUtil.isEmptyOrNull(pic1Path)) {
                        deleteOssFile(pic1Path);
                    }
                    pic1Path = item;
                    break;
                case R.id.iv_pic2: // 法人代表证件
                    if (!StringUtil.isEmptyOrNull(pic2Path)) {
                        deleteOssFile(pic2Path);
                    }
                    pic2Path = item;
                    break;
                case R.id.iv_pic3:
                    if (!StringUtil.isEmptyOrNull(pic3Path)) {
                        deleteOssFile(pic3Path);
                    }
                    pic3Path = item;
                    break;
                case R.id.iv_pic4:
                    if (!StringUtil.isEmptyOrNull(pic4Path)) {
                        deleteOssFile(pic4Path);
                    }
                    pic4Path = item;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uses the same lazy setup as the upload methods, so a delete can be the first OSS call made.
     * The result arrives as the RemoveFileOssData_lib event, which onRemoveFileResult only logs.
     */
    private void deleteOssFile(String path) {
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(this.getApplication());
            OssCache.upload_file_aliyun_filedir = ossFileDir;
        }
        uploader.removeFile(this, ossCache, path, getResources().getString(R.string.up_delete_ing));
    }

    private void handlePickResult(Intent data, ArrayList<PhotoDataItem> photoDataItems) {
        if (multiPicMode) {
            // The picker returns the full selection, not just what was added, so the gallery is
            // rebuilt from scratch. Clearing also drops the placeholder, and refreshPhotos then
            // decides whether one is appended again at the end.
            ArrayList<String> added = data.getStringArrayListExtra("PICS");
            selectedPics = added;
            photoItems.clear();
            if (added != null && added.size() != 0) {
                for (String pPath : added
                ) {
                    PhotoDataItem photoDataItem = new PhotoDataItem(pPath);
                    photoItems.add(photoDataItem);
                }
            }
            refreshPhotos();
        } else {
            ArrayList<String> added = data.getStringArrayListExtra("PICS");
            // An empty single-image result leaves the slot and its earlier upload untouched.
            if (added == null || added.size() == 0) {
                return;
            }
            photoDataItems.clear();
            if (added != null && added.size() != 0) {
                for (String pPath : added
                ) {
                    PhotoDataItem photoDataItem = new PhotoDataItem(pPath);
                    photoDataItems.add(photoDataItem);
                }
            }
            // Only the first returned image is used, which matches the limit of one set by
            // pickMaxCount.
            picPath = photoDataItems.get(0).path;
            ImageLoader.loadImage(PublishZhaoShangActivity.this, currentPicView, photoDataItems.get(0).path);
            picFileExt = getFileExtension(picPath);
            uploadPic(picPath, picFileExt);
        }

    }


    private void initPhotoList() {
        photoItems = new ArrayList<>();
        // The list starts with just the add placeholder, so an empty gallery still shows something
        // to tap.
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, 1, false);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setAdapter(photoAdapter);
    }

    /**
     * Finds the placeholder as the first entry whose isPhoto is false. It adds a new one at the
     * end when one is needed and none exists, and removes the last entry when none is needed. This
     * relies on the placeholder being kept last.
     */
    private void updatePlaceholder(boolean needAdd) {
        PhotoDataItem addItem = null;
        for (PhotoDataItem item : photoItems) {
            if (!item.isPhoto) {
                addItem = item;
                break;
            }
        }

        if (needAdd && addItem == null) {
            photoItems.add(new PhotoDataItem());
        }
        if (!needAdd && addItem != null) {
            int lastPosition = photoItems.size();
            photoItems.remove(lastPosition - 1);
        }
    }


    private String introFilePath;


    /**
     * 获取字符串数组当中，最后一个
     */
    private String lastSegment(String[] data) {
        // Returns the final element of the array. For a one-element array that element is data[0].
        if (data.length > 1) {
            return data[data.length - 1];
        }
        return data[0];
    }


    /**
     * Resolves the picked Uri to a file path through SysUtil and shows its last path segment in
     * textView. If no path can be resolved, it shows a toast, returns null and leaves textView
     * unchanged.
     */
    private String readFilePath(Intent data, TextView textView) {
        Uri uri = data.getData();
        String filePath = SysUtil.getFilePath(this, uri);
        if (StringUtil.isEmptyOrNull(filePath)) {
            showToast("获取文件路径失败");
            return null;
        }
        String[] strings = filePath.split("/");
        textView.setText(lastSegment(strings));
        return filePath;
    }
}
