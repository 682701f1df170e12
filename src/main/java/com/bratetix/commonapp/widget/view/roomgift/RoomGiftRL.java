/*
 * Inflates layout_roomgift and shows the gift list in a four-column grid, tracking one selected
 * position. attachActivity must come before anything that shows gifts, because showGifts reads the
 * activity. It also registers this view with EventBus, so release() must be called afterwards to
 * unregister. Gift data reaches the grid from GiftCache, both on attach and on every
 * GiftNotifyData event. comboGift is chosen on a send tap and then reused by later combo taps.
 */
package com.bratetix.commonapp.widget.view.roomgift;

import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.gift.GiftLoader;
import com.bratetix.commonapp.module.gift.GiftNotifyData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gift panel: the gift catalogue as a grid; the picked gift is handed to the listener to send.
 * It slides in and out by its translation. A send starts the combo button (ShowGiftPlusEvent), whose
 * tap (SendGiftPlusEvent) sends the same gift again.
 */
public class RoomGiftRL extends RelativeLayout implements View.OnClickListener {
    private RecyclerView giftListView;
    private TextView sendButton;
    /**
     * This is the same list instance the adapter holds, so it is edited in place and then followed
     * by notifyDataSetChanged.
     */
    private final ArrayList<Gift> gifts = new ArrayList<>();
    private GiftAdapter adapter;
    /**
     * -1 means no gift is picked. It is reset on every reload, because positions can change.
     */
    private int selected = -1;
    private BaseActivity activity;
    private GiftListener listener;
    /**
     * The last gift sent. It survives reloads and deselection, so a combo tap still resends it.
     */
    private Gift comboGift;

    public RoomGiftRL(Context context) {
        super(context);
        initView();
    }

    public RoomGiftRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomgift, this, false);
        addView(view);
        giftListView = view.findViewById(R.id.rv_gift);
        sendButton = view.findViewById(R.id.tv_gift_send);
        adapter = new GiftAdapter(getContext(), gifts);
        giftListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        giftListView.setAdapter(adapter);
        sendButton.setOnClickListener(this);
    }

    public void setListener(GiftListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the cached catalogue at once and refreshes it from the server in the background.
     */
    public void attachActivity(BaseActivity activity) {
        this.activity = activity;
        // Calling attachActivity a second time without release would register this subscriber
        // twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
        showGifts();
        // The loader runs off the main thread. The grid is only touched from onGiftListLoaded,
        // which EventBus delivers on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new GiftLoader(RoomGiftRL.this.activity.getApplication()).loadGiftData();
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListLoaded(GiftNotifyData data) {
        if (activity != null) {
            showGifts();
        }
    }

    private void showGifts() {
        gifts.clear();
        // Reloading replaces the whole list with the cache's current contents.
        gifts.addAll(GiftCache.getGiftCache(activity.getApplication()));
        selected = -1;
        adapter.notifyDataSetChanged();
    }

    public int getViewHeight() {
        return getHeight();
    }

    /**
     * Moves the panel to translation y: 0 shows it, its height hides it, which tells the listener.
     */
    public void animateTo(float y, long duration) {
        // The translation animates, but the listener is told at once, before the animation ends,
        // and for any non-zero target, not just the full height.
        animate().translationY(y).setDuration(duration).start();
        if (y != 0 && listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Grid items share this click listener because createViewHolder registers it on them, so
        // any click that is not the send button comes from a gift.
        if (v.getId() == R.id.tv_gift_send) {
            if (selected < 0 || listener == null) {
                return;
            }
            // This is the only place comboGift is set. Passing null below reuses the combo path
            // directly, and that path never reads its event.
            comboGift = gifts.get(selected);
            sendComboGift(null);
        } else {
            // For an item that is being removed this returns RecyclerView.NO_POSITION (-1), which
            // clears the selection.
            selected = giftListView.getChildAdapterPosition(v);
            // Every item is rebound, so the old highlight clears and the new one appears.
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComboGift(SendGiftPlusEvent event) {
        if (comboGift == null || listener == null) {
            return;
        }
        // No target is picked here, so the host sends to its own partner.
        listener.onSendGift("", "", comboGift.giftname, comboGift.giftid, 1, comboGift.giftimage, comboGift.giftprice);
        // Posted after every send, combo resends included, so each one restarts the combo button.
        EventBus.getDefault().post(new ShowGiftPlusEvent());
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Told when the panel closes and when a gift is sent; the defaults do nothing.
     */
    public static class GiftListener {
        public void onDismiss() {
        }

        /**
         * Sends from this view pass empty target ids and names, a count of 1, and the gift's price
         * string as giftPoint.
         */
        public void onSendGift(String touserId, String touserName, String giftName, int giftId, int count, String giftIcon, String giftPoint) {
        }
    }

    private class GiftAdapter extends BaseRecyclerAdapter<GiftHolder, Gift> {
        GiftAdapter(Context context, ArrayList<Gift> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_roomgift, parent, false);
        }

        @Override
        protected GiftHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            itemView.setOnClickListener(RoomGiftRL.this);
            return new GiftHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(GiftHolder holder, int position) {
            Gift gift = getItem(position);
            holder.nameText.setText(gift.giftname);
            holder.priceText.setText(gift.giftprice);
            ImageLoader.loadImage(getContext(), holder.iconView, ApiConfig.getImageUrl(gift.giftimage));
            // Only the item at the selected position is marked selected; every other item is
            // cleared on each bind.
            holder.itemView.setSelected(position == selected);
        }
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameText;
        final TextView priceText;

        GiftHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_gift);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            priceText = itemView.findViewById(R.id.tv_gift_price);
        }
    }
    /**
     * The panel counts as open only when translationY is exactly 0. Example: with a height of 600,
     * this animates to 600 over 300 ms, fires onDismiss and returns false. A panel at any other
     * offset returns true, so the caller handles back itself.
     */
    public boolean handleBackPress() {
        if (getTranslationY() == 0) {
            animateTo(getHeight(), 300);
            return false;
        }
        return true;
    }
    public void update(RoomInfo p0, ArrayList<MicStatusInfo.User> p1) {
    }
    public void bindRoomInfo(RoomInfo p0, Object p1) {
    }
    public void setIsXuanJueRoom(boolean p0) {
    }
    public boolean isPanelShowing() {
        return false;
    }
    public void setPanelTranslationY(float p0) {
    }
    public boolean isShowing() {
        return false;
    }
    public CharSequence getToId() {
        return null;
    }
    public void setToUser(String p0, String p1) {
    }
    public void moveY(float p0) {
    }
    public void animateY(int p0, long p1) {
    }
    public void updateBalance() {
    }
}
