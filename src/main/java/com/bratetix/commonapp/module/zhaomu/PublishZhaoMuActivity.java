/*
 * Hosts a form for composing a project posting: text fields, label choices made in
 * SelectMultiLabelActivity, city and date pickers, a list of roles and four image slots. Role
 * changes, city choices, file upload and delete results and the publish result all arrive as
 * EventBus events on the main thread. Each picked image is uploaded to OSS right away, and its key
 * lands in saveParams when the upload result arrives. fillParams copies every view into saveParams
 * just before ZhaoMuUploader sends it with status "0" for preview or "1" for submit. The form is
 * restored from SaveCache in initData and written back in onStop until a submit succeeds.
 */
package com.bratetix.commonapp.module.zhaomu;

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

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.SaveCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoApiData;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;
import com.bratetix.commonapp.module.zhaomu.adapter.RoleAdapter;
import com.bratetix.commonapp.module.zhaomu.pojo.AddRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.ClickRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.EditRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.RemoveRoleEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.RoleItem;
import com.bratetix.commonapp.module.zhaomu.pojo.UploadZhaoMuEvent;
import com.bratetix.commonapp.module.zhaomu.pojo.ZhaoMuSaveParams;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简介   发布招募
 */
public class PublishZhaoMuActivity extends BaseTitleActivity {
    private ImageView backView;

    EditText nameEdit;
    TextView nameCountView;
    private TextView typeView;
    private View themeLine;
    private LinearLayout themeLayout;
    private TextView themeView;
    private LinearLayout jobLayout;
    private TextView jobView;
    private EditText moneyEdit;
    private LinearLayout startTimeLayout;
    TextView startTimeView;
    private EditText numEdit;
    private LinearLayout endTimeLayout;
    TextView endTimeView;
    private LinearLayout addressLayout;
    TextView addressView;

    EditText introEdit;
    TextView introCountView;
    EditText outlineEdit;
    TextView outlineCountView;
    private MyRecyclerView roleRecyclerView;
    private TextView addRoleView;
    private EditText emailEdit;
    private ImageView busLicenseView;
    private ImageView manLicenseView;
    private ImageView phoLicenseView;
    private ImageView phoRecordView;

    private TextView reviewView;
    private TextView submitView;

    private RxPermissions permissionRequester;

    private PhotoTypeDialog pickDialog;
    /**
     * Number of images one pick may return; it is passed through the dialog listener to the picker
     * as COUNT, and handlePickedPhotos only uses the first path.
     */
    private int pickCount = 1;
    private ZhaoMuUploader publisher;
    /**
     * The image slot that the next camera or gallery result belongs to. It is set when one of the
     * four slots is tapped and read again when the upload result arrives, to choose which
     * saveParams field gets the key.
     */
    private ImageView currentPicView;
    /**
     * Path that handleCameraResult reads when request code 3 returns.
     */
    String cameraPath;
    private ArrayList<PhotoDataItem> selectedPhotos;
    private String currentPath;
    private String currentExt;

    /**
     * Position in roles of the role last clicked. EditRoleEvent and RemoveRoleEvent act on this
     * index rather than on anything carried in the event.
     */
    private int clickedRoleIndex;
    ZhaoMuSaveParams saveParams;
    /**
     * Once true, onStop no longer writes the draft, so the cache emptied after a submit stays
     * empty.
     */
    private boolean uploadFinished;// 已经成功上传了
    private FileUploader uploader;
    /**
     * Copied from OssCache when the activity is built, and written into the static upload folder
     * the first time an OSS call creates ossCache.
     */
    private String playUploadDir = OssCache.upload_file_aliyun_play;
    /**
     * OSS keys of the current image in each slot, without a leading slash; kept so the previous
     * object can be removed when a slot gets a new image.
     */
    private String pic1Path;
    private String pic2Path;
    private String pic3Path;
    private String pic4Path;
    private OssCache ossCache;
    /**
     * Name given to the latest image upload. An upload result is only applied when its tempname
     * equals this, so a result for an earlier name is ignored.
     */
    private String picFileName;
    /**
     * License upload name and the key of the last license stored, used the same way as picFileName
     * and the slot paths.
     */
    private String licenseFileName;
    private String licenseFileUrl;
    private CityPickerDialog cityDialog;
    /**
     * Read on the main thread in showCityPicker; volatile so values set from another thread, such
     * as the task queued in loadCityData, are seen there.
     */
    volatile ArrayList<ProvinceTable> provinces;
    volatile HashMap<ProvinceTable, ArrayList<CityTable>> cities;
    private ExecutorService executor;
    private DatePickerDialog startTimeDialog;
    private DatePickerDialog endTimeDialog;

    private static final int NAME_MAX = 20;

    private static final int INTRO_MAX = 100;
    private static final int OUTLINE_MAX = 1000;

    private LinearLayout typeLayout;

    private ArrayList<RoleItem> roles;
    private RoleAdapter roleAdapter;
    /**
     * Label strings from the type and theme pickers. They go back to the picker as the current
     * selection and into saveParams in fillParams.
     */
    private String selectedType;
    private String selectedTheme;

    /**
     * Status written into saveParams before publishing; onUploadZhaoMuEvent checks it to choose
     * between opening the preview and finishing with the success page.
     */
    private static final String STATUS_REVIEW = "0";

    private static final String STATUS_SUBMIT = "1";


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Each label pick opens SelectMultiLabelActivity with the current selection, and the
            // request code (108 type, 109 theme, 117 job) tells onActivityResult which field to
            // fill.
            case R.id.typeLL:
                intent = new Intent(this, SelectMultiLabelActivity.class);
                intent.putExtra("select_label_name", selectedType);
                intent.putExtra("TYPE", 4);
                intent.putExtra("TITLE", "项目类型");
                startActivityForResult(intent, 108);
                break;

            case R.id.themeLL:
                // Theme choices are offered for the chosen type (passed as type_txt), so with no
                // type shown a toast appears instead of the picker.
                if (StringUtil.isEmptyOrNull(typeView.getText().toString())) {
                    showToast(String.format(getResources().getString(R.string.publish_click_theme_hint), "项目类型"));
                    return;
                }
                intent = new Intent(this, SelectMultiLabelActivity.class);
                intent.putExtra("select_label_name", selectedTheme);
                intent.putExtra("max_num", 2);
                intent.putExtra("TYPE", 5);
                intent.putExtra("type_txt", typeView.getText().toString());
                intent.putExtra("TITLE", "项目题材");
                startActivityForResult(intent, 109);
                break;

            case R.id.jobLL:
                intent = new Intent(this, SelectMultiLabelActivity.class);
                intent.putExtra("select_label_name", saveParams.job);
                intent.putExtra("max_num", 2);
                intent.putExtra("TYPE", 13);
                intent.putExtra("TITLE", getString(R.string.publish_zhaomu_job_1));
                startActivityForResult(intent, 117);
                break;

            case R.id.addressLL:
                showCityPicker();
                break;

            case R.id.startTimeLL:
                showStartTimePicker();
                break;

            case R.id.endtimeLL:
                showEndTimePicker();
                break;

            // Started without a result; the new role comes back as an AddRoleEvent.
            case R.id.tv_add_role:
                intent = new Intent(this, EditRoleActivity.class);
                intent.putExtra("TITLE", getString(R.string.edit_role_title_add));
                startActivity(intent);
                break;
            // Remembering the tapped slot lets the later camera or gallery result, and then its
            // upload result, land in that slot.
            case R.id.iv_pic1:
                currentPicView = busLicenseView;
                showPickDialog(pickCount);
                break;

            case R.id.iv_pic2:
                currentPicView = manLicenseView;
                showPickDialog(pickCount);
                break;

            case R.id.iv_pic3:
                currentPicView = phoLicenseView;
                showPickDialog(pickCount);
                break;

            case R.id.iv_pic4:
                currentPicView = phoRecordView;
                showPickDialog(pickCount);
                break;

            case R.id.tv_review:
                // Status is set before fillParams, so it stays "0" even when fillParams rejects
                // the email and nothing is sent.
                saveParams.status = STATUS_REVIEW;
                if (fillParams()) {
                    upload();
                }
                break;

            case R.id.tv_submit:
                submit();
                break;
        }
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_zhao_mu);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);

        nameEdit = findViewById(R.id.et_name);
        nameCountView = findViewById(R.id.tv_name_num);
        typeLayout = findViewById(R.id.typeLL);
        typeView = findViewById(R.id.tv_type);
        themeLine = findViewById(R.id.v_line_theme);
        themeLayout = findViewById(R.id.themeLL);
        themeView = findViewById(R.id.tv_theme);
        jobLayout = findViewById(R.id.jobLL);
        jobView = findViewById(R.id.tv_job);
        moneyEdit = findViewById(R.id.et_money);
        startTimeLayout = findViewById(R.id.startTimeLL);
        startTimeView = findViewById(R.id.tv_startTime);
        numEdit = findViewById(R.id.et_num);
        endTimeLayout = findViewById(R.id.endtimeLL);
        endTimeView = findViewById(R.id.tv_endtime);
        addressLayout = findViewById(R.id.addressLL);
        addressView = findViewById(R.id.tv_address);

        introEdit = findViewById(R.id.et_intro);
        introCountView = findViewById(R.id.tv_intro_num);
        outlineEdit = findViewById(R.id.et_outline);
        outlineCountView = findViewById(R.id.tv_outline_num);
        roleRecyclerView = findViewById(R.id.rv_add_role);
        addRoleView = findViewById(R.id.tv_add_role);
        emailEdit = findViewById(R.id.et_email);
        busLicenseView = findViewById(R.id.iv_pic1);
        manLicenseView = findViewById(R.id.iv_pic2);
        phoLicenseView = findViewById(R.id.iv_pic3);
        phoRecordView = findViewById(R.id.iv_pic4);

        reviewView = findViewById(R.id.tv_review);
        submitView = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        nameEdit.setHint(String.format(getString(R.string.publish_zhaomu_name_hint), NAME_MAX));
        // Counters start at zero against each maximum, for example 0 of 20 for the name.
        nameCountView.setText(String.format(getString(R.string.publish_zhaomu_name_num), 0, NAME_MAX));
        introCountView.setText(String.format(getString(R.string.publish_zhaomu_intro_num), 0, INTRO_MAX));
        outlineCountView.setText(String.format(getString(R.string.publish_play_outline_num), 0, OUTLINE_MAX));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Replaced by the cached draft in restoreFromCache below.
        saveParams = new ZhaoMuSaveParams();
        selectedPhotos = new ArrayList<>();
        // Must run before restoreFromCache, which fills roles and notifies roleAdapter.
        initRoleList();
        // City data loads on a background executor. The picker is given provinces and cities
        // each time it is opened.
        loadCityData();
        restoreFromCache();
    }

    private void initRoleList() {
        roles = new ArrayList<>();
        roleAdapter = new RoleAdapter(this, roles);
        roleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        roleRecyclerView.setAdapter(roleAdapter);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        backView.setOnClickListener(this);
        nameEdit.addTextChangedListener(new PublishTitleWatcher(this));
        introEdit.addTextChangedListener(new PublishIntroWatcher(this));
        outlineEdit.addTextChangedListener(new PublishPlayWatcher(this));

        backView.setOnClickListener(this);
        // Every view registered here is routed to onClick, which switches on the view id.
        typeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addRoleView.setOnClickListener(this);
        busLicenseView.setOnClickListener(this);
        manLicenseView.setOnClickListener(this);
        phoLicenseView.setOnClickListener(this);
        phoRecordView.setOnClickListener(this);

        reviewView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * A cached thread pool is created once and reused; each call queues another CityDataLoader on
     * it.
     */
    private void loadCityData() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CityDataLoader(this));
    }

    /**
     * Only non-empty cached values are written into views, so fields absent from the draft keep
     * their layout defaults. saveParams itself becomes the cached object, and later fillParams
     * calls update it.
     */
    private void restoreFromCache() {
        saveParams = SaveCache.getZhaoMuCache(getApplication());
        if (!StringUtil.isEmptyOrNull(saveParams.title)) {
            if (nameEdit != null) {
                nameEdit.setText(saveParams.title);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.type)) {
            if (typeView != null) {
                selectedType = saveParams.type;
                typeView.setText(selectedType);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.subject)) {
            if (themeView != null) {
                selectedTheme = saveParams.subject;
                themeView.setText(selectedTheme);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.job)) {
            if (jobView != null) {
                jobView.setText(saveParams.job);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.money)) {
            if (moneyEdit != null) {
                moneyEdit.setText(saveParams.money);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_1)) {
            if (startTimeView != null) {
                startTimeView.setText(saveParams.time_1);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.num)) {
            if (numEdit != null) {
                numEdit.setText(saveParams.num);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_2)) {
            if (endTimeView != null) {
                endTimeView.setText(saveParams.time_2);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.city)) {
            if (addressView != null) {
                addressView.setText(saveParams.city);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.intro)) {
            if (introEdit != null) {
                introEdit.setText(saveParams.intro);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.story_intro)) {
            if (outlineEdit != null) {
                outlineEdit.setText(saveParams.story_intro);
            }
        }
        // roles is cleared and refilled rather than reassigned, because it is the list handed to
        // roleAdapter in initRoleList.
        if (!ListUtil.isEmptyOrNull(saveParams.roleList)) {
            if (roleRecyclerView != null) {
                roles.clear();
                roles.addAll(saveParams.roleList);
                roleAdapter.notifyDataSetChanged();
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.email)) {
            if (emailEdit != null) {
                emailEdit.setText(saveParams.email);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.bus_license)) {
            if (busLicenseView != null) {
                // The stored key is appended to the OSS domain to form the image address shown in
                // the slot.
                ImageLoader.loadImage(this, busLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.bus_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.man_license)) {
            if (manLicenseView != null) {
                ImageLoader.loadImage(this, manLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.man_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_license)) {
            if (phoLicenseView != null) {
                ImageLoader.loadImage(this, phoLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.pho_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_record)) {
            if (phoRecordView != null) {
                ImageLoader.loadImage(this, phoRecordView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.pho_record);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the activity leaves the screen, the current form is written to the draft
        // cache.
        saveDraft();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscribers
        // receive events for the whole life of the activity, including while EditRoleActivity or a
        // picker is in front.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void saveDraft() {
        // Also skipped when fillParams returns false; the previous draft then stays in the cache
        // unchanged.
        if (!uploadFinished) {// 只在没有上传成功的情况下才保存缓存
            if (fillParams()) {
                ZhaoMuSaveParams params = saveParams;
                SaveCache.saveZhaoMuCache(getApplication(), params);
            }
        }
    }

    private void upload() {
        // One ZhaoMuUploader is built on first use and reused; it is given the activity and the
        // current saveParams.
        if (publisher == null) {
            publisher = new ZhaoMuUploader(getApplication());
        }
        publisher.uploadRecruit(this, saveParams);
    }

    private void submit() {
        // Shared by the submit button and the request 127 result; like preview, it sends only when
        // fillParams succeeds.
        saveParams.status = STATUS_SUBMIT;
        if (fillParams()) {
            upload();
        }
    }

    private void showCityPicker() {
        // The dialog and its listener are built once and reused for later shows.
        if (cityDialog == null) {
            cityDialog = new CityPickerDialog(this);
            cityDialog.setListener(new CitySelectListener(this));
        }
        // Data is bound on every show, so provinces or cities loaded later reach the dialog.
        cityDialog.setData(provinces, cities);
        cityDialog.show();
    }

    private void showStartTimePicker() {
        // Both date dialogs are created on first use with setLimited(true) and reused; the start
        // dialog reports to StartTimeListener and the end dialog to JoinTimeListener.
        if (startTimeDialog == null) {
            startTimeDialog = new DatePickerDialog(this);
            startTimeDialog.setLimited(true);
            startTimeDialog.setListener(new StartTimeListener(this));
        }
        startTimeDialog.show();
    }

    private void showEndTimePicker() {
        if (endTimeDialog == null) {
            endTimeDialog = new DatePickerDialog(this);
            endTimeDialog.setLimited(true);
            endTimeDialog.setListener(new JoinTimeListener(this));
        }
        endTimeDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoleEvent(AddRoleEvent event) {
        // Appends the role built in EditRoleActivity to the end of the list.
        roles.add(event.item);
        roleAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData event) {
        // Only a completed choice updates saveParams.city and the address view; otherwise both
        // stay as they were.
        if (event.isChoosed) {
            saveParams.city = event.cityName;
            addressView.setText(saveParams.city);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoleEvent(EditRoleEvent event) {
        // The edited role replaces the one at its index, so editing keeps the list order.
        roles.set(clickedRoleIndex, event.item);
        roleAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickRoleEvent(ClickRoleEvent event) {
        // Records the index for the later EditRoleEvent or RemoveRoleEvent, then opens the editor
        // with the clicked role under the "data" extra.
        clickedRoleIndex = event.index;
        Intent intent = new Intent(this, EditRoleActivity.class);
        intent.putExtra("TITLE", getString(R.string.edit_role_title_edit));
        intent.putExtra("data", event.item);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveRoleEvent(RemoveRoleEvent event) {
        // The event's content is not read; the role at clickedRoleIndex, set by the last
        // ClickRoleEvent, is the one removed.
        roles.remove(clickedRoleIndex);
        roleAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadZhaoMuEvent(UploadZhaoMuEvent event) {
        // On submit the flag is set before finish, so the onStop that follows skips saveDraft and
        // the draft cleared here with null is not written again. On preview only a non-empty
        // project_id opens the detail page, and the form stays open.
        if (saveParams.status.equals(STATUS_SUBMIT)) {//如果是提交
            if (!StringUtil.isEmptyOrNull(event.msg)) {
                showToast(event.msg);
            }
            uploadFinished = true;
            //清空草稿
            SaveCache.saveZhaoMuCache(getApplication(), null);
            Intent intent = new Intent(this, UploadZhaoMuSuccessActivity.class);
            intent.putExtra("project_id", event.project_id);
            startActivity(intent);
            finish();
        } else {
            if (saveParams.status.equals(STATUS_REVIEW)) {//如果是预览的
                if (!StringUtil.isEmptyOrNull(event.project_id)) {
                    openRecruitDetail(event.project_id);
                }
            }
        }
    }

    public void openRecruitDetail(String project_id) {
        // Opens the preview page for the given project id, expecting a result back.
        FlutterNavigator.startPreviewPageForResult(this, "recruit_detail", project_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves every field as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:// select pics
                    handlePickedPhotos(data, selectedPhotos);
                    break;
                case 3://takephoto
                    handleCameraResult();
                    break;
                case 108:
                    //项目类型
                    String projectType = data.getStringExtra("select_label_name");
                    // Example: type A changed to B clears the theme and restores its hint, while
                    // picking A again keeps the theme. For the two listed type values the theme
                    // row is hidden, for any other it is shown.
                    String oldProjectType = typeView.getText().toString();
                    if (!StringUtil.isEmptyOrNull(projectType)) {
                        typeView.setVisibility(View.VISIBLE);
                        selectedType = projectType;
                        typeView.setText(selectedType);
                        boolean isSame = projectType.equals(oldProjectType);
                        if (!isSame) {//如果跟之前的不一样，直接清空题材
                            selectedTheme = "";
                            themeView.setText("");
                            themeView.setHint(getString(R.string.publish_zhaomu_theme_hint));
                        }
                        if (projectType.equals("广告脚本") || projectType.equals("其他")) {
                            themeLine.setVisibility(View.GONE);
                            themeLayout.setVisibility(View.GONE);
                        } else {
                            themeLine.setVisibility(View.VISIBLE);
                            themeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 109:
                    //项目题材
                    String projectTheme = data.getStringExtra("select_label_name");
                    // An empty theme result leaves the previous theme in place.
                    if (!StringUtil.isEmptyOrNull(projectTheme)) {
                        themeView.setVisibility(View.VISIBLE);
                        selectedTheme = projectTheme;
                        themeView.setText(selectedTheme);
                    }
                    break;

                case 117:
                    //求职要求
                    String selectedLabel = data.getStringExtra("select_label_name");
                    // An empty selection hides the label and clears saveParams.job and the label's text.
                    if (StringUtil.isEmptyOrNull(selectedLabel)) {
                        saveParams.job = "";
                        jobView.setText("");
                        jobView.setVisibility(View.INVISIBLE);
                    } else {
                        saveParams.job = data.getStringExtra("select_label_name");
                        jobView.setVisibility(View.VISIBLE);
                        jobView.setText(data.getStringExtra("select_label_name"));
                    }
                    break;

                case 127:
                    // A RESULT_OK for request code 127 goes straight into the submit path.
                    submit();
                    break;
            }
        }
    }

    /**
     * Returns "." plus the text after the last dot of the file name, for example "a/b.jpg" gives
     * ".jpg". A file name with no dot gives "". Empty or null gives "" and shows a toast.
     */
    public String getFileExtension(String filePath) {
        if (StringUtil.isEmptyOrNull(filePath)) {
            showToast("文件名为空");
            return "";
        }
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        String[] splits = name.split("\\.");
        return name.contains(".") ? "." + lastSegment(splits) : "";
    }

    private void handleCameraResult() {
        // The slot shows the local file before the upload starts; its OSS key is only stored once
        // onUpLoadFileResult matches the upload name.
        currentPath = cameraPath;
        ImageLoader.loadImage(this, currentPicView, currentPath);
        currentExt = getFileExtension(currentPath);
        uploadPicture(currentPath, currentExt);
    }

    private void handlePickedPhotos(Intent data, ArrayList<PhotoDataItem> selectedPhotos) {
        // Nothing changes when no paths come back. Otherwise selectedPhotos is cleared and
        // refilled with every path, but only the first is shown and uploaded.
        ArrayList<String> picPaths = data.getStringArrayListExtra("PICS");
        if (picPaths == null || picPaths.size() == 0) {
            return;
        }
        selectedPhotos.clear();
        if (picPaths != null && picPaths.size() != 0) {
            for (String path : picPaths) {
                selectedPhotos.add(new PhotoDataItem(path));
            }
        }
        currentPath = selectedPhotos.get(0).path;
        ImageLoader.loadImage(this, currentPicView, selectedPhotos.get(0).path);
        currentExt = getFileExtension(currentPath);
        uploadPicture(currentPath, currentExt);
    }

    private String lastSegment(String[] strArray) {
        // Returns the last element, or the only one when there is a single element; for example
        // ["a", "b", "jpg"] gives "jpg".
        if (strArray.length > 1) {
            return strArray[strArray.length - 1];
        }
        return strArray[0];
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // The progress dialog is dismissed for every result, and the result is matched by name
        // against the latest license and picture names, so one that matches neither changes
        // nothing.
        dismissProgress();
        if (data.tempname.equals(licenseFileName)) {
            // The license object stored before is removed from OSS first, then the new key is kept
            // without a slash for the next removal and stored in pho_license with a leading slash.
            if (!StringUtil.isEmptyOrNull(licenseFileUrl)) {
                deleteOssFile(licenseFileUrl);
            }
            licenseFileUrl = OssCache.upload_file_aliyun_filedir + licenseFileName;
            saveParams.pho_license = "/" + OssCache.upload_file_aliyun_filedir + licenseFileName;
        } else if (data.tempname.equals(picFileName)) {
            // Example: with folder d/ and name 7_1234.jpg the slot keeps d/7_1234.jpg for a later
            // removal, and saveParams gets /d/7_1234.jpg in the field chosen by currentPicView at
            // the time the result arrives.
            String path = "/" + OssCache.upload_file_aliyun_filedir + data.tempname;
            setPicPath(OssCache.upload_file_aliyun_filedir + data.tempname);
            setLicensePath(data.tempname, path);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVideoApiData(UpLoadVideoApiData data) {
        // Shows the event's text and sends saveParams again as it stands, without calling
        // fillParams first.
        showToast(data.toString());
        upload();
    }

    private void setLicensePath(String tempname, String path) {
        // Maps the current slot to its saveParams field: iv_pic1 to bus_license, iv_pic2 to
        // man_license, iv_pic3 to pho_license and iv_pic4 to pho_record; any other view id changes
        // nothing.
        switch (currentPicView.getId()) {
            case R.id.iv_pic1:
                saveParams.bus_license = path;
                break;
            case R.id.iv_pic2:
                saveParams.man_license = path;
                break;
            case R.id.iv_pic3:
                saveParams.pho_license = path;
                break;
            case R.id.iv_pic4:
                saveParams.pho_record = path;
                break;
        }
    }

    private void setPicPath(String path) {
        // Before the new key is remembered, the object this slot uploaded earlier in this activity
        // is removed from OSS; the first upload to a slot has nothing to remove.
        switch (currentPicView.getId()) {
            case R.id.iv_pic1:
                if (!StringUtil.isEmptyOrNull(pic1Path)) {
                    deleteOssFile(pic1Path);
                }
                pic1Path = path;
                break;
            case R.id.iv_pic2:
                if (!StringUtil.isEmptyOrNull(pic2Path)) {
                    deleteOssFile(pic2Path);
                }
                pic2Path = path;
                break;
            case R.id.iv_pic3:
                if (!StringUtil.isEmptyOrNull(pic3Path)) {
                    deleteOssFile(pic3Path);
                }
                pic3Path = path;
                break;
            case R.id.iv_pic4:
                if (!StringUtil.isEmptyOrNull(pic4Path)) {
                    deleteOssFile(pic4Path);
                }
                pic4Path = path;
                break;
        }
    }


    private void uploadLicense(String currentPath, String currentExt) {
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        // The first call that creates ossCache also writes playUploadDir into the static upload
        // folder, which onUpLoadFileResult reads to build keys.
        if (ossCache == null) {//适配阿里云资源
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = playUploadDir;
        }
        if (!StringUtil.isEmptyOrNull(currentPath)) {
            // Name is user id, underscore, current milliseconds and extension, so user 7 at 1234
            // ms with ".jpg" gives 7_1234.jpg. An empty path uploads nothing and keeps the old
            // name.
            licenseFileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + currentExt;
            uploader.uploadFile(this, currentPath, null, ossCache, licenseFileName, getResources().getString(R.string.up_files_ing));
        }
    }

    private void deleteOssFile(String mp4Path) {
        // Uses the same lazy uploader and folder setup as the upload methods; the removal result
        // arrives as RemoveFileOssData_lib and is only logged in onRemoveFileResult.
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        if (ossCache == null) {//适配阿里云资源
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = playUploadDir;
        }
        uploader.removeFile(this, ossCache, mp4Path, getResources().getString(R.string.up_delete_ing));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib event) {
        LogUtil.log("dev...remove..." + event.tempname);
    }

    /**
     * Fields the user can clear are reset to "" when their view is empty. Type and city are only
     * overwritten when the view is non-empty.
     * Returns false only for an email with Chinese characters.
     */
    public boolean fillParams() {
        // Empty views reset their fields to "", so clearing an input also clears it in the draft
        // and in what is sent.
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            saveParams.title = nameEdit.getText().toString();
        } else {
            saveParams.title = "";
        }
        // Type is only copied when the view shows text, so an empty view keeps whatever type
        // saveParams already held.
        if (!StringUtil.isEmptyOrNull(typeView.getText().toString())) {
            saveParams.type = selectedType;
        }
        if (!StringUtil.isEmptyOrNull(themeView.getText().toString())) {
            saveParams.subject = selectedTheme;
        } else {
            saveParams.subject = "";
        }
        if (!StringUtil.isEmptyOrNull(jobView.getText().toString())) {
            // The job is read back from the label's text, which the 117 result keeps equal to
            // saveParams.job.
            saveParams.job = jobView.getText().toString();
        } else {
            saveParams.job = "";
        }
        if (!StringUtil.isEmptyOrNull(moneyEdit.getText().toString())) {
            saveParams.money = moneyEdit.getText().toString();
        } else {
            saveParams.money = "";
        }
        if (!StringUtil.isEmptyOrNull(numEdit.getText().toString())) {
            saveParams.num = numEdit.getText().toString();
        } else {
            saveParams.num = "";
        }
        if (!StringUtil.isEmptyOrNull(addressView.getText().toString())) {
            saveParams.city = addressView.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            saveParams.intro = introEdit.getText().toString();
        } else {
            saveParams.intro = "";
        }
        if (!StringUtil.isEmptyOrNull(outlineEdit.getText().toString())) {
            saveParams.story_intro = outlineEdit.getText().toString();
        } else {
            saveParams.story_intro = "";
        }
        if (!StringUtil.isEmptyOrNull(emailEdit.getText().toString())) {
            // Validation looks at the trimmed text but the untrimmed text is stored. A failed
            // check returns before roles are serialised, leaving the previous roles JSON in
            // saveParams.
            if (validateEmail(emailEdit.getText().toString())) {
                saveParams.email = emailEdit.getText().toString();
            } else {
                return false;
            }
        } else {
            saveParams.email = "";
        }
        // The roles JSON is refreshed on every call, also when there are no roles.
        Gson gson = new Gson();
        String json = gson.toJson(roles);
        saveParams.roles = json;
        return true;
    }

    private boolean validateEmail(String email) {
        String emailText = email.trim();
        char[] englishs = emailText.toCharArray();
        int len = englishs.length;
        for (int i = 0; i < len; i++) {
            char item = englishs[i];
            String txt = String.valueOf(item);
            Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
            boolean result = p.matcher(txt).matches();
            if (result == true) {//true是中文
                showToast("邮箱中不能包含汉字");
                return false;
            }
        }
        return true;
    }


    private void showPickDialog(int count) {
        // The dialog is built once but gets a new listener on each call, so the listener carries
        // the count passed this time.
        if (pickDialog == null) {
            pickDialog = new PhotoTypeDialog(this);
        }
        pickDialog.setListener(new PublishDialogListener(this, count));
        pickDialog.show();
    }

    void openImagePicker(int count) {
        // Starts the gallery picker with request code 2 and an empty preselection under PICS;
        // handlePickedPhotos reads the chosen paths back from the same key.
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", count);
        ArrayList<PhotoDataItem> dataItems = new ArrayList<>();
        intent.putExtra("PICS", dataItems);
        startActivityForResult(intent, 2);
    }

    public void requestCameraPermission() {
        // RxPermissions is created once; the outcome of the camera request goes to
        // CameraPermissionObserver.
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }

    private String handleFilePick(Intent data, TextView nameView) {
        // Resolves the picked URI to a file path, shows its last path segment in nameView and
        // returns the path. A path that cannot be resolved shows a toast and returns null.
        Uri uri = data.getData();
        String path = SysUtil.getFilePath(this, uri);
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("获取文件路径失败");
            return null;
        }
        String[] splits = path.split("/");
        nameView.setText(lastSegment(splits));
        return path;
    }

    private void uploadPicture(String currentPath, String currentExt) {
        // Same naming and lazy setup as uploadLicense, but the name goes into picFileName, so the
        // result takes the slot branch of onUpLoadFileResult.
        if (uploader == null) {
            uploader = new FileUploader(this.getApplication());
        }
        if (ossCache == null) {//适配阿里云资源
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = playUploadDir;
        }
        if (!StringUtil.isEmptyOrNull(currentPath)) {
            picFileName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + currentExt;
            uploader.uploadFile(this, currentPath, null, ossCache, picFileName, getResources().getString(R.string.up_files_ing));
        }
    }

}
