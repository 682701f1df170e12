/*
 * Shows a grid of picture items where each entry is either a photo, drawn with the photo layout
 * and its image loaded from its path, or a non-photo tile drawn with the add layout. Clicks become
 * EventBus events: the delete icon on a photo posts a DeletePicEvent carrying that item, and
 * tapping a non-photo tile posts a SelectPicEvent. The adapter never edits its own list in
 * response to these clicks.
 */
package com.bratetix.commonapp.module.zhaoshang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.zhaoshang.pojo.DeletePicEvent;
import com.bratetix.commonapp.module.zhaoshang.pojo.SelectPicEvent;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {

    public PhotoAdapter(Context context, ArrayList<PhotoDataItem> dataList) {
        super(context, dataList);
    }

    @Override
    protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
        PhotoDataItem item = getItem(position);
        // Only photo items load an image; the non-photo tile keeps whatever its layout shows.
        if (item.isPhoto) {
            ImageLoader.loadImage(getContext(), holder.image, item.path);
        }
        // A fresh listener is set on every bind, so a recycled view always refers to the item now
        // at this position.
        holder.itemView.setOnClickListener(new PhotoClickListener(item));
        // deleteButton is null when the inflated layout has no iv_delete view, so that layout gets
        // no delete handling.
        if (holder.deleteButton != null) {
            if (item.enable) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so enabled and disabled tiles
                // line up.
                holder.deleteButton.setVisibility(View.INVISIBLE);
            }
            holder.deleteButton.setOnClickListener(new PhotoClickListener(item));
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View v = null;
        // viewType comes from getItemViewType, which only yields 0 for a photo or 1 for anything
        // else.
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_up_pic_grid, parent, false);
                break;
            case 1:
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_up_pic_add_grid, parent, false);
                break;
        }

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isPhoto) {
            return 0;
        }
        return 1;
    }

    @Override
    protected PhotoViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new PhotoViewHolder(convertView);
    }

    /**
     * One listener class serves both the whole tile and the delete icon, and tells them apart by
     * the clicked view's id.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem photoDataItem;

        public PhotoClickListener(PhotoDataItem photoDataItem) {
            this.photoDataItem = photoDataItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Delete is only reported for photos; a delete click on a non-photo tile is
                    // ignored.
                    if (photoDataItem.isPhoto) {
                        DeletePicEvent event = new DeletePicEvent();
                        event.photoDataItem = photoDataItem;
                        EventBus.getDefault().post(event);
                    }
                    break;
                default:
                    // Tapping a photo tile itself does nothing; only non-photo tiles ask for
                    // picture selection.
                    if (!photoDataItem.isPhoto) {
                        EventBus.getDefault().post(new SelectPicEvent());
                    }
            }
        }
    }
}
