/*
 * Screen for composing and publishing a picture post. The user fills in a title and text, picks up
 * to maxPhotoCount photos from the camera or gallery, and can choose a tag, comment setting, fee
 * flag and location. Photos live in photoItems, which the grid adapter shows followed by a
 * non-photo placeholder cell that opens the picker while there is room. Submitting validates the
 * input, uploads each photo under a generated key, and collects URLs from EventBus upload results.
 * Once every pending key has reported, PublishManager posts the dynamic; in MODE_UPLOAD, the
 * matching AddDynamicData reply locks the grid and sets RESULT_OK.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.DataPaths;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.bratetix.smack.event.AMapLocationEvent;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DateUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishPicActivity extends BaseTitleActivity implements TextWatcher {


    /**
     * Upper bound on photos: the placeholder cell is dropped once this many are chosen, and the
     * value is passed to the picker as COUNT.
     */
    private int maxPhotoCount = 9;
    /**
     * Fewest photos accepted on submit unless flav_pub_can_no_pic is set; initData replaces it
     * with the attribute layout's value when that layout exists.
     */
    private int minPhotoCount = 3;


    TextView tagView;
    /**
     * Tag whose id is sent with the post; when null, an empty tag string is sent.
     */
    TagItem selectedTag;
    private TextView feeText;
    /**
     * Flipped by the fee row and sent unchanged with the post; starts off.
     */
    private boolean feeEnabled = false;
    private View submitTipView;
    private View topDesView;


    /**
     * MODE extra: MODE_UPLOAD picks the verification layout, enables verify apply on the publish
     * task and reacts to the publish reply; any other value behaves as MODE_DEFAULT.
     */
    private int mode;

    public static final int MODE_DEFAULT = 0;// 普通发布
    public static final int MODE_UPLOAD = 1;// 认证上传图片

    /**
     * From is_project_dynamic; outside MODE_UPLOAD it picks the project layout, and it picks the
     * project hint when content is empty.
     */
    private boolean isProject;

    private EditText contentEdit;
    private ImageView backView;
    private TagSelectDialog tagDialog;
    private ArrayList<TagItem> tagItems;
    private TextView submitView;
    private String projectId;
    private TagListPresenter tagLoader;
    private FileUploader uploader;
    /**
     * Keys are added before each upload starts and removed as results arrive; once the list is
     * emptied, publishing starts.
     */
    private ArrayList<String> pendingUploads;//待上传的文件key集合
    /**
     * Comma-joined URLs of finished uploads in the order results arrive, reset to empty at the
     * start of each submit.
     */
    private String uploadedUrls;

    private LinearLayout commentLayout;

    private AttrConstraintLayout attrLayout;

    private EditText titleEdit;//标题控件

    private MyRecyclerView photoList;
    /**
     * Grid items: the chosen photos, followed by one non-photo placeholder at the end while fewer
     * than maxPhotoCount photos are chosen.
     */
    ArrayList<PhotoDataItem> photoItems;
    private PublishPicActivity.PhotoAdapter photoAdapter;
    private LinearLayout tagLayout;
    private ArrayList<String> selectedPaths;
    private PublishManager publishTask;
    private String title;
    private String content;
    private TextView commentLabel;
    private DeletePhotoDialog photoDialog;
    private PhotoTypeDialog pickDialog;
    /**
     * File the camera writes to; openCamera sets it and the request-code-3 result reads it back.
     */
    private String cameraPath;
    private RxPermissions permissionHelper;
    /**
     * Item the delete button targets; PhotoClickListener sets it just before removeCurrentPhoto
     * reads it.
     */
    private PhotoDataItem removeItem;
    private LinearLayout feeLayout;
    /**
     * Listeners keyed by the item's identity hashCode (PhotoDataItem does not override it), so
     * rebinding a cell reuses the listener made for that item.
     */
    private HashMap<Integer, PhotoClickListener> clickListeners;
    String extraInfo;

    private TextView locationView;
    private LinearLayout locationLayout;
    /**
     * Location text sent with the post; it is empty when nothing was chosen or the no-location
     * option was picked.
     */
    private String location = "";
    private ExecutorService executor;

    private OssCache ossCache;
    /**
     * Written into the OSS cache's upload_file_aliyun_filedir on the first upload;
     * onUpLoadFileResult reads that field back to build each URL.
     */
    private String uploadDir = OssCache.upload_file_aliyun_photo;
    /**
     * Key of the most recently started upload; every key also goes into pendingUploads.
     */
    private String uploadKey;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Views missing from the chosen layout come back null from findViewById, which is why
        // later code null-checks most of them.
        locationView = findViewById(R.id.tv_location);
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TextView) findViewById(R.id.tv_tag);
        tagLayout = (LinearLayout) findViewById(R.id.phototagLL);
        submitView = (TextView) findViewById(R.id.tv_submit);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_text);
        photoList = (MyRecyclerView) findViewById(R.id.rv_photo);
        feeLayout = (LinearLayout) findViewById(R.id.publishshoufeiLL);
        feeText = (TextView) findViewById(R.id.tv_publish_shoufei);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentLabel = (TextView) findViewById(R.id.tv_publish_comment);
        attrLayout = findViewById(R.id.attrCL);
        submitTipView = findViewById(R.id.submit_tipCL);
        topDesView = findViewById(R.id.tv_top_des);

        locationLayout = (LinearLayout) findViewById(R.id.photolocationLL);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Only layouts with the comment label get a default setting of type 0 with the "all"
        // label; otherwise commentSetting stays null and publishDynamic sends a null comment.
        if (commentLabel != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentLabel.setText(commentSetting.typename);
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // Depends on mode and isProject, so parseIntent has to have run before this.
        if (mode == MODE_UPLOAD) {
            setContentView(R.layout.activity_auth_upphotos);
        } else {
            if (isProject) {
                setContentView(R.layout.activity_publish_project_pic);
            } else {
                setContentView(R.layout.activity_publish_pic);
            }
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Back and submit are wired without null checks, so every layout must contain them; the
        // other rows are wired only when present.
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }
        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (feeLayout != null) {
            feeLayout.setOnClickListener(this);
        }
        if (titleEdit != null) {
            // Both edits route text changes to afterTextChanged, which calls enableSubmit again.
            titleEdit.addTextChangedListener(this);
        }
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(this);
        }
        if (locationLayout != null) {
            locationLayout.setOnClickListener(this);
        }

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (attrLayout != null) {
            minPhotoCount = attrLayout.getAttrs().getMinPicCount();
        }
        // The grid is built before tags are requested; tag results come back through onTagsResult.
        initPhotoList();
        loadTags();

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Missing extras give MODE_DEFAULT, a null project id and a non-project post.
        mode = intent.getIntExtra("MODE", MODE_DEFAULT);
        projectId = intent.getStringExtra("project_id");
        isProject = intent.getBooleanExtra("is_project_dynamic", false);
    }

    private void loadTags() {
        // The list and presenter are created once; repeat calls only request again, and
        // onTagsResult fills tagItems in place.
        if (tagItems == null) {
            tagItems = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListPresenter(getApplication());
        }
        tagLoader.requestTags();

    }


    private void initPhotoList() {
        // Starts with only the placeholder item, shown as the add cell, in a 3-column grid.
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PublishPicActivity.PhotoAdapter(this, photoItems);
        AutoMeasureGrideLayoutManager gridLayoutManager = new AutoMeasureGrideLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(gridLayoutManager);
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Binds photoItems to the grid and picks the cell layout by whether each item is a photo.
     */
    private class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
            PhotoDataItem item = getItem(position);
            // The placeholder has no path, so only photo cells load an image.
            if (item.isPhoto) {
                ImageLoader.loadImage(getContext(), holder.photoView, item.path);
            }
            // The same cached listener serves the cell and its delete button and tells them apart
            // by view id.
            holder.itemView.setOnClickListener(getClickListener(item.hashCode(), item));
            if (holder.deleteView != null) {
                // Items locked by disablePhotoEditing hide their delete button, and an invisible
                // view takes no clicks, so those photos can no longer be removed.
                if (item.enable) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
                holder.deleteView.setOnClickListener(getClickListener(item.hashCode(), item));
            }

        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {

            return new PhotoViewHolder(itemView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View view = null;
            // Type 0 is a photo cell and type 1 the add cell, matching getItemViewType, which
            // returns nothing else, so view is never left null.
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
                    break;
                case 1:
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_add, parent, false);
                    break;
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            PhotoDataItem item = getItem(position);

            if (item.isPhoto) {
                return 0;
            }
            return 1;
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }

    }

    /**
     * Checks run in order (title, then content, then photo count), and the first failure shows a
     * toast and stops; passing all of them starts the uploads.
     */
    @SuppressLint("StringFormatInvalid")
    private void validateInput() {
        // A layout without the title edit skips this check, and title stays null for the post.
        if (titleEdit != null) {
            hideSoftInput(titleEdit);
            title = titleEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(title)) {
                showToast(getResources().getString(R.string.publish_edit_title_hint_2));
                return;
            }
        }
        if (contentEdit != null) {
            hideSoftInput(contentEdit);
            content = contentEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(content)) {
                if (isProject) {
                    showToast(getResources().getString(R.string.publish_edit_hint_dp));
                } else {
                    showToast(getResources().getString(R.string.publish_edit_hint));
                }
                return;
            }
        }
        boolean pub_can_no_pic = getResources().getBoolean(R.bool.flav_pub_can_no_pic);
        if (!pub_can_no_pic) {
            // The +1 counts the placeholder: with minPhotoCount 3, three photos plus the
            // placeholder give size 4 and pass, while two photos give 3 and fail. Once the grid is
            // full the placeholder is gone, so size equals the photo count.
            if (photoItems.size() < minPhotoCount + 1) {
                showToast(String.format(getResources().getString(R.string.publish_tip_no_pic), minPhotoCount));
                return;
            }
        }
        uploadPhotos();
    }

    /**
     * Runs once every upload has reported, or straight away when nothing needed uploading; title
     * and content come from the last validateInput.
     */
    final void publishDynamic() {

        selectedPaths = getPhotoPaths();

        // The task is made once and given this activity's hashCode, the same value onAddDynamic
        // checks replies against; enableVerifyApply is applied only at creation, in MODE_UPLOAD.
        if (publishTask == null) {
            publishTask = new PublishManager(getApplication());
            publishTask.setEventHashCode(hashCode());
            if (mode == MODE_UPLOAD) {
                publishTask.enableVerifyApply();
            }
        }
        String tags = selectedTag != null ? selectedTag.id : "";
        String comment = commentSetting != null ? String.valueOf(commentSetting.type) : null;
        publishTask.publishPicPost(this, title, content, tags, uploadedUrls, comment, extraInfo, feeEnabled, location, projectId);
    }


    public void openCamera() {
        // Timestamped file in the photo directory; request code 3 ties the result to the camera
        // branch of onActivityResult.
        cameraPath = DataPaths.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(cameraPath), 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {//使用摄像机拍照
                // Inserted at size - 1 so it lands before the trailing placeholder: two photos
                // plus the placeholder give index 2, and the placeholder moves to index 3.
                PhotoDataItem item = new PhotoDataItem();
                item.path = cameraPath;
                item.isPhoto = true;
                int index = photoItems.size() - 1;
                photoItems.add(index, item);
                refreshPhotos();
            } else if (requestCode == 2) {
                // The picker returns the whole selection, so the list is rebuilt from it rather
                // than appended to; old listeners go with the old items, and refreshPhotos puts
                // the placeholder back when there is room.
                ArrayList<String> pics = data.getStringArrayListExtra("PICS");
                photoItems.clear();
                clearClickListeners();
                if (pics != null && pics.size() != 0) {
                    for (String s : pics) {
                        photoItems.add(new PhotoDataItem(s));//这个构造函数会自动设置为图片数据
                    }
                }
                refreshPhotos();
            } else if (requestCode == 20) {//设置评论
                if (commentLabel != null) {
                    // Only layouts with the comment label take the returned setting.
                    commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    commentLabel.setText(commentSetting.typename);
                }
            }
        }
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    /**
     * 接收动态发布回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Replies whose hashCode differs from this activity's are ignored, and in MODE_DEFAULT the
        // reply changes nothing here.
        if (data.hashCode == hashCode() && mode == MODE_UPLOAD) {
            if (submitTipView != null) {
                submitTipView.setVisibility(View.VISIBLE);
            }
            if (topDesView != null) {
                topDesView.setVisibility(View.INVISIBLE);
            }
            // After a verification upload the form becomes read-only: submit is hidden, photos are
            // locked, and RESULT_OK is set for the caller.
            submitView.setVisibility(View.INVISIBLE);
            disablePhotoEditing();
            setResult(RESULT_OK);
        }
    }

    private void disablePhotoEditing() {//禁止图片的删除和添加处理
        if (photoItems != null) {
            int size = photoItems.size();
            for (int i = 0; i < size; i++) {
                PhotoDataItem item = photoItems.get(i);
                if (item.isPhoto) {
                    item.enable = false;
                } else {
                    // Removing inside the loop skips no item only because it happens at the last
                    // index, on the final iteration.
                    if (i == size - 1) {//最后一个添加图片需要删除
                        photoItems.remove(i);
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.photolocationLL:
                Intent intent = new Intent();
                intent.putExtra("MODE", 4);
                ActivityRouter.of("AMAPGETLOCATIONACTIVITY").start(this, intent);
                break;
            case R.id.publishshoufeiLL:
                // Each tap flips the fee flag and relabels the row to match.
                feeEnabled = !feeEnabled;
                if (feeEnabled) {
                    feeText.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                } else {
                    feeText.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }
                break;
            case R.id.publishcommentLL:
                Intent commentIntent = new Intent(this, CommentSettingActivity.class);
                // Request code 20 matches the comment branch of onActivityResult.
                startActivityForResult(commentIntent, 20);
                break;
            case R.id.phototagLL:
            case R.id.tv_tag:
                showTagDialog();
                break;
            case R.id.tv_submit:
                // Publishing does not start here; it waits until validation passes and every
                // upload has reported.
                validateInput();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means events posted while it runs are already
        // delivered here; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdown refuses new tasks, then shutdownNow interrupts running ones and drops
            // queued ones.
            executor.shutdown();
            executor.shutdownNow();
        }
        clearClickListeners();
        super.onDestroy();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        enableSubmit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(AMapLocationEvent locationEvent) {
        locationView.setText(locationEvent.addressShortName);
        // The "不显示定位" choice is shown as the label but never stored; choosing it clears location
        // to empty.
        if (!locationEvent.addressShortName.equals("不显示定位"))
            location = locationEvent.addressShortName;
        else
            location = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsResult(PublishTagStatus status) {
        // Refilled in place rather than replaced, so the list object already handed to tagDialog
        // is the one updated.
        tagItems.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tagItems.addAll(status.tags);
        }
        Iterator<TagItem> iterator = tagItems.iterator();
        while (iterator.hasNext()) {
            TagItem tag = iterator.next();
            // Ids must parse as integers; a non-numeric id throws NumberFormatException out of
            // this handler.
            int id = Integer.parseInt(tag.id);
            if (id == -1) {//移除 id 为 -1 的标签
                iterator.remove();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // Every upload result closes the progress dialog, even one whose key this screen did not
        // start.
        dismissProgress();
        // The URL is ossFileUrl, then the directory stored by uploadFile, then tempname; tempname
        // is also the pending key.
        String url = ApiConfig.ossFileUrl + OssCache.upload_file_aliyun_filedir + data.tempname;
        addUploadedUrl(data.tempname, url);
    }

    private void addUploadedUrl(String key, String url) {
        // Keys that are not pending are ignored, so repeated or foreign results add nothing.
        // Example: with k0 and k1 pending, k1's result sets uploadedUrls to its URL, then k0's
        // appends "," and its URL and, with the list now empty, publishes.
        if (pendingUploads != null && pendingUploads.contains(key)) {
            pendingUploads.remove(key);
            if (StringUtil.isEmptyOrNull(uploadedUrls)) {
                uploadedUrls = url;
            } else {
                uploadedUrls = uploadedUrls + "," + url;
            }
            if (ListUtil.isEmptyOrNull(pendingUploads)) {
                publishDynamic();
            }
        }
    }

    private void refreshPhotos() {
        // Only photos count toward the limit, not the placeholder.
        if (getPhotoPaths().size() < maxPhotoCount) {
            updatePlaceholder(true);
        } else {
            updatePlaceholder(false);
        }
        photoAdapter.notifyDataSetChanged();
        enableSubmit();
    }

    /**
     * 控制占位图的逻辑
     *
     * @param shouldKeep true表示应该存在占位图，false表示应该移除占位图
     */
    private void updatePlaceholder(boolean shouldKeep) {
        // 查找是否存在非照片项（占位图）
        PhotoDataItem placeholder = null;
        for (PhotoDataItem item : photoItems) {
            if (!item.isPhoto) {
                placeholder = item;
                break;
            }
        }

        // Example: with 8 photos there is room, so a missing placeholder is appended; reaching 9
        // removes the last item, which stays the placeholder because the camera branch inserts
        // before it.
        if (shouldKeep && placeholder == null) {
            // 应该保留占位图但当前没有 → 添加
            photoItems.add(new PhotoDataItem());
        } else if (!shouldKeep && placeholder != null) {
            // 不应该有占位图但当前有 → 移除
            int placeholderIndex = photoItems.size() - 1; // 通常占位图在末尾
            photoItems.remove(placeholderIndex);
        }
    }

    private void enableSubmit() {
        // canSubmit is fixed at true, so every call leaves submit enabled; the real checks happen
        // in validateInput.
        boolean canSubmit = true;
        submitView.setEnabled(canSubmit);
    }

    /**
     * Paths of photo items in grid order, skipping the placeholder; the list's size is the real
     * photo count.
     */
    private ArrayList<String> getPhotoPaths() {
        ArrayList<String> photos = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                photos.add(item.path);
            }
        }
        return photos;
    }

    public static void start(Context act, Intent intent) {
        // A caller's intent is reused so its extras (MODE, project_id, is_project_dynamic) reach
        // parseIntent.
        if (intent == null) {
            intent = new Intent(act, PublishPicActivity.class);
        } else {
            intent.setClass(act, PublishPicActivity.class);
        }
        act.startActivity(intent);
    }

    private void showPhotoDialog() {
        // The dialog and its callback are built once and reused on later calls.
        if (photoDialog == null) {
            photoDialog = new DeletePhotoDialog(this);
            photoDialog.setCallback(new PublishPicCallback(this));
        }
        photoDialog.show();
    }

    private CommentSettingData commentSetting;

    private void runInBackground() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PhotoInfoTask(this));//提交后台任务
    }


    final void openImagePicker() {
        Intent intent = new Intent(this, MultiImagePickActivity.class);
        // The picker gets the limit and the current selection; its result, under request code 2,
        // replaces the whole list.
        intent.putExtra("COUNT", maxPhotoCount);
        ArrayList<String> pics = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                pics.add(item.path);
            }
        }
        intent.putExtra("PICS", pics);
        startActivityForResult(intent, 2);
    }

    final void removeCurrentPhoto() {
        // Removing a photo from a full grid lets refreshPhotos append the placeholder again.
        photoItems.remove(removeItem);
        refreshPhotos();
        photoAdapter.notifyDataSetChanged();
    }

    final void requestCameraPermission() {
        if (permissionHelper == null) {
            permissionHelper = new RxPermissions(this);
        }
        // The grant result goes to PublishPicSubscriber; the helper is created once.
        permissionHelper.request("android.permission.CAMERA")
                .subscribe(new PublishPicSubscriber(this));
    }


    private void showPickDialog() {
        // Built on first use with PublishPicDialogCallback, then reused.
        if (pickDialog == null) {
            pickDialog = new PhotoTypeDialog(this);
            pickDialog.setListener(new PublishPicDialogCallback(this));
        }
        pickDialog.show();
    }


    private void showTagDialog() {
        // With no loaded tags, a toast is shown instead of an empty dialog.
        if (ListUtil.isEmptyOrNull(tagItems)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        // tagItems is handed over only when the dialog is first built.
        if (tagDialog == null) {
            tagDialog = new TagSelectDialog(this);
            tagDialog.setTagList(tagItems);
            tagDialog.setTagSelectListener(new PublishPicTagCallback(this));
        }
        tagDialog.show();

    }


    /**
     * Returns the last element of the split, or the only one; ["a","b","png"] gives "png". The
     * array must hold at least one element.
     */
    private String getLastSegment(String[] pathParts) {
        if (pathParts.length > 1) {
            return pathParts[pathParts.length - 1];
        }
        return pathParts[0];
    }

    private void uploadPhotos() {
        pendingUploads = new ArrayList<>();//待上传文件集合
        uploadedUrls = "";//准备上传的图片需要重新清空，

        // The placeholder has a null path and is skipped, so one upload starts per photo.
        for (int i = 0; i < photoItems.size(); i++) {
            String path = photoItems.get(i).path;
            if (!StringUtil.isEmptyOrNull(path)) {//可以上传
                uploadFile(path, getFileSuffix(path));
            }
        }
        // When no item has a path, nothing is pending, so publishing starts at once with empty
        // uploadedUrls.
        if (pendingUploads.isEmpty()) {
            publishDynamic();
        }
    }


    /**
     * Takes the text after the file name's last dot: "a.b.png" gives ".png". A file name without a
     * dot, e.g. "a.b/pic", gives "". Empty input shows a toast and returns "".
     */
    public String getFileSuffix(String filename) {
        if (StringUtil.isEmptyOrNull(filename)) {
            showToast("文件名为空");
            return "";
        }
        String name = filename.substring(filename.lastIndexOf('/') + 1);
        return name.contains(".") ? "." + getLastSegment(name.split("\\.")) : "";
    }

    private void uploadFile(String filePath, String suffix) {
        // The uploader and OSS cache are made on first use, and the cache's directory field is set
        // only then.
        if (uploader == null) {
            uploader = new FileUploader(getApplication());
        }
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
            ossCache.upload_file_aliyun_filedir = uploadDir;
        }
        if (!StringUtil.isEmptyOrNull(filePath)) {
            // The key is userid, "_", milliseconds, "_", the count already pending, then the
            // suffix; for example, user 7 at 1000 ms with ".jpg" gives "7_1000_0.jpg", so photos
            // started in the same millisecond get their own names. It is marked pending before the
            // upload starts so a quick result still finds it.
            uploadKey = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + "_" + pendingUploads.size() + suffix;
            pendingUploads.add(uploadKey);
            uploader.uploadFile(this, filePath, null,
                    ossCache, uploadKey, getResources().getString(R.string.up_files_ing));
        }
    }

    /**
     * One listener per item, bound to both the cell and its delete button: the delete button
     * removes a photo, a tap on the placeholder cell opens the pick dialog, and taps on photo
     * cells do nothing.
     */
    private class PhotoClickListener implements View.OnClickListener {

        private PhotoDataItem item;

        public PhotoClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case com.bratetix.commonapp.R.id.iv_delete://删除
                    if (item.isPhoto) {
                        removeItem = item;
                        removeCurrentPhoto();
                    }
                    break;
                default:
                    if (!item.isPhoto) {
                        showPickDialog();
                    }
                    break;
            }
        }
    }

    /**
     * Creates the map lazily; an existing entry for key is returned as is, still bound to the item
     * it was first built for.
     */
    private PhotoClickListener getClickListener(int key, PhotoDataItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        PhotoClickListener listener = clickListeners.get(key);
        if (listener == null) {
            listener = new PhotoClickListener(item);
            clickListeners.put(key, listener);
        }
        return listener;
    }
}
