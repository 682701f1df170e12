/*
 * Shows the user's guild, or an empty state when there is none. After creation it has a lazily
 * created presenter load the guild. The answer arrives as a MyGuild event on the main thread,
 * which switches between the data and empty layouts and fills in the avatar and guild name.
 */
package com.bratetix.commonapp.module.personalfunc.myorganization;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuildFragment extends BaseCommonActivity {

    private RelativeLayout dataLayout;
    private LinearLayout emptyLayout;
    private AvatarView avatarView;
    private TextView guildNameView;

    private MyOrganizationPresenter presenter;

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_my_guild);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        dataLayout = (RelativeLayout) findView(R.id.rl_data_show);
        emptyLayout = (LinearLayout) findView(R.id.ll_empty_show);
        avatarView = (AvatarView) findView(R.id.avatarView);
        guildNameView = (TextView) findView(R.id.tv_guild_name);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadGuild();
    }

    private void loadGuild() {
        if (presenter == null) {
            presenter = new MyOrganizationPresenter(getActivity().getApplication());
            presenter.setListHash(hashCode());
        }
        presenter.loadMyGuild();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribed before super.onCreate runs and removed in onDestroy, which bounds when
        // onMyGuild can be called.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyGuild(MyGuild myGuild) {
        // An empty or null userid is treated as having no guild.
        if (StringUtil.isEmptyOrNull(myGuild.userid)) {
            showEmpty();
            return;
        }
        showData();
        // The avatar URL is built from the user id and its update time, and the displayed name
        // comes from the company field.
        avatarView.setAvatarUrl(ApiConfig.getAvatarUrl(myGuild.userid, myGuild.update_avatar_time));
        guildNameView.setText(myGuild.company);
    }

    private void showData() {
        // INVISIBLE rather than GONE keeps the hidden layout's space, so the visible one does not
        // shift; showEmpty mirrors this.
        emptyLayout.setVisibility(View.INVISIBLE);
        dataLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        dataLayout.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
