/*
 * Displays a set of guest seats plus one main seat for a live room, with two to eight guest slots
 * chosen by changeMode, which hides items and dividers and rewires constraints. Seat data enters
 * through setUsers, putLabel and setValues into maps keyed by seat index, where the index equal to
 * slotCount is the main seat. It reaches the item views through setUsers, refresh and
 * updateValues. Refresh also drives the streamer's local camera and audio depending on whether the
 * current user holds a seat. Until the view first gets a size above 10 px each way, refresh is
 * deferred and the listener's onReady is held back.
 */
package com.bratetix.commonapp.widget.dianpingpk;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.ConstraintUtil;
import com.bratetix.commonapp.util.LogUtil;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class DianPingUserView extends ConstraintLayout implements View.OnLayoutChangeListener {

    /**
     * Guest slot counts only; the main seat is extra and not included.
     */
    private static final int SLOT_MODE_2 = 2;
    private static final int SLOT_MODE_4 = 4;
    private static final int SLOT_MODE_6 = 6;
    private static final int SLOT_MODE_8 = 8;

    /**
     * Number of visible guest slots, starting at eight to match the full inflated layout; it is
     * also the main seat's key in users, labels and values.
     */
    private int slotCount = SLOT_MODE_8;
    /**
     * Latched true by the first layout with a size over 10 px each way; until then refresh only
     * sets pendingRefresh.
     */
    private boolean laidOut = false;
    /**
     * Set when layout finished before a listener was attached; it is public and setListener does
     * not act on it, so a listener attached later is not told it is ready unless the caller checks
     * this flag.
     */
    public boolean pendingReady = false;
    /**
     * Rebuilt from parentLayout each time a mode needs constraint changes.
     */
    private ConstraintUtil constraintSet;
    private ConstraintLayout parentLayout;

    private DianPingItemView item1;
    private DianPingItemView item2;
    private DianPingItemView item3;
    private DianPingItemView item4;
    private DianPingItemView item5;
    private DianPingItemView item6;
    private DianPingItemView item7;
    private DianPingItemView item8;
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;
    private DianPingItemView mainItem;

    private KSYAgoraStreamer streamer;
    private GLSurfaceView cameraView;
    private FrameLayout cameraParent;

    private ArrayList<MicStatusInfo.User> micUsers;

    /**
     * setUsers resets both and sets them when the cached current user is found; before the first
     * setUsers selfPos is 0.
     */
    private boolean hasSelf = false;
    private int selfPos;

    /**
     * All three maps use seat index as key: 0 to slotCount-1 for guest slots and slotCount for the
     * main seat.
     */
    private HashMap<Integer, String> labels; //麦上标签
    private HashMap<Integer, String> values; //麦上数值
    private HashMap<Integer, MicStatusInfo.User> users; //麦上用户
    private ArrayList<MicStatusInfo.User> waitUsers; //等待用户

    /**
     * When true, refresh leaves the streamer's camera and audio state alone.
     */
    private boolean fullScreenUser = false;
    /**
     * Records a refresh requested before the first usable layout, so onLayoutReady can replay it.
     */
    private boolean pendingRefresh = false;
    private DianPingListener listener;

    /**
     * Passed to every item as its force-refresh flag on each refresh.
     */
    private boolean extraFlag = false;

    private boolean xuanjueMode; //是否为选觉模式
    /**
     * Both ids stay 0 when the single-argument constructor is used; parentViewId names the
     * ancestor searched by findParentView and imageViewId the image looked up under it.
     */
    private int parentViewId;
    private int imageViewId;

    /**
     * Skips readAttrs, so xuanjueMode is false and the default seat layout is inflated.
     */
    public DianPingUserView(Context context) {
        super(context);
        initViews();
    }

    public DianPingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs, 0, 0);
        initViews();
    }

    public DianPingUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs, defStyleAttr, 0);
        initViews();
    }

    public DianPingUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttrs(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Reads by position in the styleable array: 0 is the boolean mode, 1 the ancestor id, 2 the
     * image id, defaulting to false or 0. Must run before initViews, which picks the layout from
     * xuanjueMode.
     */
    private void readAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DianPingUserView, defStyleAttr, defStyleRes);
        parentViewId = a.getResourceId(1, 0);
        imageViewId = a.getResourceId(2, 0);
        xuanjueMode = a.getBoolean(0, false);
        a.recycle();
    }

    private View findParentView(View view) { //向上查找指定id的父布局
        ViewParent parent = view.getParent();
        // Climbs one level per call; a null or non-View parent ends the search with null, so a
        // missing ancestor is not an error.
        if (parent != null && (parent instanceof View)) {
            View pview = (View) parent;
            int pid = pview.getId();
            if (pid != this.parentViewId) {
                return findParentView(pview);
            } else {
                return pview;
            }
        } else {
            return null;
        }
    }

    /**
     * Inflates with attachToRoot true, so the returned view is this layout and every lookup below
     * searches it; an id absent from the chosen layout leaves that field null.
     */
    private void initViews() {
        View layoutView;
        if (xuanjueMode) {
            layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_xuanjue_users, this, true);
        } else {
            layoutView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dianping_users, this, true);
        }
        parentLayout = layoutView.findViewById(R.id.parentCL);
        mainItem = layoutView.findViewById(R.id.itemUserMain);
        item1 = layoutView.findViewById(R.id.itemUser1);
        item2 = layoutView.findViewById(R.id.itemUser2);
        item3 = layoutView.findViewById(R.id.itemUser3);
        item4 = layoutView.findViewById(R.id.itemUser4);
        item5 = layoutView.findViewById(R.id.itemUser5);
        item6 = layoutView.findViewById(R.id.itemUser6);
        item7 = layoutView.findViewById(R.id.itemUser7);
        item8 = layoutView.findViewById(R.id.itemUser8);
        divider1 = layoutView.findViewById(R.id.line1);
        divider2 = layoutView.findViewById(R.id.line2);
        divider3 = layoutView.findViewById(R.id.line3);
        divider4 = layoutView.findViewById(R.id.line4);
        divider5 = layoutView.findViewById(R.id.line5);
        divider6 = layoutView.findViewById(R.id.line6);
        divider7 = layoutView.findViewById(R.id.line7);
        divider8 = layoutView.findViewById(R.id.line8);
        // Lets onLayoutChange detect the first usable size.
        this.addOnLayoutChangeListener(this);
    }

    private void onLayoutReady() { //初始化完成允许刷新
        // A refresh requested while not laid out runs here, before the listener learns it is
        // ready.
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }

        if (listener != null) {
            listener.onReady();
        } else {
            pendingReady = true;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The 10 px threshold skips zero-size passes; laidOut makes the ready sequence run once
        // for the life of the view.
        if (!laidOut && getWidth() > 10 && getHeight() > 10) {
            laidOut = true;
            onLayoutReady();
        }
    }

    /**
     * Modes 4 to 7 map to 2, 4, 6 and 8 guest slots; any other value, such as the 0 from an empty
     * room parameter, changes nothing. Call it before setCameraView, setCameraParent, setStreamer
     * and setUsers, which all size their work by slotCount.
     */
    public void changeMode(int mode) {
        LogUtil.log("tom...dian_ping...changeMode");
        if (mode == 4) {
            slotCount = SLOT_MODE_2;
            applyMode4Layout();
        } else if (mode == 5) {
            slotCount = SLOT_MODE_4;
            applyMode5Layout();
        } else if (mode == 6) {
            slotCount = SLOT_MODE_6;
            applyMode6Layout();
        } else if (mode == 7) {
            slotCount = SLOT_MODE_8;
            applyMode7Layout();
        }
    }

    /**
     * Shows all eight slots by keeping the inflated layout as it is; it does not restore
     * visibility changed by another mode.
     */
    private void applyMode7Layout() {
        //全部显示
        //使用默认布局，无需任何操作
    }

    /**
     * Hides the seventh and eighth items and their dividers, then re-anchors the rest: item3 and
     * item6 to the parent's right edge, item4 from the parent's left edge to divider4, divider4
     * between item4 and divider2 below divider5, and item5 between divider4 and divider3. Each
     * anchor is cleared before it is reset, and all edits go through one Editor applied by commit.
     */
    private void applyMode6Layout() {
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);
        divider7.setVisibility(GONE);
        divider8.setVisibility(GONE);

        constraintSet = new ConstraintUtil(parentLayout);
        ConstraintUtil.Editor all = constraintSet.begin();

        all.clear(item3.getId(), 2);
        all.rightToRightOf(item3.getId(), parentLayout.getId());

        all.clear(divider4.getId(), 1);

        all.clear(divider4.getId(), 3);
        all.clear(divider4.getId(), 2);
        all.clear(divider4.getId(), 4);
        all.leftToRightOf(divider4.getId(), item4.getId());
        all.rightToRightOf(divider4.getId(), divider2.getId());
        all.topToBottomOf(divider4.getId(), divider5.getId());
        all.bottomToBottomOf(divider4.getId(), item4.getId());

        all.clear(item4.getId(), 1);

        all.clear(item4.getId(), 3);
        all.clear(item4.getId(), 2);
        all.leftToLeftOf(item4.getId(), parentLayout.getId());
        all.rightToLeftOf(item4.getId(), divider4.getId());
        all.topToBottomOf(item4.getId(), divider5.getId());

        all.clear(item5.getId(), 1);
        all.clear(item5.getId(), 2);
        all.leftToRightOf(item5.getId(), divider4.getId());
        all.rightToLeftOf(item5.getId(), divider3.getId());
        all.clear(item6.getId(), 2);
        all.rightToRightOf(item6.getId(), parentLayout.getId());
        all.commit();
    }

    /**
     * Only hides slots five to eight and their dividers; the first four keep their default
     * constraints.
     */
    private void applyMode5Layout() {
        item5.setVisibility(GONE);
        item6.setVisibility(GONE);
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);
        divider5.setVisibility(GONE);
        divider6.setVisibility(GONE);
        divider7.setVisibility(GONE);
        divider8.setVisibility(GONE);
    }

    /**
     * Hides slots three to eight and dividers four to eight, anchors item2's right side to the
     * parent's right edge, and sets divider3's width to 0 while leaving it visible.
     */
    private void applyMode4Layout() {
        item3.setVisibility(GONE);
        item4.setVisibility(GONE);
        item5.setVisibility(GONE);
        item6.setVisibility(GONE);
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);

        divider4.setVisibility(GONE);
        divider5.setVisibility(GONE);
        divider6.setVisibility(GONE);
        divider7.setVisibility(GONE);
        divider8.setVisibility(GONE);

        constraintSet = new ConstraintUtil(parentLayout);
        ConstraintUtil.Editor all = constraintSet.begin();

        all.clear(item2.getId(), 2);
        all.rightToRightOf(item2.getId(), parentLayout.getId());

        all.setWidth(divider3.getId(), 0);

        all.commit();
    }

    public boolean isSelfOnMic() {
        return hasSelf;
    }

    public View getBottomView() {
        return this;
    }

    /**
     * Looks up the current user's seat label and lets MicStatusInfo.isMute judge it; selfPos is -1
     * when setUsers found no own seat, giving false. labels is created by setUsers or putLabel, so
     * one of them must run first.
     */
    public boolean isSelfMuted() {
        if (selfPos > -1) {
            String labelStr = labels.get(selfPos);
            return MicStatusInfo.isMute(labelStr);
        }
        return false;
    }

    /**
     * Hands the preview view to the main seat, then to guest items in pairs, stopping after the
     * pair that reaches slotCount; with 4 slots, items 5 to 8 never receive it.
     */
    public void setCameraView(GLSurfaceView caramView) {
        LogUtil.log("tom...dian_ping...initCarameView");
        this.cameraView = caramView;
        mainItem.setCarameView(caramView);
        item1.setCarameView(caramView);
        item2.setCarameView(caramView);
        if (slotCount == SLOT_MODE_2) {
            return;
        }
        item3.setCarameView(caramView);
        item4.setCarameView(caramView);
        if (slotCount == SLOT_MODE_4) {
            return;
        }
        item5.setCarameView(caramView);
        item6.setCarameView(caramView);
        if (slotCount == SLOT_MODE_6) {
            return;
        }
        item7.setCarameView(caramView);
        item8.setCarameView(caramView);
    }

    /**
     * Same pairwise fan-out as setCameraView, for the camera container that refresh may shrink.
     */
    public void setCameraParent(FrameLayout cameraParent) {
        LogUtil.log("tom...dian_ping...initCarameParent");
        this.cameraParent = cameraParent;
        mainItem.setScreenLayout(cameraParent);
        item1.setScreenLayout(cameraParent);
        item2.setScreenLayout(cameraParent);
        if (slotCount == SLOT_MODE_2) {
            return;
        }
        item3.setScreenLayout(cameraParent);
        item4.setScreenLayout(cameraParent);
        if (slotCount == SLOT_MODE_4) {
            return;
        }
        item5.setScreenLayout(cameraParent);
        item6.setScreenLayout(cameraParent);
        if (slotCount == SLOT_MODE_6) {
            return;
        }
        item7.setScreenLayout(cameraParent);
        item8.setScreenLayout(cameraParent);
    }

    /**
     * Same fan-out for the streamer; refresh calls the stored streamer directly whenever
     * fullScreenUser is false, so this must run before such a refresh.
     */
    public void setStreamer(KSYAgoraStreamer streamer) {
        LogUtil.log("tom...dian_ping...initUtil");
        this.streamer = streamer;
        mainItem.setUtil(streamer);
        item1.setUtil(streamer);
        item2.setUtil(streamer);
        if (slotCount == SLOT_MODE_2) {
            return;
        }
        item3.setUtil(streamer);
        item4.setUtil(streamer);
        if (slotCount == SLOT_MODE_4) {
            return;
        }
        item5.setUtil(streamer);
        item6.setUtil(streamer);
        if (slotCount == SLOT_MODE_6) {
            return;
        }
        item7.setUtil(streamer);
        item8.setUtil(streamer);
    }

    public void setFullScreenUser(boolean fullScreenUser) {
        this.fullScreenUser = fullScreenUser;
    }

    public void setListener(DianPingListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the seat map by index: when the new list is shorter, leftover indices are set to
     * null instead of removed, e.g. 9 old entries and 5 new users leave indices 5 to 8 null. A
     * null or empty list keeps the previous users, though hasSelf is still cleared.
     */
    public void setUsers(ArrayList<MicStatusInfo.User> micUsers, ArrayList<String> label) {
        this.micUsers = micUsers;
        this.hasSelf = false;
        this.selfPos = -1;
        if (users == null) {
            users = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(micUsers)) {
            int oldSize = users.size();
            int newSize = micUsers.size();
            for (int i = 0; i < newSize || i < oldSize; i++) {
                if (i >= newSize) {
                    users.put(i, null);
                } else {
                    MicStatusInfo.User user = micUsers.get(i);
                    if (user != null) {
                        // Compares against the cached current user's id; if it appears twice, the
                        // later index wins.
                        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                            hasSelf = true;
                            selfPos = i;
                        }
                    }
                    users.put(i, user);
                }
            }
        }

        if (labels == null) {
            labels = new HashMap<>();
        }
        // Labels are only overwritten for indices in the new list; longer old labels remain,
        // unlike users.
        if (!ListUtil.isEmptyOrNull(label)) {
            int newSize = label.size();
            for (int i = 0; i < newSize; i++) {
                labels.put(i, label.get(i));
            }
        }

        // Only visible slots get data. The listener is handed over here, so setListener must come
        // before setUsers for the items to receive it.
        for (int i = 0; i < slotCount; i++) {
            switch (i) {
                case 0:
                    item1.setHasSelf(hasSelf);
                    item1.setSeatData(users, labels, i);
                    item1.setListener(listener);
                    break;
                case 1:
                    item2.setHasSelf(hasSelf);
                    item2.setSeatData(users, labels, i);
                    item2.setListener(listener);
                    break;
                case 2:
                    item3.setHasSelf(hasSelf);
                    item3.setSeatData(users, labels, i);
                    item3.setListener(listener);
                    break;
                case 3:
                    item4.setHasSelf(hasSelf);
                    item4.setSeatData(users, labels, i);
                    item4.setListener(listener);
                    break;
                case 4:
                    item5.setHasSelf(hasSelf);
                    item5.setSeatData(users, labels, i);
                    item5.setListener(listener);
                    break;
                case 5:
                    item6.setHasSelf(hasSelf);
                    item6.setSeatData(users, labels, i);
                    item6.setListener(listener);
                    break;
                case 6:
                    item7.setHasSelf(hasSelf);
                    item7.setSeatData(users, labels, i);
                    item7.setListener(listener);
                    break;
                case 7:
                    item8.setHasSelf(hasSelf);
                    item8.setSeatData(users, labels, i);
                    item8.setListener(listener);
                    break;
            }
        }
        // The main seat reads index slotCount, e.g. index 6 in six-slot mode.
        mainItem.setHasSelf(hasSelf);
        mainItem.setSeatData(users, labels, slotCount);
        mainItem.setListener(listener);
    }

    public void putLabel(String pos, String status) { //单独设置一个麦位的标签值
        try {
            if (labels == null) {
                labels = new HashMap<>();
            }
            // A non-numeric pos throws here and is swallowed by the catch, leaving labels
            // unchanged; MicStatusInfo.shouldIgnore may also reject the new status. Nothing is
            // redrawn until the next refresh.
            int ipos = Integer.valueOf(pos);
            String oldStatus = labels.get(ipos);

            if (!MicStatusInfo.shouldIgnore(oldStatus, status)) {
                labels.put(ipos, status);
            }

        } catch (Exception e) {

        }
    }

    @UiThread
    public void refresh() {
        // Before the first usable layout the call is only remembered and replayed by
        // onLayoutReady.
        if (!laidOut) {
            this.pendingRefresh = true;
            return;
        }

        // Nothing to draw until setUsers has run at least once.
        if (users == null) {
            return;
        }


        // With no own seat and outside full-screen mode, local video and audio are muted, preview
        // stops and the camera container shrinks to 0x0. With an own seat, video is unmuted and
        // preview started while audio is left as it is. In full-screen mode the streamer is not
        // touched.
        if (!hasSelf && !fullScreenUser) {
            streamer.muteLocalVideo(true);
            streamer.muteLocalAudioStream(true);
            streamer.stopCameraPreview();
            if (cameraParent != null) {
                ViewGroup.LayoutParams layoutParams = cameraParent.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                cameraParent.setLayoutParams(layoutParams);
            }
        } else if (!fullScreenUser) {
            streamer.muteLocalVideo(false);
            streamer.startCameraPreview();
        }

        // Keys absent from a map give a null user or label, which updateSeat receives as is.
        for (int i = 0; i < slotCount; i++) {
            MicStatusInfo.User user = users.get(i);
            String label = labels.get(i);
            switch (i) {
                case 0:
                    item1.setForceRefresh(extraFlag);
                    item1.updateSeat(user, label);
                    break;
                case 1:
                    item2.setForceRefresh(extraFlag);
                    item2.updateSeat(user, label);
                    break;
                case 2:
                    item3.setForceRefresh(extraFlag);
                    item3.updateSeat(user, label);
                    break;
                case 3:
                    item4.setForceRefresh(extraFlag);
                    item4.updateSeat(user, label);
                    break;
                case 4:
                    item5.setForceRefresh(extraFlag);
                    item5.updateSeat(user, label);
                    break;
                case 5:
                    item6.setForceRefresh(extraFlag);
                    item6.updateSeat(user, label);
                    break;
                case 6:
                    item7.setForceRefresh(extraFlag);
                    item7.updateSeat(user, label);
                    break;
                case 7:
                    item8.setForceRefresh(extraFlag);
                    item8.updateSeat(user, label);
                    break;
            }
        }
        mainItem.setForceRefresh(extraFlag);
        mainItem.updateSeat(users.get(slotCount), labels.get(slotCount));
        // Only the off-mic state is reported here; nothing is sent when the user holds a seat.
        if (listener != null) {
            if (!hasSelf) {
                listener.onMicState(false, false);
            }
        }

        // Reached only once the view is laid out and users exist.
        adjustImageView();

    }

    private boolean backgroundSet = false;

    private void adjustImageView() { //背景图与主麦位对齐
        if (backgroundSet) {
            return;
        }
        // Set before the lookup, so alignment is attempted once; if the image is not found it is
        // not retried.
        backgroundSet = true;
        if (imageView == null) {
            View parentView = findParentView(this);
            if (parentView != null) {
                imageView = parentView.findViewById(imageViewId);
            }
        }
        if (imageView != null) {
            // The image copies the main seat's height and takes its Y offset from
            // DisplayUtil.getViewTopY of the main seat.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = mainItem.getHeight();
            imageView.setLayoutParams(layoutParams);
            imageView.setTranslationY(DisplayUtil.getViewTopY(mainItem));
        }
    }

    /**
     * Toggles audio on whichever item holds the current user: the main seat when the found index
     * equals slotCount, nothing when the user holds no seat.
     */
    public void highlightSelf() {
        String myId = UserCache.getInstance().getCache().userid;
        int pos = findSeatOf(myId);
        if (pos == slotCount) {
            mainItem.toggleAudio();
            return;
        }
        if (pos < 0) {
            return;
        }

        switch (pos) {
            case 0:
                item1.toggleAudio();
                break;
            case 1:
                item2.toggleAudio();
                break;
            case 2:
                item3.toggleAudio();
                break;
            case 3:
                item4.toggleAudio();
                break;
            case 4:
                item5.toggleAudio();
                break;
            case 5:
                item6.toggleAudio();
                break;
            case 6:
                item7.toggleAudio();
                break;
            case 7:
                item8.toggleAudio();
                break;
        }
    }


    /**
     * Scans every key of users, including null-padded ones; HashMap order is unspecified, so if
     * one id sits at two indices either may be returned. Gives -1 when users is missing, the id is
     * empty, or nothing matches.
     */
    private int findSeatOf(String userid) {
        if (users == null || StringUtil.isEmptyOrNull(userid)) {
            return -1;
        }
        Set<Integer> keys = users.keySet();
        Iterator<Integer> iterator = keys.iterator();
        int index;
        MicStatusInfo.User user;
        while (iterator.hasNext()) {
            index = iterator.next();
            user = users.get(index);
            if (user != null) {
                if (userid.equals(user.userid)) {
                    return index;
                }
            }
        }
        return -1;
    }


    /**
     * An unknown id yields -1, which is never a key, so the result is null.
     */
    public MicStatusInfo.User getUserById(String userId) {
        return getUserAt(findSeatOf(userId));
    }

    /**
     * values must have been filled by setValues first; a missing index passes null to the item.
     */
    public void updateValues() {
        for (int i = 0; i < slotCount; i++) {
            String value = values.get(i);
            switch (i) {
                case 0:
                    item1.setValue(value);
                    break;
                case 1:
                    item2.setValue(value);
                    break;
                case 2:
                    item3.setValue(value);
                    break;
                case 3:
                    item4.setValue(value);
                    break;
                case 4:
                    item5.setValue(value);
                    break;
                case 5:
                    item6.setValue(value);
                    break;
                case 6:
                    item7.setValue(value);
                    break;
                case 7:
                    item8.setValue(value);
                    break;
            }
        }
        mainItem.setValue(values.get(slotCount));
    }

    /**
     * Same shrink rule as setUsers: indices past a shorter list become null, and a null or empty
     * list changes nothing. updateValues must run afterwards to show them.
     */
    public void setValues(ArrayList<String> values) {
        if (this.values == null) {
            this.values = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(values)) {
            int oldSize = this.values.size();
            int newSize = values.size();
            for (int i = 0; i < newSize || i < oldSize; i++) {
                if (i >= newSize) {
                    this.values.put(i, null);
                } else {
                    this.values.put(i, values.get(i));
                }
            }
        }
    }

    /**
     * Stores the list as given; only getWaitUses reads it back.
     */
    public void setNorWait(ArrayList<MicStatusInfo.User> data) {
        this.waitUsers = data;
    }

    private ImageView imageView;


    public ArrayList<MicStatusInfo.User> getWaitUses() {
        return this.waitUsers;
    }

    public int getSelfPos() {
        return this.selfPos;
    }

    public ArrayList<MicStatusInfo.User> getMicUsers() {
        return this.micUsers;
    }

    /**
     * Main seat index as text, e.g. "6" in six-slot mode.
     */
    public String getMainIndex() {
        return slotCount + "";
    }

    public MicStatusInfo.User getUserAt(int index) {
        return users == null ? null : users.get(index);
    }

    /**
     * A guest slot counts as filled when it has a user or its label is "1"; the main seat is not
     * checked. With no labels or users yet, the result is true.
     */
    public boolean allSeatsFilled() {
        int count = slotCount;

        if (labels != null && users != null) {
            for (int i = 0; i < count; i++) {
                if (!"1".equals(labels.get(i))) {
                    MicStatusInfo.User user = users.get(i);
                    if (user == null) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }
    public void setPreviewView(GLSurfaceView p0) {
    }
    public void setVideoContainer(FrameLayout p0) {
    }
    public boolean hasWaitUsers() {
        return false;
    }
    /**
     * The room's guest seat count (guest_mic_num "2", "4", "6" or "8") picks the mode, 4 to 7.
     */
    public void setRoomParam(String roomParam) {
        // E.g. "6" gives 6 / 2 + 3 = 6, six slots. An empty or null value gives 0, which
        // changeMode ignores, and a non-numeric value throws NumberFormatException.
        changeMode(StringUtil.isEmptyOrNull(roomParam) ? 0 : Integer.parseInt(roomParam) / 2 + 3);
    }
}
