/*
 * Holds the views of one fan group row, each found once by id when the holder is built so binding
 * can set them directly. The adapter also wraps footer rows in this class; findViewById returns
 * null for any id a layout lacks, and the adapter's footer branch reads none of these fields.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.ApplyWallView;

public class FanGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;//用户名

    public GenderView genderView;
    public ApplyWallView applyWallView;//勋章墙

    public TextView desView;//到期时间、是否续费

    public TextView renewView;//续费


    public FanGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(R.id.avatarView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        genderView = (GenderView) itemView.findViewById(R.id.iv_gender);
        applyWallView = (ApplyWallView) itemView.findViewById(R.id.ll_apply_wall);
        desView = (TextView) itemView.findViewById(R.id.tv_des);
        renewView = (TextView) itemView.findViewById(R.id.tv_renew);

    }
}
