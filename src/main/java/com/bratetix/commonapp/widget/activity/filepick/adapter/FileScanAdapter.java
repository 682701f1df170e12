/*
 * Inflates one row per found document, showing its name and display path. A tap wraps that row's
 * item in a FileScanResult, posts it on the default EventBus and then finishes the hosting
 * activity.
 */
package com.bratetix.commonapp.widget.activity.filepick.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanItem;
import com.bratetix.commonapp.widget.activity.filepick.pojo.FileScanResult;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The documents found on the device; a tap posts the picked one as FileScanResult and closes the
 * screen.
 */
public class FileScanAdapter extends BaseRecyclerAdapter<FileScanViewHolder, FileScanItem> {
    /**
     * Must be set through setActivity before any row is tapped, because the click handler calls
     * finish on it.
     */
    private Activity activity;

    public FileScanAdapter(Context context, ArrayList<FileScanItem> datas) {
        super(context, datas);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_file_scan, parent, false);
    }

    @Override
    protected FileScanViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new FileScanViewHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(FileScanViewHolder holder, int position) {
        // The item is read once per bind, and the click listener captures it, so a tap posts the
        // document this row showed when it was bound.
        FileScanItem item = getItem(position);
        holder.fileNameView.setText(item.fileName);
        holder.filePathView.setText(item.displayPath);
        holder.itemView.setOnClickListener(v -> {
            FileScanResult result = new FileScanResult();
            result.item = item;
            // The result is posted before finish, so subscribers receive it while the picker is
            // still closing.
            EventBus.getDefault().post(result);
            activity.finish();
        });
    }
}
