/*
 * Displays one user slot in a xuanjue room: avatar, name, fan count, ticket count, and the lian,
 * duan and tou buttons. Taps on the buttons go to an OnlineUserListener together with the bound
 * user. setUserInfo does all the rendering and reads mode, ing and voteTickets as they are at that
 * moment, so setMode, setIng and setVote_tickets must be called before it. A null user switches
 * the slot to an empty waiting placeholder.
 */
package com.bratetix.commonapp.module.room.xuanjue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;

import lib.shapeview.xfer.XfermodeImageView;

public class XuanJueItemUser extends ConstraintLayout implements View.OnClickListener {


    private XfermodeImageView avatarView;
    private TextView nameView;
    private TextView lianView;
    private TextView duanView;
    private TextView touView;

    private User userInfo;
    /**
     * Any value other than 0 takes the tou branch, not only 1.
     */
    private int mode;//0 用户显示连按钮  1 用户显示投按钮
    private OnlineUserListener userListener;
    /**
     * Only read in mode 0. true shows duan in place of lian.
     */
    private boolean ing = false;
    private View fanLayout;
    private TextView fanNumView;
    private TextView orderNumView;
    /**
     * Added to the ticket label with a suffix when setUserInfo runs, so it must be set first.
     */
    private String voteTickets;


    public XuanJueItemUser(Context context) {
        super(context);
        initViews();
    }

    public XuanJueItemUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public XuanJueItemUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public XuanJueItemUser(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this view, so the lookups below search its newly
        // added children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_xuanjue_user_wait, this, true);
        avatarView = (XfermodeImageView) v.findViewById(R.id.iv_cover);
        fanNumView = (TextView) v.findViewById(R.id.tv_fannum);
        fanLayout = v.findViewById(R.id.fanLL);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        lianView = (TextView) v.findViewById(R.id.tv_lian);
        duanView = (TextView) v.findViewById(R.id.tv_duan);
        touView = (TextView) v.findViewById(R.id.tv_tou);
        orderNumView = (TextView) v.findViewById(R.id.tv_order_num);

        lianView.setOnClickListener(this);
        duanView.setOnClickListener(this);
        touView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The duan and lian taps are forwarded even when no user is bound. The tou tap needs a
        // bound user.
        int id = v.getId();
        if (id == R.id.tv_duan) {
            if (userListener != null) {
                userListener.onDisconnect(userInfo);
            }
        } else if (id == R.id.tv_lian) {
            if (userListener != null) {
                userListener.onConnect(userInfo);
            }
        } else if (id == R.id.tv_tou) {
            if (userInfo != null && userListener != null) {
                userListener.onVote(userInfo);
            }
        }
    }

    /**
     * Has no effect on the display until the next setUserInfo call.
     */
    public void setIng(boolean ing) {
        this.ing = ing;
    }

    /**
     * Has no effect on the display until the next setUserInfo call.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;

        if (userInfo != null) {
            if (mode == 0) {// 显示连按钮
                // Mode 0 visibility: when ing is true only duan is visible; otherwise duan is
                // hidden and lian shows only while the user is in the xuanjue room.
                if (ing) {
                    lianView.setVisibility(View.INVISIBLE);

                    duanView.setVisibility(View.VISIBLE);
                } else {

                    if (this.userInfo.isInXuanJueRoom()) {
                        lianView.setVisibility(View.VISIBLE);
                    } else {
                        lianView.setVisibility(View.INVISIBLE);
                    }

                    duanView.setVisibility(View.INVISIBLE);
                }
                // tou stays hidden whenever the slot is in mode 0.
                touView.setVisibility(View.INVISIBLE);
            } else {//显示投按钮
                lianView.setVisibility(View.INVISIBLE);
                duanView.setVisibility(View.INVISIBLE);

                touView.setVisibility(View.VISIBLE);
            }
            // The xfer mask is switched on for a real avatar and off again for the placeholder
            // image.
            avatarView.setNeedXfer(true);
            ImageLoader.loadImage(getContext(), avatarView, ApiConfig.getImageUrl(this.userInfo.avatar));

            nameView.setVisibility(VISIBLE);
            nameView.setText(this.userInfo.nickname);
            if (fanLayout != null) {
                fanLayout.setVisibility(VISIBLE);
                fanNumView.setText(this.userInfo.getActPoint());
            }

            // The tickets string is shown as is with the 票 suffix.
            orderNumView.setText(voteTickets + "票");

        } else {
            // With no user, the buttons and name become INVISIBLE, not GONE, so the slot keeps its
            // layout size.
            lianView.setVisibility(View.INVISIBLE);
            duanView.setVisibility(View.INVISIBLE);
            nameView.setVisibility(View.INVISIBLE);
            touView.setVisibility(View.INVISIBLE);
            if (fanLayout != null) {
                fanLayout.setVisibility(INVISIBLE);
            }

            avatarView.setNeedXfer(false);
            ImageLoader.clear(avatarView);
            // The waiting drawable replaces the cleared avatar, so an empty slot always shows the
            // same image.
            avatarView.setImageResource(R.drawable.xuanjue_wait);
        }
    }

    public void setUserListener(OnlineUserListener userListener) {
        this.userListener = userListener;
    }

    /**
     * Only stored here. The ticket label changes on the next setUserInfo call.
     */
    public void setVote_tickets(String vote_tickets) {
        this.voteTickets = vote_tickets;
    }
}
