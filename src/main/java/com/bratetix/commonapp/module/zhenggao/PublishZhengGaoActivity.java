/*
 * Collects a form for a ZhengGao entry (title, type, theme, end time, city, money, hide-name
 * choice, intro and photos) and sends it through ZhengGaoUploader as a submission or as a draft
 * preview. The form starts from the ZhengGaoSaveParams passed in the intent or, without one, from
 * the cached draft, and collectParams copies the views back into that same params object. Label
 * choices come back through onActivityResult, while upload, delete, city and picture events arrive
 * on the main thread via EventBus, registered from onCreate to onDestroy. Photo uploads rebuild
 * params.pics as a comma-separated list of stored paths, and onStop saves the form as a draft
 * until a submission succeeds.
 */
package com.bratetix.commonapp.module.zhenggao;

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
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;
import com.bratetix.commonapp.module.xiangmu.adapter.PhotoAdapter;
import com.bratetix.commonapp.module.xiangmu.pojo.DeletePicEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.SelectPicEvent;
import com.bratetix.commonapp.module.zhenggao.pojo.UploadZhengGaoEvent;
import com.bratetix.commonapp.module.zhenggao.pojo.ZhengGaoSaveParams;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in the BaseTitleActivity hooks setLayout, initViews, initData, initListeners, parseIntent
 * and afterOnCreate; afterOnCreate reads params and the bound views, so it depends on parseIntent
 * and initViews having run before it.
 */
public class PublishZhengGaoActivity extends BaseTitleActivity {

    private OssCache ossCache;
    /**
     * Copied into ossCache.upload_file_aliyun_filedir the first time ossCache is fetched, and that
     * folder is put between "/" and the object name when onUpLoadFileResult builds a stored path.
     */
    private String fileDir = OssCache.upload_file_aliyun_play;
    private ImageView backImage;
    private TextView titleText;
    EditText nameEdit;
    TextView nameNumText;
    private TextView typeText;
    private TextView themeText;
    TextView endTimeText;
    TextView cityText;
    private EditText moneyEdit;
    private TextView hideNameText;
    EditText introEdit;
    TextView introNumText;
    private MyRecyclerView photoRecyclerView;
    private TextView reviewText;
    private TextView submitText;
    private ImageView coverImage;
    /**
     * Backing list shared with photoAdapter; holds the picked and saved photos plus the non-photo
     * add tile, which updateAddButton puts in or takes out.
     */
    private ArrayList<PhotoDataItem> photoItems;
    private String pickedPath;

    private PhotoAdapter photoAdapter;
    /**
     * Set by onSelectPicEvent; decides whether picks feed the photo grid or the single cover
     * image, and whether uploads are queued and recorded in params.pics.
     */
    private boolean multiPick = false;
    private ArrayList<String> selectedPics = new ArrayList<>();

    private PhotoTypeDialog photoTypeDialog;
    private ZhengGaoSaveParams params;
    private ZhengGaoUploader uploader;
    /**
     * Written to params.status by submit; onUploadZhengGaoEvent compares against it to pick the
     * success path.
     */
    private static final String STATUS_SUBMIT = "1"; // 提交
    /**
     * Written by the review button, which leads to the detail preview instead of the success
     * screen.
     */
    private static final String STATUS_DRAFT = "0";
    /**
     * Set after a successful submit so the saveDraft call in onStop, which still runs as the
     * screen finishes, does not write the form back into the draft cache.
     */
    private boolean submitted;
    private CityPickerDialog cityPickerDialog;

    private DatePickerDialog datePickerDialog;

    private LinearLayout typeLayout;
    private LinearLayout themeLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout addressLayout;
    private LinearLayout hideNameLayout;

    private String typeLabel;
    private String themeLabel;
    private View themeLine;
    /**
     * Photo count at which the add tile is removed; also passed to the photo type dialog as the
     * pick limit.
     */
    private int maxPhotos = 12;
    private ArrayList<PhotoDataItem> coverPicList;
    private String coverName;
    private String coverPath;
    private String coverSuffix;
    private String coverUploadPath;
    /**
     * Object names queued in the current photo batch; uploadPhotos replaces the list, so results
     * from an earlier batch no longer match and onUploaded ignores them.
     */
    private ArrayList<String> pendingUploads;
    /**
     * Maps each queued object name to the local path it was uploaded from.
     */
    private HashMap<String, String> uploadNames = new HashMap<>();
    /**
     * Maps a local path to its stored path "/" + folder + name, which removePhoto uses to find a
     * local photo's entry in params.pics.
     */
    private HashMap<String, String> uploadedPics = new HashMap<>();

    private String lastPath;
    String pendingPath;
    /**
     * Comma-separated stored paths being built up by uploadPhotos and onUploaded, then copied into
     * params.pics.
     */
    private String picsJoined;

    private int pickMode = 1;
    private int columnCount = 4;
    private RxPermissions permissions;
    private FileUploader fileUploader;
    private String currentUploadName;
    private ExecutorService executor;
    /**
     * Set by removePhoto so the refresh after a deletion does not upload the remaining local
     * photos again; onSelectPicEvent clears it.
     */
    private boolean skipUpload;

    ArrayList<ProvinceTable> provinces;
    HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    /**
     * Formatted into the name hint and the two character counters in initData.
     */
    private static final int MAX_NAME_LENGTH = 50;
    private static final int MAX_INTRO_LENGTH = 500;

    /**
     * Each field is written only when both the saved value is non-empty and the view exists. Must
     * run after initPhotoList because it appends to photoItems and notifies photoAdapter.
     */
    private void fillForm() {
        if (!StringUtil.isEmptyOrNull(params.title) && nameEdit != null) {
            nameEdit.setText(params.title);
        }
        if (!StringUtil.isEmptyOrNull(params.type) && typeText != null) {
            typeLabel = params.type;
            typeText.setText(typeLabel);
        }
        if (!StringUtil.isEmptyOrNull(params.theme) && themeText != null) {
            themeLabel = params.theme;
            themeText.setText(themeLabel);
        }
        if (!StringUtil.isEmptyOrNull(params.endtime) && endTimeText != null) {
            endTimeText.setText(params.endtime);
        }
        if (!StringUtil.isEmptyOrNull(params.city) && cityText != null) {
            cityText.setText(params.city);
        }
        if (!StringUtil.isEmptyOrNull(params.money) && moneyEdit != null) {
            moneyEdit.setText(params.money);
        }
        if (!StringUtil.isEmptyOrNull(params.hide_name_txt) && hideNameText != null) {
            hideNameText.setText(params.hide_name_txt);
        }
        if (!StringUtil.isEmptyOrNull(params.intro) && introEdit != null) {
            introEdit.setText(params.intro);
        }
        if (!StringUtil.isEmptyOrNull(params.pics) && photoRecyclerView != null) {
            // Each saved entry gets the domain prefixed and is marked isUrlPic, so uploadPhotos
            // keeps it without uploading. For example, "/d/a.jpg,/d/b.jpg" gives two URL items
            // appended after the add tile.
            String[] pics = params.pics.split(",");
            String upCover = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain;
            for (String pic : pics) {
                String picUrl = upCover + pic;
                PhotoDataItem dataItem = new PhotoDataItem(picUrl);
                dataItem.isUrlPic = true;
                photoItems.add(dataItem);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void refreshPhotos() {
        // Only photos are counted, not the add tile. At maxPhotos (12) photos the tile is taken
        // out, below that it is put back.
        int photoCount = 0;
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                photoCount++;
            }
        }
        if (photoCount < maxPhotos) {
            updateAddButton(true);
        } else {
            updateAddButton(false);
        }
        photoAdapter.notifyDataSetChanged();
        if (!skipUpload) {
            uploadPhotos();
        }
    }
    /**
     * Status is set before collectParams so the params sent, and the later onUploadZhengGaoEvent,
     * both see the submit value; result code 127 also leads here.
     */
    private void submit(){
        params.status = STATUS_SUBMIT;
        if (collectParams()) {
            uploadZhengGao();
        }
    }

    /**
     * The list starts with one empty PhotoDataItem, which serves as the add tile.
     */
    private void initPhotoList() {
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        photoRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        photoRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * The pool is created once and reused. The only task handed to it here is LoadCityDataTask,
     * which runs on a pool thread rather than the main thread.
     */
    private void initUploadExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadCityDataTask(this));
    }

    /**
     * Runs from onStop, so every stop before a successful submit caches the whole params object as
     * the draft.
     */
    private void saveDraft() {
        if (!submitted) { // 提交过了就不需要
            if (collectParams()) {
                SaveCache.saveZhengGaoCache(getApplication(), params);
            }
        }
    }

    private void uploadZhengGao() {
        // Built once with the application context and reused for later submissions and previews.
        if (uploader == null) {
            uploader = new ZhengGaoUploader(getApplication());
        }
        uploader.submitCollection(this, params);
    }

    private void showCityPicker() {
        if (cityPickerDialog == null) {
            cityPickerDialog = new CityPickerDialog(this);
            cityPickerDialog.setListener(new CitySelectListener(this));
        }
        // Province and city data are handed over on every show, so data loaded later reaches it.
        cityPickerDialog.setData(provinces, cityMap);
        cityPickerDialog.show();
    }

    /**
     * Built once with setLimited(true) and a ValueSelectListener; later taps reuse the same
     * dialog.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this);
            datePickerDialog.setLimited(true);
            datePickerDialog.setListener(new ValueSelectListener(this));
        }
        datePickerDialog.show();
    }


    /**
     * Handles request code 3 using pendingPath. In multi mode the photo is inserted at size - 1,
     * just before the last item, which is where the add tile sits when it is present.
     * refreshPhotos then fixes the tile and starts a new upload batch. Otherwise the path becomes
     * the cover, which is shown and uploaded alone.
     */
    private void onPhotoPicked() {
        if (multiPick) {
            selectedPics.add(pendingPath);
            PhotoDataItem dataItem = new PhotoDataItem();
            dataItem.path = pendingPath;
            dataItem.isPhoto = true;
            photoItems.add(photoItems.size() - 1, dataItem);
            refreshPhotos();
        } else {
            coverPath = pendingPath;
            ImageLoader.loadImage(this, coverImage, coverPath);
            coverSuffix = getSuffix(coverPath);
            uploadFile(coverPath, coverSuffix);
        }
    }


    private void uploadPhotos() {
        // Starts a fresh batch: saved pictures are kept, every item with a local path is uploaded
        // again, and params.pics is rebuilt in onUploaded, with entries appended in the order
        // results arrive.
        pendingUploads = new ArrayList<>();
        picsJoined = "";
        for (int i = 0; i < photoItems.size(); i++) {
            String path = photoItems.get(i).path;
            if (photoItems.get(i).isUrlPic) {
                // savedPicPath strips the domain that fillForm prepended, so the stored entry goes
                // back into picsJoined unchanged; for example, domain D plus "/d/a.jpg" gives
                // "/d/a.jpg".
                String pic = savedPicPath(path);
                picsJoined = StringUtil.isEmptyOrNull(picsJoined) ? pic : picsJoined + "," + pic;
            } else if (!StringUtil.isEmptyOrNull(path)) {
                String suffix = getSuffix(path);
                uploadFile(path, suffix);
            }
        }
    }


    /**
     * Uses the same lazy setup as uploadFile, so a delete targets the same folder as uploads.
     * RemoveFileOssData_lib events are only logged by onRemoveFileResult.
     */
    private void deleteOssFile(String objectName) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }

        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = fileDir;
        }

        fileUploader.removeFile(this, ossCache, objectName, getResources().getString(R.string.up_delete_ing));
    }

    /**
     * Returns true on every path, so submit, review and saveDraft always go on to their next step.
     */
    public boolean collectParams() {
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            params.title = nameEdit.getText().toString();
        } else {
            params.title = "";
        }

        // Type is copied from typeLabel, not from the view text, and is left unchanged when the
        // view is empty.
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            params.type = typeLabel;
        }
        if (!StringUtil.isEmptyOrNull(themeText.getText().toString())) {
            params.theme = themeLabel;
        } else {
            params.theme = "";
        }
        // Apart from theme and the typed fields, a field is only overwritten when its view has
        // text. Theme is reset to "" because a type change empties it; a cleared typed field too.
        if (!StringUtil.isEmptyOrNull(endTimeText.getText().toString())) {
            params.endtime = endTimeText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(cityText.getText().toString())) {
            params.city = cityText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(moneyEdit.getText().toString())) {
            params.money = moneyEdit.getText().toString();
        } else {
            params.money = "";
        }
        // hide_name becomes "1" only when the text equals "匿名", "0" for any other text, and keeps
        // its value when the view is empty.
        if (!StringUtil.isEmptyOrNull(hideNameText.getText().toString())) {
            if (hideNameText.getText().toString().equals("匿名")) {
                params.hide_name = "1";
            } else {
                params.hide_name = "0";
            }
        }
        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            params.intro = introEdit.getText().toString();
        } else {
            params.intro = "";
        }
        return true;
    }

    /**
     * RxPermissions is created once; the grant result goes to CameraPermissionObserver.
     */
    public void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        backImage = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        nameEdit = findViewById(R.id.et_name);
        nameNumText = findViewById(R.id.tv_name_num);
        typeLayout = findViewById(R.id.typeLL);
        typeText = findViewById(R.id.tv_type);
        themeLine = findViewById(R.id.v_line_theme);
        themeLayout = findViewById(R.id.themeLL);
        themeText = findViewById(R.id.tv_theme);
        endTimeLayout = findViewById(R.id.endtimeLL);
        endTimeText = findViewById(R.id.tv_endtime);
        addressLayout = findViewById(R.id.addressLL);
        cityText = findViewById(R.id.tv_address);
        moneyEdit = findViewById(R.id.et_money);
        hideNameLayout = findViewById(R.id.hideNameLL);
        hideNameText = findViewById(R.id.tv_hide_name);
        introEdit = findViewById(R.id.et_intro);
        introNumText = findViewById(R.id.tv_intro_num);
        photoRecyclerView = findViewById(R.id.rv_photo);
        reviewText = findViewById(R.id.tv_review);
        submitText = findViewById(R.id.tv_submit);
    }

    /**
     * Counters start at zero of their limit; for example, the name counter is formatted with 0 and
     * 50.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        nameEdit.setHint(String.format(getString(R.string.publish_zhenggao_name_hint), MAX_NAME_LENGTH));
        nameNumText.setText(String.format(getString(R.string.publish_zhenggao_name_num), 0, MAX_NAME_LENGTH));
        introNumText.setText(String.format(getString(R.string.publish_zhenggao_intro_num), 0, MAX_INTRO_LENGTH));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_zheng_gao);
    }

    /**
     * Every clickable row and both buttons share this activity as listener, and onClick picks the
     * action by view id.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TitleTextWatcher(this));
        introEdit.addTextChangedListener(new IntroTextWatcher(this));
        backImage.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        hideNameLayout.setOnClickListener(this);
        reviewText.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    public String getSuffix(String path) {
        // An empty or null path shows a toast and returns "", so the uploaded object name then has
        // no suffix.
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("文件名为空");
            return "";
        }
        // Splits the file name on a literal dot, e.g. "a/photo.jpg" gives ".jpg". A file name
        // without a dot gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        String[] paths = name.split("\\.");
        String suffix = lastSegment(paths);
        return name.contains(".") ? "." + suffix : "";
    }

    /**
     * Any result other than RESULT_OK is dropped before the switch, so cancelling a picker leaves
     * the form as it was. Code 2 comes from pickImages, and 113, 114 and 115 come from the type,
     * theme and hide-name rows in onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 2:
                handlePicked(data, coverPicList);
                break;
            case 3:
                onPhotoPicked();
                break;
            case 113:
                String result = data.getStringExtra("select_label_name");
                String lastType = typeText.getText().toString();
                if (!StringUtil.isEmptyOrNull(result)) {
                    typeText.setVisibility(View.VISIBLE);
                    typeLabel = result;
                    typeText.setText(result);
                    if (!result.equals(lastType)) {// 不相等要清空主题标签数据，显示默认主题标签
                        themeLabel = "";
                        themeText.setText("");
                        themeText.setHint(getString(R.string.publish_zhenggao_theme_hint));
                    }
                    // For these two types the theme row and its divider are hidden. Because a type
                    // change also emptied themeText, collectParams then sends theme as "".
                    if (result.equals("广告脚本") || result.equals("其他")) {
                        themeLine.setVisibility(View.GONE);
                        themeLayout.setVisibility(View.GONE);
                    } else {
                        themeLine.setVisibility(View.VISIBLE);
                        themeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 114:
                String result2 = data.getStringExtra("select_label_name");
                if (!StringUtil.isEmptyOrNull(result2)) {
                    themeText.setVisibility(View.VISIBLE);
                    themeLabel = result2;
                    themeText.setText(result2);
                }
                break;
            // The choice is kept in params.hide_name_txt so fillForm and the next pick start from
            // it; an empty result hides the text with INVISIBLE, which keeps its layout space.
            case 115:
                String result3 = data.getStringExtra("select_label_name");
                if (!StringUtil.isEmptyOrNull(result3)) {
                    params.hide_name_txt = data.getStringExtra("select_label_name");
                    hideNameText.setVisibility(View.VISIBLE);
                    hideNameText.setText(data.getStringExtra("select_label_name"));
                } else {
                    hideNameText.setVisibility(View.INVISIBLE);
                }
                break;
            // A result on this code submits the form through the same path as the submit button.
            case 127:
                submit();
                break;
        }

    }

    /**
     * The city is written into params directly as well as the view, so a pick counts even before
     * collectParams runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (data.isChoosed) {
            String result = data.cityName;
            params.city = result;
            cityText.setText(result);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.typeLL:
                Intent typeIntent = new Intent(this, SelectMultiLabelActivity.class);
                typeIntent.putExtra("select_label_name", typeLabel);
                typeIntent.putExtra("TYPE", 9);
                typeIntent.putExtra("TITLE", getResources().getString(R.string.publish_zhenggao_type1));
                startActivityForResult(typeIntent, 113);
                break;
            // Theme needs a chosen type: with an empty type text a toast asks for it. Otherwise
            // the picker gets the current type text and a limit of two labels.
            case R.id.themeLL:
                if (StringUtil.isEmptyOrNull(typeText.getText().toString())) {
                    showToast(String.format(getResources()
                                    .getString(R.string.publish_click_theme_hint),
                            getResources().getString(R.string.publish_zhenggao_type1)));
                    return;
                }
                Intent themeIntent = new Intent(this, SelectMultiLabelActivity.class);
                themeIntent.putExtra("select_label_name", themeLabel);
                themeIntent.putExtra("max_num", 2);
                themeIntent.putExtra("TYPE", 10);
                themeIntent.putExtra("type_txt", typeText.getText().toString());
                themeIntent.putExtra("TITLE", getResources().getString(R.string.publish_zhenggao_theme1));
                startActivityForResult(themeIntent, 114);
                break;
            case R.id.endtimeLL:
                showDatePicker();
                break;
            case R.id.addressLL:
                showCityPicker();
                break;
            case R.id.hideNameLL:
                Intent hideNameIntent = new Intent(this, SelectMultiLabelActivity.class);
                hideNameIntent.putExtra("select_label_name", params.hide_name_txt);
                hideNameIntent.putExtra("TYPE", 11);
                hideNameIntent.putExtra("TITLE", getResources().getString(R.string.publish_zhenggao_hide_name1));
                startActivityForResult(hideNameIntent, 115);
                break;
            case R.id.tv_submit:
                submit();
                break;
            // Review sends the form with draft status; onUploadZhengGaoEvent then opens the detail
            // preview instead of finishing.
            case R.id.tv_review:
                params.status = STATUS_DRAFT;
                if (collectParams()) {
                    uploadZhengGao();
                }
                break;
        }
    }

    /**
     * Registration happens before super.onCreate, and unregistration in onDestroy, so the
     * subscriber methods receive events only between the two.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The break right after remove matters: continuing a for-each over an ArrayList after removing
     * from it can throw ConcurrentModificationException. Only the first matching path is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePicEvent(DeletePicEvent event) {
        if (event.photoDataItem == null) {
            return;
        }
        for (String path : selectedPics) {
            if (path.equals(event.photoDataItem.path)) {
                selectedPics.remove(path);
                break;
            }
        }
        removePhoto(event.photoDataItem);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data) {
        LogUtil.log("chai...remove..." + data.tempname);
    }


    /**
     * Switches to multi mode and clears skipUpload so the next refresh uploads again; the dialog
     * gets maxPhotos and the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPicEvent(SelectPicEvent event) {
        multiPick = true;
        skipUpload = false;
        showPhotoTypeDialog(maxPhotos, selectedPics);
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveDraft();
    }

    /**
     * Progress is dismissed for every result. The stored path is "/" + folder + name, for example
     * folder "f/" and name "42_1700000000123.jpg" give "/f/42_1700000000123.jpg". In multi mode
     * every result goes on and onUploaded filters it; otherwise only the most recent upload name
     * counts. ossCache is set by uploadFile before any upload starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        dismissProgress();
        if (multiPick) {
            String oss = "/" + ossCache.upload_file_aliyun_filedir + data.tempname;
            onUploaded(data.tempname, oss);
        } else {
            if (data.tempname.equals(currentUploadName)) {
                String oss = "/" + ossCache.upload_file_aliyun_filedir + data.tempname;
                onUploaded(data.tempname, oss);
            }
        }

    }

    /**
     * Branches on the status set by submit or review. On submit, submitted is set before finish so
     * the saveDraft in onStop does not re-save, the draft cache is cleared with null, and the
     * success screen gets project_id. On review, the preview opens only when project_id is
     * non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadZhengGaoEvent(UploadZhengGaoEvent event) {
        if (params.status.equals(STATUS_SUBMIT)) {
            if (!StringUtil.isEmptyOrNull(event.msg)) {
                showToast(event.msg);
            }
            submitted = true;
            SaveCache.saveZhengGaoCache(getApplication(), null);
            Intent intent = new Intent(this, UploadZhengGaoSuccessActivity.class);
            intent.putExtra("project_id", event.project_id);
            startActivity(intent);
            finish();
        } else if (params.status.equals(STATUS_DRAFT)) {
            if (!StringUtil.isEmptyOrNull(event.project_id)) {
                openDetail(event.project_id);
            }
        }
    }

    /**
     * Opens the Flutter page "play_need_detail" for the given id and expects a result back.
     */
    public void openDetail(String project_id) {
        FlutterNavigator.startPreviewPageForResult(this, "play_need_detail", project_id);
    }


    /**
     * The dialog is reused, but its listener is rebuilt on each show so it carries the current
     * limit and selection.
     */
    private void showPhotoTypeDialog(int maxCount, ArrayList<String> selectedPics) {
        if (photoTypeDialog == null) {
            photoTypeDialog = new PhotoTypeDialog(this);
        }
        photoTypeDialog.setListener(new ConfirmDialogListener(this, maxCount, selectedPics));
        photoTypeDialog.show();
    }

    /**
     * A missing tile is appended at the end of the list.
     */
    private void updateAddButton(boolean hasAdd) {
        PhotoDataItem last = null;
        for (PhotoDataItem dataItem : photoItems) {
            // The first non-photo item counts as the add tile. Removal takes that item itself,
            // wherever it sits in the list.
            if (!dataItem.isPhoto) {
                last = dataItem;
                break;
            }
        }
        if (hasAdd && last == null) {
            photoItems.add(new PhotoDataItem());
        }
        if (!hasAdd && last != null) {
            photoItems.remove(last);
        }
    }

    /**
     * Rebuilds the comma list without the entry at index: "a,b,c" with index 1 gives "a,c". An
     * index that matches no entry, such as -1 from indexOf, keeps every entry. The result is
     * written to both picsJoined and params.pics.
     */
    private void removePicAt(int index) {
        picsJoined = "";
        String[] pics = params.pics.split(",");
        for (int i = 0; i < pics.length; i++) {
            if (i == index) {
                continue;
            }
            if (StringUtil.isEmptyOrNull(picsJoined)) {
                picsJoined = pics[i];
            } else {
                picsJoined += "," + pics[i];
            }
        }
        params.pics = picsJoined;
    }

    /**
     * params is null when the intent has no "data" extra, which afterOnCreate treats as a new
     * entry.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        params = (ZhengGaoSaveParams) intent.getSerializableExtra("data");
    }

    /**
     * The executor starts first so city loading begins early, and initPhotoList must come before
     * fillForm. Without intent data the new-entry title is shown and params comes from the draft
     * cache; otherwise the edit title is shown.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initUploadExecutor();
        initPhotoList();

        if (params == null) {
            params = new ZhengGaoSaveParams();
            titleText.setText(getString(R.string.publish_zhenggao_title));
            params = SaveCache.getZhengGaoCache(getApplication());
        } else {
            titleText.setText(getString(R.string.publish_zhenggao_title_edit));
        }
        fillForm();
    }


    /**
     * Shows the last path segment and returns the full path; for example, "/sdcard/docs/a.pdf"
     * shows "a.pdf". Returns null with a toast when SysUtil cannot resolve the uri.
     */
    private String setFileNameFromIntent(Intent data, TextView textView) {
        Uri uri = data.getData();
        String filePath = SysUtil.getFilePath(this, uri);
        if (StringUtil.isEmptyOrNull(filePath)) {
            showToast("获取文件路径失败");
            return null;
        }
        String[] paths = filePath.split("/");
        String fileName = lastSegment(paths);
        textView.setText(fileName);
        return filePath;
    }

    /**
     * multiPick is checked first, so pendingUploads, which only uploadPhotos creates, is not
     * touched otherwise. Removing the name means a repeated result for it is not appended twice.
     * Entries go into params.pics in the order results arrive.
     */
    private void onUploaded(String filename, String oss) {
        if (multiPick && pendingUploads.contains(filename)) {
            pendingUploads.remove(filename);
            uploadedPics.put(uploadNames.get(filename), oss);
            if (StringUtil.isEmptyOrNull(picsJoined)) {
                picsJoined = oss;
            } else {
                picsJoined += "," + oss;
            }
            params.pics = picsJoined;
        }
    }

    /**
     * Cuts off as many characters as the current domain has, so url is expected to start with that
     * domain.
     */
    private String savedPicPath(String url) {
        return url.substring(OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain.length());
    }

    /**
     * Takes the last element when there is more than one, otherwise the first; ["a","b","c"] gives
     * "c" and ["a"] gives "a".
     */
    private String lastSegment(String[] path) {
        int last = path.length > 1 ? path.length - 1 : 0;
        return path[last];
    }

    /**
     * After the lazy setup an empty path does nothing. Outside multi mode the name is not queued
     * and is tracked only through currentUploadName.
     */
    private void uploadFile(String path, String suffix) {
        if (fileUploader == null) {
            fileUploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = fileDir;
        }
        if (!StringUtil.isEmptyOrNull(path)) {
            // Object name is userid + "_" + current milliseconds + suffix, e.g. user 42 and ".jpg"
            // give "42_1700000000123.jpg". A name already queued in this batch also gets the
            // queue size before the suffix.
            currentUploadName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + suffix;
            if (multiPick) {
                if (pendingUploads.contains(currentUploadName)) {
                    // For example, with one name already queued the clash gives
                    // "42_1700000000123_1.jpg".
                    currentUploadName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + "_" + pendingUploads.size() + suffix;
                }
                pendingUploads.add(currentUploadName);
                uploadNames.put(currentUploadName, path);
            }
            fileUploader.uploadFile(this, path, null, ossCache, currentUploadName, getResources().getString(R.string.up_files_ing));
        }
    }

    /**
     * In multi mode the returned list replaces selectedPics and every grid item, including saved
     * URL items and the tile; refreshPhotos puts the tile back at the end and uploads each path.
     * Otherwise an empty result returns early and the first pick becomes the uploaded cover.
     */
    private void handlePicked(Intent data, ArrayList<PhotoDataItem> dataItems) {
        if (multiPick) {
            ArrayList<String> selectedPics = data.getStringArrayListExtra("PICS");
            this.selectedPics = selectedPics;
            photoItems.clear();
            if (selectedPics != null && selectedPics.size() != 0) {
                for (String path : selectedPics) {
                    photoItems.add(new PhotoDataItem(path));
                }
            }
            refreshPhotos();
        } else {
            ArrayList<String> selectedPics = data.getStringArrayListExtra("PICS");
            if (selectedPics == null || selectedPics.size() == 0) {
                return;
            }
            dataItems.clear();
            if (selectedPics != null && selectedPics.size() != 0) {
                for (String path : selectedPics) {
                    dataItems.add(new PhotoDataItem(path));
                }
            }
            coverPath = dataItems.get(0).path;
            ImageLoader.loadImage(this, coverImage, dataItems.get(0).path);
            coverSuffix = getSuffix(coverPath);
            uploadFile(coverPath, coverSuffix);
        }
    }

    /**
     * Starts the picker on request code 2 with COUNT as the limit and PICS as the preselection;
     * handlePicked takes the result.
     */
    void pickImages(int maxCount, ArrayList<String> selectedPics) {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", maxCount);
        intent.putExtra("PICS", selectedPics);
        startActivityForResult(intent, 2);
    }

    /**
     * Sets skipUpload so the refresh below does not upload again. For example, params.pics "/a,/b"
     * and an item stored as "/b" give index 1, leaving "/a"; an item not found gives -1 and leaves
     * the list as is. The item is then dropped from the grid, and refreshPhotos may put the add
     * tile back.
     */
    private void removePhoto(PhotoDataItem event) {
        skipUpload = true;
        if (!StringUtil.isEmptyOrNull(params.pics)) {
            // The item's stored path is looked up in params.pics, and removePicAt drops the entry
            // at that position.
            String pic = event.isUrlPic ? savedPicPath(event.path) : uploadedPics.get(event.path);
            int eventIndex = Arrays.asList(params.pics.split(",")).indexOf(pic);
            removePicAt(eventIndex);
        }
        photoItems.remove(event);
        refreshPhotos();
        photoAdapter.notifyDataSetChanged();
    }

}
