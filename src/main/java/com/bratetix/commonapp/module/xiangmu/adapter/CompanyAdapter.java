/*
 * Shows company-style rows followed by an "add" row, picking each row's layout from the listType
 * code and the item's isCompany flag, and reports taps through EventBus instead of acting on them
 * itself. Every bound row gets one CompanyItemClickListener that holds its item and bind position.
 * That listener may toggle item.selected, redraw the row, and post either the item itself or a
 * ClickInviteMingShiEvent, RemoveMakerEvent, GoAddMakerEvent or GoCompanyEvent. Layouts are chosen
 * at inflation time, so listType must be set before rows are created.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.juben.pojo.ClickInviteMingShiEvent;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.module.xiangmu.pojo.CompanyItem;
import com.bratetix.commonapp.module.xiangmu.pojo.GoAddMakerEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.GoCompanyEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.RemoveMakerEvent;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.util.StringUtil;

public class CompanyAdapter extends BaseRecyclerAdapter<CompanyHolder, CompanyItem> {

    private Activity activity;
    private View contentView;
    private UserActionHelper actionHelper;
    /**
     * Behaviour code: 85, 86, 87 and 92 select special row layouts, and 86 or 87 mark posted items
     * as makers. Any other value, including the default 5, uses the generic company layouts.
     */
    private int listType = 5;
    private boolean selectMode = false;

    public CompanyAdapter(Context context, ArrayList<CompanyItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        // viewType 0 is an entry row and 1 is the add row, matching getItemViewType.
        switch (viewType) {
            case 0:
                // For example, listType 86 gives entry rows item_add_maker_h_list and the add row
                // item_add_maker_plus_list. 85, 87 and 92 change only the entry row; their add row
                // uses the generic plus layout.
                if (listType == 85) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_company_producer_list, parent, false);
                } else if (listType == 86) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_maker_h_list, parent, false);
                } else if (listType == 87) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_maker_v_list, parent, false);
                } else if (listType == 92) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_ming_shi_v_list, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_company_list, parent, false);
                }

                break;
            case 1:
                if (listType == 86) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_maker_plus_list, parent, false);
                } else {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_company_plus_list, parent, false);
                }

                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Items with isCompany false are the add placeholder, so they get type 1.
        CompanyItem companyItem = getItem(position);
        if (companyItem.isCompany) {
            return 0;
        }
        return 1;
    }

    /**
     * Read both when inflating and when handling clicks. Rows that are already inflated keep the
     * layout they were built with.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected CompanyHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new CompanyHolder(itemView);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void afterBindViewHolder(CompanyHolder holder, int position) {
        // A new listener is created on each bind so that it captures this item and this bind-time
        // position; notifyItemChanged later uses that position.
        CompanyItem item = getItem(position);
        CompanyItemClickListener listener = new CompanyItemClickListener(item, position);
        holder.itemView.setOnClickListener(listener);
        // The "add" row has no target: it only opens the picker (see the listener's default case).
        if (!item.isCompany) {
            return;
        }

        // Every holder view is optional: only views present in the inflated layout are non-null,
        // which lets one bind routine serve all the layouts.
        if (holder.addIcon != null) {
            holder.addIcon.setSelected(item.selected);
            holder.addIcon.setOnClickListener(listener);
        }
        if (holder.icon != null) {
            // Search results carry the user fields on the item itself, while other items wrap the
            // user in item.target. Every field below branches the same way.
            if (item.isSearchItem) {
                ImageLoader.loadImage(getContext(), holder.icon, ApiConfig.getAvatarUrl(item.getId(), item.update_avatar_time));
            } else {
                ImageLoader.loadImage(getContext(), holder.icon, ApiConfig.getAvatarUrl(item.target.id, item.target.update_avatar_time));
            }

        }

        if (holder.nickname != null) {
            if (item.isSearchItem) {
                holder.nickname.setText(item.nickname);
            } else {
                holder.nickname.setText(item.target.nickname);
            }
        }
        if (holder.description != null) {
            if (item.isSearchItem) {
                // When the text is empty or null the view is not written and keeps the text it
                // already has. The three count fields below behave the same way.
                if (!StringUtil.isEmptyOrNull(item.summary)) {
                    holder.description.setText(item.summary);
                }
            } else {
                if (!StringUtil.isEmptyOrNull(item.target.summary)) {
                    holder.description.setText(item.target.summary);
                }
            }
        }
        if (holder.workNum != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.work_num)) {
                    holder.workNum.setText(item.work_num);
                }
            } else {
                if (!StringUtil.isEmptyOrNull(item.target.work_num)) {
                    holder.workNum.setText(item.target.work_num);
                }
            }
        }
        if (holder.fansNum != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.fans_num)) {
                    holder.fansNum.setText(item.fans_num);
                }
            } else {
                if (!StringUtil.isEmptyOrNull(item.target.fans_num)) {
                    holder.fansNum.setText(item.target.fans_num);
                }
            }
        }
        if (holder.followNum != null) {
            if (item.isSearchItem) {
                if (!StringUtil.isEmptyOrNull(item.follow_num)) {
                    holder.followNum.setText(item.follow_num);
                }
            } else {
                if (!StringUtil.isEmptyOrNull(item.target.follow_num)) {
                    holder.followNum.setText(item.target.follow_num);
                }
            }
        }
        if (holder.location != null) {
            // Unlike the fields above, location and job come from getters without the isSearchItem
            // branch, and show "--" when empty.
            if (!StringUtil.isEmptyOrNull(item.getCity())) {
                holder.location.setText(item.getCity());
            } else {
                holder.location.setText("--");
            }
        }
        if (holder.job != null) {
            if (!StringUtil.isEmptyOrNull(item.getJob())) {
                holder.job.setText(item.getJob());
            } else {
                holder.job.setText("--");
            }
        }

        if (holder.removeText != null) {
            // The label follows item.selected, so the text flips each time the remove or check tap
            // toggles selection.
            if (item.selected) {
                holder.removeText.setText("移除");
            } else {
                holder.removeText.setText("添加");
            }
            holder.removeText.setOnClickListener(listener);
        }
        if (holder.checkIcon != null) {
            holder.checkIcon.setSelected(item.selected);
            holder.checkIcon.setOnClickListener(listener);
        }
        if (holder.inviteText != null) {
            // A selected row shows the invite control in its selected state. The listener ignores
            // taps on it while the item stays selected.
            if (item.selected) {
                holder.inviteText.setSelected(true);
                holder.inviteText.setText("已邀请");
            } else {
                holder.inviteText.setSelected(false);
                holder.inviteText.setText("邀请");
            }
            holder.inviteText.setOnClickListener(listener);
        }

        if (holder.removeIcon != null) {
            holder.removeIcon.setOnClickListener(listener);
        }
        if (holder.gender != null) {
            holder.gender.setGender(item.getGender());
        }
        if (holder.summary != null) {
            holder.summary.setSummary(item.getSummary());
        }
        if (holder.applyWall != null) {
            holder.applyWall.setData(item.getApplyWall());
        }
    }

    /**
     * One listener serves every tappable view of a row and branches on the tapped view's id.
     */
    private class CompanyItemClickListener implements View.OnClickListener {

        private CompanyItem item;
        private int position;

        public CompanyItemClickListener(CompanyItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Any id not listed, including views without an id, falls through to the default case.
            switch (v.getId()) {
                case R.id.iv_add:
                    // Flips the selection (false becomes true and back), then redraws this row
                    // before posting.
                    if(item.selected){
                        item.selected = false;
                    }else{
                        item.selected = true;
                    }
                    notifyItemChanged(position);

                    // isMaker is set just before the item itself is posted, so CompanyItem
                    // subscribers can tell lists 86 and 87 from the others.
                    if (listType == 87 || listType == 86) {
                        item.isMaker = true;
                    } else {
                        item.isMaker = false;
                    }
                    EventBus.getDefault().post(item);
                    break;
                case R.id.tv_invite:
                    // Only a row that is not selected posts the invite event, carrying both the
                    // item and its position. Selection is not changed here.
                    if (!item.selected) {
                        ClickInviteMingShiEvent event = new ClickInviteMingShiEvent();
                        event.item = item;
                        event.position = position;
                        EventBus.getDefault().post(event);
                    }
                    break;
                case R.id.tv_remove:
                case R.id.iv_check:
                    if(item.selected){
                        item.selected = false;
                    }else{
                        item.selected = true;
                    }
                    // Unlike iv_add, only list 87 redraws the row here. Other lists show the new
                    // state when the row is next bound.
                    if(listType==87){
                        notifyItemChanged(position);
                    }
                    if (listType == 87 || listType == 86) {
                        item.isMaker = true;
                    } else {
                        item.isMaker = false;
                    }
                    EventBus.getDefault().post(item);
                    break;
                case R.id.iv_remove:
                    RemoveMakerEvent removeMakerEvent = new RemoveMakerEvent();
                    removeMakerEvent.item = item;
                    EventBus.getDefault().post(removeMakerEvent);
                    break;
                default:
                    // Only the add row navigates: list 86 posts GoAddMakerEvent and every other
                    // list posts GoCompanyEvent. A tap on an entry row's body does nothing.
                    if (!item.isCompany) {
                        if (listType == 86) {
                            EventBus.getDefault().post(new GoAddMakerEvent());
                        } else {
                            EventBus.getDefault().post(new GoCompanyEvent());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Creates the helper lazily on first use. activity must already be set and must be a
     * BaseActivity, because it is cast.
     */
    private void unfollow(String id) {
        if (actionHelper == null) {
            actionHelper = new UserActionHelper(activity.getApplication());
        }
        actionHelper.unfollowUser((BaseActivity) activity, id);
    }

    /**
     * Shares the lazily created helper with unfollow and has the same precondition on activity.
     */
    private void follow(String id) {
        if (actionHelper == null) {
            actionHelper = new UserActionHelper(activity.getApplication());
        }
        actionHelper.followUser((BaseActivity) activity, id);
    }
}
