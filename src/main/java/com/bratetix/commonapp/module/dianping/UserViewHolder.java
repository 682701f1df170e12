/*
 * Holds the sub-views of one user row, each looked up once by id in the constructor so that
 * binding code can set them without further lookups. The public fields are filled only here and
 * are read by whatever binds the row.
 */
package com.bratetix.commonapp.module.dianping;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FanSourceView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public SummaryView summaryView;
    public TextView userDataView;
    public ImageView statusImage;
    /**
     * avatarView and avatarImage are looked up under separate ids, so either can be null depending
     * on the layout.
     */
    public AvatarView avatarView;
    public ImageView avatarImage;
    public GenderView genderView;
    public LevelView anchorLevelView;
    public FanSourceView fanSourceView;
    public LevelView levelView;
    public BiaoQianView tagView;
    public TextView onlineTimeView;
    public TextView distanceView;
    public TextView numberPrefixView;
    public TextView userNumberView;
    public StatusView statusView;
    public GenderAgeView genderAgeView;

    public ImageView roleImage;
    public MyRecyclerView impressionList;//印象列表
    public ImageView voiceImage;//语音标识
    public TextView locationView;//定位

    /**
     * findViewById returns null for an id that is not in the inflated layout, so a field stays
     * null when the row's layout lacks that view and must be checked before use. A view whose
     * class does not match its field type fails here with ClassCastException.
     */
    public UserViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.tv_name);
        userDataView = itemView.findViewById(R.id.tv_user_data);
        summaryView = itemView.findViewById(R.id.tv_sumary);
        statusImage = itemView.findViewById(R.id.iv_status);
        avatarView = itemView.findViewById(R.id.avatarView);
        avatarImage = itemView.findViewById(R.id.iv_avatar);
        genderView = itemView.findViewById(R.id.iv_gender);
        fanSourceView = itemView.findViewById(R.id.tv_source);
        levelView = itemView.findViewById(R.id.levelView);
        tagView = itemView.findViewById(R.id.biaoqianView);
        onlineTimeView = itemView.findViewById(R.id.tv_time_online);
        distanceView = itemView.findViewById(R.id.tv_distance);
        numberPrefixView = itemView.findViewById(R.id.tv_haomapre);
        userNumberView = itemView.findViewById(R.id.tv_usernumber);
        anchorLevelView = itemView.findViewById(R.id.levelViewAnchor);
        roleImage = itemView.findViewById(R.id.iv_role);
        // Only the nested list's view is found here; no adapter or layout manager is set on it.
        impressionList = itemView.findViewById(R.id.rv_yinxiang);
        voiceImage = itemView.findViewById(R.id.iv_voice);
        locationView = itemView.findViewById(R.id.tv_location);
        statusView = itemView.findViewById(R.id.statusView);
        genderAgeView = itemView.findViewById(R.id.genderAgeView);

    }
}
