/*
 * A hidden card that show() opens. The card registers on EventBus, shows the user number as a
 * placeholder, and asks UserActionHelper for details by id, or by number when there is no id.
 * onUserLoaded accepts only results tagged with this view's hash code, then stores the id and
 * nickname. Chat and home taps need both a listener and a known id; they hide the card and pass
 * the id on. setActivity must come before the first show(), and release() undoes the EventBus
 * registration.
 */
package com.bratetix.commonapp.widget.view.usercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A room user's card: the user's name (loaded by id, or by number when no id is known), a private
 * chat and the user's page; the back key closes it first.
 */
public class UserCardRL extends RelativeLayout implements View.OnClickListener {
    private final TextView nameText;
    private final TextView chatText;
    private final TextView homeText;
    /**
     * Set by setUserId or filled from loaded data; the chat and home taps do nothing while it is
     * empty.
     */
    private String userId;
    private String userNumber;
    private String roomNumber;
    private String nickname;
    private FullScreenPullActivity activity;
    /**
     * Created on the first show() and reused, with this view's hash code as its caller tag.
     */
    private UserActionHelper userLoader;
    private Listener listener;

    public UserCardRL(Context context) {
        this(context, null);
    }

    public UserCardRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameText = new TextView(context);
        chatText = new TextView(context);
        chatText.setText(R.string.room_card_chat);
        chatText.setOnClickListener(this);
        homeText = new TextView(context);
        homeText.setText(R.string.room_card_home);
        homeText.setOnClickListener(this);
        layout.addView(nameText);
        layout.addView(chatText);
        layout.addView(homeText);
        addView(layout);
        // The card starts hidden; only show() makes it visible.
        setVisibility(GONE);
    }

    /**
     * False when the open card was closed by this back press.
     */
    public boolean handleBackPress() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        // True means the card was already hidden and this press was not used.
        return true;
    }

    public void release() {
        // The check lets release run before any show() or more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setIsMicUser(boolean micUser) {
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setActivity(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    public void setIsAudioRoom(boolean audioRoom) {
    }

    public void setIsAnchor(boolean anchor) {
    }

    public void show() {
        // Registration happens here rather than in the constructor, and hiding the card does not
        // unregister, so the card keeps receiving events until release().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clears the previous user's nickname, so a chat tap before loading finishes cannot pass a
        // stale name.
        nickname = null;
        nameText.setText(StringUtil.isEmptyOrNull(userNumber) ? "" : userNumber);
        setVisibility(VISIBLE);
        if (userLoader == null) {
            // Uses activity, so setActivity must have been called before the first show().
            userLoader = new UserActionHelper(activity.getApplication());
            userLoader.setCallerHashCode(hashCode());
        }
        // The id is preferred; the number is used only when no id is set.
        if (!StringUtil.isEmptyOrNull(userId)) {
            userLoader.requestUserDetailById(userId, roomNumber);
        } else {
            userLoader.requestUserDetailByNumber(userNumber, roomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoaded(OtherUserData data) {
        // Results meant for other callers carry another hash code and are ignored; a null user
        // leaves the placeholder in place.
        if (data.hashCode == hashCode() && data.user != null) {
            // A card opened by number gains its id here, which enables the chat and home taps.
            userId = data.user.id;
            nickname = data.user.nickname;
            nameText.setText(nickname);
        }
    }

    public void setAdmins(ArrayList<String> admins) {
    }

    public void setActMode(int actMode) {
    }

    public void setListener(UserCardRL.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null || StringUtil.isEmptyOrNull(userId)) {
            return;
        }
        // The card is hidden before the listener runs, so a screen opened by the listener finds it
        // closed.
        setVisibility(GONE);
        if (v == chatText) {
            listener.onChat(userId, nickname);
        } else if (v == homeText) {
            listener.onHomePage(userId);
        }
    }

    /**
     * Told what the user picked on the card; the defaults do nothing.
     */
    public static class Listener {
        public void onChat(String userid, String nickname) {
        }

        public void onHomePage(String userid) {
        }
    }
}
