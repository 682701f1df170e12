/*
 * Screen for posting a text-only dynamic: the user types text, may pick a topic tag and may choose
 * who can comment, then submit hands these to a PublishManager. Tags are requested through
 * TagListPresenter in initData and arrive as a PublishTagStatus event on EventBus, which fills the
 * tags list and preselects the first tag. The comment setting starts as type 0 with the all-users
 * label and is replaced by the result of CommentSettingActivity under request code 20. The
 * activity stays registered on EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布文字动态
 */
public class PublishTxtActivity extends BaseTitleActivity {

    //返回
    private ImageView backView;
    //标签
    TextView tagView;
    //提交
    private TextView submitView;
    //编辑文字
    private EditText textInput;
    //可评论人群设置
    private LinearLayout commentLayout;
    //设置的人群文字
    private TextView commentView;

    //当前选中 的话题标签
    TagItem selectedTag;
    //话题选择框
    private TagSelectDialog tagSelectDialog;

    //所有的话题标签
    private ArrayList<TagItem> tags;
    private TagListPresenter tagLoader;

    //输入框里的编辑
    private String text;

    // 发布管理器
    private PublishManager publisher;

    /**
     * Stays null when the layout has no comment label, which makes submit send a null type code.
     */
    private CommentSettingData commentSetting;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_txt);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        tagView = (TextView) findViewById(R.id.tv_tag);
        submitView = (TextView) findViewById(R.id.tv_submit);
        textInput = (EditText) findViewById(R.id.et_text);
        commentLayout= (LinearLayout) findViewById(R.id.publishcommentLL);
        commentView = (TextView) findViewById(R.id.tv_publish_comment);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Only a layout that includes the comment label gets a default setting of type 0.
        if (this.commentView !=null)
        {
            commentSetting=new CommentSettingData();
            commentSetting.typename=getResources().getString(R.string.publish_comment_all);
            commentSetting.type=0;
            commentView.setText(commentSetting.typename);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        tagView.setOnClickListener(this);
        // The comment row is optional in the layout, so its listener is attached only when the row
        // is present.
        if (commentLayout!=null)
        {
            commentLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_tag:
                showTagDialog();
                break;
            case R.id.publishcommentLL:
                Intent intent=new Intent(this,CommentSettingActivity.class);
                // Request code 20 must match the check in onActivityResult.
                startActivityForResult(intent,20);
                break;
        }
    }

    private void loadTags() {
        // The list is created before the request, so the tag event handler always has a list to
        // clear and fill.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        if (tagLoader == null) {
            tagLoader = new TagListPresenter(getApplication());
        }
        tagLoader.requestTags();
    }

    private void submit() {
        hideSoftInput(textInput);
        text = textInput.getText().toString();
        // Empty or null text stops here with a hint toast, before any manager is created.
        if (StringUtil.isEmptyOrNull(text)) {
            showToast(getResources().getString(R.string.publish_edit_hint));
            return;
        }
        if (publisher == null) {
            // Built on the first submit and reused for later submits from this screen.
            publisher = new PublishManager(getApplication());
        }
        // When no tag is selected, an empty label id is sent rather than null.
        String labelid = selectedTag != null ? selectedTag.id : "";

        String typecode=null;
        if (commentSetting!=null)
        {
            typecode=String.valueOf(commentSetting.type);
        }
        publisher.publishText(this, text, labelid,typecode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 20) {//设置评论
            // Replaces the whole setting with the object returned under the COMMENTSETTING extra
            // and shows its label.
            commentSetting = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
            commentView.setText(commentSetting.typename);
        }
    }

    private void showTagDialog() {
        // While no tags are loaded, or after an empty result, the dialog is not opened.
        if (ListUtil.isEmptyOrNull(tags)) {
            showToast(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        if (tagSelectDialog == null) {
            // The dialog is built on first use with the current list and reused afterwards.
            tagSelectDialog = new TagSelectDialog(this);
            tagSelectDialog.setTagList(tags);
            tagSelectDialog.setTagSelectListener(new PublishTxtTagCallback(this));
        }
        tagSelectDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before anything the base
        // class runs during creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus status) {
        // Runs on a background thread; the old tags are always cleared, but an empty result leaves
        // selectedTag and the label unchanged.
        tags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            tags.addAll(status.tags);
            // The first returned tag becomes the default selection.
            selectedTag = tags.get(0);
            // Copied into a local so that the UI-thread update shows the tag chosen here.
            TagItem shown = selectedTag;
            runOnUiThread(() -> tagView.setText(shown.name));
        }
    }

    public static void start(Context context, Intent it) {
        // A supplied intent keeps its extras and only has its target class set.
        if (it == null) {
            it = new Intent(context, PublishTxtActivity.class);
        } else {
            it.setClass(context, PublishTxtActivity.class);
        }
        context.startActivity(it);
    }
}
