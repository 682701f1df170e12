/*
 * A horizontal RecyclerView that shows a strip of tags through a TagAdapter it creates itself,
 * configured from XML attributes. Each constructor reads attributes first, then initAdapter copies
 * them into the adapter, so attribute values reach the adapter only in that one pass. setTags
 * sizes the strip and its cells from a given width, copies the items into the list shared with the
 * adapter, applies a default selection and can scroll it into view. Selection lives both in the
 * items' selected flags and in selectedTag, which setSelectedTag, getSelectedIndex and the scroll
 * helpers read.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.NoImgTagListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class TagView extends MyRecyclerView {
    /**
     * Width rules passed to the adapter; MODE_CENTER is also compared against layoutMode to enable
     * centering in setTags.
     */
    public static final int MODE_FIT = 1;
    public static final int MODE_WRAP = 2;
    public static final int MODE_CENTER = 3;

    public static final int ALIGN_START = 1;
    public static final int ALIGN_END = 2;


    /**
     * Display styles; TagAdapter uses these same values to pick layouts, sizing and click
     * behaviour.
     */
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_NO_IMAGE = 2;
    public static final int STYLE_UI3 = 3;
    public static final int STYLE_UI4 = 4;
    public static final int STYLE_UI5 = 5;
    public static final int STYLE_UI6 = 6;



    private TagAdapter mAdapter;
    private boolean boldSelected = false;
    private int layoutMode;
    private boolean centerEnabled = false;
    private boolean showFollowTag = false;
    private int widthMode = MODE_FIT;
    private int displayMode = STYLE_DEFAULT;
    private NoImgTagListener tagClickListener;
    private boolean skipScrollOnSelect = false;
    private boolean fixedWidth = false;
    private boolean clickable = false;
    private String pid;
    private boolean hideCheckMark = false;
    private int scrollOffset = 2;
    private int itemWidth;
    private int itemHeight;
    private int iconSize;
    private final int maxVisibleCount = 5;

    public TagView(Context context) {
        super(context);
        // This constructor reads no attributes, so every setting keeps its field default.
        initAdapter();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        initAdapter();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        initAdapter();
    }


    /**
     * The list created here is the same object the adapter holds, so later clear and addAll calls
     * in setTags change the adapter's data directly. Settings changed after this point reach the
     * adapter only if a setter forwards them, as setTagClickListener does.
     */
    private void initAdapter() {
        tags = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new TagAdapter(getContext(), tags);
        if (tagClickListener != null) {
            mAdapter.setTagClickListener(tagClickListener);
        }
        mAdapter.setHideCheckMark(hideCheckMark);
        mAdapter.setWidthMode(widthMode);
        mAdapter.setStyle(displayMode);
        mAdapter.setScrollOnSelect(skipScrollOnSelect);
        mAdapter.setCanSelect(clickable);
        mAdapter.setBoldSelected(boldSelected);
        mAdapter.setScrollOffset(scrollOffset);
        mAdapter.setRecyclerView(this);
        setAdapter(mAdapter);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values are read by index into the TagView styleable array; the array must be recycled
        // after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, defStyleRes);

        displayMode = ta.getInteger(4, STYLE_DEFAULT);
        layoutMode = ta.getInteger(0, MODE_FIT);
        scrollOffset = ta.getInteger(12, 2);
        boldSelected = ta.getBoolean(3, false);
        centerEnabled = ta.getBoolean(2, false);
        skipScrollOnSelect = ta.getBoolean(11, false);
        fixedWidth = ta.getBoolean(6, false);
        showFollowTag = ta.getBoolean(7, false);
        clickable = ta.getBoolean(5, false);
        pid = ta.getString(10);
        widthMode = ta.getInteger(1, MODE_FIT);
        hideCheckMark = ta.getBoolean(8, false);
        ta.recycle();
    }


    private ArrayList<TagItem> tags;
    private int lastScrollPosition;

    /**
     * Requires layout params to be present, since lp is written without a check. When
     * showFollowTag is set, the extra follow item is appended to the caller's own list. A passed
     * width is ignored when fixedWidth is set.
     */
    public void setTags(int width, ArrayList<TagItem> subTags) {
        if (showFollowTag) {
            if (subTags == null) {
                subTags = new ArrayList<>();
            }
            TagItem item = new TagItem();
            item.id = "follow";
            item.name = "收藏";
            subTags.add(item);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (width > 0 && !fixedWidth) {
            lp.width = width;
        }
        if (ListUtil.isEmptyOrNull(subTags)) {
            setVisibility(GONE);
        } else {
            int count = subTags.size();
            // Splits the width among at most five cells: width 1000 with 3 tags gives 333 each,
            // and with 8 tags gives 200. The count is at least 1 here, so there is no division by
            // zero.
            itemWidth = width / (count > 5 ? 5 : count);
            // Runs when displayMode holds 1. The base uses integer division: width 1000 gives 200,
            // so the icon is 110 and the cell and strip height are 250.
            if (displayMode == MODE_FIT) {
                float fitWidth = width / 5;
                iconSize = (int) (fitWidth * 0.55f);
                itemHeight = (int) (fitWidth * 1.25f);
                lp.height = itemHeight;
                mAdapter.setItemSize(itemWidth, itemHeight, iconSize);

            }
            setVisibility(VISIBLE);
            // The activity is forwarded on each call, so setActivity must come before setTags for
            // click navigation to work.
            mAdapter.setActivity(activity);
            tags.clear();
            tags.addAll(subTags);
            // An existing selectedTag is matched by id; if no id matches, no flag is set but
            // selectedTag is kept. Without one, the first tag becomes selected. Flags already set
            // on incoming items are not cleared.
            if (defaultSelectEnabled) {
                if (selectedTag != null) {
                    for (TagItem item : tags) {
                        if (item.id.equals(selectedTag.id)) //id相同
                        {
                            item.selected = true;
                            break;
                        }
                    }
                } else {
                    selectedTag = tags.get(0);
                    selectedTag.selected = true;
                }
            }
            mAdapter.notifyDataSetChanged();
            if (layoutMode == MODE_CENTER) {
                if (!ListUtil.isEmptyOrNull(tags) && selectedTag != null) {
                    // Skipped when default selection is off and nothing was selected, since
                    // there is no selected tag to center on.
                    scrollToCenter(getSelectedIndex());
                }
            }
        }
    }

    /**
     * Jumps without animation and keeps a fixed two items before the index, not scrollOffset;
     * index 5 scrolls to 3 and index 1 to 0.
     */
    public void scrollToCenter(int index) {
        int scroll = index - 2;
        if (scroll < 0) {
            scroll = 0;
        }
        scrollToPosition(scroll);
    }

    /**
     * Animated variant that keeps scrollOffset items before the index; offset 2 and index 7 scroll
     * to 5.
     */
    public void smoothScrollToCenter(int index) {
        int scroll = index - scrollOffset;
        if (scroll < 0) {
            scroll = 0;
        }
        smoothScrollToPosition(scroll, 100f);
    }

    public boolean isCenterMode() {
        return layoutMode == MODE_CENTER;
    }


    public boolean isMultiSelect() {
        return displayMode == STYLE_NO_IMAGE || displayMode == STYLE_UI4 || clickable;
    }

    public boolean isMultiSelectEnabled() {
        return displayMode == STYLE_NO_IMAGE || displayMode == STYLE_UI4 || clickable;
    }

    /**
     * Returns false whenever pid is set; otherwise returns the centerEnabled attribute.
     */
    public boolean isShowAll() {
        if (!StringUtil.isEmptyOrNull(pid)) {
            return false; //有pid的时候不显示全部
        }
        return centerEnabled;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Requires selectedTag to be non-null. It returns 0 both when the match is first and when no
     * id matches.
     */
    public int getSelectedIndex() {
        int max = 0;
        for (int i = 0; i < tags.size(); i++) {
            if (selectedTag.id.equals(tags.get(i).id)) {
                max = i;
                break;
            }
        }
        return max;
    }

    private TagItem selectedTag;
    private int selectedPosition;
    private Activity activity;

    public TagItem getSelectedTag() {
        return selectedTag;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    //在列表装载tag时，是否需要默认选中一个tag
    private boolean defaultSelectEnabled = true;

    /**
     * Controls whether setTags selects a tag automatically; it must be set before setTags to take
     * effect.
     */
    public void setIsNeedDefaultSelectedTag(boolean value) {
        defaultSelectEnabled = value;
    }

    /**
     * 设置选中tag
     */
    public void setSelectedTag(TagItem tag) {
        // The position comes from the value the adapter wrote during binding. Item flags are not
        // changed and the adapter is not refreshed here.
        selectedTag = tag;
        selectedPosition = tag.position;
        if (!skipScrollOnSelect) {
            scrollToTarget();
        }
    }

    public void setTagClickListener(NoImgTagListener clickListener) {
        // The listener is stored only for styles whose clicks go to a listener, or when clickable
        // is set; for other styles the call has no effect.
        if (displayMode == STYLE_NO_IMAGE || displayMode == STYLE_UI3 || displayMode == STYLE_UI4 || clickable) {
            this.tagClickListener = clickListener;
            if (mAdapter != null) {
                mAdapter.setTagClickListener(tagClickListener);
            }
        }
    }

    /**
     * 选择指定index 的位置
     *
     * @param index
     */
    public void selectIndex(int index) {
        // An index outside the list clears every flag. selectedTag is not updated.
        for (int i = 0; i < tags.size(); i++) {
            if (index == i) {
                tags.get(i).selected = true;
            } else {
                tags.get(i).selected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls two items beyond the selection in the direction of travel. With lastScrollPosition
     * 3, selecting 6 targets 8 (clamped to the last index), and selecting 1 targets -1 (clamped to
     * 0). lastScrollPosition starts at 0, so the first call always moves forward.
     */
    private void scrollToTarget() {
        int maxScrollIndex = tags.size() - 1;
        if (selectedPosition >= lastScrollPosition) {
            int target = selectedPosition + 2;
            if (target <= maxScrollIndex) {
                scrollToPosition(target);
            } else {
                scrollToPosition(maxScrollIndex);
            }
        } else {
            int target = selectedPosition - 2;
            if (target >= 0) {
                scrollToPosition(target);
            } else {
                scrollToPosition(0);
            }

        }
        lastScrollPosition = selectedPosition;
    }


}
