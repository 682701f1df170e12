/*
 * Plain row holder for the help list; it only passes the row view to RecyclerView.ViewHolder.
 */
package com.bratetix.commonapp.module.setting.help.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行的 ViewHolder：子类在构造里自己找行内的视图
 */
public class SettingHelpItemHolder extends RecyclerView.ViewHolder {

    public SettingHelpItemHolder(View itemView) {
        super(itemView);
    }
}
