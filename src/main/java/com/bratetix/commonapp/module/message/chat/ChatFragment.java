/*
 * Runs one chat screen and rereads the stored messages whole from the current user's database on
 * open, on each new XMPP message, on a clear request and on an order change, showing them through
 * ChatAdapter. Outgoing text, photos, gifts and red packets go through ChatHelper, which sends
 * them with this screen's userId, nickname and chatGroupType. A photo takes three steps: a camera
 * or album result, an upload under a fresh file name, then the upload event with that name, which
 * triggers the send. For a one-to-one chat the partner's profile is requested on start; once it
 * arrives it enables the settings screen and renames the title.
 */
package com.bratetix.commonapp.module.message.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.chat.adapter.ChatAdapter;
import com.bratetix.commonapp.module.message.chat.adapter.EmojiPanel;
import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserActionHelper;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.upload.FileUploader;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.DataPaths;
import com.bratetix.commonbase.ui.BaseCommonActivity;
import com.bratetix.smack.DbManager;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.event.NewXmppMessageEvent;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat with one user (or group, chat group type 1): the stored messages, oldest first, and
 * the input with emoji, photos (camera or album, stored with the file server) and red packets.
 * Opening the chat and every new message mark the conversation read.
 */
public class ChatFragment extends BaseCommonActivity {
    String userId;
    String nickname;
    /**
     * 1 marks a group chat: no profile request and no settings button; any other value is treated
     * as a one-to-one chat.
     */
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
    private ImageView photoButton;
    private ImageView redPacketButton;
    private FaHongBaoRL redPacketView;
    private ChatOrderStatusView orderStatusView;
    private PhotoTypeDialog photoTypeDialog;
    private FileUploader photoUploader;
    /**
     * Where the camera is told to write; read back when request 1 returns.
     */
    private String cameraPath;
    /**
     * Name of the upload in flight; only the upload event with this name is sent, and it is
     * cleared then so a repeated event is ignored.
     */
    private String photoName;

    /**
     * The setters hold what initViews and initData read and what ChatHelper sends with, so they
     * are set before the screen is built.
     */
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
        photoButton = findView(R.id.iv_photo);
        redPacketButton = findView(R.id.iv_hongbao);
        redPacketView = findView(R.id.faHongBaoRL);
        orderStatusView = findView(R.id.orderStatusView);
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
        redPacketView.setListener(new RedPacketListener(this));
        orderStatusView.setListener(new OrderActionListener(this));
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
        photoButton.setOnClickListener(this);
        redPacketButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadChats();
        if (chatGroupType != 1) {
            userHelper = new UserActionHelper(getActivity().getApplication());
            // The reply event carries this hashCode back; onUserDetail ignores replies made for
            // other callers.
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
            // Blank input is ignored, but other text is sent untrimmed: "  hi " goes out with its
            // spaces. The input is emptied at once; a failed send puts the text back through
            // onNewMessage.
            if (text.trim().length() > 0) {
                chatHelper.sendText(text);
                inputEdit.setText("");
            }
        } else if (id == R.id.iv_voice) {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(getActivity());
            }
            // The permission result is handled by ShowHideObserver.
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new ShowHideObserver(this));
        } else if (id == R.id.iv_keyboard) {
            // Back to typing: the record button and this button go, and the voice, input and emoji
            // controls return.
            keyboardButton.setVisibility(View.INVISIBLE);
            recordButton.setVisibility(View.INVISIBLE);
            voiceButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_emoji) {
            emojiPanel.setVisibility(emojiPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.iv_photo) {
            // The dialog is built once and reused; its choice reaches ChatMenuListener.
            if (photoTypeDialog == null) {
                photoTypeDialog = new PhotoTypeDialog(getActivity());
                photoTypeDialog.setListener(new ChatMenuListener(this));
            }
            photoTypeDialog.show();
        } else if (id == R.id.iv_hongbao) {
            // a second tap closes the open panel, as the emoji button does
            if (redPacketView.handleBackPress()) {
                redPacketView.show(getActivity(), UserCache.getInstance().getCache());
            }
        }
    }

    /**
     * The host's gift panel has slid away: its dimmed backdrop goes too.
     */
    void hideGiftPanel() {
        // The backdrop belongs to the host activity, so it is looked up there; a host without it
        // is left alone.
        View backdrop = getActivity().findViewById(R.id.giftParentRL);
        if (backdrop != null) {
            backdrop.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes a photo once the camera may be used; the picture is sent when the camera returns.
     */
    void openCamera() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }
        // Nothing happens when the camera permission is denied.
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                // Named by the current time in milliseconds under the photo folder; its folders
                // are made first so the camera can write there.
                cameraPath = DataPaths.photoDir + System.currentTimeMillis() + ".jpg";
                new File(cameraPath).getParentFile().mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera gets a content URI, whose authority must match the provider the app
                // declares as its package name plus .fileprovider.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(cameraPath)));
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Picks one picture from the album; it is sent when the picker returns.
     */
    void openAlbum() {
        Intent intent = new Intent(getActivity(), MultiImagePickActivity.class);
        // Only one picture may be picked; the result returns under request code 2.
        intent.putExtra("COUNT", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * The order status changed: the chat is read again.
     */
    void refreshOrderStatus() {
        loadChats();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 1 takes the path the camera was given, and request 2 the first picked path. Any
        // other code, an empty pick or a file that does not exist ends here without sending.
        String path = null;
        if (requestCode == 1) {
            path = cameraPath;
        } else if (requestCode == 2 && data != null && data.getStringArrayListExtra("PICS") != null && !data.getStringArrayListExtra("PICS").isEmpty()) {
            path = data.getStringArrayListExtra("PICS").get(0);
        }
        if (path == null || !new File(path).exists()) {
            return;
        }
        // The photo goes to the partner once the file server has stored it.
        if (photoUploader == null) {
            photoUploader = new FileUploader(getActivity().getApplication());
        }
        // A fresh name per upload, so the stored-event handler can tell this photo from other
        // uploads.
        photoName = System.currentTimeMillis() + ".jpg";
        photoUploader.uploadFile(getActivity(), path, null, OssCache.getCache(getActivity().getApplication()), photoName, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoStored(UpLoadFileOssData_lib data) {
        // Events for other uploads, or ones arriving after this photo was sent, fail the name
        // check.
        if (data.tempname != null && data.tempname.equals(photoName)) {
            photoName = null;
            // The address is the file server root, the upload folder and the stored name joined.
            chatHelper.sendPhoto(ApiConfig.ossFileUrl + OssCache.upload_file_aliyun_filedir + data.tempname);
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
        // Registered before super.onCreate and released in onDestroy; every subscriber here runs
        // on the main thread.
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
                // Only text (type 0) is restored, and only into an empty input, so nothing typed
                // since is overwritten.
                if (event.failed.type == 0 && inputEdit.length() == 0) {
                    inputEdit.setText(event.failed.text);
                }
                showToast(getString(R.string.chat_send_failed));
            }
        } else if (viewCreated) {
            // Any other message event rereads this chat, whoever it came from.
            loadChats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClear(ChatClearEvent event) {
        // The stored chat is cleared even before the views exist; the reread waits for them.
        userDb().clearChats(userId);
        if (viewCreated) {
            loadChats();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDetail(OtherUserData data) {
        // Replies without a user or for another caller are ignored; the kept profile lets the
        // settings button open its screen.
        if (data.hashCode == hashCode() && data.user != null) {
            user = data.user;
            // A chat opened by id learns its partner's name here: the title and the conversation take it.
            if (user.nickname != null) {
                // ChatHelper reads nickname when sending, so later messages go out with this name.
                nickname = user.nickname;
                titleView.setText(nickname);
            }
        }
    }

    private void loadChats() {
        chats.clear();
        // A full reread replaces the list each time rather than appending the new message.
        chats.addAll(userDb().getChats(userId));
        adapter.notifyDataSetChanged();
        if (!chats.isEmpty()) {
            // Scrolls to the last row so the newest message is in view; an empty chat skips this,
            // as position -1 is not valid.
            recyclerView.scrollToPosition(chats.size() - 1);
        }
        // Marked read after every reload, so messages arriving while the chat is open count as
        // read.
        userDb().getConversationTable().markRead(userId);
    }

    private DbManager.UserDb userDb() {
        // Resolved on each call from the cached current user, so it follows whoever is cached now.
        return DbManager.getInstance(getActivity().getApplication()).getUserDb(UserCache.getInstance().getCache().userid);
    }
}
