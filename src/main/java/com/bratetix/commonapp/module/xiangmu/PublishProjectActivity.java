/*
 * Runs a form for publishing a project. It gathers text fields, labels chosen on other screens, a
 * city and a date, producer and team lists, a video, a photo gallery, four license pictures and
 * one document, then sends them through ProjectRequests as a draft or as a submission. Picker
 * screens reply through onActivityResult under numeric request codes. City, company, file and
 * upload results arrive as EventBus events handled on the main thread. Each chosen file is
 * uploaded to OSS under a key, and the matching completion event writes its relative path into
 * projectParams. The form is cached as a draft in onStop, restored in initData, and dropped once a
 * submission succeeds.
 */
package com.bratetix.commonapp.module.xiangmu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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
import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;
import com.bratetix.commonapp.module.xiangmu.adapter.CompanyAdapter;
import com.bratetix.commonapp.module.xiangmu.adapter.PhotoAdapter;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonapp.module.xiangmu.pojo.DeletePicEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.GoAddMakerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.GoCompanyEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.MakerSelectEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.ProjectSaveParams;
import com.bratetix.commonapp.module.xiangmu.pojo.RemoveMakerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.SelectPicEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.UploadProjectEvent;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.FlutterNavigator;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.filepick.FileScanActivity;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanResult;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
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

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Form state lives in projectParams. Upload callbacks fill it as their results arrive, and
 * collectForm fills it from the views just before each send or save. The pickPic flag decides
 * whether a picture or upload result belongs to the gallery or to the current license slot. The
 * gallery event sets it, and each license click clears it.
 */
public class PublishProjectActivity extends BaseTitleActivity {

    /**
     * Status sent with the params. onUploadProjectEvent reads it back: draft "0" opens the
     * preview, and submit "1" shows the success screen and finishes.
     */
    private static final    String STATUS_DRAFT  = "0";
    private static final    String STATUS_SUBMIT = "1";

    /**
     * Local path read by handlePickedPic for request code 3. It is either inserted into the
     * gallery or uploaded into the current license slot.
     */
    String selectedPicPath;
    /**
     * Set from the first entry of the video picker result. Both extractVideoThumb's task and
     * uploadVideo read it.
     */
    String selectedVideoPath;
    String selectedVideoThumb;
    private ImageView           backView;
    EditText            nameEdit; // 标题
    TextView            nameCountText; //标题字数
    EditText            introEdit;// 简介
    TextView            introCountText;//简介字数
    private LinearLayout        typeLayout; //类型
    private TextView            typeText; //类型显示
    private View                themeLine;//主题的分割线
    private LinearLayout        themeLayout; //主题
    private TextView            themeText; //主题显示
    private LinearLayout        addressLayout; //地点
    TextView addressText; //地点显示
    private EditText    moneyEdit; // 金额
    EditText    sharesEdit; // 股份
    private LinearLayout        endTimeLayout; //日期选择
    TextView    endTimeText; ///日期显示
    //相关团队
    private MyRecyclerView      producerRecycler; //制作方列表
    private MyRecyclerView      teamRecycler; //相关团队列表
    //项目视频
    private ImageView           videoCoverView; //启动视频选择
    //项目图册
    private MyRecyclerView      photoRecycler; //项目图册列表
    //资质证件
    private ImageView           busLicenseView; //营业执照
    private ImageView           manLicenseView; //法人申请
    private ImageView           photoLicenseView; //拍摄许可证
    private ImageView           photoRecordView; //拍摄备案
    //文件上传
    private LinearLayout        uploadBookLayout; // 上传剧本
    private TextView            bookNameText; // 剧本名字
    //底部按钮
    private TextView            reviewText; // 预览
    private TextView            submitText;// 提交
    private CityPickerDialog cityPicker;
    HashMap<ProvinceTable, ArrayList<CityTable>> provinceCities;
    ArrayList<ProvinceTable> provinces;
    private DatePickerDialog         dateDialog;
    /**
     * License slot that the next single pick belongs to. The four license clicks set it.
     * handlePickResult, handlePickedPic, updatePicPath and updateUploadedPath read it, and their
     * switches on its view id choose the field to fill.
     */
    private ImageView                currentPicView;
    private String                   currentPicPath;
    private String                   currentPicExt;
    private String                   bookPath;
    private String                   bookExtension;
    /**
     * OSS paths of the files now held by the four license slots. They are kept without a leading
     * slash so deleteOssFile can remove the old file when a slot is replaced.
     */
    private String                   pic1Path;
    private String                   pic2Path;
    private String                   pic3Path;
    private String                   pic4Path;
    //制作方
    private ArrayList<CompanyItem>   producers;
    private CompanyAdapter           producerAdapter;
    //相关团队
    private ArrayList<CompanyItem>   makers;
    private CompanyAdapter           makerAdapter;
    //已选视频
    private ArrayList<PhotoDataItem> selectedPhotoItems;
    //企业id记录,传给下一页
    private ArrayList<String>        producerIds;
    /**
     * Id lists rebuilt on each navigation to the producer or team search page and passed there as
     * the "data" extra.
     */
    private ArrayList<String> makerIds;
    //多张图片
    private ArrayList<PhotoDataItem> photoItems;
    private PhotoAdapter   photoAdapter;
    //证件图片
    private ArrayList<PhotoDataItem> licensePhotoItems;
    //选图方式弹窗
    private PhotoTypeDialog dialog;
    //项目的参数
    ProjectSaveParams   projectParams;
    //项目已提交，不再缓存草稿
    private boolean     uploadAll;
    //当前项目类型名称
    private String      typeName;
    //当前题材名称
    private String      themeName;
    /**
     * Cached thread pool created on first use by loadCities or extractVideoThumb and shared by
     * both background tasks.
     */
    private ExecutorService executor;
    //旧的简介文件
    private String previousIntroFile;
    //是否是图册的图片选择
    private boolean pickPic = false;
    //正在上传的图片文件名
    private String pendingPicKey;
    //最小图片数量
    private int    minPicCount = 4;
    //最大图片数量
    private int    maxPicCount = 12;
    //拼接完成的照片路径
    private String picsJoined;
    //已选本地照片临时数据
    private ArrayList<String> pickedPicPaths = new ArrayList<>();
    //图册中有图片被删除
    private boolean picDataChange;

    //证件图片可选个数
    private int singlePickCount = 1;

    //选择视频时候,用户选择的个数
    private int videoPickCount = 1;
    /**
     * Upload directory captured at construction. The upload helpers copy it into the static
     * OssCache.upload_file_aliyun_filedir the first time they create ossCache. Every result
     * handler builds relative paths from that static field.
     */
    private String ossDir;

    public PublishProjectActivity() {
        ossDir = OssCache.upload_file_aliyun_play;
    }

    /**
     * Created lazily by whichever upload, delete or video helper runs first, then reused by the
     * others.
     */
    private FileUploader uploader;
    private OssCache     ossCache;

    private RxPermissions rxPermissions;


    /**
     * Replaces projectParams with the cached draft and copies each non-empty field into its view.
     * Its fields are read without a null check, so getProjectCache must return an object. It must
     * run after the list setup in initData, because it refills producers, makers and photoItems in
     * place and notifies their adapters.
     */
    private void fillFromCache() {
        projectParams = SaveCache.getProjectCache(getApplication());
        if (!StringUtil.isEmptyOrNull(projectParams.name) && nameEdit != null) {
            nameEdit.setText(projectParams.name);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.type) && typeText != null) {
            typeName = projectParams.type;
            typeText.setText(typeName);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.subject) && themeText != null) {
            themeName = projectParams.subject;
            themeText.setText(themeName);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.city) && addressText != null) {
            addressText.setText(projectParams.city);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.intro) && introEdit != null) {
            introEdit.setText(projectParams.intro);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.money) && moneyEdit != null) {
            moneyEdit.setText(projectParams.money);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.shares) && sharesEdit != null) {
            sharesEdit.setText(projectParams.shares);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.endtime) && endTimeText != null) {
            endTimeText.setText(projectParams.endtime);
        }
        if (!ListUtil.isEmptyOrNull(projectParams.producerList) && producerRecycler != null) {
            producers.clear();
            producers.addAll(projectParams.producerList);
            producerAdapter.notifyDataSetChanged();
        }
        if (!ListUtil.isEmptyOrNull(projectParams.makerList) && teamRecycler != null) {
            makers.clear();
            makers.addAll(projectParams.makerList);
            makerAdapter.notifyDataSetChanged();
        }
        // Cached pics hold relative paths such as /d/a.jpg,/d/b.jpg. Each becomes domain plus
        // path, marked isUrlPic, and the add item is appended after them, so two cached entries
        // give three items.
        if (!StringUtil.isEmptyOrNull(projectParams.pics) && photoRecycler != null) {
            photoItems.clear();
            String[] split = projectParams.pics.split(",");
            for (String s : split) {
                String url = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain + s;
                PhotoDataItem item = new PhotoDataItem(url);
                item.isUrlPic = true;
                photoItems.add(item);
            }
            photoItems.add(new PhotoDataItem());
            photoAdapter.notifyDataSetChanged();
        }
        // License fields are stored as relative paths, so the OSS domain is prefixed to load them.
        // The video cover is loaded as stored.
        if (!StringUtil.isEmptyOrNull(projectParams.video_cover) && videoCoverView != null) {
            ImageLoader.loadImage(this, videoCoverView, projectParams.video_cover);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.bus_license) && busLicenseView != null) {
            String domain = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain;
            ImageLoader.loadImage(this, busLicenseView, domain + projectParams.bus_license);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.man_license) && manLicenseView != null) {
            String domain = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain;
            ImageLoader.loadImage(this, manLicenseView, domain + projectParams.man_license);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.pho_license) && photoLicenseView != null) {
            String domain = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain;
            ImageLoader.loadImage(this, photoLicenseView, domain + projectParams.pho_license);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.pho_record) && photoRecordView != null) {
            String domain = OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain;
            ImageLoader.loadImage(this, photoRecordView, domain + projectParams.pho_record);
        }
        if (!StringUtil.isEmptyOrNull(projectParams.file_name) && bookNameText != null) {
            bookNameText.setText(projectParams.file_name);
        }
    }

    /**
     * Results other than RESULT_OK are dropped before data is touched. Code 17 comes from
     * pickVideo, 119 and 120 from the type and theme label pages, and 2 from openPicPicker.
     * Picture results under codes 2 and 3 are routed by pickPic either to the gallery or to the
     * current license slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17: {
                ArrayList<String> mVideos = data.getStringArrayListExtra("VIDEOS");
                if (mVideos == null || mVideos.size() == 0) {
                    break;
                }
                // Only the first returned video is used. extractVideoThumb runs CoverSaver on the
                // executor, and uploadVideo is only called from onLoadBitmap when a BitmapData
                // event arrives.
                selectedVideoPath = mVideos.get(0);
                extractVideoThumb();
                break;
            }

            case 120:
                String title = data.getStringExtra("select_label_name");
                if (!StringUtil.isEmptyOrNull(title)) {
                    themeText.setVisibility(View.VISIBLE);
                    themeName = title;
                    themeText.setText(title);
                }
                break;
            case 119:
                ///项目类型
                String type = data.getStringExtra("select_label_name");
                // The old text is read before the new type is shown so that a real change can be
                // detected. Choosing the same type again keeps the chosen theme.
                String old = typeText.getText().toString();
                if (!StringUtil.isEmptyOrNull(type)) {
                    typeText.setVisibility(View.VISIBLE);
                    typeName = type;
                    typeText.setText(typeName);
                    if (!type.equals(old)) {
                        //清空题材
                        themeName = "";
                        themeText.setText(themeName);
                        themeText.setHint(getString(R.string.publish_project_theme_hint));
                    }
                    // These two types hide the theme row. If the type changed, the theme was
                    // already cleared above, so collectForm then sends an empty subject.
                    if (type.equals("广告脚本") || type.equals("其他")) {
                        themeLine.setVisibility(View.GONE);
                        themeLayout.setVisibility(View.GONE);
                    } else {
                        themeLine.setVisibility(View.VISIBLE);
                        themeLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 127:
                //预览提交的
                submitProject();
                break;

            case 106:
                // readFilePath may return null after its toast. In that case getFileExtension
                // returns an empty string and uploadDocument returns before uploading.
                bookPath = readFilePath(data, bookNameText);
                bookExtension = getFileExtension(bookPath);
                uploadDocument(bookPath, bookExtension, true);
                break;
            case 2:
                handlePickResult(data, licensePhotoItems);
                break;
            case 3:
                handlePickedPic();
                break;
        }
    }


    /**
     * 获取选择的城市
     *
     * @param city
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData city) {
        // Events whose isChoosed is false leave the city unchanged.
        if (city.isChoosed) {
            projectParams.city = city.cityName;
            addressText.setText(projectParams.city);
        }
    }

    /**
     * Each license click records which view receives the result and clears pickPic before opening
     * the single-pick dialog. A later upload result is therefore routed to the license fields
     * rather than to the gallery.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.addressLL://选择城市
                showCityPicker();
                break;
            case R.id.endTimeLL://选择时间
                showDatePicker();
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_pic1://营业执照
                currentPicView = busLicenseView;
                pickPic = false;
                pickLicensePic(singlePickCount);
                break;
            case R.id.iv_pic2://法人身份证正反面
                currentPicView = manLicenseView;
                pickPic = false;
                pickLicensePic(singlePickCount);
                break;
            case R.id.iv_pic3://拍摄许可证
                currentPicView = photoLicenseView;
                pickPic = false;
                pickLicensePic(singlePickCount);
                break;
            case R.id.iv_pic4://拍摄备案证
                currentPicView = photoRecordView;
                pickPic = false;
                pickLicensePic(singlePickCount);
                break;
            case R.id.iv_upload_video://项目视频
                pickVideo();
                break;
            case R.id.themeLL://题材的
                //跳转到多选页面
                String type = typeText.getText().toString();
                if (StringUtil.isEmptyOrNull(type)) {
                    // Theme labels depend on the type, so the theme page only opens once a type is
                    // shown. type_txt passes that type along, and max_num is set to 2.
                    String format = String.format(getResources().getString(R.string.publish_click_theme_hint), "项目类型");
                    showToast(format);
                    return;
                }
                Intent labelIntent = new Intent(this, SelectMultiLabelActivity.class);
                labelIntent.putExtra("select_label_name", themeName);
                labelIntent.putExtra("max_num", 2);
                labelIntent.putExtra("TYPE", 16);
                labelIntent.putExtra("type_txt", typeText.getText().toString());
                labelIntent.putExtra("TITLE", "项目题材");
                startActivityForResult(labelIntent, 120);
                break;
            case R.id.tv_review:
                // Preview sends the form with draft status. collectForm is called with false, so
                // the minimum photo count still applies. The reply comes back through
                // onUploadProjectEvent.
                projectParams.status = STATUS_DRAFT;
                if (collectForm(false)) {
                    sendProject();
                }
                break;
            case R.id.tv_submit:
                submitProject();
                break;
            case R.id.typeLL:
                ///项目类型
                Intent typeIntent = new Intent(this, SelectMultiLabelActivity.class);
                typeIntent.putExtra("select_label_name", typeName);
                typeIntent.putExtra("TYPE", 15);
                typeIntent.putExtra("TITLE", "项目类型");
                startActivityForResult(typeIntent, 119);
                break;
            case R.id.uploadBookLL:
                // The file scanner is started without a request code, so its choice returns as a
                // FileScanResult event instead of through onActivityResult.
                startActivity(new Intent(PublishProjectActivity.this, FileScanActivity.class));
                break;
        }
    }

    //提交项目
    private void submitProject() {
        // Status must be set before collectForm and sendProject, because onUploadProjectEvent
        // reads it when the reply arrives.
        projectParams.status = STATUS_SUBMIT;
        if (collectForm(false)) {
            sendProject();
        }
    }

    //选中或取消制作方
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompanyItem(CompanyItem item) {
        // Only producer items are handled here; maker items go through the team events. Selection
        // adds the item unless one with the same id is present, and deselection removes the match.
        // Repeated events therefore cause neither duplicates nor errors.
        int index;
        if (item.isMaker) {
            return;
        }
        if (item.selected) {
            index = indexOfCompany(item, producers);
            if (index == -1) {
                producers.add(item);
            }
        } else {
            index = indexOfCompany(item, producers);
            if (index != -1) {
                producers.remove(index);
            }
        }
        producerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place before any setup
        // the base class runs. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePicEvent(DeletePicEvent event) {
        if (event.photoDataItem == null) {
            return;
        }
        // The first matching path is also dropped from pickedPicPaths, so the list passed to the
        // next openPicPicker call no longer holds it. Breaking right after the removal stops the
        // for-each before it continues over the changed list.
        for (String path : pickedPicPaths) {
            if (path.equals(event.photoDataItem.path)) {
                pickedPicPaths.remove(path);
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
    public void onFileScanResult(FileScanResult result) {
        // Same steps as request code 106, but the shown name is the fileName carried by the event
        // rather than the last path segment.
        bookPath = result.item.filePath;
        bookExtension = getFileExtension(bookPath);
        bookNameText.setText(result.item.fileName);
        //上传选中的文件
        uploadDocument(bookPath, bookExtension, true);
    }

    //跳转添加相关团队页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoAddMakerEvent(GoAddMakerEvent event) {
        Intent intent = new Intent(this, AddMakerWithSearchActivity.class);
        // temp is a copy of makers without its first non-company entry, the add item that
        // initMakerList and onMakerSelectEvent put first. Breaking right after the removal keeps
        // the for-each from throwing. The page receives both the ids and the items.
        makerIds = new ArrayList<>();
        ArrayList<CompanyItem> temp = new ArrayList<>();
        temp.addAll(makers);
        for (CompanyItem item : temp) {
            if (!item.isCompany) {
                temp.remove(item);
                break;
            }
        }
        collectCompanyIds(temp, makerIds);
        intent.putExtra("data", makerIds);
        intent.putExtra("LIST", temp);
        startActivity(intent);
    }

    //跳转制作方页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoCompanyEvent(GoCompanyEvent event) {
        //打开制作方的页面
        producerIds = new ArrayList<>();
        // Ids are collected as in collectCompanyIds. Search results give their own id, other items
        // give their target user's id, and items without a target are skipped.
        Intent intent = new Intent(this, AddProducerWithSearchActivity.class);
        for (CompanyItem item : producers) {
            if (item.isSearchItem) {
                //搜索到的
                producerIds.add(item.id);
            } else {
                //老的
                User user = item.target;
                if (user == null) {
                    continue;
                }
                producerIds.add(user.id);
            }
        }
        intent.putExtra("data", producerIds);
        startActivity(intent);
    }

    //显示视频封面并上传视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // The cover is shown only when the bitmap exists and is not recycled, but the video upload
        // starts either way.
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled() && videoCoverView != null) {
            videoCoverView.setImageBitmap(bitmap);
        }
        uploadVideo();
    }

    //相关团队选择结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMakerSelectEvent(MakerSelectEvent event) {
        // The team list is rebuilt from the event with a fresh add item first, keeping the layout
        // that initMakerList set up.
        makers.clear();
        CompanyItem temp = new CompanyItem();
        temp.isCompany = false;
        makers.add(temp);
        makers.addAll(event.list);
        makerAdapter.notifyDataSetChanged();
        teamRecycler.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data) {
        // Removal results are only logged.
        LogUtil.log("oss...remove..." + data.tempname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMakerEvent(RemoveMakerEvent event) {
        // The item is unselected only when it was found in makers.
        int index = indexOfCompany(event.item, makers);
        if (index != -1) {
            makers.remove(index);
            makerAdapter.notifyDataSetChanged();
            event.item.selected = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPicEvent(SelectPicEvent event) {
        //多张选择的
        pickPic = true;
        // Clearing picDataChange lets the next updatePhotoGrid upload again after earlier deletes
        // had held it back. The picker receives maxPicCount and the paths picked so far.
        picDataChange = false;
        openPicPicker(maxPicCount, pickedPicPaths);
    }

    @Override
    protected void onStop() {
        // Each stop saves the draft unless a submission has already succeeded.
        super.onStop();
        //缓存数据
        saveDraft();
    }

    //上传视频的视频数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData event) {
        //保存视频的路径
        dismissProgress();
        // Stored as a slash, the upload directory and the key. For directory d/ and key k.mp4 this
        // gives /d/k.mp4.
        projectParams.video = "/" + OssCache.upload_file_aliyun_filedir + event.tempname;
    }

    /**
     * Key of the latest document upload. onUpLoadFileResult checks it first, ahead of the picture
     * keys.
     */
    private String                      pendingFileKey;
    //上传中的图册文件名
    private ArrayList<String> pendingPicKeys;
    //图册上传文件名对应的本地路径
    private HashMap<String, String> picKeyPaths = new HashMap<>();


    /**
     * 文件上传结果
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // dismissProgress runs for every result, including those that match no pending key.
        dismissProgress();
        // Branch order matters. A document result is recognised by its key, any other result while
        // pickPic is true counts as a gallery photo, and only after that is a result matched
        // against the license key pendingPicKey.
        if (data.tempname.equals(pendingFileKey)) {
            //删除上一次传过的文件
            if (!StringUtil.isEmptyOrNull(previousIntroFile)) {
                deleteOssFile(previousIntroFile);
            }

            // Kept without the leading slash, the form deleteOssFile expects. The file it replaces
            // was deleted just above.
            previousIntroFile = OssCache.upload_file_aliyun_filedir + pendingFileKey;

            // isTxtFile comes from the result event. uploadDocument is called with true by every
            // caller in this class.
            if (data.isTxtFile) {
                projectParams.intro_file = "/" + OssCache.upload_file_aliyun_filedir + pendingFileKey;
            } else {
                projectParams.pho_license = "/" + OssCache.upload_file_aliyun_filedir + pendingFileKey;
            }
        } else if (pickPic) {
            //多张图片的
            String s = "/" + OssCache.upload_file_aliyun_filedir + data.tempname;
            // Gallery paths are appended to pics only while their key is still pending;
            // updateUploadedPath applies that rule.
            updateUploadedPath(data.tempname, s);
        } else if (data.tempname.equals(pendingPicKey)) {
            //证件图片都走这里
            String s = "/" + OssCache.upload_file_aliyun_filedir + data.tempname;
            // local is the same path without the leading slash. updatePicPath uses it to delete
            // this slot's previous file, and then the slash form is stored in the license field.
            String local = OssCache.upload_file_aliyun_filedir + data.tempname;
            updatePicPath(local);
            updateUploadedPath(data.tempname, s);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadProjectEvent(UploadProjectEvent event) {
        // On a successful submit, uploadAll is set and the cache is cleared before finish().
        // finish leads to onStop, whose saveDraft would otherwise write the form back.
        if (projectParams.status.equals(STATUS_SUBMIT)) {
            if (!StringUtil.isEmptyOrNull(event.msg)) {
                showToast(event.msg);
            }
            uploadAll = true;
            SaveCache.saveProjectCache(getApplication(), null);


            Intent intent = new Intent(this, UploadProjectSuccessActivity.class);
            intent.putExtra("project_id", event.project_id);
            startActivity(intent);
            finish();
        } else if (projectParams.status.equals(STATUS_DRAFT)) {
            // A draft reply opens the preview only when the server returned an id; otherwise
            // nothing happens.
            if (!StringUtil.isEmptyOrNull(event.project_id)) {
                openProjectDetail(event.project_id);
            }
        }
    }

    public void openProjectDetail(String project_id) {
        // Starts the project preview screen through FlutterNavigator for a result, passing the
        // project id.
        FlutterNavigator.startPreviewPageForResult(this, "project_detail", project_id);
    }

    //更新addButton
    private void updateAddButton(boolean show) {
        // The add item is the first item whose isPhoto is false. Showing it appends it at the end,
        // while hiding it removes the last element, so the add item must sit last.
        PhotoDataItem addButton = null;
        for (PhotoDataItem item : photoItems) {
            if (!item.isPhoto) {
                addButton = item;
                break;
            }
        }
        if (show && addButton == null) {
            photoItems.add(new PhotoDataItem());
        }
        if (!show && addButton != null) {
            int size = photoItems.size();
            photoItems.remove(size - 1);
        }
    }

    /**
     * Rebuilds pics without the entry at index: /d/a,/d/b,/d/c with index 1 gives /d/a,/d/c. Index
     * -1 matches nothing and keeps every entry. picsJoined keeps the result, so later gallery
     * uploads append to the shortened list.
     */
    private void removePicAt(int index) {
        picsJoined = "";
        String oldPics = projectParams.pics;
        String[] split = oldPics.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i != index) {
                String value = split[i];
                if (StringUtil.isEmptyOrNull(picsJoined)) {
                    picsJoined = value;
                } else {
                    picsJoined = picsJoined + "," + value;
                }
            }
        }
        projectParams.pics = picsJoined;
    }

    /**
     * License slots open the picker dialog with an empty selection.
     */
    private void pickLicensePic(int count) {
        ArrayList<String> pics = new ArrayList<>();
        showPickDialog(count, pics);
    }

    /**
     * 表单收集
     *
     * @param isSave 是否为保存
     * @return true 收集正确，false 有问题
     */
    public boolean collectForm(boolean isSave) {
        // Name, intro, theme, money and shares are cleared when their view is empty. Type, city,
        // end time and file name keep their earlier value when their view is empty.
        if (!StringUtil.isEmptyOrNull(nameEdit.getText().toString())) {
            projectParams.name = nameEdit.getText().toString();
        } else {
            projectParams.name = "";
        }
        if (!StringUtil.isEmptyOrNull(introEdit.getText().toString())) {
            projectParams.intro = introEdit.getText().toString();
        } else {
            projectParams.intro = "";
        }
        if (!StringUtil.isEmptyOrNull(typeText.getText().toString())) {
            projectParams.type = typeName;
        }

        if (!StringUtil.isEmptyOrNull(themeText.getText().toString())) {
            projectParams.subject = themeName;
        } else {
            projectParams.subject = "";
        }

        if (!StringUtil.isEmptyOrNull(addressText.getText().toString())) {
            projectParams.city = addressText.getText().toString();
        }
        if (!StringUtil.isEmptyOrNull(moneyEdit.getText().toString())) {
            projectParams.money = moneyEdit.getText().toString();
        } else {
            projectParams.money = "";
        }
        if (!StringUtil.isEmptyOrNull(sharesEdit.getText().toString())) {
            projectParams.shares = sharesEdit.getText().toString();
        } else {
            projectParams.shares = "";
        }
        if (!StringUtil.isEmptyOrNull(endTimeText.getText().toString())) {
            projectParams.endtime = endTimeText.getText().toString();
        }
        // Lists are joined only when they have more than one entry, since the first entry is the
        // add item. A list holding only the add item leaves the earlier producer or maker string
        // as it was.
        if (!ListUtil.isEmptyOrNull(producers) && producers.size() > 1) {
            projectParams.producer = joinCompanyIds(producers);
        }
        if (!ListUtil.isEmptyOrNull(makers) && makers.size() > 1) {
            projectParams.maker = joinCompanyIds(makers);
        }
        if (!StringUtil.isEmptyOrNull(bookNameText.getText().toString())) {
            projectParams.file_name = bookNameText.getText().toString();
        }
        // The lists are stored by reference, so the params hold the same objects the adapters
        // show.
        projectParams.producerList = producers;
        projectParams.makerList = makers;
        //图册列表末尾是添加按钮，不计入图片数量
        if (!isSave && photoItems.size() - 1 < minPicCount) {
            String format = String.format(getString(R.string.publish_pic_min_num_hint), "项目图册", minPicCount);
            showToast(format);
            return false;
        }

        return true;

    }

    /**
     * Binds every view the class later touches. initData, fillFromCache and initListeners all use
     * these references.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        //关闭页面
        backView = findViewById(R.id.iv_back);
        //项目标题
        nameEdit = findViewById(R.id.et_name);
        nameCountText = findViewById(R.id.tv_name_num);
        //项目简介
        introEdit = findViewById(R.id.et_intro);
        introCountText = findViewById(R.id.tv_intro_num);
        //项目类型
        typeLayout = findViewById(R.id.typeLL);
        typeText = findViewById(R.id.tv_type);
        //项目题材
        themeLine = findViewById(R.id.v_line_theme);
        themeLayout = findViewById(R.id.themeLL);
        themeText = findViewById(R.id.tv_theme);
        //项目地点
        addressLayout = findViewById(R.id.addressLL);
        addressText = findViewById(R.id.tv_address);
        //项目预算
        moneyEdit = findViewById(R.id.et_money);
        //融资股份
        sharesEdit = findViewById(R.id.et_shares);
        //融资日期
        endTimeLayout = findViewById(R.id.endTimeLL);
        endTimeText = findViewById(R.id.tv_endtime);
        //制作方列表
        producerRecycler = findViewById(R.id.rv_list_producer);
        //相关团队列表
        teamRecycler = findViewById(R.id.rv_list_team);
        //项目图册
        photoRecycler = findViewById(R.id.rv_photo);
        //项目视频
        videoCoverView = findViewById(R.id.iv_upload_video);
        //营业执照
        busLicenseView = findViewById(R.id.iv_pic1);
        //法人申请
        manLicenseView = findViewById(R.id.iv_pic2);
        //拍摄许可
        photoLicenseView = findViewById(R.id.iv_pic3);
        //拍摄备案
        photoRecordView = findViewById(R.id.iv_pic4);
        //上传剧本
        uploadBookLayout = findViewById(R.id.uploadBookLL);
        //剧本名字
        bookNameText = findViewById(R.id.tv_book_name);
        //预览跟提交
        reviewText = findViewById(R.id.tv_review);
        submitText = findViewById(R.id.tv_submit);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Hints and counters show the limits 15 and 100, and both counters start at 0.
        nameEdit.setHint(String.format(getString(R.string.publish_project_name_hint), maxNameLength));
        nameCountText.setText(String.format(getString(R.string.publish_project_name_num), 0, maxNameLength));
        introCountText.setText(String.format(getString(R.string.publish_project_intro_num), 0, maxIntroLength));
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_project);
    }

    /**
     * The dialog is created once, but each show sets a new listener carrying the current count and
     * paths.
     */
    private void showPickDialog(int count, ArrayList<String> pickedPicPaths) {
        if (dialog == null) {
            dialog = new PhotoTypeDialog(this);
        }
        dialog.setListener(new ChoiceDialogListener(this, count, pickedPicPaths));
        dialog.show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters. The lists must exist before fillFromCache refills them, and fillFromCache
        // then replaces this empty projectParams with the cached draft. Cities load in the
        // background.
        projectParams = new ProjectSaveParams();
        initPhotoList();
        initProducerList();
        initMakerList();
        loadCities();
        licensePhotoItems = new ArrayList<>();
        fillFromCache();
    }

    //输入字数限制
    private static final int maxNameLength  = 15;
    private static final int maxIntroLength = 100;

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        //关闭
        backView.setOnClickListener(this);
        //标题输入
        nameEdit.addTextChangedListener(new TitleLengthWatcher(this));
        //简介输入
        introEdit.addTextChangedListener(new IntroLengthWatcher(this));
        //股份输入
        sharesEdit.addTextChangedListener(new PriceWatcher(this));
        //类型选择
        typeLayout.setOnClickListener(this);
        //题材选择
        themeLayout.setOnClickListener(this);
        //城市选择
        addressLayout.setOnClickListener(this);
        //时间选择
        endTimeLayout.setOnClickListener(this);
        //视频选择
        videoCoverView.setOnClickListener(this);
        //营业执照
        busLicenseView.setOnClickListener(this);
        //法人申请
        manLicenseView.setOnClickListener(this);
        //拍摄许可证
        photoLicenseView.setOnClickListener(this);
        //拍摄备案证
        photoRecordView.setOnClickListener(this);
        //上传剧本
        uploadBookLayout.setOnClickListener(this);
        //预览
        reviewText.setOnClickListener(this);
        //提交
        submitText.setOnClickListener(this);
    }

    //获取文件后缀
    public String getFileExtension(String fileName) {
        // Returns the text after the last dot of the last path segment, dot included: /a/b.c.pdf
        // gives .pdf and /a/notes gives an empty string. Empty or null input shows a toast and
        // returns an empty string.
        if (StringUtil.isEmptyOrNull(fileName)) {
            showToast("文件名为空");
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        String subextension = name.contains(".") ? "." + lastSegment(name.split("\\.")) : "";
        return subextension;
    }

    /**
     * Province and city data are handed over on every show, so data loaded later reaches the picker.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new CityPickerDialog(this);
            cityPicker.setListener(new CityPickListener(this));
        }
        cityPicker.setData(provinces, provinceCities);
        cityPicker.show();
    }

    private void showDatePicker() {
        // Created once, with day selection turned on and its listener set only at creation.
        if (dateDialog == null) {
            dateDialog = new DatePickerDialog(this);
            dateDialog.setShowDay(true);
            dateDialog.setListener(new NameEditListener(this));
        }
        dateDialog.show();
    }

    private void loadCities() {
        // The executor is created on first use and shared with extractVideoThumb.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CityListLoader(this));
    }

    //刷新图片列表数据
    private void updatePhotoGrid() {
        // Counts real photos to decide on the add item: 11 photos keep or add it, and 12 remove
        // it. Uploads then run only when the refresh does not follow a delete.
        int photoCount = 0;
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                photoCount++;
            }
        }
        if (photoCount < maxPicCount) {
            updateAddButton(true);
        } else {
            updateAddButton(false);
        }
        photoAdapter.notifyDataSetChanged();
        if (!picDataChange) {
            uploadPhotos();
        }
    }

    private void pickVideo() {
        // The picker gets videoPickCount as COUNT. When selectedPhotoItems is set, the files of
        // its photo items go in the VIDEOS extra.
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", videoPickCount);
        ArrayList<String> videos = new ArrayList<>();
        if (selectedPhotoItems != null) {
            for (PhotoDataItem item : selectedPhotoItems) {
                if (item.isPhoto) {
                    videos.add(item.file);
                }
            }
        }
        intent.putExtra("VIDEOS", videos);
        startActivityForResult(intent, 17);
    }

    private void uploadVideo() {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            // The directory is written into a static OssCache field on first use, which the result
            // handlers read when building paths.
            OssCache.upload_file_aliyun_filedir = ossDir;
        }
        // selectedVideoThumb is passed along with the path. onUpLoadAliOssResult handles the
        // finished upload.
        uploader.uploadVideo(this, selectedVideoPath, selectedVideoThumb, ossCache);
    }

    /**
     * Saved pictures are kept and every other item with a path is uploaded again; picsJoined is
     * reset so pics is rebuilt from them and the new results. Items without a path, such as the
     * add placeholder, are skipped.
     */
    private void uploadPhotos() {
        pendingPicKeys = new ArrayList<>();
        picsJoined = "";
        for (int i = 0; i < photoItems.size(); i++) {
            PhotoDataItem item = photoItems.get(i);
            String path = item.path;
            if (StringUtil.isEmptyOrNull(path)) {
                continue;
            }
            if (item.isUrlPic) {
                // A restored path such as domain + /d/a.jpg is cut back to /d/a.jpg by dropping
                // the domain's length. projectParams.pics itself changes only when upload results
                // reach updateUploadedPath.
                String pic = path.substring(OssCache.getCache(getApplication()).upload_file_aliyun_oss_domain.length());
                picsJoined = StringUtil.isEmptyOrNull(picsJoined) ? pic : picsJoined + "," + pic;
                continue;
            }
            uploadFile(path, getFileExtension(path));
        }
    }

    private void updatePicPath(String local) {
        // Gallery uploads never touch the license slots.
        if (pickPic) {
            return;
        }
        // The slot's previous file is deleted from OSS before the new path replaces it, so
        // replacing a picture removes the file uploaded for it before.
        switch (currentPicView.getId()) {
            case R.id.iv_pic1:
                if (!StringUtil.isEmptyOrNull(pic1Path)) {
                    deleteOssFile(pic1Path);
                }
                pic1Path = local;
                break;

            case R.id.iv_pic2:
                if (!StringUtil.isEmptyOrNull(pic2Path)) {
                    deleteOssFile(pic2Path);
                }
                pic2Path = local;
                break;
            case R.id.iv_pic3:
                if (!StringUtil.isEmptyOrNull(pic3Path)) {
                    deleteOssFile(pic3Path);
                }
                pic3Path = local;
                break;
            case R.id.iv_pic4:
                if (!StringUtil.isEmptyOrNull(pic4Path)) {
                    deleteOssFile(pic4Path);
                }
                pic4Path = local;
                break;
        }
    }

    //提取视频封面
    private void extractVideoThumb() {
        // Cover extraction runs on the shared executor instead of the main thread.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new CoverSaver(this));
    }

    /**
     * Returns the frame getFrameAtTime picks when no time is given, or null when the source cannot
     * be read. The retriever is released in every case, and release errors are ignored because the
     * result is already decided.
     */
    final Bitmap getVideoFrame(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            return retriever.getFrameAtTime();// 获得视频的一帧作为封面
        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException runtimeException) {
                // Ignore failures while cleaning up.
            }
        }
    }

    /**
     * ProjectRequests is created once. The reply arrives as an UploadProjectEvent.
     */
    private void sendProject() {
        if (projectRequests == null) {
            projectRequests = new ProjectRequests(getApplication());
        }
        projectRequests.publishProject(this, projectParams);
    }

    private ProjectRequests projectRequests;

    private void saveDraft() {
        // Skipped after a successful submission. Because collectForm(true) cannot fail, the form
        // is otherwise always cached.
        if (!uploadAll) {
            if (collectForm(true)) {
                SaveCache.saveProjectCache(getApplication(), projectParams);
            }
        }

    }

    //删除OSS上的文件
    private void deleteOssFile(String oldPath) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = ossDir;
        }
        // oldPath is given without the leading slash. The removal result arrives as
        // RemoveFileOssData_lib, which is only logged.
        uploader.removeFile(PublishProjectActivity.this, ossCache, oldPath, getResources().getString(R.string.up_delete_ing));
    }

    /**
     * Asks for the camera permission at runtime; CameraObserver receives the outcome.
     */
    public void requestCameraPermission() {
        //申请相机权限
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request("android.permission.CAMERA").subscribe(new CameraObserver(this));
    }

    /**
     * Appends to result rather than replacing it. Items that are neither from a search nor have a
     * target are skipped.
     */
    private void collectCompanyIds(ArrayList<CompanyItem> list, ArrayList<String> result) {
        for (CompanyItem item : list) {
            if (item.isSearchItem) {
                //搜索到的
                result.add(item.id);
            } else {
                //老的
                User user = item.target;
                if (user == null) {
                    continue;
                }
                result.add(user.id);
            }
        }
    }

    private void updateUploadedPath(String key, String value) {
        // Each gallery key is used once: it leaves pendingPicKeys and its path is appended, so
        // picsJoined /d/a.jpg plus value /d/b.jpg gives /d/a.jpg,/d/b.jpg. Keys from an earlier
        // uploadPhotos round are no longer pending and are ignored.
        if (pickPic) {
            if (pendingPicKeys.contains(key)) {
                pendingPicKeys.remove(key);
                if (StringUtil.isEmptyOrNull(picsJoined)) {
                    picsJoined = value;
                } else {
                    picsJoined = picsJoined + "," + value;
                }
                projectParams.pics = picsJoined;
            }
        } else {
            // License results go to the field of the slot in currentPicView, so that slot must not
            // change between the pick and its upload result.
            switch (currentPicView.getId()) {
                case R.id.iv_pic1:
                    projectParams.bus_license = value;
                    break;
                case R.id.iv_pic2:
                    projectParams.man_license = value;
                    break;
                case R.id.iv_pic3:
                    projectParams.pho_license = value;
                    break;
                case R.id.iv_pic4:
                    projectParams.pho_record = value;
                    break;
            }
        }
    }


    private void uploadFile(String path, String ext) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = ossDir;
        }
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        // The key is the user id, an underscore, the current milliseconds and the extension, so
        // user 42 at millisecond 1000 with .jpg gives 42_1000.jpg. pendingPicKey always holds the
        // latest key, which license results are matched against.
        pendingPicKey = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ext;
        // A gallery key that is already pending is rebuilt in a later millisecond.
        while (pickPic && pendingPicKeys.contains(pendingPicKey)) {
            pendingPicKey = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ext;
        }
        // Only gallery uploads are tracked by key and mapped to their local path; removePhoto
        // later uses that map.
        if (pickPic) {
            pendingPicKeys.add(pendingPicKey);
            picKeyPaths.put(pendingPicKey, path);
        }
        uploader.uploadFile(this, path, null, ossCache, pendingPicKey, getResources().getString(R.string.up_files_ing));
    }

    private String joinCompanyIds(ArrayList<CompanyItem> producers) {

        // Comma-joins getId() of each non-null item in order, so items with ids a and b give a,b.
        String result = "";
        for (int i = 0; i < producers.size(); i++) {
            if (producers.get(i) != null) {
                String id = producers.get(i).getId();
                if (StringUtil.isEmptyOrNull(result)) {
                    result = id;
                } else {
                    result += "," + id;
                }
            }
        }
        return result;
    }

    //处理选取的照片
    private void handlePickResult(Intent data, ArrayList<PhotoDataItem> pickedItems) {
        // In gallery mode the returned list replaces pickedPicPaths and all of photoItems, so
        // restored items stay only if the picker returned them. updatePhotoGrid then restores the
        // add item as needed and starts uploads.
        if (pickPic) {
            pickedPicPaths = data.getStringArrayListExtra("PICS");
            photoItems.clear();
            if (pickedPicPaths != null && pickedPicPaths.size() != 0) {
                for (String s : pickedPicPaths) {
                    PhotoDataItem item = new PhotoDataItem(s);
                    photoItems.add(item);
                }
            }
            updatePhotoGrid();
        } else {
            // In license mode an empty result leaves the slot unchanged. Otherwise only the first
            // picture is shown and uploaded.
            ArrayList<String> pics = data.getStringArrayListExtra("PICS");
            if (pics == null || pics.size() == 0) {
                return;
            }
            pickedItems.clear();
            if (pics != null && pics.size() != 0) {
                for (String s : pics) {
                    PhotoDataItem item = new PhotoDataItem(s);
                    pickedItems.add(item);
                }
            }
            currentPicPath = pickedItems.get(0).path;
            ImageLoader.loadImage(this, currentPicView, pickedItems.get(0).path);
            currentPicExt = getFileExtension(currentPicPath);
            uploadFile(currentPicPath, currentPicExt);
        }
    }


    private String readFilePath(Intent data, TextView nameView) {
        // Converts the result URI to a file path with SysUtil. On failure it shows a toast and
        // returns null without touching the name view.
        Uri file = data.getData();
        String path = SysUtil.getFilePath(this, file);
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("获取文件路径失败");
            return null;
        }
        nameView.setText(lastSegment(path.split("/")));
        return path;
    }

    void openPicPicker(int count, ArrayList<String> picks) {
        // Uses request code 2, which onActivityResult passes to handlePickResult.
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", count);
        intent.putExtra("PICS", picks);
        startActivityForResult(intent, 2);
    }

    /**
     * picDataChange is set first so updatePhotoGrid does not re-upload the remaining photos after
     * a delete. The pics entry is found before the item leaves photoItems: an uploaded photo's entry
     * is matched through its upload key, and a restored photo's entry by its list position.
     */
    private void removePhoto(PhotoDataItem item) {
        picDataChange = true;
        if (!StringUtil.isEmptyOrNull(projectParams.pics)) {
            // For an uploaded photo, its path maps to a key such as 42_1000.jpg, and
            // indexOfUploadedPic finds the pics entry ending in that key. For other photos, the
            // position in photoItems is used instead.
            int index = picKeyPaths.containsValue(item.path) ? indexOfUploadedPic(item.path) : photoItems.indexOf(item);
            removePicAt(index);
        }
        photoItems.remove(item);
        updatePhotoGrid();

        photoAdapter.notifyDataSetChanged();
    }

    //查找本地图片在pics中的位置
    private int indexOfUploadedPic(String path) {
        // Compares the last segment of each entry (/d/42_1000.jpg gives 42_1000.jpg) with the key
        // whose local path is path. Returns -1 when none matches, which removePicAt treats as
        // removing nothing.
        String[] split = projectParams.pics.split(",");
        for (int i = 0; i < split.length; i++) {
            String key = lastSegment(split[i].split("/"));
            if (path != null && path.equals(picKeyPaths.get(key))) {
                return i;
            }
        }
        return -1;
    }

    //处理本地图片结果
    private void handlePickedPic() {
        if (pickPic) {
            // In gallery mode the picture joins pickedPicPaths and is inserted just before the
            // last item, where the add item sits, and updatePhotoGrid then uploads unless
            // picDataChange is set. Otherwise the picture replaces the current license picture and
            // is uploaded at once.
            pickedPicPaths.add(selectedPicPath);
            PhotoDataItem item = new PhotoDataItem();
            item.path = selectedPicPath;
            item.isPhoto = true;
            photoItems.add(photoItems.size() - 1, item);
            updatePhotoGrid();
        } else {
            currentPicPath = selectedPicPath;
            ImageLoader.loadImage(this, currentPicView, currentPicPath);
            currentPicExt = getFileExtension(currentPicPath);
            uploadFile(currentPicPath, currentPicExt);
        }

    }

    //获取最后一个名称
    private String lastSegment(String[] parts) {
        // Returns the last element, or the only one: both [sdcard, a.pdf] and [a.pdf] give a.pdf.
        // The array needs at least one element.
        if (parts.length > 1) {
            return parts[parts.length - 1];
        }
        return parts[0];
    }

    /**
     * Works like uploadFile but is keyed by pendingFileKey, so onUpLoadFileResult treats the
     * result as a document. isTxtFile is passed through to the uploader.
     */
    private void uploadDocument(String path, String ext, boolean isTxtFile) {
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = ossDir;
        }
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        pendingFileKey = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ext;
        uploader.uploadFile(this, path, null, ossCache, pendingFileKey, getResources().getString(R.string.up_files_ing), isTxtFile);
    }


    private int indexOfCompany(CompanyItem tar, ArrayList<CompanyItem> source) {
        // Search items are matched by id, and other items by target.id, so tar needs a target
        // unless it is a search item. Entries in source without a target are skipped. Returns the
        // first match or -1.
        String target = tar.isSearchItem ? tar.id : tar.target.id;
        String nuit;
        for (int i = 0; i < source.size(); i++) {
            if (source.get(i).isSearchItem) {
                //搜索到的
                nuit = source.get(i).id;
            } else {
                //老的
                User user = source.get(i).target;
                if (user == null) {
                    continue;
                }
                nuit = source.get(i).target.id;
            }
            if (target.equals(nuit)) {
                return i;
            }
        }
        return -1;
    }

    //初始化制作方列表
    private void initProducerList() {
        // Index 0 is an add item marked isCompany false. collectForm's size check and
        // onGoAddMakerEvent's removal both depend on it.
        producers = new ArrayList<>();
        CompanyItem addButton = new CompanyItem();
        addButton.isCompany = false;
        producers.add(addButton);
        producerAdapter = new CompanyAdapter(this, producers);
        producerAdapter.setListType(85);
        producerRecycler.setLayoutManager(new LinearLayoutManager(this));
        producerRecycler.setAdapter(producerAdapter);
    }

    //初始化相关团队列表
    private void initMakerList() {
        // Same add-item layout as producers, with list type 86 and orientation 0 for the team row.
        makers = new ArrayList<>();
        CompanyItem addButton = new CompanyItem();
        addButton.isCompany = false;
        makers.add(addButton);
        makerAdapter = new CompanyAdapter(this, makers);
        makerAdapter.setListType(86);
        teamRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        teamRecycler.setAdapter(makerAdapter);
    }

    //照片列表
    private void initPhotoList() {
        // Starts with only the add item in a three-column grid. updateAddButton and
        // handlePickedPic keep the add item last.
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3, 1, false));
        photoRecycler.setAdapter(photoAdapter);
    }

}
