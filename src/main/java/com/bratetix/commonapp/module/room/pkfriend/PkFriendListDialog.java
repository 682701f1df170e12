/*
 * Bottom-sheet dialog that lists the user's follow list so one entry can be picked as a PK
 * opponent or invited to PK. Each time the dialog shows, it registers on EventBus and asks a
 * LiveListLoader, tagged with this dialog's hashCode, for the follow list. The matching
 * AttentionUserEvent comes back through onFollowListResult into setItems, which refills the list
 * that the adapter shares. Tapping a row or its PK button reports the anchor's id and haoma to the
 * PkActionListener, then dismisses. Dismissing unregisters from EventBus.
 */
package com.bratetix.commonapp.module.room.pkfriend;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.setting.help.adapter.SettingHelpItemHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.bratetix.commonapp.common.livelist.attention.AttentionUserEvent;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * Bottom sheet listing followed users as PK candidates. The list starts empty and is filled through
 * setItems, with the follow list it loads each time it shows.
 */
public class PkFriendListDialog extends BaseDialog implements DialogInterface.OnShowListener,
        DialogInterface.OnDismissListener {

    private ImageView backView;
    private MyRecyclerView listView;

    /**
     * The same list instance is handed to the adapter in initList, so setItems must refill it in
     * place rather than replace it.
     */
    private ArrayList<LiveItem> items;
    private PkFriendAdapter adapter;
    private LiveListLoader liveLoader;
    /**
     * Optional; when null, clicks only dismiss the dialog.
     */
    private PkActionListener listener;
    private TxtCache txtCache;

    public PkFriendListDialog(@NonNull Context context) {
        super(context);
    }

    protected PkFriendListDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PkFriendListDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_friendlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backView = (ImageView) findViewById(R.id.iv_back);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM anchors the window to the bottom edge; the two factors are passed through
        // to BaseDialog's sizing.
        initWindow(1.0f, 0.4f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The back view is checked for null because the layout may not contain iv_back; the
        // recycler view is used without a check.
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        listView.setOnClickListener(this);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Runs after the views are found, so listView exists when the adapter is attached.
        initList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            // cancel closes the dialog and so leads to onDismiss, which unregisters from EventBus.
            cancel();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Reshowing the same dialog would register twice, which EventBus rejects, so registration
        // is skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadFriends();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Once dismissed, follow-list events are no longer delivered, so a late response cannot
        // update a hidden list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowListResult(AttentionUserEvent event) {
        // Several screens may request follow lists at once; only the event carrying the tag set in
        // loadFriends belongs to this dialog.
        if (event.hashCode == hashCode()) {
            setItems(event.livelist);
        }
    }


    private void loadFriends() {
        // The loader is created once and tagged once with hashCode(), so every later show reuses
        // the same tag that onFollowListResult compares against.
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(App.getApp());
            liveLoader.setRequestTag(hashCode());
        }
        // Rows appear once onFollowListResult passes the result to setItems.
        liveLoader.loadFollowList(0, 1000);
    }

    private void initList() {
        // setItems may already have created and filled the list before the dialog was built;
        // reusing it keeps those rows instead of starting empty.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new PkFriendAdapter(getActivity(), items);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
    }

    private class PkFriendAdapter extends BaseRecyclerAdapter<PkFriendViewHolder, LiveItem> {

        public PkFriendAdapter(Context context, ArrayList<LiveItem> data) {
            super(context, data);
        }

        @Override
        protected PkFriendViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new PkFriendViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(PkFriendViewHolder holder, int position) {

            LiveItem item = getItem(position);
            if (item == null) {
                return;
            }

            // One listener per bind, holding this row's item, is shared by the PK button and the
            // whole row; its onClick tells the two apart by view id.
            PkFriendClickListener mListener = new PkFriendClickListener(item);

            User user = item.anchor;

            if (holder.nameText != null) {
                holder.nameText.setText(user.nickname);
            }

            if (holder.userNumberText != null) {
                holder.userNumberText.setText(user.haoma);
            }

            if (holder.haomaPreText != null) {
                // The text cache is fetched on the first bind that needs the number prefix and
                // then reused for every later row.
                if (txtCache == null) {
                    txtCache = TxtCache.getCache(App.getApp());
                }
                holder.haomaPreText.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), txtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.genderView != null) {
                holder.genderView.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(item.anchor.rank_id);
            }
            if (holder.summaryView != null) {
                holder.summaryView.setSummary(user.summary);
            }
            if (holder.numLayout != null) {
                // Only live rows show the audience count; INVISIBLE rather than GONE keeps the row
                // layout the same width either way.
                if (item.isLiving()) {
                    holder.numLayout.setVisibility(View.VISIBLE);
                    holder.numText.setText(item.people_num);
                } else {
                    holder.numLayout.setVisibility(View.INVISIBLE);
                }

            }
            holder.pkButton.setOnClickListener(mListener);
            holder.itemView.setOnClickListener(mListener);
        }

        @Override
        public View createItemView(ViewGroup parent, final int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_pk_friendlist, parent, false);
        }
    }

    private class PkFriendViewHolder extends SettingHelpItemHolder {

        /**
         * The view fields are declared below; each may be null if item_pk_friendlist lacks that
         * id, which is why binding checks most of them.
         */
        public PkFriendViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatarView);
            levelView = (LevelView) itemView.findViewById(R.id.levelView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            genderView = (GenderView) itemView.findViewById(R.id.iv_gender);

            numLayout = (LinearLayout) itemView.findViewById(R.id.numLL);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            userNumberText = (TextView) itemView.findViewById(R.id.tv_usernumber);
            haomaPreText = (TextView) itemView.findViewById(R.id.tv_haomapre);
            pkButton = (TextView) itemView.findViewById(R.id.tv_pk);
            summaryView = itemView.findViewById(R.id.tv_sumary);
        }

        public AvatarView avatarView;
        public LevelView levelView;
        public TextView nameText;
        public GenderView genderView;
        public LinearLayout numLayout;
        public TextView numText;
        public TextView userNumberText;
        public TextView haomaPreText;
        public TextView pkButton;
        public SummaryView summaryView;
    }

    /**
     * A class with empty bodies instead of an interface, so callers override only the callback
     * they need.
     */
    public static class PkActionListener {

        public void onFriendSelected(String id, String haoma) {

        }

        public void onPkInvited(String id, String haoma) {

        }
    }

    /**
     * A null or empty list clears every row. If the adapter does not exist yet, the rows wait in
     * items and appear when initList attaches them. Example: calling setItems with three entries
     * before the dialog is created leaves three entries that initList later shows.
     */
    public void setItems(ArrayList<LiveItem> list) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();

        if (!ListUtil.isEmptyOrNull(list)) {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(PkActionListener listener) {
        this.listener = listener;
    }

    private class PkFriendClickListener implements View.OnClickListener {
        private LiveItem item;

        public PkFriendClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The PK button invites; any other view carrying this listener, in practice the row
            // itself, selects. Both paths dismiss the dialog after notifying.
            if (v.getId() == R.id.tv_pk) {//pk
                if (listener != null) {
                    listener.onPkInvited(item.anchor.id, item.anchor.haoma);
                }
                PkFriendListDialog.this.dismiss();
            } else {
                if (listener != null) {
                    listener.onFriendSelected(item.anchor.id, item.anchor.haoma);
                }
                PkFriendListDialog.this.dismiss();
            }

        }
    }
}
