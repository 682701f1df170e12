/*
 * Holds the views of one XuanJueItem row, looked up once by id from the inflated row view, so an
 * adapter can bind data without calling findViewById again. Its public fields are assigned only in
 * the constructor.
 */
package com.bratetix.commonapp.module.hot.xuanjue.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

public class XuanJueViewHolder extends RecyclerView.ViewHolder {


    public RelativeLayout coverLayout;
    public ImageView coverImage;

    public ImageView badgeImage;

    public TextView nameText;
    public TextView numberText;
    public TextView contentText;

    public ImageView avatarImage;
    public TextView roleText;

    public RelativeLayout userLayout;

    public TextView statusText;
    public TextView typeText;
    public TextView timeText;
    public CoverIconsView coverIconsView;

    /**
     * Any id missing from the inflated layout leaves its field null, so the binding code has to
     * match the layout that is used.
     */
    public XuanJueViewHolder(View view) {
        super(view);

        coverIconsView = view.findViewById(R.id.coverIconsView);
        coverLayout = view.findViewById(R.id.coverRL);
        coverImage = view.findViewById(R.id.iv_cover);
        badgeImage = view.findViewById(R.id.img2);

        nameText = view.findViewById(R.id.tv_name);
        numberText = view.findViewById(R.id.tv_num);

        userLayout = view.findViewById(R.id.userRL);

        contentText = view.findViewById(R.id.tv_content);

        statusText = view.findViewById(R.id.tv_status);
        typeText = view.findViewById(R.id.tv_type);
        timeText = view.findViewById(R.id.tv_time);

        roleText = view.findViewById(R.id.tv_role);

        avatarImage = view.findViewById(R.id.iv_avatar);
    }
}
