/*
 * Lays out a meeting seat grid of up to eight numbered seat views plus one main seat, and feeds
 * each seat its user, label and value from maps keyed by seat index. Seats 0 to seatCount-1 map to
 * userItem1..userItem8, and the key equal to seatCount belongs to mainItem. setMode picks the seat
 * count and applies constraint changes, the attach methods hand the camera container, camera view
 * and streamer to the visible seats, and bindUsers shares the user and label maps with every seat.
 * refresh waits until the first usable layout pass, then drives the streamer's local preview and
 * redraws every seat.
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
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class MettingUsersView extends ConstraintLayout implements View.OnLayoutChangeListener {


    /**
     * Set to true when the first layout completes before a listener exists, so onReset could not
     * be delivered; outside code reads it to know a reset is still owed.
     */
    public boolean pendingLayout = false;
    private ConstraintLayout parentLayout;
    private MettingItemView mainItem;
    private MettingItemView userItem1;
    private MettingItemView userItem2;
    private MettingItemView userItem3;
    private MettingItemView userItem4;
    private MettingItemView userItem5;
    private MettingItemView userItem6;
    private MettingItemView userItem7;
    private MettingItemView userItem8;
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private View line5;
    private View line6;
    private View line7;
    private View line8;
    private ConstraintUtil constraintSet;
    private MettingListener listener;
    /**
     * The labels, users and values maps are keyed by seat index, with index seatCount reserved for
     * the main seat; bindUsers hands the labels and users maps themselves to every seat item.
     */
    private HashMap<Integer, String> labels;
    private HashMap<Integer, MicStatusInfo.User> users;
    private HashMap<Integer, String> values;
    /**
     * Number of numbered seats in use; it stays 8 unless setMode receives 4, 5 or 6.
     */
    private int seatCount = 8;
    private static final int LAYOUT_TWO = 2;
    private static final int LAYOUT_FOUR = 4;
    private static final int LAYOUT_SIX = 6;
    private static final int LAYOUT_EIGHT = 8;
    /**
     * Becomes true once, on the first layout change with both sides over 10 px, and is never
     * cleared.
     */
    private boolean layoutReady = false;
    private boolean hasSelf = false;
    /**
     * Records a refresh requested before layoutReady so onLayoutReady can replay it.
     */
    private boolean pendingRefresh = false;
    private KSYAgoraStreamer streamer;
    private GLSurfaceView cameraView;
    private FrameLayout cameraContainer;
    /**
     * Resource id of the ancestor whose subtree holds the background image; 0 when no attribute
     * supplied it.
     */
    private int parentViewId;//要查找的指定布局id
    private ImageView bgImage;
    private int bgImageId;
    /**
     * Guards alignBackground so it runs at most once, even when the image was not found.
     */
    private boolean bgAdjusted = false;

    /**
     * This constructor skips readAttributes, so parentViewId and bgImageId stay 0 here.
     */
    public MettingUsersView(Context context) {
        super(context);
        initViews();
    }

    public MettingUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public MettingUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }


    public MettingUsersView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Reads the styleable entries at indices 1 and 2 as resource ids, defaulting each to 0, and
     * recycles the TypedArray because obtained arrays must be returned after use.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DianPingUserView, defStyleAttr, defStyleRes);
        parentViewId = typedArray.getResourceId(1, 0);
        bgImageId = typedArray.getResourceId(2, 0);
        typedArray.recycle();
    }

    /**
     * Walks up the parent chain recursively, returning the first ancestor whose id equals
     * parentViewId, or null once a parent is missing or not a View.
     */
    private View findParentWithId(View view) {
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof View) {
            View parentView = (View) parent;
            if (parentView.getId() == parentViewId) {
                return parentView;
            }
            return findParentWithId(parentView);
        }
        return null;
    }

    public View getBottomView() {
        return this;
    }

    /**
     * Scans every seat entry and returns the first key whose user has this userid, in HashMap
     * iteration order; returns -1 for a null or empty id, for unbound users, or when no seat
     * matches.
     */
    private int indexOfUser(String userid) {
        if (users != null && !StringUtil.isEmptyOrNull(userid)) {
            Set<Integer> seats = users.keySet();
            Iterator<Integer> itr = seats.iterator();
            while (itr.hasNext()) {
                Integer key = itr.next();
                MicStatusInfo.User temp = users.get(key);
                if (temp != null && userid.equals(temp.userid)) {
                    return key;
                }
            }
        }
        return -1;
    }

    private void initViews() {
        // Inflates with attachToRoot true, so the returned view is this layout itself and every
        // lookup below searches the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_metting_users, this, true);
        parentLayout = view.findViewById(R.id.parentCL);
        mainItem = view.findViewById(R.id.itemUserMain);
        userItem1 = view.findViewById(R.id.itemUser1);
        userItem2 = view.findViewById(R.id.itemUser2);
        userItem3 = view.findViewById(R.id.itemUser3);
        userItem4 = view.findViewById(R.id.itemUser4);
        userItem5 = view.findViewById(R.id.itemUser5);
        userItem6 = view.findViewById(R.id.itemUser6);
        userItem7 = view.findViewById(R.id.itemUser7);
        userItem8 = view.findViewById(R.id.itemUser8);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
        line5 = view.findViewById(R.id.line5);
        line6 = view.findViewById(R.id.line6);
        line7 = view.findViewById(R.id.line7);
        line8 = view.findViewById(R.id.line8);
        // Listens to its own layout changes so onLayoutChange can detect the first real size.
        this.addOnLayoutChangeListener(this);
    }


    /**
     * Runs once, after the first usable layout: replays any deferred refresh first, so seats hold
     * data before the listener's onReset fires.
     */
    private void onLayoutReady() {
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
        if (listener != null) {
            listener.onReset();
        } else {
            pendingLayout = true;
        }
    }

    /**
     * Two-seat mode hides seats 3 to 8 and dividers 4 to 8, then builds a fresh ConstraintUtil
     * over parentLayout and edits only userItem2 and line3.
     */
    private void applyLayoutTwo() {
        userItem3.setVisibility(View.GONE);
        userItem4.setVisibility(View.GONE);
        userItem5.setVisibility(View.GONE);
        userItem6.setVisibility(View.GONE);
        userItem7.setVisibility(View.GONE);
        userItem8.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        line6.setVisibility(View.GONE);
        line7.setVisibility(View.GONE);
        line8.setVisibility(View.GONE);

        constraintSet = new ConstraintUtil(parentLayout);

        ConstraintUtil.Editor set = constraintSet.begin();
        // Drops one existing anchor of userItem2 before pinning its right edge to the parent, so
        // the second seat reaches the parent's right side once seats 3 and beyond are gone.
        set.clear(userItem2.getId(), 2);
        set.rightToRightOf(userItem2.getId(), parentLayout.getId());
        // Sets line3's width to 0 in the constraint set.
        set.setWidth(line3.getId(), 0);
        // Nothing in the edit takes effect until commit is called.
        set.commit();
    }


    /**
     * Four-seat mode only hides seats 5 to 8 and dividers 5 to 8; the inflated constraints are
     * left unchanged.
     */
    private void applyLayoutFour() {
        userItem5.setVisibility(View.GONE);
        userItem6.setVisibility(View.GONE);
        userItem7.setVisibility(View.GONE);
        userItem8.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        line6.setVisibility(View.GONE);
        line7.setVisibility(View.GONE);
        line8.setVisibility(View.GONE);
    }

    /**
     * Six-seat mode hides seats 7 and 8 with their dividers, then rewires the constraints so seats
     * 3 and 6 end at the parent's right edge and seats 4 and 5 sit on either side of line4.
     */
    private void applyLayoutSix() {
        userItem7.setVisibility(View.GONE);
        userItem8.setVisibility(View.GONE);
        line7.setVisibility(View.GONE);
        line8.setVisibility(View.GONE);

        constraintSet = new ConstraintUtil(parentLayout);

        ConstraintUtil.Editor set = constraintSet.begin();
        // Replaces one anchor of userItem3 with the parent's right edge.
        set.clear(userItem3.getId(), 2);
        set.rightToRightOf(userItem3.getId(), parentLayout.getId());


        //分割线定位
        set.clear(line4.getId(), 1);
        set.clear(line4.getId(), 3);

        set.clear(line4.getId(), 2);
        set.clear(line4.getId(), 4);
        set.leftToRightOf(line4.getId(), userItem4.getId());

        // line4 shares its right anchor with line2 and sits below line5, down to the bottom of
        // userItem4.
        set.rightToRightOf(line4.getId(), line2.getId());
        set.topToBottomOf(line4.getId(), line5.getId());
        set.bottomToBottomOf(line4.getId(), userItem4.getId());

        //用户定位
        set.clear(userItem4.getId(), 1);
        set.clear(userItem4.getId(), 3);

        set.clear(userItem4.getId(), 2);

        set.leftToLeftOf(userItem4.getId(), parentLayout.getId());
        set.rightToLeftOf(userItem4.getId(), line4.getId());
        set.topToBottomOf(userItem4.getId(), line5.getId());

        //用户定位
        set.clear(userItem5.getId(), 1);
        set.clear(userItem5.getId(), 2);
        set.leftToRightOf(userItem5.getId(), line4.getId());
        set.rightToLeftOf(userItem5.getId(), line3.getId());

        // userItem6 ends at the parent's right edge.
        set.clear(userItem6.getId(), 2);
        set.rightToRightOf(userItem6.getId(), parentLayout.getId());
        set.commit();
    }

    private void applyLayoutEight() {

    }

    /**
     * Looks up the background image inside the ancestor found by parentViewId, gives it mainItem's
     * current height and moves it down to mainItem's top Y, so mainItem's height must already be
     * measured.
     */
    private void alignBackground() {
        if (bgAdjusted) {
            return;
        }
        // The flag is set before the lookup, so a missing ancestor or image is never searched for
        // again.
        bgAdjusted = true;
        if (bgImage == null) {
            View parent = findParentWithId(this);
            if (parent != null) {
                bgImage = parent.findViewById(bgImageId);
            }
        }
        if (bgImage == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();
        layoutParams.height = mainItem.getHeight();
        bgImage.setLayoutParams(layoutParams);
        bgImage.setTranslationY(DisplayUtil.getViewTopY(mainItem));
    }

    /**
     * Parses the seat text with Integer.valueOf; a non-numeric string throws NumberFormatException
     * here, because nothing catches it.
     */
    public MicStatusInfo.User getUserAt(String mic) {
        int index = Integer.valueOf(mic);
        return getUser(index);
    }

    /**
     * Returns null before bindUsers has run, or for a seat that has no entry or was cleared to
     * null.
     */
    public MicStatusInfo.User getUser(int key) {
        if (users == null) {
            return null;
        }
        return users.get(key);
    }

    /**
     * Maps modes 4, 5, 6 and 7 to 2, 4, 6 and 8 seats; any other mode leaves seatCount and the
     * layout as they are. Call it before the attach methods, because they use seatCount to decide
     * how many seats to wire.
     */
    public void setMode(int mode) {
        switch (mode) {
            case 4:
                seatCount = 2;
                applyLayoutTwo();
                break;
            case 5:
                seatCount = 4;
                applyLayoutFour();
                break;
            case 6:
                seatCount = 6;
                applyLayoutSix();
                break;
            case 7:
                seatCount = 8;
                applyLayoutEight();
                break;
        }
    }

    /**
     * Does nothing before bindUsers, and before the first layout it only marks the refresh as
     * pending.
     */
    @UiThread
    public void refresh() {
        if (!layoutReady) {
            pendingRefresh = true;
            return;
        }
        if (users == null) {
            return;
        }
        // If the local user holds a seat, local video is unmuted and the preview starts; otherwise
        // video and audio are muted and the camera container is collapsed to 0 x 0. The streamer
        // must already be attached.
        if (hasSelf) {
            streamer.muteLocalVideo(false);
            streamer.startCameraPreview();
        } else {
            streamer.muteLocalVideo(true);
            streamer.muteLocalAudioStream(true);
            if (cameraContainer != null) {
                ViewGroup.LayoutParams layoutParams = cameraContainer.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                cameraContainer.setLayoutParams(layoutParams);
            }
        }
        // Each visible seat gets its user and label by index; missing entries reach the item as
        // null.
        for (int i = 0; i < seatCount; i++) {
            MicStatusInfo.User user = users.get(i);
            String label = labels.get(i);
            switch (i) {
                case 0:
                    userItem1.updateUser(user, label);
                    break;
                case 1:
                    userItem2.updateUser(user, label);
                    break;
                case 2:
                    userItem3.updateUser(user, label);
                    break;
                case 3:
                    userItem4.updateUser(user, label);
                    break;
                case 4:
                    userItem5.updateUser(user, label);
                    break;
                case 5:
                    userItem6.updateUser(user, label);
                    break;
                case 6:
                    userItem7.updateUser(user, label);
                    break;
                case 7:
                    userItem8.updateUser(user, label);
                    break;
            }

        }
        // The main seat reads key seatCount, for example key 6 in six-seat mode.
        mainItem.updateUser(users.get(seatCount), labels.get(seatCount));

        // Only when the local user holds no seat is the listener told that mic and camera are both
        // off.
        if (listener != null) {
            if (!hasSelf) {
                listener.onMicChanged(false, false);
            }
        }
    }


    /**
     * Returns the main seat key as text, matching the key used for mainItem, for example "4" in
     * four-seat mode.
     */
    public String getMainIndex() {
        return "" + seatCount;
    }

    /**
     * micUsers holds the list last passed to bindUsers and waitUsers the list from setNorWait; the
     * getters return those same references.
     */
    private ArrayList<MicStatusInfo.User> micUsers;
    private ArrayList<MicStatusInfo.User> waitUsers;

    public ArrayList<MicStatusInfo.User> getMicUsers() {
        return micUsers;
    }

    public ArrayList<MicStatusInfo.User> getWaitUses() {
        return waitUsers;
    }

    /**
     * Requires setValues to have run first, since the values map is only created there; seat i
     * gets values[i] and mainItem gets values[seatCount].
     */
    public void updateValues() {
        for (int i = 0; i < seatCount; i++) {
            String value = values.get(i);
            switch (i) {
                case 0:
                    userItem1.setValue(value);
                    break;
                case 1:
                    userItem2.setValue(value);
                    break;
                case 2:
                    userItem3.setValue(value);
                    break;
                case 3:
                    userItem4.setValue(value);
                    break;
                case 4:
                    userItem5.setValue(value);
                    break;
                case 5:
                    userItem6.setValue(value);
                    break;
                case 6:
                    userItem7.setValue(value);
                    break;
                case 7:
                    userItem8.setValue(value);
                    break;
            }
        }
        mainItem.setValue(values.get(seatCount));
    }

    /**
     * Any layout change is checked until the view is over 10 px in both dimensions, so tiny or
     * zero-size passes do not count as ready.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!layoutReady) {
            if (getWidth() > 10 && getHeight() > 10) {
                layoutReady = true;
                onLayoutReady();
            }
        }
    }

    /**
     * bindUsers copies this listener into every seat, so set it before binding for the seats to
     * receive it.
     */
    public void setListener(MettingListener listener) {
        this.listener = listener;
    }

    public void setNorWait(ArrayList<MicStatusInfo.User> waitUsers) {
        this.waitUsers = waitUsers;
    }

    /**
     * Overwrites entries 0..max(old,new)-1: with 5 old values and 3 new ones, keys 0 to 2 get the
     * new strings and keys 3 and 4 become null while staying in the map. A null or empty list
     * leaves values untouched.
     */
    public void setValues(ArrayList<String> datas) {
        if (values == null) {
            values = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(datas)) {
            int oldsize = values.size();
            int newsize = datas.size();
            for (int i = 0; i < newsize || i < oldsize; i++) {
                if (i >= newsize) {
                    values.put(i, null);
                } else {
                    values.put(i, datas.get(i));
                }
            }
        }
    }

    /**
     * Reports true while no users or labels are bound; otherwise every numbered seat must either
     * hold a user or carry label "1". The main seat is not checked.
     */
    public boolean isAllReady() {
        int count = seatCount;
        if (labels == null || users == null) {
            return true;//还没有绑定过成员数据
        }
        for (int i = 0; i < count; i++) {
            if ("1".equals(labels.get(i))) {//跳过标记为“1”的座位
                continue;
            }
            if (users.get(i) != null) {
                continue;
            }
            return false;
        }
        return true;
    }

    public boolean hasSelf() {
        return hasSelf;
    }

    /**
     * Hands the container to mainItem and then to seats in pairs, stopping after seat 2, 4 or 6 to
     * match seatCount.
     */
    public void attachCameraContainer(FrameLayout cameraContainer) {
        this.cameraContainer = cameraContainer;
        mainItem.setScreenLayout(this.cameraContainer);
        userItem1.setScreenLayout(this.cameraContainer);
        userItem2.setScreenLayout(this.cameraContainer);
        if (seatCount == 2) {
            return;
        }
        userItem3.setScreenLayout(this.cameraContainer);
        userItem4.setScreenLayout(this.cameraContainer);
        if (seatCount == 4) {
            return;
        }
        userItem5.setScreenLayout(this.cameraContainer);
        userItem6.setScreenLayout(this.cameraContainer);
        if (seatCount == 6) {
            return;
        }
        userItem7.setScreenLayout(this.cameraContainer);
        userItem8.setScreenLayout(this.cameraContainer);
    }

    /**
     * Same pairwise wiring as attachCameraContainer, bounded by seatCount.
     */
    public void attachCameraView(GLSurfaceView cameraView) {
        this.cameraView = cameraView;
        mainItem.setCarameView(this.cameraView);
        userItem1.setCarameView(this.cameraView);
        userItem2.setCarameView(this.cameraView);
        if (seatCount == 2) {
            return;
        }
        userItem3.setCarameView(this.cameraView);
        userItem4.setCarameView(this.cameraView);
        if (seatCount == 4) {
            return;
        }
        userItem5.setCarameView(this.cameraView);
        userItem6.setCarameView(this.cameraView);
        if (seatCount == 6) {
            return;
        }
        userItem7.setCarameView(this.cameraView);
        userItem8.setCarameView(this.cameraView);
    }

    /**
     * Keeps the streamer for refresh and gives it to the visible seats; it must be attached before
     * refresh runs with bound users.
     */
    public void attachStreamer(KSYAgoraStreamer streamer) {
        this.streamer = streamer;

        mainItem.setUtil(streamer);
        userItem1.setUtil(streamer);
        userItem2.setUtil(streamer);
        if (seatCount == 2) {
            return;
        }
        userItem3.setUtil(streamer);
        userItem4.setUtil(streamer);
        if (seatCount == 4) {
            return;
        }
        userItem5.setUtil(streamer);
        userItem6.setUtil(streamer);
        if (seatCount == 6) {
            return;
        }
        userItem7.setUtil(streamer);
        userItem8.setUtil(streamer);
    }

    /**
     * The seat text is parsed as an integer and any exception, such as a non-numeric seat, is
     * swallowed so the label is dropped. The label is stored only when MicStatusInfo.shouldIgnore
     * returns false for the current and new labels.
     */
    public void putLabel(String seat, String label) {
        try {
            if (labels == null) {
                labels = new HashMap<>();
            }
            int seatIndex = Integer.valueOf(seat);
            if (!MicStatusInfo.shouldIgnore(labels.get(seatIndex), label)) {
                labels.put(seatIndex, label);
            }
        } catch (Exception e) {
            // 座位号无法解析时忽略
        }
    }

    /**
     * Rebuilds seat data and rewires every visible seat plus the main seat with the shared maps,
     * the hasSelf flag and the listener; hasSelf resets to false so it reflects only this list.
     */
    public void bindUsers(ArrayList<MicStatusInfo.User> list, ArrayList<String> labellist) {
        micUsers = list;
        hasSelf = false;
        if (users == null) {
            users = new HashMap<>();
        }

        // Users follow the same overwrite rule as setValues: 6 old seats and 4 new ones leave keys
        // 4 and 5 null. A null or empty list leaves the old seats and clears hasSelf.
        if (!ListUtil.isEmptyOrNull(list)) {
            int oldsize = users.size();
            int newsize = list.size();
            int count = Math.max(oldsize, newsize);
            for (int i = 0; i < count; i++) {
                if (i >= newsize) {
                    users.put(i, null);
                } else {
                    MicStatusInfo.User user = list.get(i);
                    if (user != null) {
                        // hasSelf becomes true when any non-null seat user has the cached user's
                        // id.
                        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                            hasSelf = true;
                        }
                    }
                    users.put(i, user);
                }
            }
        }

        if (labels == null) {
            labels = new HashMap<>();
        }

        // Labels are only overwritten up to the new list's length, so labels at higher seats from
        // an earlier bind are kept.
        if (!ListUtil.isEmptyOrNull(labellist)) {
            int newsize = labellist.size();
            for (int i = 0; i < newsize; i++) {
                labels.put(i, labellist.get(i));
            }
        }
        for (int i = 0; i < seatCount; i++) {
            switch (i) {
                case 0:
                    userItem1.setHasSelf(hasSelf);
                    userItem1.setUserMaps(users, labels, i);
                    userItem1.setListener(listener);
                    break;
                case 1:
                    userItem2.setHasSelf(hasSelf);
                    userItem2.setUserMaps(users, labels, i);
                    userItem2.setListener(listener);
                    break;
                case 2:
                    userItem3.setHasSelf(hasSelf);
                    userItem3.setUserMaps(users, labels, i);
                    userItem3.setListener(listener);
                    break;
                case 3:
                    userItem4.setHasSelf(hasSelf);
                    userItem4.setUserMaps(users, labels, i);
                    userItem4.setListener(listener);
                    break;
                case 4:
                    userItem5.setHasSelf(hasSelf);
                    userItem5.setUserMaps(users, labels, i);
                    userItem5.setListener(listener);
                    break;
                case 5:
                    userItem6.setHasSelf(hasSelf);
                    userItem6.setUserMaps(users, labels, i);
                    userItem6.setListener(listener);
                    break;
                case 6:
                    userItem7.setHasSelf(hasSelf);
                    userItem7.setUserMaps(users, labels, i);
                    userItem7.setListener(listener);
                    break;
                case 7:
                    userItem8.setHasSelf(hasSelf);
                    userItem8.setUserMaps(users, labels, i);
                    userItem8.setListener(listener);
                    break;
            }
        }

        mainItem.setHasSelf(hasSelf);
        // The main seat is bound with index seatCount, matching the key refresh reads for it.
        mainItem.setUserMaps(users, labels, seatCount);
        mainItem.setListener(listener);
    }


    /**
     * Toggles the mic on whichever seat holds the current user: the main seat when its index
     * equals seatCount, a numbered seat for 0 to 7, and nothing when the user is not seated.
     */
    public void highlightSelf() {
        String userid = UserCache.getInstance().getCache().userid;
        int index = indexOfUser(userid);
        if (index == seatCount) {
            mainItem.toggleMic();
        } else if (index >= 0) {
            switch (index) {
                case 0:
                    userItem1.toggleMic();
                    break;
                case 1:
                    userItem2.toggleMic();
                    break;
                case 2:
                    userItem3.toggleMic();
                    break;
                case 3:
                    userItem4.toggleMic();
                    break;
                case 4:
                    userItem5.toggleMic();
                    break;
                case 5:
                    userItem6.toggleMic();
                    break;
                case 6:
                    userItem7.toggleMic();
                    break;
                case 7:
                    userItem8.toggleMic();
                    break;
            }
        }
    }
}
