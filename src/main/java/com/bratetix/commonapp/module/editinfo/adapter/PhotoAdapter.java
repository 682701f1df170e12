/*
 * Shows the photo grid of the profile editor and turns taps on it into EventBus events.
 * getItemViewType picks a view type for each item: a photo item uses its photoType, and any other
 * item uses 1. createItemView inflates the layout for that type, and afterBindViewHolder loads the
 * image and attaches a per-item PhotoClickListener. The listeners change no data themselves; they
 * only post DeletePicEvent, AddAvatarEvent, AddCoverEvent or SelectPicEvent on the default bus for
 * whatever subscriber is registered.
 */
package com.bratetix.commonapp.module.editinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.event.AddAvatarEvent;
import com.bratetix.commonapp.module.editinfo.event.AddCoverEvent;
import com.bratetix.commonapp.module.editinfo.event.DeletePicEvent;
import com.bratetix.commonapp.module.editinfo.event.SelectPicEvent;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoViewHolder, PhotoDataItem> {


    public PhotoAdapter(Context context, ArrayList<PhotoDataItem> datas) {
        super(context, datas);
    }


    @Override
    protected void afterBindViewHolder(PhotoViewHolder holder, int position) {
        // The item is looked up again by position on every bind, so a recycled holder always
        // reflects the current list contents.
        PhotoDataItem item = getItem(position);
        // Non-photo items (the add tile) get no image load; their look comes entirely from the
        // inflated add layout.
        if (item.isPhoto) {
            if (item.photoType == 2 || item.photoType == 3 || item.isUrlPath) {
                ImageLoader.loadImage(getContext(), holder.photoView, item.path);
            } else {
                ImageLoader.loadImage(getContext(), holder.photoView, item.path);
            }
        }
        // A single listener instance serves both the whole cell and its delete button; onClick
        // tells them apart by view id, so both clicks report the same item.
        PhotoClickListener photoClickListener = new PhotoClickListener(item);
        holder.itemView.setOnClickListener(photoClickListener);
        // Layouts without an iv_delete view leave deleteView null, so only those cells skip the
        // delete button.
        if (holder.deleteView != null) {
            // INVISIBLE rather than GONE keeps the button's space, so enabled and disabled cells
            // keep the same size.
            if (item.enable) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.INVISIBLE);
            }
            holder.deleteView.setOnClickListener(photoClickListener);
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View convertView = null;
        // View types map to layouts: 0 to the picture cell, 1 to the add tile, 2 to the avatar
        // cell, 3 to the cover cell. These are the values getItemViewType returns.
        switch (viewType) {
            case 0:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_editinfo_pic_grid, parent, false);
                break;
            case 1:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_editinfo_add, parent, false);
                break;
            case 2:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_editinfo_avatar_grid, parent, false);
                break;
            case 3:
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_editinfo_cover_grid, parent, false);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        PhotoDataItem item = getItem(position);
        // For a photo item with photoType 2, type 2 is returned and the avatar layout is inflated;
        // a non-photo item returns 1 and gets the add layout.
        if (item.isPhoto) {
            return item.photoType;
        }
        return 1;
    }

    @Override
    protected PhotoViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new PhotoViewHolder(convertView);
    }

    /**
     * Holds the item bound at click-listener creation; since afterBindViewHolder makes a new
     * listener on each bind, a recycled cell never keeps a stale item.
     */
    private class PhotoClickListener implements View.OnClickListener {
        private PhotoDataItem item;

        public PhotoClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A delete tap on a non-photo item posts nothing, and the early return keeps it from
            // also counting as a cell tap.
            if (v.getId() == R.id.iv_delete) {
                if (item.isPhoto) {
                    DeletePicEvent event = new DeletePicEvent();
                    event.photoDataItem = item;
                    EventBus.getDefault().post(event);
                }
                return;
            }
            if (item.isPhoto) {
                //选择封面或者头像
                if (item.photoType == 2) {
                    EventBus.getDefault().post(new AddAvatarEvent());
                } else if (item.photoType == 3) {
                    EventBus.getDefault().post(new AddCoverEvent());
                }
            } else {
                //选择介绍图片
                EventBus.getDefault().post(new SelectPicEvent());
            }

        }
    }
}
