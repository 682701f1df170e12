/*
 * Screen for composing a video post: it gathers a title, text, a tag or review category with
 * teachers, a location and one or more videos, then uploads the media and posts it. The fields
 * parseIntent fills decide which of four layouts setLayout uses, and views missing from that
 * layout stay null. processVideo runs PublishVideoBitmapTask on a thread pool, and onLoadBitmap
 * applies BitmapData events on the main thread. Upload results arrive through EventBus and call
 * submitPublish, which posts through PublishManager. Tag, location and publish results also arrive
 * through EventBus, and AddDynamicData events are matched to this instance by hashCode.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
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

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.dianping.SelectDianPingCateActivity;
import com.bratetix.commonapp.module.dianping.SelectTeacherActivity;
import com.bratetix.commonapp.module.dianping.TeacherItem;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.module.record.RecordVideoPreActivity;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.util.HttpUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.layout.AttrConstraintLayout;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.event.AMapLocationEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TextWatcher so that titleEdit and contentEdit can both register this activity, and
 * any edit in either field re-enables submit.
 */
public class PublishVideoActivity extends BaseTitleActivity implements TextWatcher {
    public static final int MODE_NORMAL = 0;
    /**
     * Read from the "MODE" extra. It selects activity_auth_upvideos, makes submitPublish call
     * enableVerifyApply, and is the only mode in which onAddDynamic changes the screen.
     */
    public static final int MODE_PROJECT = 1;

    ImageView videoCover;
    /**
     * Backing list of photoAdapter. It holds the picked videos (isPhoto true) plus, when there is
     * room, one add tile that is only ever appended at the end. It stays null in layouts without
     * rv_photo.
     */
    ArrayList<PhotoDataItem> photoItems;
    TextView tagView;
    private EditText titleEdit;
    private EditText contentEdit;
    MyRecyclerView photoList;
    private LinearLayout cateLayout;
    private LinearLayout teacherLayout;
    private TextView commentText;
    private TextView feeView;
    private LinearLayout commentLayout;
    private AttrConstraintLayout attrLayout;
    private String userId;
    private TextView submitView;
    private LinearLayout tagLayout;
    private LinearLayout locationLayout;

    private PhotoAdapter photoAdapter;
    /**
     * Keyed by item.hashCode(). It is cleared whenever photoItems is rebuilt, so that a cached
     * listener keeps pointing at an item that is still in the list.
     */
    private HashMap<Integer, PhotoClickListener> clickListenerCache;
    /**
     * Set by PhotoClickListener just before removePendingPhoto removes it from photoItems.
     */
    private PhotoDataItem pendingDeleteItem;

    private DeletePhotoDialog publishTipDialog;
    private CommentSettingData commentSetting;

    HashMap<String, String> paramsMap;

    String videoPath;
    String picPath;
    private String contentText;
    private String titleText;
    private ExecutorService executor;
    /**
     * Written by getVideoFrame from the duration metadata; it falls back to 0 when that metadata
     * is missing or not numeric.
     */
    private long videoDuration;

    /**
     * Read from the "PUBLISHVIDEOMODE" extra, default 1. Value 2 selects
     * activity_publish_dianping, requires a category and teachers on submit, uses cateId as the
     * class id, and skips the automatic picker.
     */
    private int publishMode = 1;

    private String latitude;
    private String longitude;

    private TagSelectDialog tagSelectDialog;
    private ArrayList<TagItem> selectedTags;
    TagItem selectedTag;

    private String cityCode;
    /**
     * An empty value means no "city" param is sent. onReceiveLocation fills it in.
     */
    private String cityName = "";
    private String cityName2;
    /**
     * Passed to postWithVideo and never changed in this class, so it is always false.
     */
    private boolean notifyFlag = false;
    private String projectId;

    private String classNumber;
    /**
     * "0" means no category has been chosen yet; selectTeacher and checkAndSubmit both refuse to
     * go on while it holds that value.
     */
    private String cateId = "0";// 点评分类
    private ArrayList<TeacherItem> selectedTeachers;

    private PublishManager publishManager;
    private int activityMode = 0;
    private ImageView backView;
    private ImageView deleteVideoView;
    private View submitTipView;
    private View topDesView;
    private TextView dianpingCateNameView;
    private TextView cateNameView;
    private TextView locationTextView;
    /**
     * Replaced in initData from the layout attrs or a resource integer. It is the picker's COUNT,
     * decides whether the add tile is kept, and decides whether uploadViaApi uses the multi-file
     * endpoint.
     */
    private int maxPhotoCount = 1;
    private int minPhotoCount = 1;
    private OssCache ossCache;

    private AvatarView teacherAvatarFirst;
    private AvatarView teacherAvatarSecond;
    private AvatarView teacherAvatarThird;
    private FileUploader uploadManager;

    /**
     * Returns early when photoItems or photoAdapter is null, which happens in layouts without
     * rv_photo.
     */
    private void refreshPhotoList() {
        if (photoItems == null) {
            return;
        }
        if (photoAdapter == null) {
            return;
        }
        // Only picked videos are counted, not the add tile. For example, with maxPhotoCount 3, two
        // videos give 2, so a tile is kept or appended.
        if (getPhotoItems().size() < maxPhotoCount) {
            updatePhotoPlaceholder(true);
        } else {
            updatePhotoPlaceholder(false);
        }
        photoAdapter.notifyDataSetChanged();
        enableSubmit();
    }


    /**
     * Finds the first non-video item. Removal takes the last element because the add tile is
     * always appended at the end, so the tile found and the tile removed are the same item.
     */
    private void updatePhotoPlaceholder(boolean needPlaceholder) {
        PhotoDataItem placehoder = null;
        for (PhotoDataItem item : photoItems) {
            if (!item.isPhoto) {
                placehoder = item;
                break;
            }
        }

        if (needPlaceholder && placehoder == null) {
            photoItems.add(new PhotoDataItem());
        }
        if (!needPlaceholder && placehoder != null) {
            int size = photoItems.size();
            photoItems.remove(size - 1);
        }
    }

    /**
     * Unconditionally enables the button; validation happens later in checkAndSubmit.
     */
    private void enableSubmit() {
        submitView.setEnabled(true);
    }

    /**
     * Sends the current limit and the files of the already-picked videos under "VIDEOS". Request
     * code 17 pairs with the first branch of onActivityResult.
     */
    final void pickVideos() {
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", maxPhotoCount);
        ArrayList<String> defaultList = new ArrayList<>();
        if (photoItems != null) {
            for (PhotoDataItem item : photoItems) {
                if (item.isPhoto) {
                    defaultList.add(item.file);
                }
            }
        }
        intent.putExtra("VIDEOS", defaultList);
        startActivityForResult(intent, 17);
    }

    /**
     * Creates the cache on first use and reuses one listener per key. afterBindViewHolder gives
     * the same listener to both the item view and its delete icon, so onClick tells them apart by
     * view id.
     */
    private PhotoClickListener getClickListener(int key, PhotoDataItem item) {
        if (clickListenerCache == null) {
            clickListenerCache = new HashMap<>();
        }
        PhotoClickListener listener = clickListenerCache.get(key);
        if (listener == null) {
            listener = new PhotoClickListener(item);
            clickListenerCache.put(key, listener);
        }
        return listener;
    }

    private void clearClickListeners() {
        if (clickListenerCache != null) {
            clickListenerCache.clear();
        }
    }

    /**
     * Relies on pendingDeleteItem having been set. refreshPhotoList then re-adds the add tile if
     * the count dropped below maxPhotoCount.
     */
    final void removePendingPhoto() {
        photoItems.remove(pendingDeleteItem);
        refreshPhotoList();
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Marks every video as not enabled, so afterBindViewHolder hides its delete icon, and drops
     * the add tile only when it sits at the last index. Because that removal can only happen on
     * the final iteration, no later pass reads past the cached size.
     */
    private void disablePhotos() {
        if (photoItems != null) {
            int size = photoItems.size();
            for (int i = 0; i < size; i++) {
                PhotoDataItem item = photoItems.get(i);
                if (item.isPhoto) {
                    item.enable = false;
                } else {
                    if (i == size - 1) {
                        photoItems.remove(i);
                    }
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    // Only the picked videos, without the "add" placeholder
    private ArrayList<PhotoDataItem> getPhotoItems() {
        if (photoItems == null) {
            return null;
        }
        ArrayList<PhotoDataItem> list = new ArrayList<>();
        for (PhotoDataItem item : photoItems) {
            if (item.isPhoto) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * One listener per list item. The delete icon removes a video, a tap on a video opens its
     * preview, and a tap on the add tile opens the PhotoTypeDialog through showDeleteDialog.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem photoItem;

        public PhotoClickListener(PhotoDataItem item) {
            this.photoItem = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_delete) {
                // A delete tap on the add tile is ignored, because only real videos can be
                // removed.
                if (photoItem.isPhoto) {
                    pendingDeleteItem = photoItem;
                    removePendingPhoto();
                }
                return;
            }

            if (photoItem.isPhoto) {
                VideoPreviewActivity.start(PublishVideoActivity.this, photoItem.file);
            } else {
                showDeleteDialog();
            }
        }
    }

    private PhotoTypeDialog selectDialog;

    /**
     * Two view types: TYPE_IMAGE for picked videos and TYPE_PLACEHOLDER for the add tile, as
     * chosen by getItemViewType from isPhoto.
     */
    private class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

        public PhotoAdapter(Context context, ArrayList<PhotoDataItem> datas) {
            super(context, datas);
        }

        @Override
        protected PhotoViewHolder createViewHolder(ViewGroup parent, View v, int viewType) {
            return new PhotoViewHolder(v);
        }

        private final static int TYPE_IMAGE = 0;
        private final static int TYPE_PLACEHOLDER = 1;

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            View inflate = null;
            switch (viewType) {
                case TYPE_IMAGE:
                    inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo, parent, false);
                    break;
                case TYPE_PLACEHOLDER:
                    inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_up_photo_add, parent, false);
                    break;
            }
            return inflate;
        }

        @Override
        protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
            PhotoDataItem item = getItem(position);
            if (item.isPhoto) {
                // The thumbnail is loaded from item.path; the add tile keeps the image from its
                // own layout.
                ImageLoader.loadImage(getContext(), holder.imageView, item.path);
            }

            holder.itemView.setOnClickListener(getClickListener(item.hashCode(), item));
            if (holder.deleteView != null) {
                // INVISIBLE rather than GONE keeps the icon's space, so the tile size does not
                // change after disablePhotos.
                if (item.enable) {
                    holder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteView.setVisibility(View.INVISIBLE);
                }
                holder.deleteView.setOnClickListener(getClickListener(item.hashCode(), item));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (getItem(position).isPhoto) {
                return TYPE_IMAGE;
            } else {
                return TYPE_PLACEHOLDER;
            }
        }
    }

    private class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView deleteView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            deleteView = itemView.findViewById(R.id.iv_delete);

        }
    }

    /**
     * selectedTags must exist before the request, because onTagsResult fills this same list in
     * place.
     */
    private void initTagList() {
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }

        if (tagListManager == null) {
            tagListManager = new TagListPresenter(getApplication());
        }
        tagListManager.requestTags();
    }

    private TagListPresenter tagListManager;

    /**
     * Starts the list with just the add tile in a three-column grid. It returns early in layouts
     * without rv_photo, which leaves photoItems and photoAdapter null.
     */
    private void initPhotoList() {
        if (photoList == null) {
            return;
        }
        photoItems = new ArrayList<>();
        photoItems.add(new PhotoDataItem());
        photoAdapter = new PhotoAdapter(this, photoItems);
        photoList.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 3, OrientationHelper.VERTICAL, false));
        photoList.setAdapter(photoAdapter);
    }

    /**
     * Optional views are checked because each layout has a different subset of them. backView and
     * submitView are registered without a check, so every layout this activity uses must contain
     * them.
     */
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        if (tagLayout != null) {
            tagLayout.setOnClickListener(this);
        }

        if (videoCover != null) {
            videoCover.setOnClickListener(this);
        }

        if (cateLayout != null) {
            cateLayout.setOnClickListener(this);
        }
        if (teacherLayout != null) {
            teacherLayout.setOnClickListener(this);
        }

        if (commentLayout != null) {
            commentLayout.setOnClickListener(this);
        }
        if (titleEdit != null) {
            titleEdit.addTextChangedListener(this);
        }
        if (contentEdit != null) {
            contentEdit.addTextChangedListener(this);
        }
        if (locationLayout != null) {
            locationLayout.setOnClickListener(this);
        }

        if (deleteVideoView != null) {
            deleteVideoView.setOnClickListener(this);
        }

    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        videoPath = intent.getStringExtra("VIDEOPATH");
        picPath = intent.getStringExtra("PICPATH");
        publishMode = intent.getIntExtra("PUBLISHVIDEOMODE", 1);
        activityMode = intent.getIntExtra("MODE", MODE_NORMAL);
        projectId = intent.getStringExtra("project_id");

        classNumber = intent.getStringExtra("class_number");

        userId = intent.getStringExtra("USERID");

        isProjectDynamic = intent.getBooleanExtra("is_project_dynamic", false);
    }

    private boolean isProjectDynamic = false;

    /**
     * findViewById returns null for ids that are absent from the chosen layout, and those nulls
     * are what the later null checks guard against.
     */
    @Override
    protected void findViews(Bundle savedInstanceState) {
        teacherAvatarFirst = findViewById(R.id.avatarView1);
        teacherAvatarSecond = findViewById(R.id.avatarView2);
        teacherAvatarThird = findViewById(R.id.avatarView3);
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TextView) findViewById(R.id.tv_tag);
        tagLayout = (LinearLayout) findViewById(R.id.phototagLL);
        locationLayout = (LinearLayout) findViewById(R.id.photolocationLL);
        submitView = (TextView) findViewById(R.id.tv_submit);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_text);
        videoCover = (ImageView) findViewById(R.id.iv_photo);
        photoList = findViewById(R.id.rv_photo);
        cateLayout = (LinearLayout) findViewById(R.id.dianpingfenleiLL);
        teacherLayout = (LinearLayout) findViewById(R.id.dianpingatLL);
        feeView = (TextView) findViewById(R.id.tv_publish_shoufei);
        commentLayout = (LinearLayout) findViewById(R.id.publishcommentLL);
        commentText = (TextView) findViewById(R.id.tv_publish_comment);
        attrLayout = (AttrConstraintLayout) findViewById(R.id.attrCL);
        submitTipView = findViewById(R.id.submit_tipCL);
        topDesView = findViewById(R.id.tv_top_des);
        dianpingCateNameView = findViewById(R.id.tv_dianping_catename);
        cateNameView = findViewById(R.id.tv_cate_name);
        locationTextView = findViewById(R.id.tv_location);
        deleteVideoView = findViewById(R.id.iv_video_delete);
    }

    /**
     * Starts with comment setting type 0 and its label; a RESULT_OK under request code 20 replaces
     * it.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (commentText != null) {
            commentSetting = new CommentSettingData();
            commentSetting.typename = getResources().getString(R.string.publish_comment_all);
            commentSetting.type = 0;
            commentText.setText(commentSetting.typename);
        }
    }

    /**
     * Reads the fields set by parseIntent. With no extras, the defaults (MODE_NORMAL, publishMode
     * 1, isProjectDynamic false) choose activity_publish_video. Views absent from the chosen
     * layout stay null, which is why much of this class null-checks them.
     */
    @Override
    protected void setLayout(Bundle savedInstanceState) {

        if (activityMode == MODE_PROJECT) {
            setContentView(R.layout.activity_auth_upvideos);
        } else {
            if (publishMode == 2) {
                setContentView(R.layout.activity_publish_dianping);
            } else {
                if (isProjectDynamic) {
                    setContentView(R.layout.activity_publish_project_video);
                } else {
                    setContentView(R.layout.activity_publish_video);
                }
            }
        }
    }

    /**
     * Sets the video limit before initPhotoList so refreshPhotoList compares against the right
     * count. With no incoming path, the cover layout opens the picker straight away except in
     * publishMode 2; with a path, frame extraction starts at once.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (attrLayout != null) {
            maxPhotoCount = attrLayout.getAttrs().getVideoPubSize();
        } else {
            maxPhotoCount = getResources().getInteger(R.integer.flav_video_pub_size);
        }
        initPhotoList();
        initTagList();

        if (StringUtil.isEmptyOrNull(videoPath)) {
            if (videoCover != null) {
                if (publishMode != 2) {
                    videoCover.setImageResource(R.drawable.add_upphoto);
                    pickVideos();
                } else {
                    videoCover.setImageResource(R.drawable.icon_upload_play_video_bg);
                }
            }
        } else {
            processVideo();
        }
    }

    private void initLocation() {
        cityCode = "0";
        cityName2 = getResources().getString(R.string.default_location_name);
    }

    private void showPublishTip() {
        if (publishTipDialog == null) {
            publishTipDialog = new DeletePhotoDialog(this);
            publishTipDialog.setCallback(new PublishVideoCallback(this));
        }
        publishTipDialog.show();
    }

    /**
     * The dialog is built once and reused; its callback receives this activity.
     */
    private void showDeleteDialog() {
        if (selectDialog == null) {
            selectDialog = new PhotoTypeDialog(this);
            selectDialog.setListener(new PublishVideoDialogCallback(this));
        }
        selectDialog.show();
    }

    /**
     * A toast is shown until onTagsResult has delivered at least one tag. The dialog is built on
     * the first show that finds tags and keeps that same list afterwards.
     */
    private void showTagDialog() {

        if (ListUtil.isEmptyOrNull(selectedTags)) {
            showToastOrSuccess(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }

        if (tagSelectDialog == null) {
            tagSelectDialog = new TagSelectDialog(this);
            tagSelectDialog.setTagList(selectedTags);
            tagSelectDialog.setTagSelectListener(new PublishVideoTagCallback(this));
        }
        tagSelectDialog.show();
    }

    private void checkVideoDuration() {
        if (StringUtil.isEmptyOrNull(videoPath)) {
            return;
        }

        try {
            ConfigCache config = ConfigCache.getCache(getApplication());
            Long.valueOf(config.little_video_time);
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Passes the current category so the next screen knows it; request code 100 pairs with the
     * category branch of onActivityResult.
     */
    private void selectDianPingCate() {
        Intent intent = new Intent(this, SelectDianPingCateActivity.class);
        intent.putExtra("selectCateId", cateId);
        startActivityForResult(intent, 100);
    }

    /**
     * Teachers depend on the category, so a toast stops this until one is chosen. The current
     * selection travels as a Serializable inside a Bundle under "teachers", the same nesting that
     * request code 101 reads back.
     */
    private void selectTeacher() {
        if (cateId.equals("0")) {
            showToastOrSuccess("请选择点评分类");
            return;
        }
        if (selectedTeachers == null) {
            selectedTeachers = new ArrayList<>();
        }

        Intent intent = new Intent(this, SelectTeacherActivity.class);
        intent.putExtra("cateid", cateId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("teachers", selectedTeachers);
        intent.putExtra("teachers", bundle);

        startActivityForResult(intent, 101);
    }

    /**
     * Only RESULT_OK results are handled; a cancelled screen leaves every field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                ArrayList<String> pickVideos = data.getStringArrayListExtra("VIDEOS");
                // The cover layout keeps only the first picked path. The grid layout rebuilds
                // photoItems from every path without the add tile, which refreshPhotoList restores
                // once a BitmapData event reaches onLoadBitmap.
                if (videoCover != null) {
                    if (pickVideos != null && pickVideos.size() != 0) {
                        videoPath = pickVideos.get(0);
                        processVideo();
                    }
                    enableSubmit();
                } else if (photoList != null) {
                    photoItems.clear();
                    clearClickListeners();
                    if (pickVideos != null && pickVideos.size() != 0) {
                        for (String str : pickVideos) {
                            photoItems.add(new PhotoDataItem("", str));
                        }
                    }
                    processVideo();

                }
            } else if (requestCode == 20) {
                if (commentText != null) {
                    commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    commentText.setText(commentSetting.typename);
                }
            } else if (requestCode == 100) {
                // A returned "0" only resets the label and leaves cateId unchanged; any other id
                // replaces cateId and fills both category labels.
                if (data.getStringExtra("selectCateid").equals("0")) {
                    cateNameView.setText(getString(R.string.dian_ping_dynamic_cate));
                } else {
                    cateId = data.getStringExtra("selectCateid");
                    dianpingCateNameView.setText(data.getStringExtra("selectCateName"));
                    cateNameView.setText(data.getStringExtra("selectCateName"));
                }
            } else if (requestCode == 101) {
                // All three avatars are reset first, then one is shown per teacher for the first
                // three. For example, two teachers show the first two avatars and keep the third
                // GONE, while a fourth teacher is kept in selectedTeachers without an avatar.
                Bundle teacherBundles = data.getBundleExtra("teachers");
                ArrayList<TeacherItem> teachers = (ArrayList<TeacherItem>) teacherBundles.getSerializable("teachers");
                teacherAvatarFirst.setAvatarUrl("");
                teacherAvatarFirst.setVisibility(View.GONE);
                teacherAvatarSecond.setAvatarUrl("");
                teacherAvatarSecond.setVisibility(View.GONE);
                teacherAvatarThird.setAvatarUrl("");
                teacherAvatarThird.setVisibility(View.GONE);
                selectedTeachers = teachers;
                if (teachers.size() != 0) {
                    for (int i = 0; i < teachers.size(); i++) {
                        if (i == 0) {
                            teacherAvatarFirst.setAvatarUrl(ApiConfig.getAvatarUrl(teachers.get(i).userid, teachers.get(i).update_avatar_time));
                            teacherAvatarFirst.setVisibility(View.VISIBLE);
                        }
                        if (i == 1) {
                            teacherAvatarSecond.setAvatarUrl(ApiConfig.getAvatarUrl(teachers.get(i).userid, teachers.get(i).update_avatar_time));
                            teacherAvatarSecond.setVisibility(View.VISIBLE);
                        }
                        if (i == 2) {
                            teacherAvatarThird.setAvatarUrl(ApiConfig.getAvatarUrl(teachers.get(i).userid, teachers.get(i).update_avatar_time));
                            teacherAvatarThird.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: title, text (its message
     * depends on the mode), category and teachers in publishMode 2 when cateLayout is visible, a
     * video in the cover layout, and at least one video in the grid layout.
     */
    private void checkAndSubmit() {
        // Snapshot without the add tile; uploadViaApi reads it for the multi-file path.
        selectedPhotos = getPhotoItems();

        if (titleEdit != null) {
            hideSoftInput(titleEdit);
            titleText = titleEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(titleText)) {
                showToastOrSuccess(getResources().getString(R.string.publish_edit_title_hint_2));
                return;
            }
        }

        if (contentEdit != null) {
            hideSoftInput(contentEdit);
            contentText = contentEdit.getText().toString();
            if (StringUtil.isEmptyOrNull(contentText)) {
                if (publishMode == 2) {
                    showToastOrSuccess(getResources().getString(R.string.publish_dian_ping_toast));
                } else {
                    if (isProjectDynamic) {
                        showToastOrSuccess(getResources().getString(R.string.publish_edit_hint_dp));
                    } else {
                        showToastOrSuccess(getResources().getString(R.string.publish_edit_hint));
                    }
                }
                return;
            }
        }
        if (publishMode == 2 && cateLayout.getVisibility() == View.VISIBLE) {
            if (cateId.equals("0")) {
                showToastOrSuccess("请选择点评分类");
                return;
            }
            if (ListUtil.isEmptyOrNull(selectedTeachers)) {
                showToastOrSuccess("请选择名师");
                return;
            }
        }
        if (videoCover != null && StringUtil.isEmptyOrNull(videoPath)) {
            showToastOrSuccess(getResources().getString(R.string.publish_tip_no_video));
            return;
        }
        if (photoList != null && ListUtil.isEmptyOrNull(selectedPhotos)) {
            showToastOrSuccess(getResources().getString(R.string.publish_tip_no_video));
            return;
        }

        ossCache = OssCache.getCache(getApplication());
        // "api" goes to uploadViaApi; "aliyun", any other value and null all go to
        // uploadViaAliyun, since the equals calls are made on the literals.
        if ("aliyun".equals(ossCache.upload_file_type)) {
            uploadViaAliyun(ossCache);
        } else {
            if ("api".equals(ossCache.upload_file_type)) {
                uploadViaApi(ossCache);
            } else {
                uploadViaAliyun(ossCache);
            }

        }
    }

    private com.tbruyelle.rxpermissions3.RxPermissions permissions;
    private ArrayList<PhotoDataItem> selectedPhotos;

    /**
     * Tags the recording with this instance's hashCode under "from"; onVideoLoad only accepts an
     * UploadVideoData whose from matches it.
     */
    final void recordVideo() {
        Intent intent1 = new Intent();
        intent1.putExtra("from", String.valueOf(hashCode()));
        RecordVideoPreActivity.start(this, intent1);
    }

    /**
     * Called by both upload-result handlers. The manager is built once and tagged with hashCode(),
     * which onAddDynamic later compares against.
     */
    private void submitPublish() {
        if (publishManager == null) {
            publishManager = new PublishManager(getApplication());
            publishManager.setEventHashCode(hashCode());
            if (activityMode == MODE_PROJECT) {
                publishManager.enableVerifyApply();
            }
        }
        String classid = "";
        if (selectedTag != null) {
            classid = selectedTag.id;
        }
        // In publishMode 2 the review category replaces any tag id as the class id.
        if (publishMode == 2) {
            classid = cateId;
        }
        String coomentFlag = null;
        if (commentSetting != null) {
            coomentFlag = String.valueOf(commentSetting.type);
        }

        HttpUtil.RequestParams params = new HttpUtil.RequestParams();

        ArrayList<String> tempnames = new ArrayList<>();
        // A single uploaded name takes priority; the list from the multi-file upload is used only
        // when no single name is set.
        if (!StringUtil.isEmptyOrNull(uploadedVideoUrl)) {
            tempnames.add(uploadedVideoUrl);
        } else {
            if (!ListUtil.isEmptyOrNull(uploadedUrls)) {
                tempnames = uploadedUrls;
            }
        }
        // Teacher ids are joined with a leading comma that is then cut off; for example, ids a and
        // b give ",a,b" and then "a,b". Outside this case the city is sent instead, when one is
        // set.
        if (publishMode == 2 && teacherLayout.getVisibility() == View.VISIBLE) {
            String teachersString = "";
            for (int i = 0; i < selectedTeachers.size(); i++) {
                teachersString = teachersString + "," + selectedTeachers.get(i).userid;
            }
            if (!teachersString.equals("")) {
                teachersString = teachersString.substring(1);
            }
            params.add("tag_userids", teachersString);
        } else {
            if (!StringUtil.isEmptyOrNull(cityName)) {
                params.add("city", cityName);
            }
        }

        // The text is read again at post time because the upload runs between validation and this
        // call.
        if (titleEdit != null) {
            titleText = titleEdit.getText().toString();
        }
        contentText = contentEdit.getText().toString();

        if (!StringUtil.isEmptyOrNull(classNumber)) {
            params.add("class_number", classNumber);
        }

        // When the "USERID" extra is present, it is also added under the "tag_userids" key.
        if (!StringUtil.isEmptyOrNull(userId)) {
            params.add("tag_userids", userId);
        }

        publishManager.postWithVideo(params, this, titleText, contentText, classid, tempnames, notifyFlag, coomentFlag, projectId);
    }


    /**
     * Every listener registered in initListeners lands here, and the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                checkAndSubmit();
                break;

            case R.id.tv_tag:
            case R.id.phototagLL:
                showTagDialog();
                break;

            case R.id.dianpingatLL:
                selectTeacher();
                break;
            case R.id.dianpingfenleiLL:
                selectDianPingCate();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_photo:
                // With no video yet, a tap opens the picker; otherwise it previews the current
                // video.
                if (StringUtil.isEmptyOrNull(videoPath)) {
                    pickVideos();
                } else {
                    VideoPreviewActivity.start(PublishVideoActivity.this, videoPath);
                }

                break;
            case R.id.iv_video_delete:
                // Clears the path so checkAndSubmit will reject a cover-layout submit until a new
                // video is picked. Outside publishMode 2 the picker reopens at once.
                videoPath = "";
                if (publishMode != 2) {
                    videoCover.setImageResource(R.drawable.add_upphoto);
                    pickVideos();
                } else {
                    videoCover.setImageResource(R.drawable.icon_upload_play_video_bg);
                }
                deleteVideoView.setVisibility(View.INVISIBLE);
                break;
            case R.id.photolocationLL:
                Intent intent_location = new Intent();
                // Opens the routed location screen with MODE 4.
                intent_location.putExtra("MODE", 4);
                ActivityRouter.of("AMAPGETLOCATIONACTIVITY").start(this, intent_location);
                break;
            case R.id.publishcommentLL:
                startActivityForResult(new Intent(this, CommentSettingActivity.class), 20);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the handlers are active before any setup
        // the base class performs; onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdownNow also interrupts a frame task that is still running, so it cannot finish
        // against a destroyed activity.
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }

        // The cover bitmap is recycled only if it still exists and has not already been recycled.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null) {
                if (!bitmapData.bitmap.isRecycled()) {
                    bitmapData.bitmap.recycle();
                }
            }
            bitmapData = null;
        }
        super.onDestroy();
    }

    /**
     * The pool is created on first use and reused. Each call submits a new task for the current
     * videoPath or list.
     */
    private void processVideo() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new PublishVideoBitmapTask(this));
    }

    BitmapData bitmapData;
    private String uploadedVideoUrl;

    private ArrayList<String> uploadedUrls;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        // A missing or recycled bitmap leaves the cover unchanged, but the photo list is still
        // refreshed below.
        if (data.bitmap != null) {
            if (!data.bitmap.isRecycled()) {
                if (videoCover != null) {
                    videoCover.setImageBitmap(data.bitmap);
                    if (deleteVideoView != null) {
                        deleteVideoView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        checkVideoDuration();

        if (photoList != null) {
            refreshPhotoList();
        }
    }

    /**
     * The multi-file endpoint is used when more than one video is allowed and its address is set.
     * For example, with maxPhotoCount 3 and an address, every selected file is sent; otherwise
     * only videoPath with its cover picPath goes to the single endpoint.
     */
    private void uploadViaApi(OssCache ossCache) {
        if (uploadManager == null) {
            uploadManager = new FileUploader(getApplication());
        }
        if (maxPhotoCount != 1 && !StringUtil.isEmptyOrNull(ossCache.upload_mult_file_api_address)) {
            ArrayList<String> listPaths = new ArrayList<>();
            for (PhotoDataItem item : selectedPhotos) {
                listPaths.add(item.file);
            }
            uploadManager.uploadFilesByApi(this, listPaths, ossCache.upload_mult_file_api_address);
        } else {
            uploadManager.uploadVideoByApi(this, videoPath, picPath, ossCache.upload_file_api_address);
        }
    }

    private void uploadViaAliyun(OssCache ossCache) {
        if (uploadManager == null) {
            uploadManager = new FileUploader(getApplication());
        }
        // This static directory is set before the upload, and onUpLoadAliOssResult builds its path
        // from the same directory.
        OssCache.upload_file_aliyun_filedir = OssCache.upload_file_aliyun_play;
        uploadManager.uploadVideo(this, videoPath, picPath, ossCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData data) {
        //上传时到oss文件名
        if (ossCache == null) {
            ossCache = OssCache.getCache(getApplication());
        }
        // The stored path is "/" + the play directory + the temp name; for example, directory "p/"
        // and name "x.mp4" give "/p/x.mp4".
        uploadedVideoUrl = "/" + OssCache.upload_file_aliyun_play + data.tempname;
        submitPublish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadApiResult(UpLoadVideoApiData data) {
        // Both the single name and the list are stored; submitPublish prefers the single name when
        // it is non-empty.
        uploadedVideoUrl = data.tempname;
        uploadedUrls = data.tempnames;
        submitPublish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(UploadVideoData data) {
        // Events from recordings started by other instances carry a different "from" value and are
        // ignored here.
        if (String.valueOf(hashCode()).equals(data.from)) {
            // Keeps the videos already picked, drops the add tile, and appends the recorded file.
            // refreshPhotoList re-adds the tile after the frame event if there is still room.
            ArrayList<PhotoDataItem> pickedItems = getPhotoItems();
            photoItems.clear();
            clearClickListeners();
            if (pickedItems != null && pickedItems.size() != 0) {
                for (PhotoDataItem item : pickedItems) {
                    photoItems.add(item);
                }
            }
            photoItems.add(new PhotoDataItem("", data.path));
            processVideo();
        }
    }

    // Grabs a frame of the video and stores its duration
    final Bitmap getVideoFrame(String uri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri);
            bitmap = retriever.getFrameAtTime();
            try {
                videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
                videoDuration = 0;
            }
        } catch (RuntimeException ex) {

        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                //Ignore
            }
        }
        return bitmap;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit in either text field enables submit.
        enableSubmit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName2 = result.cityName;
            latitude = result.lat;
            longitude = result.lng;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocation(AMapLocationEvent event) {
        // The label is always shown. cityName changes only when the label differs from the fixed
        // string compared here, so picking that option keeps the previous city.
        locationTextView.setText(event.addressShortName);
        if (!event.addressShortName.equals("不显示定位")) {
            cityName = event.addressShortName;
        }
    }

    /**
     * Runs on the main thread and rewrites selectedTags in place. This is the same list handed
     * to TagSelectDialog when that dialog was first built. selectedTags must already exist, which
     * initTagList ensures before it requests the tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagsResult(PublishTagStatus event) {
        // Clearing and refilling keeps the same list object that TagSelectDialog already holds.
        if (!ListUtil.isEmptyOrNull(selectedTags)) {
            selectedTags.clear();
        }
        if (!ListUtil.isEmptyOrNull(event.tags)) {
            selectedTags.addAll(event.tags);
        }

        if (ListUtil.isEmptyOrNull(selectedTags)) {
            return;
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric id. The break matters:
        // removing inside a for-each without it would make the next iteration throw
        // ConcurrentModificationException. Only the first tag with id -1 is removed.
        for (TagItem item : selectedTags) {
            if (Integer.parseInt(item.id) == -1) {
                selectedTags.remove(item);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        if (event.hashCode == this.hashCode()) {
            if (activityMode == MODE_PROJECT) {
                if (submitTipView != null) {
                    submitTipView.setVisibility(View.VISIBLE);
                }
                if (topDesView != null) {
                    topDesView.setVisibility(View.INVISIBLE);
                }
                submitView.setVisibility(View.INVISIBLE);

                disablePhotos();

                setResult(RESULT_OK);
            }


        }
    }
}
