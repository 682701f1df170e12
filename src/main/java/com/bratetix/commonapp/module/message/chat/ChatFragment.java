package com.bratetix.commonapp.module.message.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.adapter.ChatAdapter;
import com.bratetix.commonapp.module.message.chat.adapter.EmojiPanel;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one user (or group, chat group type 1): the stored messages, oldest first, and
 * the input with emoji. Opening the chat and every new message mark the conversation read.
 */
public class ChatFragment extends BaseCommonActivity {
    String userId;
    String nickname;
    int chatGroupType;
    private boolean fromRoom;
    private ChatFragmentListener chatListener;
    ChatHelper chatHelper;
    EditText inputEdit;
    ImageView voiceButton;
    ImageView keyboardButton;
    ImageView emojiButton;
    TextView recordButton;
    private ImageView backButton;
    private ImageView settingButton;
    private TextView titleView;
    private TextView sendButton;
    private RecyclerView recyclerView;
    private EmojiPanel emojiPanel;
    private ChatAdapter adapter;
    private final ArrayList<ChatTable> chats = new ArrayList<>();
    private UserActionHelper userHelper;
    private User user;
    private RxPermissions rxPermissions;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setChatGroupType(int chatGroupType) {
        this.chatGroupType = chatGroupType;
    }

    public void setFromRoom(boolean fromRoom) {
        this.fromRoom = fromRoom;
    }

    public void setChatListener(ChatFragmentListener chatListener) {
        this.chatListener = chatListener;
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_chat);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findView(R.id.iv_back);
        titleView = findView(R.id.tv_title);
        settingButton = findView(R.id.iv_setting);
        recyclerView = findView(R.id.rv_chat);
        voiceButton = findView(R.id.iv_voice);
        keyboardButton = findView(R.id.iv_keyboard);
        inputEdit = findView(R.id.et_input);
        recordButton = findView(R.id.tv_record);
        emojiButton = findView(R.id.iv_emoji);
        sendButton = findView(R.id.tv_send);
        emojiPanel = findView(R.id.emojiPanel);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(nickname);
        // Groups have no user profile to show.
        if (chatGroupType == 1) {
            settingButton.setVisibility(View.GONE);
        }
        chatHelper = new ChatHelper(this);
        adapter = new ChatAdapter(getActivity(), chats);
        adapter.setListener(new ChatMessageListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        emojiPanel.setListener(new EmojiInsertListener(this));
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadChats();
        if (chatGroupType != 1) {
            userHelper = new UserActionHelper(getActivity().getApplication());
            userHelper.setCallerHashCode(hashCode());
            userHelper.requestUserDetailByIdSimple(userId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            if (chatListener != null) {
                chatListener.onClose();
            }
        } else if (id == R.id.iv_setting) {
            // The settings screen needs the partner's profile, which arrives after the screen opens.
            if (user != null) {
                Intent intent = new Intent(getActivity(), ChatSettingActivity.class);
                intent.putExtra("USERID", userId);
                intent.putExtra("USERINFO", user);
                startActivity(intent);
            }
        } else if (id == R.id.tv_send) {
            String text = inputEdit.getText().toString();
            if (text.trim().length() > 0) {
                chatHelper.sendText(text);
                inputEdit.setText("");
            }
        } else if (id == R.id.iv_voice) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new ShowHideObserver(this));
        } else if (id == R.id.iv_keyboard) {
            keyboardButton.setVisibility(View.INVISIBLE);
            recordButton.setVisibility(View.INVISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_emoji) {
            emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A gift the server accepted is shown in the chat and sent to the partner.
     */
    public void onGiftSent(String giftName, String giftIcon, String giftId, String giftNum) {
        chatHelper.sendGift(giftName, giftId, giftNum);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewXmppMessageEvent event) {
        if (event.failed != null) {
            // A line that could not be sent goes back into the empty input.
            if (viewCreated && userId.equals(event.failed.remoteid)) {
                if (event.failed.type == 0 && inputEdit.length() == 0) {
                    inputEdit.setText(event.failed.text);
                }
                showToast(getString(R.string.chat_send_failed));
            }
        } else if (viewCreated) {
            loadChats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClear(ChatClearEvent event) {
        userDb().clearChats(userId);
        if (viewCreated) {
            loadChats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetail(OtherUserData data) {
        if (data.hashCode == hashCode() && data.user != null) {
            user = data.user;
        }
    }

    private void loadChats() {
        chats.clear();
        chats.addAll(userDb().getChats(userId));
        adapter.notifyDataSetChanged();
        if (!chats.isEmpty()) {
            recyclerView.scrollToPosition(chats.size() - 1);
        }
        userDb().getConversationTable().markRead(userId);
    }

    private DbManager.UserDb userDb() {
        return DbManager.getInstance(getActivity().getApplication()).getUserDb(UserCache.getInstance().getCache().userid);
    }
}
