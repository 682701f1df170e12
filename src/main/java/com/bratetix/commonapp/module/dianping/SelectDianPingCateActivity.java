/*
 * Screen where the user picks one category from a server list and gets back its id and name.
 * initData calls loadCates. DianPingCateCallback then fills cateList and posts tagListData on
 * EventBus. onTagChange, registered in onCreate, calls buildTags on the main thread. buildTags
 * lays the tags out as a repeating three-tag row then two-tag row, marks the tag that matches the
 * incoming id and gives each tag a TagClickListener. Submit returns the current selection.
 */
package com.bratetix.commonapp.module.dianping;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.extra.yingxiang.TagListData;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDianPingCateActivity extends BaseTitleActivity {
    private LinearLayout tagsLayout;
    private ImageView backButton;
    private TextView submitButton;
    private ArrayList<TextView> tagViews;
    private ConstraintLayout constraintRoot;
    private LinearLayout currentRow;
    /**
     * parseIntent overwrites this with the "selectCateId" extra and clearSelection sets it to "0".
     * buildTags runs Integer.parseInt on it for every tag, so it must hold a number by then.
     */
    String selectedCateId = "";
    String selectedCateName = "";
    /**
     * Created empty by loadCates and filled by the callback. The ischoose flags on its items are
     * the selection state that buildTags and clearSelection rewrite.
     */
    ArrayList<MingShiCateItem> cateList;
    /**
     * Posted by the callback only to trigger onTagChange; the handler ignores its contents.
     */
    TagListData tagListData;

    public SelectDianPingCateActivity() {
        tagListData = new TagListData();
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        selectedCateId = intent.getStringExtra("selectCateId");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        submitButton = findViewById(R.id.tv_submit);
        tagsLayout = findViewById(R.id.tagsLL);
    }

    /**
     * Resets cateList, then asks for up to 1000 categories from page 0 with is_mingshi set to "1".
     * The reply goes to DianPingCateCallback.
     */
    private void loadCates() {
        cateList = new ArrayList<>();
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("is_mingshi", "1");
        params.add("page", "0");
        params.add("num", "1000");
        HttpUtil.getInstance(getApplication()).request(ApiConfig.baseUrl + "v5/post/cate?", params, new DianPingCateCallback(this));
    }

    /**
     * Takes tags in blocks of five: indexes 0–2 share one row and 3–4 share the next. For (i - 3)
     * % 5, indexes below 3 give negative remainders, so only columns 3 and 4 give 0 and 1. With
     * seven items the rows hold 0–2, 3–4 and 5–6.
     */
    private void buildTags() {
        int size = cateList.size();
        tagViews = new ArrayList<>();
        int column;
        for (int i = 0; i < size; i++) {
            column = i % 5;
            if (column == 0 || (i - 3) % 5 == 0) {//三个一行的第1个标签,或者是两个一行的第1个标签,新起一行
                LinearLayout row_ll = new LinearLayout(this);
                row_ll.setGravity(Gravity.CENTER_VERTICAL);
                row_ll.setPadding(10, 0, 10, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70, this));
                tagsLayout.addView(row_ll, params);
                currentRow = row_ll;
            }
            if (currentRow == null) {
                continue;
            }

            MingShiCateItem mingShiCateItem = cateList.get(i);
            // If no id matches, every item ends with ischoose "0" and selectedCateName keeps its
            // earlier value.
            if (mingShiCateItem.id == Integer.parseInt(selectedCateId)) {
                mingShiCateItem.ischoose = "1";
                selectedCateName = mingShiCateItem.name;
            } else {
                mingShiCateItem.ischoose = "0";
            }
            TextView textView = new TextView(this);
            tagViews.add(textView);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Both branches build the same WRAP_CONTENT by 50dp params, so the column does not
            // change the tag size.
            LinearLayout.LayoutParams params = null;
            if (column == 0) {
                int margin = DisplayUtil.dip2px(50, this);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, margin);
            } else {
                int margin = DisplayUtil.dip2px(50, this);
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, margin);
            }
            int padding = DisplayUtil.dip2px(25, this);
            textView.setPadding(padding, 0, padding, 0);

            // Zero-size weighted spacers set the gaps. A three-tag row gets weight 1 before each
            // tag and 1 after the third, so its gaps are 1:1:1:1. A two-tag row gets 4 before, 1
            // between and 4 after, so the pair sits close together in the middle.
            if (column == 0 || column == 1 || column == 2) {
                //三个一行的标签左侧都通过权重1留白
                View leftSpace = new View(this);

                LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(0, 0);
                leftParam.weight = 1;
                currentRow.addView(leftSpace, leftParam);


            } else {
                // First tag of a two-tag row: the wide left gap.
                if ((i - 3) % 5 == 0) {//新行
                    View firstLeft = new View(this);
                    LinearLayout.LayoutParams firstLeftParam = new LinearLayout.LayoutParams(0, 0);
                    firstLeftParam.weight = 4;
                    currentRow.addView(firstLeft, firstLeftParam);

                } else if ((i - 3) % 5 == 1) {//两个一行的第2个标签
                    View firstLeft = new View(this);
                    LinearLayout.LayoutParams firstLeftParam = new LinearLayout.LayoutParams(0, 0);
                    firstLeftParam.weight = 1;
                    currentRow.addView(firstLeft, firstLeftParam);
                }
            }

            currentRow.addView(textView, params);

            // The closing weight-1 gap that completes the 1:1:1:1 spacing of a full three-tag row.
            if (column == 2) {//三个一行的第3个标签右侧留白
                View rightSpace = new View(this);

                LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(0, 0);
                leftParam.weight = 1;
                currentRow.addView(rightSpace, leftParam);
            } else {

                // Wide weight-4 gap after the second tag, matching the weight-4 gap before the
                // first.
                if ((i - 3) % 5 == 1) {
                    //两个一行的第2个标签右侧留白
                    View middleSpace = new View(this);
                    LinearLayout.LayoutParams middleParam = new LinearLayout.LayoutParams(0, 0);
                    middleParam.weight = 4;
                    currentRow.addView(middleSpace, middleParam);
                } else if (column == 0 || column == 1) {
                    // A three-tag row cut short by the end of the list still gets a closing gap.
                    // With seven items, index 6 (column 1) is last, so row 5–6 gets gaps 1:1:1.
                    if (i == size - 1) {//最后一个了
                        View condiSpace = new View(this);
                        LinearLayout.LayoutParams condiParam = new LinearLayout.LayoutParams(0, 0);
                        condiParam.weight = 1;
                        currentRow.addView(condiSpace, condiParam);
                    }
                } else if ((i - 3) % 5 == 0) {
                    // A lone last tag in a two-tag row gets 4 on both sides, which centres it.
                    if (i == size - 1) {//最后一个了
                        View condiSpace = new View(this);
                        LinearLayout.LayoutParams condiParam = new LinearLayout.LayoutParams(0, 0);
                        condiParam.weight = 4;
                        currentRow.addView(condiSpace, condiParam);
                    }

                }
            }


            textView.setText(mingShiCateItem.name);
            int flag = i % 12;
            flag++;
            String s = String.valueOf(flag);
            if ("1".equals(mingShiCateItem.ischoose)) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(getResources().getIdentifier("shape_tag_on", "drawable", getPackageName()));
            } else {
                textView.setTextColor(Color.parseColor("#535353"));
                textView.setBackgroundResource(getResources().getIdentifier("shape_tag_off", "drawable", getPackageName()));
            }
            // Each listener holds its own item and view, so a click marks only that tag after
            // clearSelection resets the rest.
            textView.setOnClickListener(new TagClickListener(this, mingShiCateItem, textView));

        }

    }

    /**
     * Runs from TagClickListener before that tag is marked. It resets every tag view to the off
     * style and every item to "0". The listener then replaces the "0" id and empty name.
     */
    final void clearSelection() {
        selectedCateId = "0";
        selectedCateName = "";
        int size = tagViews.size();
        for (int i = 0; i < size; i++) {
            TextView textView = tagViews.get(i);
            textView.setTextColor(Color.parseColor("#535353"));
            textView.setBackgroundResource(getResources().getIdentifier("shape_tag_off", "drawable", getPackageName()));
        }
        int sizeItem = cateList.size();
        //分类数据源也要把选择状态清理，不然会出现两个以上标签被选择
        for (int i = 0; i < sizeItem; i++) {
            MingShiCateItem mingShiCateItem = cateList.get(i);
            mingShiCateItem.ischoose = "0";
        }
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_dianping_cate);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * The id goes back under "selectCateid", spelled differently from the "selectCateId" extra
     * that parseIntent reads. The caller must use this exact key.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:

                Intent intent = new Intent();
                intent.putExtra("selectCateid", selectedCateId);
                intent.putExtra("selectCateName", selectedCateName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadCates();
    }

    /**
     * Registering before super.onCreate puts the subscriber in place before anything the base
     * class starts during creation. onDestroy unregisters it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data) {
        // Events that arrive before findViews has set tagsLayout are skipped.
        if (tagsLayout != null) {
            buildTags();
        }
    }
}
