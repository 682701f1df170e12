/*
 * Runs the form for publishing a XuanJue post. It fills the fields from a cached draft, lets the
 * user pick labels, dates, a place, a room mode, roles and four certificate images, and sends the
 * collected XuanJueSaveParams through XuanJueApi. saveParams is the shared state:
 * fillFormFromCache replaces it with the cached draft, click handlers and EventBus subscribers
 * write into it, collectFormData copies the text fields into it, and onStop stores it back as a
 * draft until a publish succeeds. Label and image pickers answer through onActivityResult, while
 * role edits, project and city choices, upload and removal results and the publish result arrive
 * as main-thread EventBus events. Uploaded images get a generated OSS name, and each upload result
 * is matched back by that name and routed to the slot held in currentPicView.
 */
package com.bratetix.commonapp.module.xuanjue;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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
import com.bratetix.commonapp.module.xuanjue.adapter.RoleAdapter;
import com.bratetix.commonapp.module.xuanjue.pojo.AddRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.ChooseProjectEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.ClickRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.EditRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RemoveRoleEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.RoleItem;
import com.bratetix.commonapp.module.xuanjue.pojo.UploadXuanJueEvent;
import com.bratetix.commonapp.module.xuanjue.pojo.XuanJueSaveParams;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipicklabel.SelectMultiLabelActivity;
import com.bratetix.commonapp.widget.dialog.OptionPickerDialog;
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

import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布选角
 */
public class PublishXuanJueActivity extends BaseTitleActivity {

    /**
     * Written into saveParams.status by the two bottom buttons, STATUS_REVIEW by tv_review and
     * STATUS_SUBMIT by tv_submit, just before the form is collected and published.
     */
    private static final String STATUS_REVIEW = "0";
    private static final String STATUS_SUBMIT = "1";

    /**
     * Request code for MultiImagePickActivity; the label pickers answer under 108 and 109 and the
     * cached camera image under 3, so this value must stay different from those.
     */
    private static final int PICK_MULTI_IMAGES_REQUEST = 2;

    private ImageView backButton;       //返回按钮

    private LinearLayout linkLayout;    //关联项目
    private TextView linkText;          //项目名称

    EditText titleEdit;         //选角名称
    TextView nameNumText;       //名称计数

    private LinearLayout typeLayout;    //项目类型
    private TextView typeText;          //项目类型
    private View lineTheme;
    private LinearLayout themeLayout;   //项目主题
    private TextView themeText;         //项目主题

    private EditText moneyEdit;

    private LinearLayout startTimeLayout;  //选角开始时间
    TextView startTimeText;     //选角开始
    private EditText producerEdit;
    private LinearLayout endTimeLayout;
    TextView endTimeText;       //选角时长
    private LinearLayout addressLayout;
    TextView addressText;       //选角地点

    EditText introEdit;         //选角介绍
    TextView introNumText;      //介绍计数

    private MyRecyclerView roleRecycler;
    private TextView addRoleText;

    private LinearLayout time1Layout;
    private TextView time1Text;         //选角时间1
    private LinearLayout time2Layout;
    private TextView time2Text;         //选角时间2
    private LinearLayout time3Layout;
    private TextView time3Text;         //选角时间3
    private LinearLayout time4Layout;
    private TextView time4Text;         //选角时间4

    private LinearLayout roomModeLayout;
    TextView roomModeText;

    private ImageView busLicenseView;
    private ImageView manLicenseView;
    private ImageView phoLicenseView;
    private ImageView phoRecordView;

    private TextView reviewText;
    private TextView submitText;

    private static final int DESC_MAX_LENGTH = 1000;
    /**
     * NAME_MAX_LENGTH and INTRO_MAX_LENGTH fill the second number of the counters set in
     * initViews; e.g. the name counter is first formatted with 0 and 15.
     */
    private static final int INTRO_MAX_LENGTH = 1000;
    private static final int NAME_MAX_LENGTH = 15;

    /**
     * Relative OSS paths (directory plus upload name, no leading slash) of the files currently
     * uploaded for the four certificate slots; setPicPath deletes the old file before overwriting
     * one, and an empty value means there is nothing to delete yet.
     */
    private String pic1Path;
    private String pic2Path;
    private String pic3Path;
    private String pic4Path;

    private ArrayList<PhotoDataItem> photoList; // 照片集合

    /**
     * licenseUploadName is compared with the tempname of each upload result, and licensePath keeps
     * the earlier file so that a newer certificate upload can remove it.
     */
    private String licenseUploadName;  // 证件照上传名称
    private String licensePath;        // 证件照在oss上的路径

    private ExecutorService executor;
    private String selectedFileSuffix;  // 选择文件的后缀
    /**
     * Read by showAddressDialog each time the city picker opens, so the picker gets whatever these
     * hold at that moment, null included.
     */
    ArrayList<ProvinceTable> provinceList;
    HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    /**
     * Each dialog below is created on its first show and then kept and reused for the life of the
     * activity.
     */
    private DatePickerDialog startTimeDialog; // 选角开始时间选择框
    private OptionPickerDialog endTimeOptionDialog; // 选角时长选择框
    private DatePickerDialog timePickDialog;    // 时间选择框
    private DatePickerDialog durationDialog;   // 时间时长选择框
    private CityPickerDialog cityPickerDialog;  // 城市选择框
    private OptionPickerDialog roomModeDialog; // 选房选择框

    private PhotoTypeDialog picSourceDialog;
    private RxPermissions permissionRequester;

    //上传文件
    private FileUploader fileUploader;
    /**
     * Fetched on the first upload or delete; its directory is set to uploadDir only at that
     * moment, and every upload result path is built from that directory.
     */
    private OssCache ossCache;
    private String uploadDir = OssCache.upload_file_aliyun_play;
    private String photoUploadName;
    private String selectedFilePath;
    /**
     * Prefix for the toast shown when a project is linked; each blocked action appends its own
     * name to it.
     */
    String projectLinkedHint = "您已关联项目，无需";
    private ArrayList<RoleItem> roleList; // 选角列表
    private RoleAdapter roleAdapter;

    /**
     * Set only by onClickRoleEvent and read by the edit and remove handlers, so a ClickRoleEvent
     * must come first; before any click it is 0, which points at the first role.
     */
    private int editRoleIndex = 0;  // 编辑选角的序号

    private XuanJueApi submitHelper;

    /**
     * Set only after a successful publish result; it stops saveDraft from writing the form back
     * after the draft has been cleared.
     */
    private boolean published = false;  // 是否已发布

    /**
     * Replaced, not merged, each time fillFormFromCache runs, so anything written to the old
     * instance but not saved to the cache is dropped at that point.
     */
    XuanJueSaveParams saveParams; // 保存的选角信息

    /**
     * Set by the certificate slot tapped last; loadCachedImage, handlePickedPhotos, setPicPath and
     * setLicensePath all read it, so an upload result goes to whichever slot is current when the
     * result event arrives.
     */
    private ImageView currentPicView;   // 当前选中的图片视图
    /**
     * Count handed to showPicSourceDialog by every certificate slot.
     */
    private int picCountDefault = 1;    // 单次获取图片的默认个数
    /**
     * Read by loadCachedImage when request code 3 comes back with RESULT_OK.
     */
    String cachedImagePath;             // 拍摄的图片缓存地址

    /**
     * Last chosen labels, passed to the label pickers as their preselection; themeName is cleared
     * whenever the type changes.
     */
    private String typeName;
    private String themeName;

    /**
     * Routes most views to onClick; the name and intro fields also get text watchers, and the
     * intro and money fields get their own click listeners.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TitleNameWatcher(this));
        introEdit.setOnClickListener(new ProjectIntroClickListener(this));
        introEdit.addTextChangedListener(new PublishIntroWatcher(this));
        moneyEdit.setOnClickListener(new TotalInvestClickListener(this));

        backButton.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        roomModeLayout.setOnClickListener(this);
        addRoleText.setOnClickListener(this);   // 添加选角
        time1Layout.setOnClickListener(this);
        time2Layout.setOnClickListener(this);
        time3Layout.setOnClickListener(this);
        time4Layout.setOnClickListener(this);
        busLicenseView.setOnClickListener(this);
        manLicenseView.setOnClickListener(this);
        phoLicenseView.setOnClickListener(this);
        phoRecordView.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    /**
     * RxPermissions is created once and reused; the outcome of the camera permission request is
     * handed to CameraStartObserver.
     */
    public void requestCameraPermission() {
        if (permissionRequester == null) {
            permissionRequester = new RxPermissions(this);
        }
        permissionRequester.request(Manifest.permission.CAMERA).subscribe(new CameraStartObserver(this));
    }

    /**
     * Results other than RESULT_OK are ignored for every request code, so a cancelled picker
     * leaves the form unchanged; the OK branches read extras from data without a null check, so
     * they rely on the picker returning an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_MULTI_IMAGES_REQUEST:
                    handlePickedPhotos(data, photoList);
                    break;
                // Type label picker. The previous type is read from typeText before it is
                // overwritten so a change can be detected; switching to a different type clears
                // themeName and the theme text, while picking the same label again keeps the
                // theme. An empty label changes nothing.
                case 108:
                    String label = data.getStringExtra("select_label_name");
                    String lastType = typeText.getText().toString();
                    if (!StringUtil.isEmptyOrNull(label)) {
                        typeText.setVisibility(View.VISIBLE);
                        typeName = label;
                        typeText.setText(label);

                        if (!label.equals(lastType)) {
                            // 如果两次项目类型不一致，则需要重置项目主题
                            themeName = "";
                            themeText.setText("");
                            themeText.setHint(getString(R.string.publish_xuanjue_theme_hint));
                        }

                        // For these two type labels the theme row and its divider line are hidden;
                        // any other label shows them again, so their visibility always follows the
                        // latest type.
                        if (label.equals("广告脚本") || label.equals("其他")) {
                            lineTheme.setVisibility(View.GONE);
                            themeLayout.setVisibility(View.GONE);
                        } else {
                            lineTheme.setVisibility(View.VISIBLE);
                            themeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // An empty theme label leaves the current theme in place instead of clearing it.
                case 109:   //项目主题
                    label = data.getStringExtra("select_label_name");
                    if (!StringUtil.isEmptyOrNull(label)) {
                        themeText.setVisibility(View.VISIBLE);
                        themeName = label;
                        themeText.setText(label);
                    }
                    break;
                // On OK, previews the image at cachedImagePath in the current slot and uploads it.
                case 3:
                    loadCachedImage();
                    break;
            }
        }
    }

    /**
     * Writes the chosen project into saveParams and the draft cache, then reloads the whole form
     * from the cache; the reload replaces saveParams and reapplies the input types at its end
     * according to hasProject. When linkText is null the project is not stored, but the reload
     * still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseProjectEvent(ChooseProjectEvent event) {
        if (linkText != null) {
            linkText.setText(event.project_name);
            saveParams.project_id = event.project_id;
            saveParams.project_name = event.project_name;
            SaveCache.saveXuanJueCache(getApplication(), saveParams);
        }
        fillFormFromCache();
    }

    /**
     * Only a result flagged isChoosed changes the place; the value goes into saveParams and into
     * the address text, so collectFormData later reads the same value back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (data.isChoosed) {
            saveParams.place = data.cityName;
            addressText.setText(data.cityName);
        }
    }

    /**
     * Dispatches on the view id; cases that open a picker pass the current selection as extras so
     * the picker can preselect it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // startActivity brings no result back here; added, edited and removed roles come in
            // through the EventBus handlers below.
            case R.id.tv_add_role:
                Intent roleIntent = new Intent(PublishXuanJueActivity.this, EditRoleActivity.class);
                roleIntent.putExtra("TITLE", getString(R.string.edit_role_title_add));
                startActivity(roleIntent);
                break;
            // Blocked while a project is linked; otherwise the label picker opens with TYPE 4 and
            // the current typeName, and its answer arrives as request 108.
            case R.id.typeLL:   // 项目类型
                if (saveParams.hasProject()) {
                    showToast(projectLinkedHint + "选择项目类型");
                } else {
                    Intent typeIntent = new Intent(PublishXuanJueActivity.this, SelectMultiLabelActivity.class);
                    typeIntent.putExtra("select_label_name", typeName);
                    typeIntent.putExtra("TYPE", 4);
                    typeIntent.putExtra("TITLE", "项目类型");
                    startActivityForResult(typeIntent, 108);
                }
                break;
            case R.id.themeLL:  // 项目主题
                // A theme needs a type first; the type text is sent as type_txt, at most 2 labels
                // may be chosen, and the answer arrives as request 109.
                if (StringUtil.isEmptyOrNull(typeText.getText().toString())) {
                    showToast(String.format(getResources().getString(R.string.publish_click_theme_hint), "项目类型"));
                    return;
                }
                Intent themeIntent = new Intent(PublishXuanJueActivity.this, SelectMultiLabelActivity.class);
                themeIntent.putExtra("select_label_name", themeName);
                themeIntent.putExtra("max_num", 2);
                themeIntent.putExtra("TYPE", 5);
                themeIntent.putExtra("type_txt", typeText.getText().toString());
                themeIntent.putExtra("TITLE", "项目题材");
                startActivityForResult(themeIntent, 109);
                break;
            case R.id.startTimeLL:  // 选角开始时间
                showStartTimeDialog();
                break;
            case R.id.endtimeLL:    // 选角时长
                showEndTimeDialog();
                break;
            case R.id.addressLL:
                showAddressDialog();
                break;
            case R.id.roomModeLL:
                showRoomModeDialog();
                break;
            case R.id.time1LL:  // 选角时间1
                showTimePicker(time1Text);
                break;
            case R.id.time2LL:  // 选角时间2
                showTimePicker(time2Text);
                break;
            case R.id.time3LL:  // 选角时间3
                showTimePicker(time3Text);
                break;
            case R.id.time4LL:  // 选角时间4
                showTimePicker(time4Text);
                break;
            // Opens the project chooser page by route name; nothing in this branch waits for it to
            // return.
            case R.id.linkLL:    // 关联项目
                FlutterNavigator.startPreviewPage(this, "project_choose");
                break;
            // Both buttons set the status first, because collectFormData never touches status and
            // the value must already be in saveParams when publishXuanJue sends it.
            case R.id.tv_review:
                saveParams.status = STATUS_REVIEW;
                if (collectFormData())
                    publishXuanJue();
                break;
            case R.id.tv_submit:
                saveParams.status = STATUS_SUBMIT;
                if (collectFormData())
                    publishXuanJue();
                break;
            // Each certificate slot is blocked while a project is linked; otherwise the tapped
            // ImageView becomes currentPicView before the source dialog opens, so the later pick
            // and upload land in that slot.
            case R.id.iv_pic1:  // 选择图片
                if (saveParams.hasProject()) {
                    showToast(projectLinkedHint + "选择资格证");
                } else {
                    currentPicView = busLicenseView;
                    showPicSourceDialog(picCountDefault);
                }
                break;
            case R.id.iv_pic2:
                if (saveParams.hasProject()) {
                    showToast(projectLinkedHint + "选择资格证");
                } else {
                    currentPicView = manLicenseView;
                    showPicSourceDialog(picCountDefault);
                }
                break;
            case R.id.iv_pic3:
                if (saveParams.hasProject()) {
                    showToast(projectLinkedHint + "选择资格证");
                } else {
                    currentPicView = phoLicenseView;
                    showPicSourceDialog(picCountDefault);
                }
                break;
            case R.id.iv_pic4:
                if (saveParams.hasProject()) {
                    showToast(projectLinkedHint + "选择资格证");
                } else {
                    currentPicView = phoRecordView;
                    showPicSourceDialog(picCountDefault);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 编辑选角结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoleEvent(EditRoleEvent event) {
        // Replaces the role at editRoleIndex, the position saved by the last ClickRoleEvent; the
        // adapter holds this same list object, so notifying it is enough to redraw.
        roleList.set(editRoleIndex, event.item);
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * 添加选角结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoleEvent(AddRoleEvent event) {
        // Appends the new role at the end of the list shared with the adapter.
        roleList.add(event.item);
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选角结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveRoleEvent(RemoveRoleEvent event) {
        // Removes by editRoleIndex rather than by anything in the event, so it relies on the
        // preceding ClickRoleEvent having set that position; the int argument makes this a removal
        // by position.
        roleList.remove(editRoleIndex);
        roleAdapter.notifyDataSetChanged();
    }

    /**
     * 点击选角列表项
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickRoleEvent(ClickRoleEvent event) {
        // Remembers the position for the later edit or remove event, then opens the editor with
        // the tapped role passed as extra data.
        this.editRoleIndex = event.index;

        Intent roleIntent = new Intent(PublishXuanJueActivity.this, EditRoleActivity.class);
        roleIntent.putExtra("TITLE", getString(R.string.edit_role_title_edit));
        roleIntent.putExtra("data", event.item);
        startActivity(roleIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place while the base
        // class sets the activity up; onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving on every stop keeps the form when the user leaves the screen; saveDraft skips
        // this once a publish has succeeded.
        saveDraft();
    }

    // 收集表单数据
    public boolean collectFormData() {
        // Copies every text field into saveParams and returns true on every path. Title, theme,
        // money, producer and intro are reset to an empty string when their field is empty, while
        // type and place keep their previous value; e.g. clearing the title stores an empty title,
        // but an empty typeText leaves an older saveParams.type in place.
        if (!StringUtil.isEmptyOrNull(titleEdit.getText().toString())) {
            saveParams.title = titleEdit.getText().toString();
        } else {
            saveParams.title = "";
        }
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            saveParams.type = typeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(themeText.getText().toString())) {
            saveParams.subject = themeText.getText().toString();
        } else {
            saveParams.subject = "";
        }
        if (!StringUtil.isEmptyOrNull(moneyEdit.getText().toString())) {
            saveParams.money = moneyEdit.getText().toString();
        } else {
            saveParams.money = "";
        }
        if (!StringUtil.isEmptyOrNull(producerEdit.getText().toString())) {
            saveParams.producer = producerEdit.getText().toString();
        } else {
            saveParams.producer = "";
        }
        if (!StringUtil.isEmptyOrNull(addressText.getText().toString())) {
            saveParams.place = addressText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            saveParams.intro = introEdit.getText().toString();
        } else {
            saveParams.intro = "";
        }
        // The JSON string is refreshed on every call, also when there are no roles. roleList itself
        // is always attached, even when it is empty.
        String roleJson = new Gson().toJson(roleList);
        saveParams.roles = roleJson;
        saveParams.roleList = roleList;
        return true;
    }

    /**
     * Binds each field to its layout id; code that uses these fields without a null check, such as
     * initListeners, depends on this having run first.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        linkLayout = (LinearLayout) findViewById(R.id.linkLL);
        linkText = (TextView) findViewById(R.id.tv_link);
        titleEdit = (EditText) findViewById(R.id.et_name);
        nameNumText = (TextView) findViewById(R.id.tv_name_num);
        typeLayout = (LinearLayout) findViewById(R.id.typeLL);
        typeText = (TextView) findViewById(R.id.tv_type);
        lineTheme = findViewById(R.id.v_line_theme);
        themeLayout = (LinearLayout) findViewById(R.id.themeLL);
        themeText = (TextView) findViewById(R.id.tv_theme);
        moneyEdit = (EditText) findViewById(R.id.et_money);
        startTimeLayout = (LinearLayout) findViewById(R.id.startTimeLL);
        startTimeText = (TextView) findViewById(R.id.tv_startTime);
        producerEdit = (EditText) findViewById(R.id.et_num);
        endTimeLayout = (LinearLayout) findViewById(R.id.endtimeLL);
        endTimeText = (TextView) findViewById(R.id.tv_endtime);
        addressLayout = (LinearLayout) findViewById(R.id.addressLL);
        addressText = (TextView) findViewById(R.id.tv_address);
        introEdit = (EditText) findViewById(R.id.et_intro);
        introNumText = (TextView) findViewById(R.id.tv_intro_num);
        roleRecycler = (MyRecyclerView) findViewById(R.id.rv_add_role);
        addRoleText = (TextView) findViewById(R.id.tv_add_role);
        time1Layout = (LinearLayout) findViewById(R.id.time1LL);
        time1Text = (TextView) findViewById(R.id.tv_time1);
        time2Layout = (LinearLayout) findViewById(R.id.time2LL);
        time2Text = (TextView) findViewById(R.id.tv_time2);
        time3Layout = (LinearLayout) findViewById(R.id.time3LL);
        time3Text = (TextView) findViewById(R.id.tv_time3);
        time4Layout = (LinearLayout) findViewById(R.id.time4LL);
        time4Text = (TextView) findViewById(R.id.tv_time4);
        roomModeLayout = (LinearLayout) findViewById(R.id.roomModeLL);
        roomModeText = (TextView) findViewById(R.id.tv_room_mode);
        busLicenseView = (ImageView) findViewById(R.id.iv_pic1);
        manLicenseView = (ImageView) findViewById(R.id.iv_pic2);
        phoLicenseView = (ImageView) findViewById(R.id.iv_pic3);
        phoRecordView = (ImageView) findViewById(R.id.iv_pic4);
        reviewText = (TextView) findViewById(R.id.tv_review);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    /**
     * 编辑文本
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Both counters start at zero out of their limit.
        nameNumText.setText(String.format(getString(R.string.publish_xuanjue_name_num), 0, NAME_MAX_LENGTH));
        introNumText.setText(String.format(getString(R.string.publish_xuanjue_intro_num), 0, INTRO_MAX_LENGTH));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_xuan_jue);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh saveParams is made here, but fillFormFromCache replaces it with the cached draft
        // at the end; the role list and adapter must exist before that call, because the reload
        // copies cached roles into roleList.
        saveParams = new XuanJueSaveParams();

        photoList = new ArrayList<>();
        initRoleList();
        // Starts loading city data on a thread from the executor, away from the main thread.
        initExecutor();

        fillFormFromCache();
    }

    /**
     * The room mode picker shows these strings in this order, and roomModeToCode turns each one
     * into its code.
     */
    private ArrayList<String> roomModeOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("1V8");
        options.add("1V6");
        options.add("1V4");
        options.add("1V2");
        return options;
    }

    // ShootLongSelectListener sends the 1-based row as shoot_long.
    private ArrayList<String> shootLongOptions() {
        // So the first entry maps to 1 and the last to 6; reordering this list changes which value
        // is stored.
        ArrayList<String> options = new ArrayList<>();
        options.add("1 month");
        options.add("2 months");
        options.add("3 months");
        options.add("4 months");
        options.add("5 months");
        options.add("6 months");
        return options;
    }

    /**
     * roleList is created once and handed to the adapter; later code changes it in place and never
     * reassigns it, which keeps the adapter and the list in step.
     */
    private void initRoleList() {
        roleList = new ArrayList<>();
        roleAdapter = new RoleAdapter(this, roleList);
        roleRecycler.setLayoutManager(new LinearLayoutManager(this));
        roleRecycler.setAdapter(roleAdapter);
    }

    /**
     * The pool is made once and kept; each call submits another CityDataLoader run to it.
     */
    private void initExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CityDataLoader(this));
    }

    /**
     * collectFormData returns true on every path, so the draft is written whenever nothing has
     * been published yet.
     */
    private void saveDraft() {
        if (published)
            return;
        if (!collectFormData())
            return;
        SaveCache.saveXuanJueCache(getApplication(), saveParams);
    }

    /**
     * XuanJueApi is created on first use and reused; it receives saveParams as it stands, so
     * callers must fill status and the form data first.
     */
    private void publishXuanJue() {
        // 提交审核
        if (submitHelper == null) {
            submitHelper = new XuanJueApi(getApplication());
        }
        submitHelper.publish(this, saveParams);
    }

    /**
     * Province and city data are handed over on every call, so data loaded after the dialog was
     * first built still reaches it.
     */
    private void showAddressDialog() {
        if (cityPickerDialog == null) {
            cityPickerDialog = new CityPickerDialog(this);
            cityPickerDialog.setListener(new CityPickListener(this));
        }
        cityPickerDialog.setData(provinceList, cityMap);
        cityPickerDialog.show();
    }

    /**
     * Same lazy pattern as the other date pickers, but here the listener is attached only once,
     * when the dialog is created.
     */
    private void showDurationDialog() {
        if (durationDialog == null) {
            durationDialog = new DatePickerDialog(this);
            durationDialog.setShowTime(true);
            durationDialog.setListener(new TimeTextListener(this));
        }
        durationDialog.show();
    }

    /**
     * The dialog object is kept, while its title, options and a new PosSelectListener are set on
     * every show.
     */
    private void showRoomModeDialog() {
        if (roomModeDialog == null) {
            roomModeDialog = new OptionPickerDialog(this);
        }
        roomModeDialog.setTitleText(getString(R.string.publish_xuanjue_time5_1));
        roomModeDialog.setOptions(roomModeOptions());
        roomModeDialog.setListener(new PosSelectListener(this));
        roomModeDialog.show();
    }

    /**
     * The dialog object is reused, but its option list and listener are set anew each time it
     * opens.
     */
    private void showEndTimeDialog() {
        if (endTimeOptionDialog == null) {
            endTimeOptionDialog = new OptionPickerDialog(this);
        }
        endTimeOptionDialog.setOptions(shootLongOptions());
        endTimeOptionDialog.setListener(new ShootLongSelectListener(this));
        endTimeOptionDialog.show();
    }

    /**
     * 加载缓存下来的图片
     */
    private void loadCachedImage() {
        // The camera image at cachedImagePath becomes the selected file, is previewed in the
        // current slot and is uploaded under a name built from its suffix.
        selectedFilePath = cachedImagePath;
        ImageLoader.loadImage(this, currentPicView, cachedImagePath);
        selectedFileSuffix = buildFileSuffix(selectedFilePath);
        uploadPhotoFile(selectedFilePath, selectedFileSuffix);
    }

    /**
     * 根据视图id设置对应的图片路径
     *
     * @param path
     */
    private void setPicPath(String path) {
        // Called with the new OSS path after an upload succeeds; the previous file of the same
        // slot is deleted first, so each slot keeps at most its latest upload. A view id outside
        // the four slots changes nothing.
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

    // 将 1VN 模式转换为总人数
    final String roomModeToCode(String code) {
        // Maps 1VN to N + 1, the total head count; e.g. "1V4" gives "5" and "1V2" gives "3". Any
        // other string, the empty one included, gives an empty string, and a null argument throws
        // NullPointerException because it is a switch on a String.
        switch (code) {
            case "1V8":
                return "9";
            case "1V6":
                return "7";
            case "1V4":
                return "5";
            case "1V2":
                return "3";
            default:
                return "";
        }
    }

    /**
     * Shares the lazy setup of fileUploader and ossCache with the upload methods, so the directory
     * is set by whichever of them runs first; the removal shows the deleting message from
     * resources.
     */
    private void deleteOssFile(String ossPath) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = uploadDir;
        }
        fileUploader.removeFile(this, ossCache, ossPath, getResources().getString(R.string.up_delete_ing));
    }

    /**
     * One dialog serves all four time slots: a new ApplyDateListener bound to the tapped TextView
     * replaces the old one on each show, so the chosen date lands in the slot that opened the
     * dialog.
     */
    private void showTimePicker(TextView text) {
        if (timePickDialog == null) {
            timePickDialog = new DatePickerDialog(this, true);
        }
        timePickDialog.setShowTime(true);
        timePickDialog.setListener(new ApplyDateListener(this, text));
        timePickDialog.show();
    }

    /**
     * Keeps one dialog for the start time and attaches a new StartTimeListener on every show.
     */
    private void showStartTimeDialog() {
        if (startTimeDialog == null) {
            startTimeDialog = new DatePickerDialog(this);
        }
        startTimeDialog.setShowTime(true);
        startTimeDialog.setListener(new StartTimeListener(this));
        startTimeDialog.show();
    }

    // 处理选择的图片文件
    private void handlePickedPhotos(Intent data, ArrayList<PhotoDataItem> photoDataItems) {
        // The given list is cleared before anything else, so an empty or missing PICS extra leaves
        // it empty and uploads nothing. When several paths come back, all are kept in the list,
        // but only the first is previewed and uploaded.
        ArrayList<String> pics = data.getStringArrayListExtra("PICS");
        photoDataItems.clear();
        if (pics == null || pics.size() == 0) {
            return;
        }
        for (String pic : pics) {
            photoDataItems.add(new PhotoDataItem(pic));
        }

        selectedFilePath = photoDataItems.get(0).path;
        ImageLoader.loadImage(this, currentPicView, photoDataItems.get(0).path);
        selectedFileSuffix = buildFileSuffix(selectedFilePath);
        uploadPhotoFile(selectedFilePath, selectedFileSuffix);
    }

    // 上传证件照
    private void uploadLicenseFile(String path, String fileSuffix) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = uploadDir;
        }
        if (!StringUtil.isEmptyOrNull(path)) {
            licenseUploadName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + fileSuffix;

            fileUploader.uploadFile(this, path, null, ossCache, licenseUploadName, getResources().getString(R.string.up_files_ing));
        }
    }

    // 上传图片文件
    private void uploadPhotoFile(String path, String suffix) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = uploadDir;
        }
        if (!StringUtil.isEmptyOrNull(path)) {
            photoUploadName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + suffix;
            fileUploader.uploadFile(this, path, null, ossCache, photoUploadName, getResources().getString(R.string.up_files_ing));
        }
    }

    /**
     * 根据视图ID设置证件照路径
     *
     * @param tag         上传文件名
     * @param digitalPath 证件照在oss服务器上的路径
     */
    private void setLicensePath(String tag, String digitalPath) {
        // Stores the slash-prefixed OSS path in the saveParams field that belongs to the slot in
        // currentPicView; the tag argument is not read.
        switch (currentPicView.getId()) {
            case R.id.iv_pic1:
                saveParams.bus_license = digitalPath;
                break;
            case R.id.iv_pic2:
                saveParams.man_license = digitalPath;
                break;
            case R.id.iv_pic3:
                saveParams.pho_license = digitalPath;
                break;
            case R.id.iv_pic4:
                saveParams.pho_record = digitalPath;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        dismissProgress();
        if (data.tempname.equals(licenseUploadName)) {
            if (!StringUtil.isEmptyOrNull(licensePath)) {
                deleteOssFile(licensePath);
            }
            // licensePath keeps the path without a slash for later deletion, while
            // saveParams.pho_license gets the same path with a leading slash.
            licensePath = ossCache.upload_file_aliyun_filedir + licenseUploadName;
            saveParams.pho_license = "/" + ossCache.upload_file_aliyun_filedir + licenseUploadName;
        } else {
            if (data.tempname.equals(photoUploadName)) {
                // Two forms of one path: with a leading slash for saveParams and without one for
                // deletion tracking; e.g. if the directory is "play/" and the name "42_1.jpg",
                // they are "/play/42_1.jpg" and "play/42_1.jpg".
                String digitalPath = "/" + ossCache.upload_file_aliyun_filedir + data.tempname;
                String photoPath = ossCache.upload_file_aliyun_filedir + data.tempname;
                setPicPath(photoPath);
                setLicensePath(data.tempname, digitalPath);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadVideoApiData(UpLoadVideoApiData data) {
        // Shows the event text, then publishes the current saveParams again without collecting the
        // form first.
        showToast(data.toString());
        publishXuanJue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadXuanJueEvent(UploadXuanJueEvent event) {
        // A message is shown whether or not publishing worked; only a successful result marks the
        // activity published, clears the cached draft and moves on to the success page. published
        // is set before finish, so the onStop that follows does not write the draft back.
        if (!StringUtil.isEmptyOrNull(event.msg)) {
            showToast(event.msg);
        }
        if (!event.isOk) {
            return;
        }
        published = true;
        // 发布成功后清空草稿
        SaveCache.saveXuanJueCache(getApplication(), null);
        startActivity(new Intent(this, UploadXuanJueSuccessActivity.class));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data) {
        // Removal results are only logged; nothing in the form changes.
        LogUtil.log("chai...remove..." + data.tempname);
    }

    /**
     * Starts the picker with an empty preselection and the given count; its answer comes back to
     * onActivityResult under PICK_MULTI_IMAGES_REQUEST.
     */
    void openMultiImagePicker(int count) {
        Intent listIntent = new Intent(this, MultiImagePickActivity.class);
        listIntent.putExtra("COUNT", count);
        listIntent.putExtra("PICS", new ArrayList<String>());
        startActivityForResult(listIntent, PICK_MULTI_IMAGES_REQUEST);
    }

    /**
     * The dialog is reused, but a DialogActionListener carrying the requested count is attached on
     * every show.
     */
    private void showPicSourceDialog(int count) {
        if (picSourceDialog == null) {
            picSourceDialog = new PhotoTypeDialog(this);
        }
        picSourceDialog.setListener(new DialogActionListener(this, count));
        picSourceDialog.show();
    }

    /**
     * Resolves the URI in data to a file path, shows only its last segment in textView and returns
     * the full path; on failure it shows a toast and returns null without touching textView. For
     * "/a/b/c.pdf", textView shows "c.pdf".
     */
    private String pickFilePath(Intent data, TextView textView) {
        String path = SysUtil.getFilePath(this, data.getData());
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("获取文件路径失败");
            return null;
        }
        String pathSegments[] = path.split("/");
        String name = lastPathSegment(pathSegments);
        textView.setText(name);
        return path;
    }

    private String lastPathSegment(String[] pathSegments) {
        // For a single-element array both branches give the same element, so a non-empty array
        // always yields its last element.
        if (pathSegments.length > 1) {
            return pathSegments[pathSegments.length - 1];
        }
        return pathSegments[0];
    }

    /**
     * Returns the text after the last dot of the file name with a dot in front, for example
     * "x/p.jpg" gives ".jpg"; a file name without a dot gives "". An empty path shows a toast and
     * returns "".
     */
    public String buildFileSuffix(String filePath) {
        if (StringUtil.isEmptyOrNull(filePath)) {
            showToast("文件名为空");
            return "";
        }
        // Only the part after the last slash is split, so dots in folder names do not count; e.g.
        // "dir.v2/a.b.png" gives the name "a.b.png", the pieces a, b and png, and the result
        // ".png".
        String name = filePath.substring(filePath.lastIndexOf('/') + 1);
        String pathSegments[] = name.split("\\.");
        String suffix = lastPathSegment(pathSegments);
        return name.contains(".") ? "." + suffix : "";
    }

    /**
     * Replaces saveParams with the cached draft and copies its non-empty values into the views; an
     * empty cached value leaves the view's current text, except typeText, which is always set and
     * cleared when the cache holds no type. The field reads right after loading expect the cache
     * to return an object.
     */
    private void fillFormFromCache() {
        saveParams = SaveCache.getXuanJueCache(this.getApplication());
        if (!StringUtil.isEmptyOrNull(saveParams.project_name)) {
            if (linkText != null) {
                linkText.setText(saveParams.project_name);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.title)) {
            if (titleEdit != null) {
                titleEdit.setText(saveParams.title);
            }
        }
        if (typeText != null) {
            if (!StringUtil.isEmptyOrNull(saveParams.type)) {
                typeText.setText(saveParams.type);
            } else {
                typeText.setText("");
            }
            typeName = typeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(saveParams.subject)) {
            if (themeText != null) {
                themeText.setText(themeName = saveParams.subject);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.intro)) {
            if (introEdit != null) {
                introEdit.setText(saveParams.intro);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.money)) {
            if (moneyEdit != null) {
                moneyEdit.setText(saveParams.money);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.producer)) {
            if (producerEdit != null) {
                producerEdit.setText(saveParams.producer);
            }
        }
        // Cached time fields are shifted against the views: time_1 feeds the start time, and
        // time_2 to time_5 feed the slot texts time1Text to time4Text.
        if (!StringUtil.isEmptyOrNull(saveParams.time_1)) {
            if (startTimeText != null) {
                startTimeText.setText(saveParams.time_1);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.place)) {
            if (addressText != null) {
                addressText.setText(saveParams.place);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.shoot_long_txt)) {
            if (endTimeText != null) {
                endTimeText.setText(saveParams.shoot_long_txt);
            }
        }
        // Cached roles replace the current ones inside the same list, so roleAdapter keeps
        // pointing at it; an empty cached list leaves the current roles untouched.
        if (!ListUtil.isEmptyOrNull(saveParams.roleList)) {
            if (roleRecycler != null) {
                roleList.clear();
                roleList.addAll(saveParams.roleList);
                roleAdapter.notifyDataSetChanged();
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_2)) {
            if (time1Text != null) {
                time1Text.setText(saveParams.time_2);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_3)) {
            if (time2Text != null) {
                time2Text.setText(saveParams.time_3);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_4)) {
            if (time3Text != null) {
                time3Text.setText(saveParams.time_4);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.time_5)) {
            if (time4Text != null) {
                time4Text.setText(saveParams.time_5);
            }
        }
        // Certificate paths containing "http" are loaded as they are; other values are treated as
        // OSS paths and prefixed with the OSS domain, e.g. "/play/42_1.jpg" becomes the domain
        // followed by "/play/42_1.jpg".
        if (!StringUtil.isEmptyOrNull(saveParams.bus_license)) {
            if (busLicenseView != null) {
                if (saveParams.bus_license.contains("http"))
                    ImageLoader.loadImage(this, busLicenseView, saveParams.bus_license);
                else
                    ImageLoader.loadImage(this, busLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.bus_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.man_license)) {
            if (manLicenseView != null) {
                if (saveParams.man_license.contains("http"))
                    ImageLoader.loadImage(this, manLicenseView, saveParams.man_license);
                else
                    ImageLoader.loadImage(this, manLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.man_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_license)) {
            if (phoLicenseView != null) {
                if (saveParams.pho_license.contains("http"))
                    ImageLoader.loadImage(this, phoLicenseView, saveParams.pho_license);
                else
                    ImageLoader.loadImage(this, phoLicenseView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.pho_license);
            }
        }
        if (!StringUtil.isEmptyOrNull(saveParams.pho_record)) {
            if (phoRecordView != null) {
                if (saveParams.pho_record.contains("http"))
                    ImageLoader.loadImage(this, phoRecordView, saveParams.pho_record);
                else
                    ImageLoader.loadImage(this, phoRecordView, OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + saveParams.pho_record);
            }
        }
        // Unlike the steps above, this part runs without null checks on the views. With a linked
        // project the intro and money fields get TYPE_NULL, so input methods see no editable text
        // type; without one they go back to text and number input.
        if (saveParams.hasProject()) {
            introEdit.setInputType(InputType.TYPE_NULL);
            moneyEdit.setInputType(InputType.TYPE_NULL);
        } else {
            introEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            moneyEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
