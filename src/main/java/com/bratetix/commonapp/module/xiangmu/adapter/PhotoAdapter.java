/*
 * Shows a grid of photo tiles plus an add tile, using isPhoto to choose between the two layouts,
 * and reports taps through EventBus. A tap on a photo's delete icon posts a DeletePicEvent
 * carrying that item; a tap on the add tile posts a SelectPicEvent. Photos load from item.path.
 * The delete icon shows only when item.enable is true; otherwise it is INVISIBLE rather than GONE,
 * so the tile keeps its size.
 */
package com.bratetix.commonapp.module.xiangmu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.dynamic.activity.publish.PhotoDataItem;
import com.bratetix.commonapp.module.xiangmu.pojo.DeletePicEvent;
import com.bratetix.commonapp.module.xiangmu.pojo.SelectPicEvent;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class PhotoAdapter extends BaseRecyclerAdapter<PhotoHolder, PhotoDataItem> {
    public PhotoAdapter(Context context, ArrayList<PhotoDataItem> dataList) {
        super(context, dataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_up_pic_grid, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_up_pic_add_grid, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        PhotoDataItem item = getItem(position);
        // Type 0 is a photo tile and type 1 is the add tile.
        if (item.isPhoto) {
            return 0;
        }
        return 1;
    }

    @Override
    protected PhotoHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new PhotoHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(PhotoHolder holder, int position) {
        PhotoDataItem item = getItem(position);
        if (item.isPhoto) {
            if (item.isUrlPic) {
                ImageLoader.loadImage(getContext(), holder.image, item.path);
            } else {
                ImageLoader.loadImage(getContext(), holder.image, item.path);
            }
        }
        // The row listener acts only for the add tile; tapping a photo's body falls to default and
        // does nothing.
        holder.itemView.setOnClickListener(new PhotoClickListener(item));
        if (holder.deleteIcon != null) {
            if (item.enable) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            }
            // A separate listener instance with the same item, so a delete tap goes to the
            // iv_delete case.
            holder.deleteIcon.setOnClickListener(new PhotoClickListener(item));
        }

    }

    private class PhotoClickListener implements View.OnClickListener {

        private PhotoDataItem item;

        public PhotoClickListener(PhotoDataItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Only iv_delete is matched by id; every other view, such as the tile itself, goes to
            // default.
            switch (v.getId()) {
                case R.id.iv_delete:
                    if (item.isPhoto) {
                        DeletePicEvent event = new DeletePicEvent();
                        event.photoDataItem = item;
                        EventBus.getDefault().post(event);
                    }
                    break;
                default:
                    if (!item.isPhoto) {
                        EventBus.getDefault().post(new SelectPicEvent());
                    }
                    break;
            }
        }
    }
}
