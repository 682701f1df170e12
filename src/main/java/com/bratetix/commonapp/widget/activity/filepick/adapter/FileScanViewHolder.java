/*
 * Row holder for the file scan list. It looks up the name, path and selection views of one row
 * once, when the holder is created, so binding code reads the public fields instead of searching
 * the view tree on every bind.
 */
package com.bratetix.commonapp.widget.activity.filepick.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;

public class FileScanViewHolder extends RecyclerView.ViewHolder {
    public TextView fileNameView;
    public TextView filePathView;
    public ImageView selectView;

    public FileScanViewHolder(@NonNull View itemView) {
        super(itemView);
        fileNameView = (TextView) itemView.findViewById(R.id.tv_file_name);
        filePathView = (TextView) itemView.findViewById(R.id.tv_file_path);
        selectView = (ImageView) itemView.findViewById(R.id.iv_select);
    }
}
