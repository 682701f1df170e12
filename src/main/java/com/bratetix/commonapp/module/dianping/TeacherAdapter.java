/*
 * Recycler adapter for the teacher list with multiple selection. A non-null item binds a row with
 * name, avatar and a select icon, plus a TeacherClickListener that toggles isSelected and keeps
 * selectedItems in step. A null item is a footer that fires the load-more listener once until
 * footerShown is reset. Items whose userid matches preselectedItems are marked selected the first
 * time they bind. setPreselected should come before binding, because it creates selectedItems and
 * clears that record.
 */
package com.bratetix.commonapp.module.dianping;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;

import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class TeacherAdapter extends BaseRecyclerAdapter<UserViewHolder, TeacherItem> {

    private UserActionHelper userProfile;
    private Activity activity;
    private boolean footerShown = false;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    private LoadMoreListener moreListener;
    private View headerView;
    private int headerWidth;
    /**
     * Created by setPreselected or by the first TeacherClickListener. It holds the same objects
     * the list shows.
     */
    public ArrayList<TeacherItem> selectedItems;
    public ArrayList<TeacherItem> preselectedItems;//已经选择过的
    /**
     * TeacherItem does not override equals or hashCode, so this set tracks object identity. A new
     * object with an already seen userid is applied again.
     */
    private final HashSet<TeacherItem> preselectApplied = new HashSet<>();

    private int spanCount = 5;

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_teacherlist, parent, false);
    }

    public TeacherAdapter(Context context, ArrayList<TeacherItem> objects) {
        super(context, objects);
    }

    /**
     * A null entry in the data list stands for the footer row.
     */
    @Override
    public int getItemViewType(int position) {
        return (((TeacherItem) getItem(position)) == null) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setActivity(Activity activity) {

        this.activity = activity;
    }


    @Override
    protected UserViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserViewHolder(itemView);
    }

    public void setFooterShown(boolean footerShown) {
        this.footerShown = footerShown;
    }

    public void setPreselected(ArrayList<TeacherItem> preselectedItems) {
        this.preselectedItems = preselectedItems;
        selectedItems = new ArrayList<>();
        preselectApplied.clear();
    }

    public void setMoreListener(LoadMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Compares userid against every preselected entry on each bind.
     */
    private boolean isPreselected(TeacherItem item) {
        if (ListUtil.isEmptyOrNull(preselectedItems)) {
            return false;
        }
        for (int i = 0; i < preselectedItems.size(); i++) {
            TeacherItem teacherItem = preselectedItems.get(i);
            if (teacherItem.userid.equals(item.userid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void afterBindViewHolder(UserViewHolder holder, final int position) {
        TeacherItem item = getItem(position);

        if (item != null) {

            // A preselected item is marked and appended to selectedItems only on its first
            // bind. Here selectedItems comes from setPreselected.
            if (isPreselected(item) && preselectApplied.add(item)) {
                item.isSelected = true;
                selectedItems.add(item);
            }
            // The icon is set from isSelected on every bind because holders are reused for other
            // items.
            holder.statusImage.setBackgroundResource(item.isSelected
                    ? R.drawable.teacherselecticon : R.drawable.teacherunselecticon);

            if (holder.nameView != null) {
                holder.nameView.setText(item.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(item.userid, item.update_avatar_time));
            }
            // A new listener is made per bind, tied to the current item and to this holder's icon.
            TeacherClickListener mListener = new TeacherClickListener(item, holder.statusImage);
            holder.itemView.setOnClickListener(mListener);

        } else {

            // The footer spans the screen width, or the header's width when a header is set.
            if (headerView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = headerView.getWidth();
            }

            // footerShown stops repeated binds of the footer from asking for more pages. The owner
            // clears it with setFooterShown.
            if (!footerShown) {
                footerShown = true;
                if (moreListener != null) {
                    moreListener.onLoadMore();
                }
            }
        }
    }


    private void clearItem(TeacherItem item) {

    }

    /**
     * Joins four parts with "/" and puts "-" for any empty one. For example, ("a", "", "c", null)
     * gives "a/-/c/-".
     */
    private String joinPathSegments(String path, String seg1, String seg2, String seg3) {
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(path) ? "-/" : (path + "/"));
        sb.append(TextUtils.isEmpty(seg1) ? "-/" : (seg1 + "/"));
        sb.append(TextUtils.isEmpty(seg2) ? "-/" : (seg2 + "/"));
        sb.append(TextUtils.isEmpty(seg3) ? "-" : seg3);
        return sb.toString();
    }


    private class TeacherClickListener implements View.OnClickListener {

        private TeacherItem item;
        private ImageView checkView;

        public TeacherClickListener(TeacherItem item, ImageView checkView) {
            this.item = item;
            this.checkView = checkView;
            // Runs on every bind. It creates the list only when setPreselected has not done so.
            if (selectedItems == null) {
                selectedItems = new ArrayList<>();
            }
        }

        @Override
        public void onClick(View v) {
            // Toggles the icon and the list entry, then flips the flag. remove matches by
            // identity, so it takes out this same object.
            if (!item.isSelected) {
                checkView.setBackgroundResource(R.drawable.teacherselecticon);
                selectedItems.add(item);
            } else {
                checkView.setBackgroundResource(R.drawable.teacherunselecticon);
                selectedItems.remove(item);
            }
            item.isSelected = !item.isSelected;
        }
    }

}
