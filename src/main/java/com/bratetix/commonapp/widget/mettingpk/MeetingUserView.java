/*
 * Lays out a meeting room's seat grid: a main seat plus 2, 4, 6 or 8 guest seats, each a
 * MeetingItemView, with divider views between them. setMode inflates one of two layouts and hides
 * or re-constrains seats for the chosen count; setStreamer, setCameraView and setCameraParent then
 * hand the streamer, camera surface and camera container to the seats that mode shows. Seat data
 * arrives through setMicUsers, putName and setValues into index-keyed maps, where guest seats use
 * keys 0 to userCount-1 and the main seat uses key userCount. refreshViews pushes those maps into
 * the seats and turns local camera preview on or off, but it waits until the first layout larger
 * than 10 pixels each way marks the view initialized.
 */
package com.bratetix.commonapp.widget.mettingpk;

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

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class MeetingUserView extends ConstraintLayout implements View.OnLayoutChangeListener {
    /**
     * Guest seat counts; the main seat is extra, so the largest grid holds nine items.
     */
    private static final int USER_COUNT_4 = 4;
    private static final int USER_COUNT_2 = 2;
    private static final int USER_COUNT_6 = 6;
    private static final int USER_COUNT_8 = 8;
    private MeetingItemView mainItem;

    /**
     * Guest seats in index order: item1 shows key 0 and item8 shows key 7.
     */
    private MeetingItemView item1;
    private MeetingItemView item2;
    private MeetingItemView item3;
    private MeetingItemView item4;
    private MeetingItemView item5;
    private MeetingItemView item6;
    private MeetingItemView item7;
    private MeetingItemView item8;

    /**
     * Dividers between seats; the two-, four- and six-seat modes hide some of them, and the
     * six-seat mode also moves line4.
     */
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View line8;

    private KSYAgoraStreamer streamer;
    private GLSurfaceView cameraView;
    private ConstraintLayout parentLayout;
    /**
     * Replaced by a new ConstraintUtil over parentLayout each time a layout variant is applied.
     */
    private ConstraintUtil constraintSet;
    private FrameLayout cameraParent;
    /**
     * Resource ids read from the view's attributes; the one-argument constructor leaves both at 0.
     */
    private int backgroundViewId;
    private int parentViewId;
    private ImageView backgroundImage;

    private int mode;
    /**
     * Starts at eight, so a mode that matches no case keeps the full guest count.
     */
    private int userCount = USER_COUNT_8;

    /**
     * Key userCount holds the main seat; keys past the last list entry are set to null rather than
     * removed.
     */
    private HashMap<Integer, MicStatusInfo.User> users;//所有麦上麦位用户
    /**
     * Per-seat strings keyed like users; isSelfInvited and isAllSeatsReady compare them with fixed
     * strings.
     */
    private HashMap<Integer, String> names;
    /**
     * Per-seat display values keyed like users, filled only by setValues.
     */
    private HashMap<Integer, String> values;
    private ArrayList<MicStatusInfo.User> micUsers;//所有麦 用户
    private ArrayList<MicStatusInfo.User> waitUsers;

    /**
     * setMicUsers resets these and sets them again when the cached current user's id appears in
     * the list; selfPos is then that index, otherwise -1.
     */
    private boolean hasSelf;
    private int selfPos;

    private MettingListener listener;
    /**
     * Flips once, on the first layout with a real size.
     */
    private boolean initialized = false;
    /**
     * Set when readiness arrives before any listener; setListener does not read it, so callers
     * check it themselves.
     */
    public boolean pendingReady = false;
    private String anchorId;
    private boolean fullScreen = false;

    /**
     * Remembers a refresh requested before initialization so notifyReady can replay it.
     */
    private boolean pendingRefresh = false;
    private boolean anchorMode = false;
    private boolean backgroundAligned = false;

    /**
     * Reads no attributes, so parentViewId and backgroundViewId stay 0.
     */
    public MeetingUserView(Context context) {
        super(context);
    }

    public MeetingUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public MeetingUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public MeetingUserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads attributes by position in the DianPingUserView styleable: index 1 is the ancestor id
     * used by findParentWithId and index 2 the background view id. recycle returns the array to
     * the pool, so it must come after both reads.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DianPingUserView, defStyleAttr, defStyleRes);
        this.parentViewId = a.getResourceId(1, 0);
        this.backgroundViewId = a.getResourceId(2, 0);
        a.recycle();
    }


    /**
     * Walks up the parent chain recursively and returns the first ancestor whose id equals
     * parentViewId, or null once it reaches a parent that is not a View, such as the window root.
     */
    private View findParentWithId(View childView) {
        ViewParent parent = childView.getParent();
        if (parent != null && parent instanceof View) {
            View parentView = (View) parent;
            if (parentView.getId() == parentViewId) {
                return parentView;
            }
            return findParentWithId(parentView);
        }

        return null;
    }

    /**
     * Linear search of the seat map, main seat included; returns the key holding uid, or -1 for a
     * null map, an empty uid or no match. HashMap iteration order is unspecified, so if one id sat
     * in two seats either key could come back.
     */
    private int findPosByUserId(String uid) {
        if (users == null || StringUtil.isEmptyOrNull(uid)) {
            return -1;
        }
        for (Integer pos : users.keySet()) {
            MicStatusInfo.User user = users.get(pos);
            if (user != null) {
                if (uid.equals(user.userid)) {
                    return pos;
                }
            }

        }
        return -1;
    }

    public MicStatusInfo.User getUserAt(String index) {
        // Integer.valueOf throws NumberFormatException for a non-numeric index; a numeric one goes
        // through getUser's null check.
        int position = Integer.valueOf(index);
        return getUser(position);
    }

    /**
     * Mode 7 inflates the eight-seat layout and every other mode the shared layout that the helper
     * methods trim. With attachToRoot true, inflate returns this view, so the lookups below search
     * the whole inflated tree.
     */
    private void inflateViews() {
        View view;
        if (mode == 7) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_meeting_users_1v8, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_meeting_users, this, true);
        }

        parentLayout = view.findViewById(R.id.parentCL);
        mainItem = view.findViewById(R.id.itemUserMain);
        item1 = view.findViewById(R.id.itemUser1);
        item2 = view.findViewById(R.id.itemUser2);
        item3 = view.findViewById(R.id.itemUser3);
        item4 = view.findViewById(R.id.itemUser4);
        item5 = view.findViewById(R.id.itemUser5);
        item6 = view.findViewById(R.id.itemUser6);
        item7 = view.findViewById(R.id.itemUser7);
        item8 = view.findViewById(R.id.itemUser8);

        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
        line5 = view.findViewById(R.id.line5);
        line6 = view.findViewById(R.id.line6);
        line7 = view.findViewById(R.id.line7);
        line8 = view.findViewById(R.id.line8);

        // Readiness detection starts only now, after the children exist.
        addOnLayoutChangeListener(this);
    }

    /**
     * Called once from onLayoutChange; the deferred refresh runs first so the listener's onReset
     * sees filled seats.
     */
    private void notifyReady() {
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshViews();
        }
        if (listener != null) {
            listener.onReset();
        } else {
            pendingReady = true;
        }
    }

    /**
     * The main seat's key equals userCount, e.g. "4" in the four-seat mode and "8" in mode 7.
     */
    public String getMainIndex() {
        return "" + userCount;
    }

    // Side values follow ConstraintSet: 1 = left, 2 = right, 3 = top, 4 = bottom
    private void applyTwoUserLayout() {
        item3.setVisibility(GONE);
        item4.setVisibility(GONE);
        item5.setVisibility(GONE);
        item6.setVisibility(GONE);
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);
        line4.setVisibility(GONE);
        line5.setVisibility(GONE);
        line6.setVisibility(GONE);
        line7.setVisibility(GONE);
        line8.setVisibility(GONE);
        // Keeps item1, item2 and line1 to line3: item2 loses its right constraint and is pinned to
        // the parent's right edge, and line3 gets width 0 so it takes no room.
        constraintSet = new ConstraintUtil(parentLayout);
        ConstraintUtil.Editor builder = constraintSet.begin();
        builder.clear(item2.getId(), 2);
        builder.rightToRightOf(item2.getId(), parentLayout.getId());
        builder.setWidth(line3.getId(), 0);
        builder.commit();
    }

    private void applySixUserLayout() {
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);
        line7.setVisibility(GONE);
        line8.setVisibility(GONE);

        constraintSet = new ConstraintUtil(parentLayout);
        ConstraintUtil.Editor builder = constraintSet.begin();
        // item3 and, further down, item6 are pinned to the parent's right edge.
        builder.clear(item3.getId(), 2);
        builder.rightToRightOf(item3.getId(), parentLayout.getId());

        // line4 is detached on all four sides and re-anchored right of item4, with its right edge
        // on line2's, its top below line5 and its bottom level with item4's.
        builder.clear(line4.getId(), 1);
        builder.clear(line4.getId(), 3);
        builder.clear(line4.getId(), 2);
        builder.clear(line4.getId(), 4);
        builder.leftToRightOf(line4.getId(), item4.getId());
        builder.rightToRightOf(line4.getId(), line2.getId());
        builder.topToBottomOf(line4.getId(), line5.getId());
        builder.bottomToBottomOf(line4.getId(), item4.getId());
        // item4 then spans from the parent's left edge to line4 below line5, and item5 sits
        // between line4 and line3.
        builder.clear(item4.getId(), 1);
        builder.clear(item4.getId(), 3);
        builder.clear(item4.getId(), 2);
        builder.leftToLeftOf(item4.getId(), parentLayout.getId());
        builder.rightToLeftOf(item4.getId(), line4.getId());
        builder.topToBottomOf(item4.getId(), line5.getId());
        builder.clear(item5.getId(), 1);
        builder.clear(item5.getId(), 2);
        builder.leftToRightOf(item5.getId(), line4.getId());
        builder.rightToLeftOf(item5.getId(), line3.getId());
        builder.clear(item6.getId(), 2);
        builder.rightToRightOf(item6.getId(), parentLayout.getId());
        builder.commit();
    }

    /**
     * The four-seat mode only hides seats 5 to 8 and their lines; the shared layout needs no
     * constraint edits for it.
     */
    private void hideExtraItems() {
        item5.setVisibility(GONE);
        item6.setVisibility(GONE);
        item7.setVisibility(GONE);
        item8.setVisibility(GONE);
        line5.setVisibility(GONE);
        line6.setVisibility(GONE);
        line7.setVisibility(GONE);
        line8.setVisibility(GONE);
    }

    // Modes 4, 5, 6 and 7 show 2, 4, 6 and 8 seats besides the main one
    public void setMode(int mode) {
        LogUtil.log("alex...meeting...changeMode");
        this.mode = mode;
        // The views must exist before the switch, since the layout helpers edit them.
        inflateViews();

        switch (mode) {
            case 7:
                userCount = USER_COUNT_8;
                break;
            case 6:
                userCount = USER_COUNT_6;
                applySixUserLayout();
                break;
            case 5:
                userCount = USER_COUNT_4;
                hideExtraItems();
                break;
            case 4:
                userCount = USER_COUNT_2;
                applyTwoUserLayout();
                break;
            // Any other mode, including 0 from an empty room parameter, keeps the shared layout
            // with every seat and the previous userCount.
            default:
                break;
        }
    }


    /**
     * The body runs at most once: the flag is set before the lookup, so a background that is not
     * found is never searched for again. When found, it takes the main seat's height and is moved
     * to the Y value DisplayUtil.getViewTopY reports for the main seat.
     */
    private void alignBackground() {
        if (!backgroundAligned) {
            backgroundAligned = true;
            if (backgroundImage == null) {
                View view = findParentWithId(this);
                if (view != null) {
                    backgroundImage = view.findViewById(backgroundViewId);
                }
            }
            if (backgroundImage != null) {
                ViewGroup.LayoutParams layoutParams = backgroundImage.getLayoutParams();
                layoutParams.height = mainItem.getHeight();
                backgroundImage.setLayoutParams(layoutParams);
                backgroundImage.setTranslationY(DisplayUtil.getViewTopY(mainItem));
            }
        }

    }

    /**
     * True only when the current user holds a seat and that seat's name entry is the string "4".
     */
    public boolean isSelfInvited() {
        if (selfPos > -1) {
            return "4".equals(names.get(selfPos));
        }
        return false;
    }

    public ArrayList<MicStatusInfo.User> getMicUsers() {
        return micUsers;
    }

    public int getSelfPos() {
        return selfPos;
    }

    public ArrayList<MicStatusInfo.User> getWaitUses() {
        return waitUsers;
    }


    @UiThread
    public void refreshViews() {
        // Before the first sizable layout the request is only remembered; notifyReady replays it.
        if (!initialized) {
            pendingRefresh = true;
            return;
        }
        if (users == null) {
            return;
        }
        // Off a seat and not full screen: local video and audio are muted, preview stops and the
        // camera container shrinks to 0 by 0. Seated and not full screen: video is unmuted and
        // preview restarts, while the audio mute stays as it was. Full screen leaves the streamer
        // untouched. streamer must be set by now.
        if (!hasSelf && !fullScreen) {
            streamer.muteLocalVideo(true);
            streamer.muteLocalAudioStream(true);
            streamer.stopCameraPreview();
            if (cameraParent != null) {
                ViewGroup.LayoutParams layoutParams = cameraParent.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                cameraParent.setLayoutParams(layoutParams);
            }

        } else if (!fullScreen) {
            streamer.muteLocalVideo(false);
            streamer.startCameraPreview();
        }

        // Guest key i goes to item i+1, so with userCount 4 only item1 to item4 are updated;
        // missing keys pass null user and name.
        for (int i = 0; i < userCount; i++) {
            MicStatusInfo.User user = users.get(i);
            String name = names.get(i);
            switch (i) {
                case 0:
                    item1.setForceRefresh(anchorMode);
                    item1.setAnchorId(anchorId);
                    item1.setUser(user, name);
                    break;
                case 1:
                    item2.setForceRefresh(anchorMode);
                    item2.setAnchorId(anchorId);
                    item2.setUser(user, name);
                    break;
                case 2:
                    item3.setForceRefresh(anchorMode);
                    item3.setAnchorId(anchorId);
                    item3.setUser(user, name);
                    break;
                case 3:
                    item4.setForceRefresh(anchorMode);
                    item4.setAnchorId(anchorId);
                    item4.setUser(user, name);
                    break;
                case 4:
                    item5.setForceRefresh(anchorMode);
                    item5.setAnchorId(anchorId);
                    item5.setUser(user, name);
                    break;
                case 5:
                    item6.setForceRefresh(anchorMode);
                    item6.setAnchorId(anchorId);
                    item6.setUser(user, name);
                    break;
                case 6:
                    item7.setForceRefresh(anchorMode);
                    item7.setAnchorId(anchorId);
                    item7.setUser(user, name);
                    break;
                case 7:
                    item8.setForceRefresh(anchorMode);
                    item8.setAnchorId(anchorId);
                    item8.setUser(user, name);
                    break;
                default:
                    break;
            }
        }
        mainItem.setForceRefresh(anchorMode);
        mainItem.setAnchorId(anchorId);
        // The main seat reads the entry just past the guests, e.g. key 6 in the six-seat mode.
        mainItem.setUser(users.get(userCount), names.get(userCount));
        // Only a refresh without the current user on a seat reports a change.
        if (listener != null && !hasSelf) {
            listener.onMicChanged(false, false);
        }
    }

    /**
     * Requires setValues to have run, since values is read without a null check; keys missing from
     * the map give null.
     */
    public void refreshItemValues() {
        for (int i = 0; i < userCount; i++) {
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
                default:
                    break;
            }
        }
        mainItem.setValue(values.get(userCount));
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The 10-pixel check skips layouts with no real size, and initialized makes this fire
        // once.
        if (!initialized && getWidth() > 10 && getHeight() > 10) {
            initialized = true;
            notifyReady();
        }
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setFullScreenUser(boolean linking) {
        this.fullScreen = linking;
    }

    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    public void setNorWait(ArrayList<MicStatusInfo.User> waitUsers) {
        this.waitUsers = waitUsers;
    }

    /**
     * Merges the list into the map by index. Old keys past the new list are set to null, not
     * removed: with 5 old entries and a 3-item list, keys 3 and 4 become null and the map keeps 5
     * keys. A null or empty list changes nothing.
     */
    public void setValues(ArrayList<String> data) {
        if (values == null) {
            values = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(data)) {
            int oldSize = values.size();
            int size = data.size();
            for (int i = 0; i < size || i < oldSize; i++) {
                if (i >= size) {
                    values.put(i, null);
                } else {
                    values.put(i, data.get(i));
                }
            }
        }
    }

    public MicStatusInfo.User getUser(int index) {
        return users == null ? null : users.get(index);
    }

    /**
     * Checks guest seats only and fails at the first seat that has no user and whose name is not
     * the string "1". The main seat is not checked, and missing maps count as ready.
     */
    public boolean isAllSeatsReady() {
        boolean ready = true;
        if (names != null && users != null) {
            for (int i = 0; i < userCount; i++) {
                if (!"1".equals(names.get(i)) && users.get(i) == null) {
                    ready = false;
                    break;
                }
            }
        }
        return ready;
    }

    public boolean hasSelf() {
        return hasSelf;
    }

    /**
     * A non-numeric position throws inside the try and is dropped silently, as is any name that
     * MicStatusInfo.shouldIgnore rejects against the cached one.
     */
    public void putName(String position, String name) {
        try {
            if (names == null) {
                names = new HashMap<>();
            }
            int pos = Integer.valueOf(position);
            String cached = names.get(pos);
            if (MicStatusInfo.shouldIgnore(cached, name)) {
                return;
            }
            names.put(pos, name);

        } catch (Exception e) {
        }

    }

    /**
     * Must follow setMode, which creates the seats. The early returns give the streamer only to
     * seats the mode shows, so with userCount 4 item5 to item8 never get it, and a later mode
     * change does not pass it on.
     */
    public void setStreamer(KSYAgoraStreamer streamer) {
        LogUtil.log("alex...meeting...initUtil");
        this.streamer = streamer;
        mainItem.setUtil(streamer);
        item1.setUtil(streamer);
        item2.setUtil(streamer);
        if (userCount == USER_COUNT_2) {
            return;
        }
        item3.setUtil(streamer);
        item4.setUtil(streamer);
        if (userCount == USER_COUNT_4) {
            return;
        }
        item5.setUtil(streamer);
        item6.setUtil(streamer);
        if (userCount == USER_COUNT_6) {
            return;
        }
        item7.setUtil(streamer);
        item8.setUtil(streamer);
    }

    /**
     * Same cascade as setStreamer, for the camera surface.
     */
    public void setCameraView(GLSurfaceView cameraView) {
        LogUtil.log("alex...meeting...initCarameView");
        this.cameraView = cameraView;
        mainItem.setCarameView(this.cameraView);
        item1.setCarameView(this.cameraView);
        item2.setCarameView(this.cameraView);
        if (userCount == USER_COUNT_2) {
            return;
        }
        item3.setCarameView(this.cameraView);
        item4.setCarameView(this.cameraView);
        if (userCount == USER_COUNT_4) {
            return;
        }
        item5.setCarameView(this.cameraView);
        item6.setCarameView(this.cameraView);
        if (userCount == USER_COUNT_6) {
            return;
        }
        item7.setCarameView(this.cameraView);
        item8.setCarameView(this.cameraView);
    }

    /**
     * Same cascade for the camera container, which refreshViews also collapses while the user
     * holds no seat.
     */
    public void setCameraParent(FrameLayout cameraParent) {
        LogUtil.log("alex...meeting...initCarameParent");
        this.cameraParent = cameraParent;
        mainItem.setScreenContainer(this.cameraParent);
        item1.setScreenContainer(this.cameraParent);
        item2.setScreenContainer(this.cameraParent);
        if (userCount == USER_COUNT_2) {
            return;
        }
        item3.setScreenContainer(this.cameraParent);
        item4.setScreenContainer(this.cameraParent);
        if (userCount == USER_COUNT_4) {
            return;
        }
        item5.setScreenContainer(this.cameraParent);
        item6.setScreenContainer(this.cameraParent);
        if (userCount == USER_COUNT_6) {
            return;
        }
        item7.setScreenContainer(this.cameraParent);
        item8.setScreenContainer(this.cameraParent);
    }

    /**
     * Finds the cached current user's seat and toggles that seat's mic; key userCount means the
     * main seat and -1 does nothing.
     */
    public void highlightSelf() {
        String userid = UserCache.getInstance().getCache().userid;
        int pos = findPosByUserId(userid);
        if (pos == userCount) {
            mainItem.toggleMic();
            return;
        }
        if (pos >= 0) {
            switch (pos) {
                case 0:
                    item1.toggleMic();
                    break;
                case 1:
                    item2.toggleMic();
                    break;
                case 2:
                    item3.toggleMic();
                    break;
                case 3:
                    item4.toggleMic();
                    break;
                case 4:
                    item5.toggleMic();
                    break;
                case 5:
                    item6.toggleMic();
                    break;
                case 6:
                    item7.toggleMic();
                    break;
                case 7:
                    item8.toggleMic();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Rebuilds seat state from a fresh list. hasSelf and selfPos reset first and are set again
     * only if a non-null entry's userid matches the cached user, so each entry needs a non-null
     * userid. As in setValues, 9 old seats and a 3-user list leave keys 3 to 8 null. An empty list
     * leaves users unchanged but still clears hasSelf.
     */
    public void setMicUsers(ArrayList<MicStatusInfo.User> userList, ArrayList<String> nameList) {
        micUsers = userList;
        hasSelf = false;
        selfPos = -1;
        if (users == null) {
            users = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(userList)) {
            int oldSize = users.size();
            int size = userList.size();
            for (int i = 0; i < size || i < oldSize; i++) {
                if (i >= size) {
                    users.put(i, null);
                } else {
                    MicStatusInfo.User item = userList.get(i);
                    if (item != null) {
                        if (item.userid.equals(UserCache.getInstance().getCache().userid)) {
                            hasSelf = true;
                            selfPos = i;
                        }
                    }
                    users.put(i, item);
                }
            }
        }

        // Names are overwritten only for indexes in nameList; older keys keep their values.
        if (names == null) {
            names = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(nameList)) {
            int size = nameList.size();
            for (int i = 0; i < size; i++) {
                names.put(i, nameList.get(i));
            }
        }


        // Each guest seat gets its index, the maps and the listener set at this moment; a listener
        // set later reaches the seats only on the next call.
        for (int i = 0; i < userCount; i++) {
            switch (i) {
                case 0:
                    item1.setHasSelf(hasSelf);
                    item1.setUserMaps(users, names, i);
                    item1.setListener(listener);
                    break;
                case 1:
                    item2.setHasSelf(hasSelf);
                    item2.setUserMaps(users, names, i);
                    item2.setListener(listener);
                    break;
                case 2:
                    item3.setHasSelf(hasSelf);
                    item3.setUserMaps(users, names, i);
                    item3.setListener(listener);
                    break;
                case 3:
                    item4.setHasSelf(hasSelf);
                    item4.setUserMaps(users, names, i);
                    item4.setListener(listener);
                    break;
                case 4:
                    item5.setHasSelf(hasSelf);
                    item5.setUserMaps(users, names, i);
                    item5.setListener(listener);
                    break;
                case 5:
                    item6.setHasSelf(hasSelf);
                    item6.setUserMaps(users, names, i);
                    item6.setListener(listener);
                    break;
                case 6:
                    item7.setHasSelf(hasSelf);
                    item7.setUserMaps(users, names, i);
                    item7.setListener(listener);
                    break;
                case 7:
                    item8.setHasSelf(hasSelf);
                    item8.setUserMaps(users, names, i);
                    item8.setListener(listener);
                    break;
                default:
                    break;
            }
        }
        // The main seat gets index userCount, the same key refreshViews reads for it.
        mainItem.setHasSelf(hasSelf);
        mainItem.setUserMaps(users, names, userCount);
        mainItem.setListener(listener);
    }

    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
    }

    public View getBottomView() {
        return this;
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
        // Integer division maps "2", "4", "6" and "8" to modes 4 to 7, e.g. "6" gives 6 / 2 + 3 =
        // 6, the six-seat mode. A null or empty value gives mode 0, and a non-numeric one throws
        // NumberFormatException.
        setMode(StringUtil.isEmptyOrNull(roomParam) ? 0 : Integer.parseInt(roomParam) / 2 + 3);
    }
}
