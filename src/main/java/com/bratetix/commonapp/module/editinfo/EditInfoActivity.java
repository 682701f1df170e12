/*
 * Displays the signed-in user's profile and lets each field be edited, showing a personal section
 * or a company section depending on userCache.isQyVerified. Clicks open dialogs or child
 * activities by request code, and onActivityResult writes the returned value into saveParams or
 * qiyeParams and sends it straight away through UserActionHelper. Replies arrive as main-thread
 * EventBus events that update userCache and redraw the screen through showUserInfo. The photo
 * grid, photoItems, ends with an add placeholder. New local images are uploaded under generated
 * names, and their server paths are joined into the comma-separated photoPics string sent as
 * saveParams.photo_pics.
 */
package com.bratetix.commonapp.module.editinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.income.IncomeDialog;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.dynamic.activity.publish.BitmapData;
import com.bratetix.commonapp.module.dynamic.activity.publish.UpLoadVideoOssData;
import com.bratetix.commonapp.module.editinfo.adapter.PhotoAdapter;
import com.bratetix.commonapp.module.editinfo.adapter.PhotoDataItem;
import com.bratetix.commonapp.module.editinfo.event.AddAvatarEvent;
import com.bratetix.commonapp.module.editinfo.event.AddCoverEvent;
import com.bratetix.commonapp.module.editinfo.event.DeletePicEvent;
import com.bratetix.commonapp.module.editinfo.event.SelectPicEvent;
import com.bratetix.commonapp.module.editinfo.picker.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.picker.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.picker.EditGenderDialog;
import com.bratetix.commonapp.module.editinfo.picker.InfoPickerDialog;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditBodyDataActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditHeightActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSchoolActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSpecialityActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditWorksActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditXingGeActivity;
import com.bratetix.commonapp.module.identy.merge.AuthStatusData;
import com.bratetix.commonapp.module.identy.merge.pojo.QiYeSaveParams;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.OtoSwitchHelper;
import com.bratetix.commonapp.module.setting.switchhelper.WelcomeHideData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.UserVoiceViewShowEvent;
import com.bratetix.commonapp.module.user.skill.mineedit.up.dialog.UpDialog;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonapp.widget.dialog.EditTextDialog;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.DataPaths;
import com.bratetix.commonbase.config.UrlBuilder;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.RemoveFileOssData_lib;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.kyleduo.switchbutton.SwitchButton;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditInfoActivity extends BaseTitleActivity {
    private TextView addressText;
    private CityPickerDialog addressDialog;
    private LinearLayout birthLayout;
    private InfoPickerDialog infoDialog;
    private LinearLayout nickLayout;
    private DatePickerDialog birthDialog;
    private LinearLayout genderLayout;
    /**
     * Output file for the camera request (code 3). onCameraResult reads it back, so it must not
     * change between startCamera and the result.
     */
    private String cameraPath;
    private LinearLayout summaryLayout;
    private UserCache userCache;
    private LinearLayout addressLayout;
    /**
     * Holds the user edits that saveUserInfo and saveUserPhotos send. A field set by an earlier
     * edit stays set and goes out again with every later save, until afterOnCreate or deleteCover
     * replaces the object.
     */
    UserSaveParams saveParams;
    private LinearLayout jobLayout;
    private UserActionHelper userHelper;
    private LinearLayout deliveryAddressLayout;
    private OtoSwitchHelper switchHelper;
    private MyRecyclerView photoList;
    private LinearLayout heightLayout;
    private FileUploader uploadHelper;
    private TextView heightText;
    private OssCache ossCache;
    private LinearLayout bustLayout;
    /**
     * Name of the most recent upload started by uploadFile. Single-select upload results are
     * matched against it, and uploadPhotos reads it right after each uploadFile call.
     */
    private String uploadName;
    private TextView bustText;
    /**
     * Province list handed to a CityPickerDialog once, when showAddressDialog or
     * showQiyeAddressDialog first builds that dialog.
     */
    ArrayList<ProvinceTable> provinces;
    private LinearLayout waistlineLayout;
    /**
     * Cities per province, handed over together with provinces in the same setData call.
     */
    HashMap<ProvinceTable, ArrayList<CityTable>> cityMap;
    private TextView waistlineText;
    /**
     * Created on first use by loadCityData or startVideoTask and shut down in onDestroy.
     */
    private ExecutorService executor;
    private LinearLayout hiplineLayout;
    private TextView hiplineText;
    private PhotoTypeDialog photoDialog;
    private LinearLayout schoolLayout;
    private PhotoAdapter photoAdapter;
    private TextView schoolText;
    private LinearLayout worksLayout;
    /**
     * When true, refreshPhotos only redraws the grid and starts no uploads. deletePhoto sets it
     * and onSelectPicEvent clears it, so a deletion does not send local photos again.
     */
    private boolean skipUpload;
    private TextView worksText;
    /**
     * Grid items in display order: photos first, then the non-photo add placeholder while there is
     * room. Every insertion in this class uses index size - 1 so that the placeholder stays last.
     */
    private ArrayList<PhotoDataItem> photoItems;
    private LinearLayout specialityLayout;
    private ArrayList<PhotoDataItem> selectedPhotos;
    private TextView specialityText;
    /**
     * Comma-separated server paths of the grid photos, copied into saveParams.photo_pics after
     * each change. Example: after two uploads it might read "/d/a.jpg,/d/b.jpg".
     */
    private String photoPics;
    private ImageView videoImage;
    private ImageView deleteCoverImage;
    private ImageView playImage;
    /**
     * Names of multi-select uploads whose results have not come back yet.
     */
    private ArrayList<String> pendingUploads;
    /**
     * Grid photo sent by uploadPhotos under each upload name.
     */
    private HashMap<String, PhotoDataItem> uploadItems = new HashMap<>();
    /**
     * Stored server path of each grid photo that has one.
     */
    private HashMap<PhotoDataItem, String> itemPics = new HashMap<>();
    /**
     * Running counter added to each upload name, so two files started in the same millisecond
     * still get different names.
     */
    private int uploadSeq;
    private TextView qiyeTimeText;
    /**
     * Video length in milliseconds as read by getVideoFrame. It is 0 when the duration metadata is
     * missing or is not a number.
     */
    private long videoDuration;
    private TextView qiyeAddressText;
    /**
     * Company edits sent by saveQiYeInfo. As with saveParams, earlier fields stay set across
     * saves.
     */
    QiYeSaveParams qiyeParams;
    private TextView qiyeIntroText;
    private TextView qiyeDbzpText;
    private TextView qiyeRangeText;
    private View userView;
    private View qiyeView;
    /**
     * Together with showPhotoSwitch2 this shows userCache.is_show_photo: "1" turns on only this
     * switch, "2" only the second, and "0" turns both off.
     */
    SwitchButton showPhotoSwitch1;
    SwitchButton showPhotoSwitch2;
    private CityPickerDialog qiyeAddressDialog;
    private DatePickerDialog createTimeDialog;
    private ArrayList<PhotoDataItem> pickedItems;
    /**
     * Local path of the chosen video, taken from the first entry returned by request 17 and read
     * by uploadVideo.
     */
    String videoPath;
    private ImageView backImage;
    String videoCoverPath;
    private RelativeLayout rightLayout;
    private PhotoTypeDialog avatarDialog;
    private LinearLayout avatarLayout;
    private LinearLayout coverLayout;
    private IncomeDialog incomeDialog;
    private ImageView avatarImage;
    EditTextDialog nickDialog;
    private ImageView coverImage;
    EditTextDialog summaryDialog;
    private TextView nickText;
    private RxPermissions permissions;
    private TextView uniqueIdText;
    /**
     * File path given to UpDialog each time showUpDialog opens it.
     */
    private String upPath;
    private TextView summaryText;
    private UpDialog uploadDialog;
    private TextView birthText;
    private TextView jobText;
    private TextView genderText;
    private EditGenderDialog genderDialog;
    /**
     * Limit passed as COUNT to the video picker.
     */
    private int photoCount = 1;
    /**
     * Price that setOneToOne uses when it gets an empty price string.
     */
    private String defaultPrice = "15";
    /**
     * Status from the last AuthStatusData addressed to this activity. The values "1" and "2" block
     * the nickname and summary editors with a toast. It starts as "0", so editing is allowed until
     * a reply arrives.
     */
    private String authStatus = "0";
    /**
     * True when the photo source dialog was opened for the grid (onSelectPicEvent) and false for
     * the avatar or cover. It decides whether camera and gallery results join the grid or go to
     * cropping, and whether upload results are checked against pendingUploads.
     */
    private boolean multiSelect = false;
    /**
     * Grid photo limit. refreshPhotos compares photoItems.size(), which includes the placeholder,
     * against it, and onSelectPicEvent derives the remaining pick count from it.
     */
    private int maxPhotos = 6;
    /**
     * Folder written into the static OssCache.upload_file_aliyun_filedir the first time this
     * screen creates ossCache. Later upload paths are built from that static field, not from this
     * one.
     */
    private String uploadDir = OssCache.upload_file_aliyun_play;

    /**
     * Redraws every field from userCache. It runs at startup and after each event that changes the
     * cache. Depending on the field, an empty value shows a hint, shows nothing, or leaves the old
     * text.
     */
    private void showUserInfo() {
        if (userCache.isQyVerified()) {
            showQiYeView();
        } else {
            showUserView();
        }
        ImageLoader.loadImage(this, avatarImage, ApiConfig.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        photoAdapter.notifyDataSetChanged();
        String live_banner = userCache.live_banner;
        if (coverImage != null) {
            // With no banner the image is hidden with INVISIBLE, which keeps its space in the
            // layout.
            if (TextUtils.isEmpty(live_banner)) {
                coverImage.setVisibility(View.INVISIBLE);
            } else {
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, coverImage, ApiConfig.getImageUrl(live_banner));
            }
        }
        nickText.setText(userCache.nickname);
        uniqueIdText.setText(userCache.unique_id);
        if (genderText != null) {
            // Only "1" shows the boy label. Any other value, including null, shows the girl label.
            if ("1".equals(userCache.gender)) {
                genderText.setText(getResources().getString(R.string.gender_boy));
            } else {
                genderText.setText(getResources().getString(R.string.gender_girl));
            }
        }
        if (StringUtil.isEmptyOrNull(userCache.summary)) {
            summaryText.setText("\u8bf7\u586b\u5199");
        } else {
            summaryText.setText(userCache.summary);
        }
        // Shows the age, then the unit string, then the constellation, or the select hint when age
        // is empty.
        if (StringUtil.isEmptyOrNull(userCache.age)) {
            birthText.setText(getString(R.string.user_profile_select_hint));
        } else {
            birthText.setText(userCache.age + getResources().getString(R.string.Edit_txt_sui)
                    + userCache.getConstellation());
        }
        if (heightText != null) {
            // height and weight are shown together as "height/weight"
            String shengao;
            if (!StringUtil.isEmptyOrNull(userCache.shengao)) {
                shengao = userCache.shengao;
            } else {
                shengao = "";
            }
            // Example: shengao "170" and tizhong "60" give "170/60", and tizhong "60" alone gives
            // "60". When both are empty, setText is skipped and the view keeps its previous text.
            if (!StringUtil.isEmptyOrNull(userCache.tizhong)) {
                if (!StringUtil.isEmptyOrNull(shengao)) {
                    shengao = shengao + "/" + userCache.tizhong;
                } else {
                    shengao = userCache.tizhong;
                }
            }
            if (!StringUtil.isEmptyOrNull(shengao)) {
                heightText.setText(shengao);
            }
        }
        bustText.setText(userCache.bust);
        waistlineText.setText(userCache.waistline);
        hiplineText.setText(userCache.hipline);
        // The hometown shows only when both province and city are set, joined by one space.
        if (!TextUtils.isEmpty(userCache.hometown_province) && !TextUtils.isEmpty(userCache.hometown_city)) {
            addressText.setText(userCache.hometown_province + " " + userCache.hometown_city);
        } else {
            addressText.setText(getString(R.string.user_profile_select_hint));
        }
        if (jobText != null) {
            if (TextUtils.isEmpty(userCache.job)) {
                jobText.setText("");
            } else {
                jobText.setText(userCache.job);
            }
        }
        showOptionalInfo();
        showOptionalViews();
        specialityText.setText(userCache.getSpeciality());
        schoolText.setText(userCache.getSchool());
        worksText.setText(userCache.getDbzp());
        // The thumbnail URL is the video_intro path with ".jpg" appended. The delete and play
        // icons are visible only while a video is set, and onClick checks the delete icon's
        // visibility to choose between preview and picking.
        if (videoImage != null && !StringUtil.isEmptyOrNull(userCache.video_intro)) {
            ImageLoader.loadImage(this, videoImage, ApiConfig.getImageUrl(userCache.video_intro + ".jpg"));
            deleteCoverImage.setVisibility(View.VISIBLE);
            playImage.setVisibility(View.VISIBLE);
        } else {
            deleteCoverImage.setVisibility(View.INVISIBLE);
            playImage.setVisibility(View.INVISIBLE);
        }
        qiyeTimeText.setText(userCache.getCreatetime());
        qiyeAddressText.setText(userCache.getAddress());
        qiyeIntroText.setText(userCache.getIntro());
        qiyeDbzpText.setText(userCache.getCom_dbzp());
        qiyeRangeText.setText(userCache.getRang());
        // setCheckedNoEvent changes a switch without notifying the change listeners installed in
        // initListeners. Values other than "0", "1" and "2" leave both switches as they were.
        if (!StringUtil.isEmptyOrNull(userCache.is_show_photo)) {
            switch (userCache.is_show_photo) {
                case "0":
                    showPhotoSwitch1.setCheckedNoEvent(false);
                    showPhotoSwitch2.setCheckedNoEvent(false);
                    break;
                case "1":
                    showPhotoSwitch1.setCheckedNoEvent(true);
                    showPhotoSwitch2.setCheckedNoEvent(false);
                    break;
                case "2":
                    showPhotoSwitch1.setCheckedNoEvent(false);
                    showPhotoSwitch2.setCheckedNoEvent(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the dialog once and reuses it. The file path is set again on every show, so the
     * dialog gets upPath as it is at that moment.
     */
    private void showUpDialog() {
        if (uploadDialog == null) {
            uploadDialog = new UpDialog(this);
            uploadDialog.setListener(new UpDialogListener(this));
        }
        uploadDialog.setFilePath(upPath);
        uploadDialog.show();
    }

    final void startCamera() {
        // Names the file after the current milliseconds inside the photo folder. The result comes
        // back as request 3 and is handled by onCameraResult.
        cameraPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), 3);
    }

    /**
     * Started from onLoadBitmap. The result arrives as UpLoadVideoOssData in onUpLoadAliOssResult,
     * which saves the new video_intro.
     */
    private void uploadVideo() {
        if (uploadHelper == null) {
            uploadHelper = new FileUploader(getApplication());
        }
        // The static upload folder is set only when ossCache is first created, here or in
        // uploadFile, so video and photo uploads use the same folder.
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        uploadHelper.uploadVideo(this, videoPath, videoCoverPath, ossCache);
    }

    private void uploadPhotos() {
        // Keeps one list of pending names across batches. Every local item not sent yet goes to
        // uploadFile.
        if (pendingUploads == null) {
            pendingUploads = new ArrayList<>();
        }
        for (int i = 0; i < photoItems.size(); i++) {
            PhotoDataItem item = photoItems.get(i);
            String path = item.path;
            // Skips empty paths, server URLs and items already in uploadItems, so a later call
            // after a new pick sends only the new photos. uploadFile sets uploadName before it
            // returns, under the same path checks, so the put below records the name just
            // generated.
            if (!StringUtil.isEmptyOrNull(path) && !path.contains("http") && !uploadItems.containsValue(item)) {
                uploadFile(path, getFileExtension(path));
                uploadItems.put(uploadName, item);
            }
        }
    }

    private void refreshPhotos() {
        // Example: five photos plus the placeholder is size 6, so the placeholder stays. Six
        // photos plus the placeholder is 7, so it is removed. Deleting from a full grid of six
        // leaves size 5, which brings the placeholder back.
        if (photoItems.size() <= maxPhotos) {
            updateAddItem(true);
        } else {
            updateAddItem(false);
        }
        photoAdapter.notifyDataSetChanged();
        if (!skipUpload) {
            uploadPhotos();
        }
    }

    /**
     * Clears the second switch without notifying its change listener. uncheckShowPhoto1 does the
     * same for the first switch.
     */
    final void uncheckShowPhoto2() {
        showPhotoSwitch2.setCheckedNoEvent(false);
    }

    final void uncheckShowPhoto1() {
        showPhotoSwitch1.setCheckedNoEvent(false);
    }

    private void showAvatarDialog() {
        // Single-select, as onAddAvatarEvent: the picture goes through cropping, not to the photo wall.
        multiSelect = false;
        if (avatarDialog == null) {
            avatarDialog = new PhotoTypeDialog(this);
            avatarDialog.setListener(new AvatarDialogListener(this));
        }
        avatarDialog.show();
    }

    /**
     * Sends the video limit and a preselection made from the files of pickedItems entries marked
     * isPhoto. The chosen paths come back as request 17.
     */
    private void pickVideo() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", photoCount);
        ArrayList list = new ArrayList<>();
        if (pickedItems != null) {
            for (PhotoDataItem item : pickedItems) {
                if (item.isPhoto) {
                    list.add(item.file);
                }
            }
        }
        intent.putExtra("VIDEOS", list);
        startActivityForResult(intent, 17);
    }

    /**
     * EditBodyDataActivity edits one measurement, chosen by TYPE: 0 with request 128, 1 with 129
     * and 2 with 130. Each result is read from the "data" extra into bust, waistline or hipline.
     */
    private void editBust() {
        Intent intent = new Intent(this, EditBodyDataActivity.class);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 128);
    }

    /**
     * Opens the editor with a title and the current company works as CONTENT. Request 132 stores
     * the returned "works" extra in qiyeParams.com_dbzp.
     */
    private void editQiyeWorks() {
        Intent intent = new Intent(this, EditWorksActivity.class);
        intent.putExtra("TITLE", getString(R.string.Edit_txt_qiye_4));
        intent.putExtra("CONTENT", userCache.com_dbzp);
        startActivityForResult(intent, 132);
    }

    private void editHipline() {
        Intent intent = new Intent(this, EditBodyDataActivity.class);
        intent.putExtra("TYPE", 2);
        startActivityForResult(intent, 130);
    }

    /**
     * Request 131 reads the returned "SUMMARY" extra into qiyeParams.intro.
     */
    private void editQiyeIntro() {
        Intent intent = new Intent(this, EditSummaryActivity.class);
        intent.putExtra("TITLE", getString(R.string.Edit_txt_qiye_3));
        intent.putExtra("CONTENT", userCache.intro);
        startActivityForResult(intent, 131);
    }

    /**
     * The returned text is split on commas in onActivityResult, so "a,b" becomes a range array of
     * two entries.
     */
    private void editQiyeRange() {
        Intent intent = new Intent(this, EditSummaryActivity.class);
        intent.putExtra("TITLE", getString(R.string.Edit_txt_qiye_5));
        intent.putExtra("CONTENT", userCache.rang);
        startActivityForResult(intent, 133);
    }

    /**
     * Results return as 123 ("school"), 125 ("speciality") and 124 ("works") for the three plain
     * editors.
     */
    private void editSchool() {
        startActivityForResult(new Intent(this, EditSchoolActivity.class), 123);
    }

    private void editSpeciality() {
        startActivityForResult(new Intent(this, EditSpecialityActivity.class), 125);
    }

    private void editWaistline() {
        Intent intent = new Intent(this, EditBodyDataActivity.class);
        intent.putExtra("TYPE", 1);
        startActivityForResult(intent, 129);
    }

    private void editWorks() {
        startActivityForResult(new Intent(this, EditWorksActivity.class), 124);
    }

    private void showUserView() {
        userView.setVisibility(View.VISIBLE);
        qiyeView.setVisibility(View.GONE);
    }

    /**
     * Starts the grid with only the placeholder, laid out in four columns. It must run before
     * showUserInfo and showPhotos, which notify and fill photoAdapter.
     */
    private void initPhotoList() {
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        PhotoDataItem item = new PhotoDataItem();
        item.isPhoto = true;
        item.photoType = 2;
        PhotoDataItem item1 = new PhotoDataItem();
        item1.isPhoto = true;
        item1.photoType = 3;
        photoAdapter = new PhotoAdapter(this, photoItems);
        photoList.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Submits VideoUploadTask to the shared executor so that it runs off the main thread.
     */
    private void startVideoTask() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new VideoUploadTask(this));
    }

    /**
     * Loads city data on the shared executor. The city pickers take whatever provinces and cityMap
     * hold when they are first opened.
     */
    private void loadCityData() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new LoadCityTask(this));
    }

    /**
     * The caller hash is set only when the helper is created here. In afterOnCreate this is the
     * first method to create userHelper, so onAuthStatus can match replies by hashCode().
     */
    private void queryAuthStatus() {
        if (userHelper == null) {
            userHelper = new UserActionHelper(getApplication());
            userHelper.setCallerHashCode(hashCode());
        }
        userHelper.requestAuthStatus(this);
    }

    /**
     * Used when request 28 returns. It reloads the user data through the helper.
     */
    private void refreshSelfInfo() {
        if (userHelper == null) {
            userHelper = new UserActionHelper(getApplication());
        }
        userHelper.loadUserList();
    }

    /**
     * Requests the camera permission, and CameraPermissionConsumer receives the grant result. The
     * RxPermissions instance is kept for later requests.
     */
    final void requestCameraPermission() {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request("android.permission.CAMERA").subscribe(new CameraPermissionConsumer(this));
    }

    final void saveQiYeInfo() {
        if (userHelper == null) {
            userHelper = new UserActionHelper(getApplication());
        }
        userHelper.saveCompanyInfo(this, qiyeParams);
    }

    final void saveUserInfo() {
        if (userHelper == null) {
            userHelper = new UserActionHelper(getApplication());
        }
        userHelper.saveUserInfo(this, saveParams);
    }

    /**
     * Used only by removePhotoPic. All other edits go through saveUserInfo.
     */
    private void saveUserPhotos() {
        if (userHelper == null) {
            userHelper = new UserActionHelper(getApplication());
        }
        userHelper.saveUserPhotos(this, saveParams);
    }

    /**
     * setData runs only when the picker is first built, with whatever provinces and cityMap hold
     * at that first tap.
     */
    private void showAddressDialog() {
        if (addressDialog == null) {
            addressDialog = new CityPickerDialog(this);
            addressDialog.setData(provinces, cityMap);
            addressDialog.setListener(new AddressSelectListener(this));
        }
        addressDialog.show();
    }

    /**
     * The date is set from userCache.birthday on every show, so the picker opens at the stored
     * birthday.
     */
    private void showBirthDialog() {
        if (birthDialog == null) {
            birthDialog = new DatePickerDialog(this);
            birthDialog.setDateListener(new BirthDateListener(this));
            birthDialog.setAgeListener(new BirthAgeListener(this));
        }
        birthDialog.setDate(DateUtil.formatDate(userCache.birthday, "yyyy-MM-dd"));
        birthDialog.show();
    }

    private void showNickDialog() {
        if (nickDialog == null) {
            nickDialog = new EditTextDialog(this);
            nickDialog.setTitleText(getResources().getString(R.string.Dialog_edit_nick_title));
            nickDialog.setHintText(getResources().getString(R.string.Dialog_edit_nick_et_hint));
            nickDialog.setListener(new NickEditListener(this));
        }
        nickDialog.show();
    }

    private void showSummaryDialog() {
        if (summaryDialog == null) {
            summaryDialog = new EditTextDialog(this);
            summaryDialog.setTitleText(getResources().getString(R.string.Dialog_edit_summary_title));
            summaryDialog.setHintText(getResources().getString(R.string.Dialog_edit_summary_et_hint));
            summaryDialog.setListener(new SummaryEditListener(this));
        }
        summaryDialog.show();
    }

    private void showInfoDialog() {
        if (infoDialog == null) {
            infoDialog = new InfoPickerDialog(this);
            infoDialog.setListener(new InfoSelectListener(this));
        }
        infoDialog.show();
    }

    // turns an age into a birthday on January 1st of the matching year
    final String ageToBirthday(String age) {
        // Subtraction happens before string concatenation, so an age of 30 in year Y gives
        // "(Y-30)-01-01". An age that is not a number throws NumberFormatException.
        return Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(age) + "-01-01";
    }

    private void showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = new EditGenderDialog(this);
            genderDialog.setListener(new GenderSelectListener(this));
        }
        genderDialog.show();
    }

    // reads the first frame of the video and stores its duration
    final Bitmap getVideoFrame(String path) {
        // If setDataSource fails, the bitmap stays null and videoDuration keeps its old value.
        // release runs in every case, and any error it throws is ignored.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
            try {
                // A missing duration key gives null, and Long.valueOf then throws, which sets the
                // duration to 0.
                videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                videoDuration = 0L;
            }
        } catch (RuntimeException e) {
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    private void showIncomeDialog() {
        if (incomeDialog == null) {
            incomeDialog = new IncomeDialog(this);
            incomeDialog.setListener(new IncomeSelectListener(this));
        }
        incomeDialog.show();
    }

    private void appendPhotoPic(String path) {
        // full urls are stored as their path starting at /static_data
        if (path.contains("http")) {
            // Example: a URL whose text after its last "static_data" is "/u/a.jpg" becomes
            // "/static_data/u/a.jpg". A URL without that marker splits into one part and is left
            // out of photoPics.
            String[] parts = path.split("static_data");
            if (parts.length <= 1) {
                return;
            }
            path = "/static_data" + parts[parts.length - 1];
        }
        // Appends the path with a comma unless it is the first one, then copies the string into
        // saveParams.
        if (StringUtil.isEmptyOrNull(photoPics)) {
            photoPics = path;
        } else {
            photoPics = photoPics + "," + path;
        }
        saveParams.photo_pics = photoPics;
    }

    private void showQiYeView() {
        qiyeView.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
    }

    /**
     * Called with the cropped file from request 7.
     */
    private void uploadAvatar(String path) {
        if (uploadHelper == null) {
            uploadHelper = new FileUploader(getApplication());
        }
        uploadHelper.uploadAvatar(this, path, true);
    }

    /**
     * Same picker setup as showAddressDialog, but its listener writes the company address.
     */
    private void showQiyeAddressDialog() {
        if (qiyeAddressDialog == null) {
            qiyeAddressDialog = new CityPickerDialog(this);
            qiyeAddressDialog.setData(provinces, cityMap);
            qiyeAddressDialog.setListener(new QiyeAddressSelectListener(this));
        }
        qiyeAddressDialog.show();
    }

    /**
     * The picker opens at the stored company createtime on every show.
     */
    private void showQiyeTimeDialog() {
        if (createTimeDialog == null) {
            createTimeDialog = new DatePickerDialog(this);
            createTimeDialog.setDateListener(new QiyeTimeDateListener(this));
            createTimeDialog.setAgeListener(new QiyeTimeAgeListener(this));
        }
        createTimeDialog.setDate(DateUtil.formatDate(userCache.createtime, "yyyy-MM-dd"));
        createTimeDialog.show();
    }

    /**
     * In grid mode the photo is inserted before the placeholder and uploaded by refreshPhotos.
     * Otherwise it goes to cropping and then to the avatar upload.
     */
    private void onCameraResult() {
        if (multiSelect) {
            PhotoDataItem item = new PhotoDataItem();
            item.path = cameraPath;
            item.isPhoto = true;
            photoItems.add(photoItems.size() - 1, item);
            refreshPhotos();
        } else {
            cropImage(cameraPath);
        }
    }

    /**
     * Starts from a new saveParams, so this save carries video_intro "-1" and drops fields from
     * earlier edits. photo_pics is copied back after the save so that later saves still send the
     * grid.
     */
    public void deleteCover(View view) {
        saveParams = new UserSaveParams();
        videoImage.setImageDrawable(getDrawable(R.drawable.icon_upload_self_video_bg));
        deleteCoverImage.setVisibility(View.INVISIBLE);
        playImage.setVisibility(View.INVISIBLE);
        saveParams.video_intro = "-1";
        saveUserInfo();
        saveParams.photo_pics = photoPics;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled child screen leaves both parameter objects
        // untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                saveParams.nickname = data.getStringExtra("NICKNAME");
                saveUserInfo();
            } else if (requestCode == 5) {
                saveParams.job = data.getStringExtra("JOB");
                saveUserInfo();
            } else if (requestCode == 6) {
                saveParams.summary = data.getStringExtra("SUMMARY");
                saveUserInfo();
            } else if (requestCode == 3) {
                onCameraResult();
            } else if (requestCode == 2) {
                onImagesPicked(data, selectedPhotos);
            } else if (requestCode == 7) {
                uploadAvatar(data.getStringExtra("PICPATH"));
            } else if (requestCode == 8) {
                // An empty price is ignored here, so setOneToOne always receives a non-empty price
                // from this branch.
                String price = data.getStringExtra("PRICE");
                if (!TextUtils.isEmpty(price)) {
                    setOneToOne(true, price);
                }
            } else if (requestCode == 15) {
                // The height editor returns height and weight together, and both are saved in one
                // call.
                saveParams.height = data.getStringExtra("HEIGHT");
                saveParams.tizhong = data.getStringExtra("TIZHONG");
                saveUserInfo();
            } else if (requestCode == 22) {
                saveParams.tizhong = data.getStringExtra("TIZHONG");
                saveUserInfo();
            } else if (requestCode == 16) {
                saveParams.xingge = data.getStringExtra("XINGGE");
                saveUserInfo();
            } else if (requestCode == 28) {
                refreshSelfInfo();
            } else if (requestCode == 123) {
                saveParams.school = data.getStringExtra("school");
                saveUserInfo();
            } else if (requestCode == 124) {
                saveParams.dbzp = data.getStringExtra("works");
                saveUserInfo();
            } else if (requestCode == 125) {
                saveParams.speciality = data.getStringExtra("speciality");
                saveUserInfo();
            } else if (requestCode == 17) {
                // Only the first returned video is used. It starts the background task that leads
                // to the upload.
                ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                if (videos != null && videos.size() != 0) {
                    videoPath = videos.get(0);
                    startVideoTask();
                }
            } else if (requestCode == 128) {
                saveParams.bust = data.getStringExtra("data");
                saveUserInfo();
            } else if (requestCode == 129) {
                saveParams.waistline = data.getStringExtra("data");
                saveUserInfo();
            } else if (requestCode == 130) {
                saveParams.hipline = data.getStringExtra("data");
                saveUserInfo();
            } else if (requestCode == 131) {
                qiyeParams.intro = data.getStringExtra("SUMMARY");
                saveQiYeInfo();
            } else if (requestCode == 132) {
                qiyeParams.com_dbzp = data.getStringExtra("works");
                saveQiYeInfo();
            } else if (requestCode == 133) {
                // An empty range clears the stored array, and any other text is split on commas.
                String range = data.getStringExtra("SUMMARY");
                if (!StringUtil.isEmptyOrNull(range)) {
                    qiyeParams.rang = range.split(",");
                } else {
                    qiyeParams.rang = null;
                }
                saveQiYeInfo();
            }
        }
    }

    /**
     * Single-select with a limit of one, so the picked image goes to cropping instead of the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAvatarEvent(AddAvatarEvent event) {
        multiSelect = false;
        showPhotoDialog(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCoverEvent(AddCoverEvent event) {
        // Leaves grid mode and opens the cover editor route.
        multiSelect = false;
        ActivityRouter.of("EDITRECOVERACTIVITY").start(this, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatus(AuthStatusData data) {
        // Only replies carrying this activity's hash, which queryAuthStatus gave to userHelper,
        // change authStatus.
        if (data.hashCode == hashCode()) {
            authStatus = data.status.nag_pass;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each row opens its own dialog, editor or web page, and edits are sent as each one
        // completes.
        switch (view.getId()) {
            case R.id.addVoiceLL:
            case R.id.iv_upvoice:
                addVoice();
                break;
            case R.id.addressLL:
                showAddressDialog();
                break;
            case R.id.avatarLL:
            case R.id.avatarRL:
                showAvatarDialog();
                break;
            case R.id.birthLL:
                showBirthDialog();
                break;
            case R.id.bustLL:
                editBust();
                break;
            case R.id.coverLL:
                ActivityRouter.of("EDITRECOVERACTIVITY").start(this, null);
                break;
            case R.id.deliveryAddressLL: {
                Intent intent = new Intent();
                // The page URL gets the user's token added by UrlBuilder and opens in the web
                // activity with a title.
                intent.putExtra("URL", UrlBuilder.appendToken(ApiConfig.baseUrl
                        + "iumobile/h5/templates/mall/buyer_address.html?", userCache.token));
                intent.putExtra("TITLE", getResources().getString(R.string.Edit_txt_delivery_address));
                ActivityRouter.of("WEBACTIVITY").start(this, intent);
                break;
            }
            case R.id.genderLL:
                // When the flavor flag is true, the gender row does nothing.
                if (getResources().getBoolean(R.bool.flav_login_check_gender)) {
                    break;
                }
                showGenderDialog();
                break;
            case R.id.h5biaoqianLL: {
                Intent intent = new Intent();
                intent.putExtra("URL", UrlBuilder.appendToken(ApiConfig.baseUrl
                        + "iumobile/h5/myLabel.php?", userCache.token));
                intent.putExtra("TITLE", getResources().getString(R.string.Edit_txt_h5biaoqian));
                ActivityRouter.of("WEBACTIVITY").start(this, intent);
                break;
            }
            case R.id.heightLL:
                startActivityForResult(new Intent(this, EditHeightActivity.class), 15);
                break;
            case R.id.hiplineLL:
                editHipline();
                break;
            case R.id.hobbyLL: {
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", userCache.usernumber);
                ActivityRouter.of("SELFHOBBYACTIVITY").start(this, intent);
                break;
            }
            case R.id.incomeLL:
                showIncomeDialog();
                break;
            // These three close the screen with no save step of their own.
            case R.id.iv_back:
            case R.id.rightRL:
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.iv_upload_video:
            case R.id.iv_video_play:
                // With a video already set, the tap opens the preview; otherwise it opens the
                // video picker.
                if (deleteCoverImage.getVisibility() == View.VISIBLE && !StringUtil.isEmptyOrNull(userCache.video_intro)) {
                    VideoPreviewActivity.start(this, userCache.video_intro);
                    break;
                }
                pickVideo();
                break;
            case R.id.jobLL:
                startActivityForResult(new Intent(this, EditJobActivity.class), 5);
                break;
            case R.id.labelLL: {
                if (userCache == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ROOMNUMBER", userCache.unique_id);
                ActivityRouter.of("ADDYINXIANGACTIVITY").start(this, intent);
                break;
            }
            case R.id.ll_qiye_address:
                showQiyeAddressDialog();
                break;
            case R.id.ll_qiye_dbzp:
                editQiyeWorks();
                break;
            case R.id.ll_qiye_intro:
                editQiyeIntro();
                break;
            case R.id.ll_qiye_range:
                editQiyeRange();
                break;
            case R.id.ll_qiye_time:
                showQiyeTimeDialog();
                break;
            case R.id.nickLL:
                // "1" and "2" block the nickname editor with a toast. Any other value, including
                // the initial "0", opens it with request 4.
                if (authStatus.equals("1")) {
                    showToast(getResources().getString(R.string.auth_statu_ing_tip));
                    break;
                }
                if (authStatus.equals("2")) {
                    showToast(getResources().getString(R.string.auth_statu_ok_tip));
                    break;
                }
                startActivityForResult(new Intent(this, EditNickActivity.class), 4);
                break;
            case R.id.otoPriceLL:
                startActivityForResult(new Intent(this, Edit1v1priceActivity.class), 8);
                break;
            case R.id.schoolLL:
                editSchool();
                break;
            case R.id.specialityLL:
                editSpeciality();
                break;
            case R.id.summaryLL:
            case R.id.tv_sign:
                // Same status check as the nickname row, but it guards the summary editor (request
                // 6).
                if (authStatus.equals("1")) {
                    showToast(getResources().getString(R.string.auth_statu_ing_tip));
                    break;
                }
                if (authStatus.equals("2")) {
                    showToast(getResources().getString(R.string.auth_statu_ok_tip));
                    break;
                }
                startActivityForResult(new Intent(this, EditSummaryActivity.class), 6);
                break;
            case R.id.tizhongLL:
                editTizhong();
                break;
            case R.id.waistlineLL:
                editWaistline();
                break;
            case R.id.worksLL:
                editWorks();
                break;
            case R.id.xinggeLL:
                startActivityForResult(new Intent(this, EditXingGeActivity.class), 16);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Registered before super.onCreate and unregistered in onDestroy, so the @Subscribe
        // methods receive events from start to end.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePicEvent(DeletePicEvent event) {
        // Ignores an event that carries no photo item.
        PhotoDataItem photoDataItem = event.photoDataItem;
        if (photoDataItem == null) {
            return;
        }
        deletePhoto(photoDataItem);
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions, and shutdownNow then tries to interrupt a running
        // city-load or video task.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Any non-null BitmapData starts the video upload.
        if (data == null) {
            return;
        }
        uploadVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData data) {
        // Replaces the local cache reference with the one carried by the event before redrawing.
        userCache = data.userCache;
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData data) {
        // Writes the one-to-one state and price into userCache and stores it through the shared
        // UserCache before redrawing.
        userCache.isotoon = data.isOn;
        userCache.otoprice = data.price;
        UserCache.getInstance().saveCache(userCache);
        showUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFileResult(RemoveFileOssData_lib data_lib) {
        // Only logs the removed file's name.
        LogUtil.log("dev...remove..." + data_lib.tempname);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPicEvent(SelectPicEvent event) {
        // Grid mode: uploads are enabled again and the limit is the room left. Example: three
        // photos plus the placeholder is size 4, so 6 - 3 = 3 more may be picked.
        multiSelect = true;
        skipUpload = false;
        showPhotoDialog(maxPhotos - (photoItems.size() - 1));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData data) {
        dismissProgress();
        // The stored path is "/" plus the static upload folder plus the returned name.
        saveParams.video_intro = "/" + OssCache.upload_file_aliyun_filedir + data.tempname;
        saveUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data_lib) {
        dismissProgress();
        // In grid mode every result goes to onPhotoUploaded, which keeps only names listed in
        // pendingUploads. Otherwise only the result named uploadName is handled.
        if (multiSelect) {
            // Example: folder "d/" and name "42_123456_0.jpg" give "/d/42_123456_0.jpg".
            String path = "/" + OssCache.upload_file_aliyun_filedir + data_lib.tempname;
            onPhotoUploaded(data_lib.tempname, path);
        } else if (data_lib.tempname.equals(uploadName)) {
            String path = "/" + OssCache.upload_file_aliyun_filedir + data_lib.tempname;
            onSingleFileUploaded(path);
            onPhotoUploaded(data_lib.tempname, path);
        }
        // saveUserInfo runs for every result, matched or not, and sends whatever saveParams holds
        // at that moment.
        saveUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVoiceViewShowEvent(UserVoiceViewShowEvent event) {
        showVoiceView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeHideStatus(WelcomeHideData data) {
        // Stores the new hidden state, saves the cache and redraws.
        userCache.isyinshen = data.isOn;
        UserCache.getInstance().saveCache(userCache);
        showUserInfo();
    }

    // keeps the "add" placeholder only while there is room for more photos
    private void updateAddItem(boolean canAdd) {
        // Finds the first item whose isPhoto is false, which is the placeholder, or null when
        // there is none.
        Iterator<PhotoDataItem> iterator = photoItems.iterator();
        PhotoDataItem item;
        do {
            if (!iterator.hasNext()) {
                item = null;
                break;
            }
            item = iterator.next();
        } while (item.isPhoto);
        // Appends a placeholder only if none exists, so repeated calls never add a second one.
        if (canAdd && item == null) {
            photoItems.add(new PhotoDataItem());
        }
        // Removes the last element, which is the placeholder as long as insertions keep it last.
        if (!canAdd && item != null) {
            int size = photoItems.size();
            photoItems.remove(size - 1);
        }
    }

    /**
     * Sends the welcome-hide switch through OtoSwitchHelper. The result returns as
     * WelcomeHideData.
     */
    private void setWelcomeHide(boolean on) {
        if (switchHelper == null) {
            switchHelper = new OtoSwitchHelper(getApplication());
        }
        switchHelper.setWelcomeHide(this, on);
    }

    /**
     * Rebuilds the list without one entry. Example: "/a,/b,/c" with index 1 becomes "/a,/c". An
     * index of -1 keeps every entry but still saves.
     */
    private void removePhotoPic(int index) {
        photoPics = "";
        String[] pics = saveParams.photo_pics.split(",");
        for (int i = 0; i < pics.length; i++) {
            if (i != index) {
                if (StringUtil.isEmptyOrNull(photoPics)) {
                    photoPics = pics[i];
                } else {
                    photoPics = photoPics + "," + pics[i];
                }
            }
        }
        saveParams.photo_pics = photoPics;
        saveUserPhotos();
    }

    /**
     * The PICS list sent is always empty, so no images are preselected. Results return as request
     * 2.
     */
    final void pickImages(int count) {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        intent.putExtra("COUNT", count);
        intent.putExtra("PICS", new ArrayList());
        startActivityForResult(intent, 2);
    }

    private void showPhotoDialog(int count) {
        if (photoDialog == null) {
            photoDialog = new PhotoTypeDialog(this);
        }
        // A new listener is set on every show because it carries the count, unlike the other
        // dialogs here, which get their listener once.
        photoDialog.setListener(new PhotoSourceListener(this, count));
        photoDialog.show();
    }

    private void onSingleFileUploaded(String path) {
    }

    /**
     * TYPE 0 with request 7 sends the cropped result to uploadAvatar. cropImageUri uses the same
     * code with a URI.
     */
    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    @Override
    protected void findViews(Bundle bundle) {
        // coverImage, genderText, heightText, jobText, summaryText and genderLayout are
        // null-checked later, so the layout may omit them. The other views are used without
        // checks.
        backImage = (ImageView) findViewById(R.id.iv_back);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        avatarLayout = (LinearLayout) findViewById(R.id.avatarLL);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        coverLayout = (LinearLayout) findViewById(R.id.coverLL);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        nickText = (TextView) findViewById(R.id.tv_nick);
        uniqueIdText = (TextView) findViewById(R.id.tv_bbhao);
        genderText = (TextView) findViewById(R.id.tv_gender);
        summaryText = (TextView) findViewById(R.id.tv_sign);
        birthText = (TextView) findViewById(R.id.tv_birth);
        addressText = (TextView) findViewById(R.id.tv_address);
        jobText = (TextView) findViewById(R.id.tv_job);
        birthLayout = (LinearLayout) findViewById(R.id.birthLL);
        nickLayout = (LinearLayout) findViewById(R.id.nickLL);
        genderLayout = (LinearLayout) findViewById(R.id.genderLL);
        summaryLayout = (LinearLayout) findViewById(R.id.summaryLL);
        addressLayout = (LinearLayout) findViewById(R.id.addressLL);
        jobLayout = (LinearLayout) findViewById(R.id.jobLL);
        deliveryAddressLayout = (LinearLayout) findViewById(R.id.deliveryAddressLL);
        photoList = (MyRecyclerView) findViewById(R.id.rv_list);
        heightLayout = (LinearLayout) findViewById(R.id.heightLL);
        heightText = (TextView) findViewById(R.id.tv_height);
        bustLayout = (LinearLayout) findViewById(R.id.bustLL);
        bustText = (TextView) findViewById(R.id.tv_bust);
        waistlineLayout = (LinearLayout) findViewById(R.id.waistlineLL);
        waistlineText = (TextView) findViewById(R.id.tv_waistline);
        hiplineLayout = (LinearLayout) findViewById(R.id.hiplineLL);
        hiplineText = (TextView) findViewById(R.id.tv_hipline);
        schoolLayout = (LinearLayout) findViewById(R.id.schoolLL);
        schoolText = (TextView) findViewById(R.id.tv_school);
        worksLayout = (LinearLayout) findViewById(R.id.worksLL);
        worksText = (TextView) findViewById(R.id.tv_works);
        specialityLayout = (LinearLayout) findViewById(R.id.specialityLL);
        specialityText = (TextView) findViewById(R.id.tv_speciality);
        videoImage = (ImageView) findViewById(R.id.iv_upload_video);
        deleteCoverImage = (ImageView) findViewById(R.id.iv_delete_cover);
        playImage = (ImageView) findViewById(R.id.iv_video_play);
        qiyeTimeText = (TextView) findViewById(R.id.tv_qiye_time);
        qiyeAddressText = (TextView) findViewById(R.id.tv_qiye_address);
        qiyeIntroText = (TextView) findViewById(R.id.tv_qiye_intro);
        qiyeDbzpText = (TextView) findViewById(R.id.tv_qiye_dbzp);
        qiyeRangeText = (TextView) findViewById(R.id.tv_qiye_range);
        userView = findViewById(R.id.ll_user);
        qiyeView = findViewById(R.id.ll_qiye);
        showPhotoSwitch1 = (SwitchButton) findViewById(R.id.sb_show_photo_1);
        showPhotoSwitch2 = (SwitchButton) findViewById(R.id.sb_show_photo_2);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.activity_editinfo);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        // The click listener is this activity, so every row ends up in onClick.
        backImage.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        if (summaryText != null) {
            summaryText.setOnClickListener(this);
        }
        birthLayout.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        if (genderLayout != null) {
            genderLayout.setOnClickListener(this);
        }
        summaryLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        bustLayout.setOnClickListener(this);
        waistlineLayout.setOnClickListener(this);
        hiplineLayout.setOnClickListener(this);
        deliveryAddressLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        worksLayout.setOnClickListener(this);
        specialityLayout.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        // The company rows have no fields, so they are looked up directly.
        findViewById(R.id.ll_qiye_time).setOnClickListener(this);
        findViewById(R.id.ll_qiye_address).setOnClickListener(this);
        findViewById(R.id.ll_qiye_intro).setOnClickListener(this);
        findViewById(R.id.ll_qiye_dbzp).setOnClickListener(this);
        findViewById(R.id.ll_qiye_range).setOnClickListener(this);
        // The two show-photo switches get separate listeners, which showUserInfo bypasses with
        // setCheckedNoEvent.
        showPhotoSwitch1.setOnCheckedChangeListener(new FirstShowPhotoListener(this));
        showPhotoSwitch2.setOnCheckedChangeListener(new SecondShowPhotoListener(this));
    }

    public String getFileExtension(String path) {
        // An empty path shows a toast and gives no extension. uploadPhotos checks the path first,
        // so it never passes an empty one.
        if (StringUtil.isEmptyOrNull(path)) {
            showToast("\u6587\u4ef6\u540d\u4e3a\u7a7a");
            return "";
        }
        // The extension is the text after the file name's last dot, with a leading dot, so
        // "x/pic.jpg" gives ".jpg". A file name without a dot, e.g. "a.b/pic", gives "".
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.contains(".") ? "." + lastPart(name.split("\\.")) : "";
    }

    /**
     * Accepts only grid uploads still listed as pending. It removes the name, records the item's
     * server path for deletePhoto, and appends the path. Paths are appended in the order uploads
     * finish, which can differ from grid order, so deletePhoto looks entries up by path, not by
     * position.
     */
    private void onPhotoUploaded(String name, String path) {
        if (multiSelect && pendingUploads.contains(name)) {
            pendingUploads.remove(name);
            itemPics.put(uploadItems.get(name), path);
            if (StringUtil.isEmptyOrNull(photoPics)) {
                photoPics = path;
            } else {
                photoPics = photoPics + "," + path;
            }
            saveParams.photo_pics = photoPics;
        }
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The parameter objects and userCache must exist before anything saves or redraws, and
        // initPhotoList must run before showUserInfo and showPhotos touch the adapter.
        saveParams = new UserSaveParams();
        qiyeParams = new QiYeSaveParams();
        userCache = UserCache.getInstance().getCache();
        loadCityData();
        initPhotoList();
        showUserInfo();
        queryAuthStatus();
        showPhotos(userCache.photo_pics);
    }

    private void showPhotos(ArrayList<String> list) {
        // A null or empty list leaves the grid with only the placeholder.
        if (ListUtil.isEmptyOrNull(list)) {
            return;
        }
        for (String path : list) {
            PhotoDataItem item = new PhotoDataItem();
            item.isPhoto = true;
            item.isUrlPath = true;
            item.path = path;
            String before = photoPics;
            appendPhotoPic(path);
            // Records a server path for the item only when appendPhotoPic actually appended one.
            // That path is the last piece of photoPics.
            if (!TextUtils.equals(before, photoPics)) {
                itemPics.put(item, lastPart(photoPics.split(",")));
            }
            photoItems.add(photoItems.size() - 1, item);
        }
        // Trims from the end until at most six items remain. With six stored photos this removes
        // the placeholder, so a full grid shows no add cell.
        while (photoItems.size() > 6) {
            photoItems.remove(photoItems.size() - 1);
        }
        photoAdapter.notifyDataSetChanged();
    }

    final void uploadFile(String path, String extension) {
        if (uploadHelper == null) {
            uploadHelper = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            OssCache.upload_file_aliyun_filedir = uploadDir;
        }
        // Empty paths and server URLs are not uploaded and leave uploadName unchanged. Example
        // name: userid "42", 123456 ms and counter 0 with ".jpg" give "42_123456_0.jpg".
        if (!StringUtil.isEmptyOrNull(path) && !path.contains("http")) {
            // The name is the userid, an underscore, the current milliseconds, an underscore, a
            // running count and the extension.
            // In multi-select it is recorded in pendingUploads, so only this screen's uploads are
            // later added to photoPics.
            uploadName = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + "_" + (uploadSeq++) + extension;
            if (multiSelect) {
                pendingUploads.add(uploadName);
            }
            uploadHelper.uploadFile(this, path, null, ossCache, uploadName, getResources().getString(R.string.up_files_ing));
        }
    }

    private void setOneToOne(boolean on, String price) {
        if (switchHelper == null) {
            switchHelper = new OtoSwitchHelper(getApplication());
        }
        // An empty price falls back to defaultPrice.
        String value = StringUtil.isEmptyOrNull(price) ? defaultPrice : price;
        switchHelper.setOneToOne(this, on, value);
    }

    private void onImagesPicked(Intent intent, ArrayList<PhotoDataItem> list) {
        ArrayList<String> pics = intent.getStringArrayListExtra("PICS");
        // In grid mode each returned path is inserted before the placeholder. refreshPhotos runs
        // even when nothing came back, which rechecks the placeholder and may start uploads.
        if (multiSelect) {
            if (pics != null && pics.size() != 0) {
                for (String path : pics) {
                    photoItems.add(photoItems.size() - 1, new PhotoDataItem(path));
                }
            }
            // Outside grid mode only the first picked image is sent to cropping.
            refreshPhotos();
        } else if (pics != null && pics.size() != 0) {
            cropImage(pics.get(0));
        }
    }

    private void cropImageUri(Uri uri) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICURI", uri);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    private void deletePhoto(PhotoDataItem item) {
        // Keeps the refreshPhotos call below from starting uploads.
        skipUpload = true;
        if (!StringUtil.isEmptyOrNull(saveParams.photo_pics)) {
            // The index is the position of the item's stored server path in photo_pics, or -1
            // while it has none.
            String pic = itemPics.get(item);
            // Example: photo_pics "/a,/b,/c" and stored path "/b" give index 1, so "/a,/c" is
            // saved. An item with no stored path gives -1.
            removePhotoPic(pic == null ? -1 : Arrays.asList(saveParams.photo_pics.split(",")).indexOf(pic));
        }
        // refreshPhotos restores the placeholder if this removal makes room.
        photoItems.remove(item);
        refreshPhotos();
        photoAdapter.notifyDataSetChanged();
    }

    private String lastPart(String[] parts) {
        // Returns the last piece of a split result. An array with one piece returns that piece.
        if (parts.length > 1) {
            return parts[parts.length - 1];
        }
        return parts[0];
    }

    private void showOptionalInfo() {}

    private void showOptionalViews() {}

    private void showVoiceView() {}

    final void addVoice() {}

    private void editTizhong() {}
}
