/*
 * Hosts the multi-person PK seat grid. Six grids with 1, 2, 3, 4, 6 and 9 seats are inflated once,
 * and only the one fitting the last occupied seat is visible. Callers fill maps keyed by seat
 * index 0 to 8 through setUsers, setFlag and setValues, then call refreshSeats. refreshSeats waits
 * for the first real layout, switches grid, hands the maps and listener to the nine MultiItemView
 * seats and binds each one. The streamer, camera view and camera container are forwarded to
 * whichever grid is bound, and setStreamer must come before refreshSeats.
 */
package com.bratetix.commonapp.widget.multipk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.dianpingpk.DianPingListener;
import com.bratetix.live.entity.MicStatusInfo;
import com.ksyun.media.diversity.agorastreamer.agora.kit.KSYAgoraStreamer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class MultiPkLayout extends ConstraintLayout implements View.OnLayoutChangeListener {

    /**
     * Seat count of the grid now shown; it is 0 until the constructor binds the one-seat grid, and
     * setLayoutCount compares against it to avoid rebinding the same grid.
     */
    private int layoutCount = 0;

    private View layoutOne;
    private View layoutTwo;
    private View layoutThree;
    private View layoutFour;
    private View layoutSix;
    private View layoutNine;

    /**
     * Seat views of the visible grid, looked up again in bindSeats each time the grid changes.
     */
    private MultiItemView seat1;
    private MultiItemView seat2;
    private MultiItemView seat3;
    private MultiItemView seat4;
    private MultiItemView seat5;
    private MultiItemView seat6;
    private MultiItemView seat7;
    private MultiItemView seat8;
    private MultiItemView seat9;
    private FrameLayout cameraContainer;

    private KSYAgoraStreamer streamer;
    private GLSurfaceView cameraView;

    private boolean layoutReady = false;//布局初始化完成
    public boolean pendingUpdate = false;//布局就绪时还没有设置监听
    /**
     * Seat index to user, with null for an empty seat. The same instance is shared with every seat
     * through setSeatData and is updated in place by setUsers.
     */
    private HashMap<Integer, MicStatusInfo.User> users;
    /**
     * Seat index to flag string, shared with the seats the same way; an entry stays until it is
     * overwritten.
     */
    private HashMap<Integer, String> userFlags;
    /**
     * True when the cached local user id appears among the users last given to setUsers.
     */
    private boolean hasSelf = false;
    private int selfIndex;//最后一个有人的麦位
    private boolean pendingRefresh = false;//布局就绪前请求了刷新麦位
    private DianPingListener listener;
    /**
     * Seat index to per-seat value strings, created by the first setValues call; refreshValues
     * needs it to exist.
     */
    private HashMap<Integer, String> values;
    private ArrayList<MicStatusInfo.User> waitUsers;//等待用户列表
    private ImageView backgroundView;
    /**
     * 这个方法只能在麦位已经设置以后调用
     *
     * @param userId 用户id
     * @return 用户所在麦位
     */
    private int indexOfUser(String userId) {
        if (users == null || StringUtil.isEmptyOrNull(userId)) {
            return -1;
        }
        // Walks the map in its own iteration order, so if one id sits in several seats, the seat
        // returned is whichever key comes first.
        Iterator<Integer> iterator = users.keySet().iterator();
        while (iterator.hasNext()) {
            Integer index = iterator.next();
            MicStatusInfo.User tempUser = users.get(index);
            if (tempUser == null) {
                continue;
            }

            if (userId.equals(tempUser.userid)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Resets every previously bound seat to the empty state before switching. The new seats get the
     * streamer, camera view and camera container that were set so far, and only the chosen grid
     * stays visible.
     */
    private void bindSeats(View layout) {
        // Old seats are cleared first so that their video is released and their mic state reset,
        // since their views stay in the hierarchy while their grid is hidden.
        if (seat1 != null) {
            seat1.bindUser(null, null);
            seat1 = null;
        }
        if (seat2 != null) {
            seat2.bindUser(null, null);
            seat2 = null;
        }
        if (seat3 != null) {
            seat3.bindUser(null, null);
            seat3 = null;
        }
        if (seat4 != null) {
            seat4.bindUser(null, null);
            seat4 = null;
        }
        if (seat5 != null) {
            seat5.bindUser(null, null);
            seat5 = null;
        }
        if (seat6 != null) {
            seat6.bindUser(null, null);
            seat6 = null;
        }
        if (seat7 != null) {
            seat7.bindUser(null, null);
            seat7 = null;
        }
        if (seat8 != null) {
            seat8.bindUser(null, null);
            seat8 = null;
        }
        if (seat9 != null) {
            seat9.bindUser(null, null);
            seat9 = null;
        }
        // All nine ids are looked up in every grid, and later code calls all nine seats without
        // null checks, so each grid layout needs a MultiItemView for each of user1CL to user9CL.
        seat1 = (MultiItemView) layout.findViewById(R.id.user1CL);
        seat2 = (MultiItemView) layout.findViewById(R.id.user2CL);
        seat3 = (MultiItemView) layout.findViewById(R.id.user3CL);
        seat4 = (MultiItemView) layout.findViewById(R.id.user4CL);
        seat5 = (MultiItemView) layout.findViewById(R.id.user5CL);
        seat6 = (MultiItemView) layout.findViewById(R.id.user6CL);
        seat7 = (MultiItemView) layout.findViewById(R.id.user7CL);
        seat8 = (MultiItemView) layout.findViewById(R.id.user8CL);
        seat9 = (MultiItemView) layout.findViewById(R.id.user9CL);
        for (View grid : new View[]{layoutOne, layoutTwo, layoutThree, layoutFour, layoutSix, layoutNine}) {
            grid.setVisibility(grid == layout ? View.VISIBLE : View.GONE);
        }
        if (streamer != null) {
            setStreamer(streamer);
        }
        if (cameraView != null) {
            setCameraView(cameraView);
        }
        if (cameraContainer != null) {
            setCameraContainer(cameraContainer);
        }

    }

    /**
     * Maps a wanted seat count to the smallest grid that holds it: counts 1 to 4 map to the grid
     * of that size, 5 or 6 to six seats, and 7 to 9 to nine seats. For example, a count of 5 shows
     * the six-seat grid. A count above 9 leaves the grid as it is, and an unchanged grid is not
     * rebound, so the seats keep their views.
     */
    private void setLayoutCount(int count) {

        if (count <= 1) {//1个人
            if (layoutCount != 1) {
                layoutCount = 1;
                bindSeats(layoutOne);
            }
        } else if (count <= 2) {
            if (layoutCount != 2) {
                layoutCount = 2;
                bindSeats(layoutTwo);
            }
        } else if (count <= 3) {
            if (layoutCount != 3) {
                layoutCount = 3;
                bindSeats(layoutThree);
            }
        } else if (count <= 4) {
            if (layoutCount != 4) {
                layoutCount = 4;
                bindSeats(layoutFour);
            }
        } else if (count <= 6) {
            if (layoutCount != 6) {
                layoutCount = 6;
                bindSeats(layoutSix);
            }
        } else if (count <= 9) {
            if (layoutCount != 9) {
                layoutCount = 9;
                bindSeats(layoutNine);
            }
        }
    }

    public MultiPkLayout(Context context) {
        super(context);
        initLayouts();
    }

    public MultiPkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
        initLayouts();
    }

    public MultiPkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
        initLayouts();
    }

    public MultiPkLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
        initLayouts();
    }

    /**
     * Passes the stored value for each key 0 to 8 to the seat at that index, with null for a
     * missing key; setValues must have run first, since values starts out null.
     */
    public void refreshValues() {
        for (int i = 0; i <= 8; i++) {
            String value = values.get(i);
            switch (i) {
                case 0: {
                    seat1.setValue(value);
                }
                break;
                case 1: {
                    seat2.setValue(value);
                }
                break;
                case 2: {
                    seat3.setValue(value);
                }
                break;
                case 3: {
                    seat4.setValue(value);
                }
                break;
                case 4: {
                    seat5.setValue(value);
                }
                break;
                case 5: {
                    seat6.setValue(value);
                }
                break;
                case 6: {
                    seat7.setValue(value);
                }
                break;
                case 7: {
                    seat8.setValue(value);
                }
                break;
                case 8: {
                    seat9.setValue(value);
                }
                break;
            }
        }
    }

    /**
     * Toggling rebinds the local user's seat, which reports the new state through onMicState.
     * Nothing happens when the local user holds no seat, the users map is unset or the index is
     * above 8.
     */
    public void toggleSelfMic() {
        String userid = UserCache.getInstance().getCache().userid;
        int index = indexOfUser(userid);
        if (index < 0) {
            return;
        }
        switch (index) {
            case 0: {
                seat1.toggleMic();
            }
            break;
            case 1: {
                seat2.toggleMic();
            }
            break;
            case 2: {
                seat3.toggleMic();
            }
            break;
            case 3: {
                seat4.toggleMic();
            }
            break;
            case 4: {
                seat5.toggleMic();
            }
            break;
            case 5: {
                seat6.toggleMic();
            }
            break;
            case 6: {
                seat7.toggleMic();
            }
            break;
            case 7: {
                seat8.toggleMic();
            }
            break;
            case 8: {
                seat9.toggleMic();
            }
            break;
        }

    }

    /**
     * Integer.valueOf throws NumberFormatException for a non-numeric key; a null users map gives
     * null.
     */
    public MicStatusInfo.User getUserByKey(String index) {
        int i = Integer.valueOf(index);
        return getUserAt(i);
    }

    public MicStatusInfo.User getUserAt(int index) {
        if (users == null) {
            return null;
        }
        return users.get(index);
    }

    public boolean isSelfIncluded() {
        return hasSelf;
    }

    public ArrayList<MicStatusInfo.User> getWaitUses() {
        return waitUsers;
    }

    /**
     * Stores one seat's flag unless MicStatusInfo.shouldIgnore rejects the change from the old
     * flag. A non-numeric index throws inside the try and is swallowed, leaving the flags
     * unchanged. Seats show the new flag only after the next refreshSeats.
     */
    public void setFlag(String index, String flag) {
        try {
            if (userFlags == null) {
                userFlags = new HashMap<>();
            }
            int i = Integer.valueOf(index);
            String oldFlag = userFlags.get(i);
            if (MicStatusInfo.shouldIgnore(oldFlag, flag)) {
                return;//需要忽略
            }
            userFlags.put(i, flag);
        } catch (Exception e) {

        }
    }

    /**
     * Inflates all six grids without attaching them and adds each one as a child. Binding the
     * one-seat grid means the seat fields are set once construction ends, and the layout listener
     * registered last detects the first real size.
     */
    private void initLayouts() {

        layoutOne = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_one, this, false);
        addView(layoutOne);

        layoutTwo = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_two, this, false);
        addView(layoutTwo);


        layoutThree = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_three, this, false);
        addView(layoutThree);

        layoutFour = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_four, this, false);
        addView(layoutFour);

        layoutSix = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_six, this, false);
        addView(layoutSix);

        layoutNine = LayoutInflater.from(getContext()).inflate(R.layout.layout_multipkuser_nine, this, false);
        addView(layoutNine);

        setLayoutCount(1);

        addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first layout with both sides above 10 pixels marks the view ready; later layout
        // changes do nothing here.
        if (!layoutReady && getWidth() > 10 && getHeight() > 10) {
            layoutReady = true;
            notifyReady();
        }
    }

    /**
     * Runs a refresh that arrived too early, then reports readiness. setListener only stores the
     * listener, so without one the public pendingUpdate flag records that onReady was not
     * delivered.
     */
    private void notifyReady() {
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshSeats();
        }
        if (listener != null) {
            listener.onReady();
        } else {
            pendingUpdate = true;
        }

    }

    public void setListener(DianPingListener listener) {
        this.listener = listener;
    }

    public void setNorWait(ArrayList<MicStatusInfo.User> waitUsers) {
        this.waitUsers = waitUsers;
    }

    /**
     * Copies the list into keys 0 to size-1 and nulls any higher keys left from a longer earlier
     * list; for example, 3 old entries and a list of 2 leave key 2 null. A null or empty list
     * changes nothing.
     */
    public void setValues(ArrayList<String> strings) {
        if (values == null) {
            values = new HashMap<>();
        }
        if (!ListUtil.isEmptyOrNull(strings)) {
            int oldSize = values.size();
            int dataSize = strings.size();
            for (int i = 0; i < dataSize || i < oldSize; i++) {
                if (i >= dataSize) {//不足所有项，需要补齐
                    values.put(i, null);
                } else {
                    String user = strings.get(i);
                    values.put(i, user);
                }
            }
        }
    }

    /**
     * Users are copied by seat index, and any higher keys from an earlier, longer list become
     * null. selfIndex ends at the last non-null user, for example 2 for [A, null, B, null]. A null
     * or empty list leaves the old users in the map but still clears hasSelf and selfIndex, which
     * refreshSeats then treats as one seat. Flags are overwritten only for the indexes given.
     */
    public void setUsers(ArrayList<MicStatusInfo.User> users, ArrayList<String> flags) {
        hasSelf = false;
        //1设置麦位用户信息
        if (this.users == null) {
            this.users = new HashMap<>();
        }
        selfIndex = 0;
        if (!ListUtil.isEmptyOrNull(users)) {
            int oldSize = this.users.size();
            int dataSize = users.size();
            for (int i = 0; i < dataSize || i < oldSize; i++) {
                if (i >= dataSize) {//不足所有项，需要补齐
                    this.users.put(i, null);
                } else {
                    MicStatusInfo.User user = users.get(i);
                    if (user != null) {
                        selfIndex = i;
                        if (user.userid.equals(UserCache.getInstance().getCache().userid)) {
                            hasSelf = true;
                        }
                    }
                    this.users.put(i, user);
                }
            }
        }


        //2设置麦位用户标志
        if (userFlags == null) {
            userFlags = new HashMap<>();
        }

        if (!ListUtil.isEmptyOrNull(flags)) {
            int dataSize = flags.size();
            for (int i = 0; i < dataSize; i++) {
                String flag = flags.get(i);
                userFlags.put(i, flag);
            }
        }
    }

    /**
     * Deferred until the first real layout, and does nothing before any setUsers call. The
     * streamer is used without a null check, so setStreamer must have been called.
     */
    @UiThread
    public void refreshSeats() {
        if (!layoutReady) {
            pendingRefresh = true;
            return;
        }
        if (users == null) {
            return;
        }

        // With the local user seated, local video is unmuted and the preview started, and their
        // seat's updateLocalPreview places it. Otherwise local video and audio are muted and the
        // camera container is shrunk to 0 by 0, so no preview shows.
        if (hasSelf) {

            streamer.muteLocalVideo(false);
            streamer.startCameraPreview();

        } else {//没有自己
            streamer.muteLocalVideo(true);
            streamer.muteLocalAudioStream(true);
            if (cameraContainer != null) {
                ViewGroup.LayoutParams layoutParams = cameraContainer.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                cameraContainer.setLayoutParams(layoutParams);
            }
        }


        // selfIndex is the last occupied seat, so selfIndex + 1 seats are needed; for example,
        // last occupied index 6 shows the nine-seat grid.
        setLayoutCount(selfIndex + 1);

        // Every seat gets the shared maps, its index and the listener before any seat is bound,
        // because bindUser reads the map and index to cancel old video and calls the listener.
        for (int i = 0; i <= 8; i++) {
            switch (i) {
                case 0: {
                    seat1.setHasSelf(hasSelf);
                    seat1.setSeatData(users, userFlags, i);
                    seat1.setListener(listener);
                }
                break;
                case 1: {
                    seat2.setHasSelf(hasSelf);
                    seat2.setSeatData(users, userFlags, i);
                    seat2.setListener(listener);
                }
                break;
                case 2: {
                    seat3.setHasSelf(hasSelf);
                    seat3.setSeatData(users, userFlags, i);
                    seat3.setListener(listener);
                }
                break;
                case 3: {
                    seat4.setHasSelf(hasSelf);
                    seat4.setSeatData(users, userFlags, i);
                    seat4.setListener(listener);
                }
                break;
                case 4: {
                    seat5.setHasSelf(hasSelf);
                    seat5.setSeatData(users, userFlags, i);
                    seat5.setListener(listener);
                }
                break;
                case 5: {
                    seat6.setHasSelf(hasSelf);
                    seat6.setSeatData(users, userFlags, i);
                    seat6.setListener(listener);
                }
                break;
                case 6: {
                    seat7.setHasSelf(hasSelf);
                    seat7.setSeatData(users, userFlags, i);
                    seat7.setListener(listener);
                }
                break;
                case 7: {
                    seat8.setHasSelf(hasSelf);
                    seat8.setSeatData(users, userFlags, i);
                    seat8.setListener(listener);
                }
                break;
                case 8: {
                    seat9.setHasSelf(hasSelf);
                    seat9.setSeatData(users, userFlags, i);
                    seat9.setListener(listener);
                }
                break;
            }
        }

        // Each seat binds the user and flag at its own index; a missing key gives null, which
        // shows an empty seat.
        for (int i = 0; i <= 8; i++) {
            MicStatusInfo.User tempUser = users.get(i);
            String flag = userFlags.get(i);
            switch (i) {
                case 0: {
                    seat1.bindUser(tempUser, flag);
                }
                break;
                case 1: {
                    seat2.bindUser(tempUser, flag);
                }
                break;
                case 2: {
                    seat3.bindUser(tempUser, flag);
                }
                break;
                case 3: {
                    seat4.bindUser(tempUser, flag);
                }
                break;
                case 4: {
                    seat5.bindUser(tempUser, flag);
                }
                break;
                case 5: {
                    seat6.bindUser(tempUser, flag);
                }
                break;
                case 6: {
                    seat7.bindUser(tempUser, flag);
                }
                break;
                case 7: {
                    seat8.bindUser(tempUser, flag);
                }
                break;
                case 8: {
                    seat9.bindUser(tempUser, flag);
                }
                break;
            }
        }

        // When the local user is seated, their seat's bindUser reports onMicState(true, ...)
        // instead.
        if (listener != null && !hasSelf) {
            listener.onMicState(false, false);
        }

    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    }

    public View getBottomView() {
        return this;
    }

    /**
     * Only keys 0 to 8 are checked. A seat whose flag is "1" counts as filled, and null maps count
     * as all seated.
     */
    public boolean isAllSeated() {
        if (userFlags == null || users == null) {
            return true;
        }
        for (int i = 0; i <= 8; i++) {
            if ("1".equals(userFlags.get(i))) {
                continue;
            }
            if (users.get(i) == null) {//发现一个空位
                return false;
            }
        }
        return true;
    }

    /**
     * Like setStreamer and setCameraContainer, this reaches the seats of the grid bound now, and
     * bindSeats passes it on to a grid bound later.
     */
    public void setCameraView(GLSurfaceView cameraView) {
        this.cameraView = cameraView;
        seat1.setCarameView(this.cameraView);
        seat2.setCarameView(this.cameraView);
        seat3.setCarameView(this.cameraView);
        seat4.setCarameView(this.cameraView);
        seat5.setCarameView(this.cameraView);
        seat6.setCarameView(this.cameraView);
        seat7.setCarameView(this.cameraView);
        seat8.setCarameView(this.cameraView);
        seat9.setCarameView(this.cameraView);
    }

    public void setStreamer(KSYAgoraStreamer streamer) {
        this.streamer = streamer;
        seat1.setUtil(this.streamer);
        seat2.setUtil(this.streamer);
        seat3.setUtil(this.streamer);
        seat4.setUtil(this.streamer);
        seat5.setUtil(this.streamer);
        seat6.setUtil(this.streamer);
        seat7.setUtil(this.streamer);
        seat8.setUtil(this.streamer);
        seat9.setUtil(this.streamer);
    }

    /**
     * One container is shared by all seats: the seat running updateLocalPreview resizes and moves
     * it, and refreshSeats collapses it when the local user has no seat.
     */
    public void setCameraContainer(FrameLayout cameraContainer) {
        this.cameraContainer = cameraContainer;
        seat1.setCameraContainer(this.cameraContainer);
        seat2.setCameraContainer(this.cameraContainer);
        seat3.setCameraContainer(this.cameraContainer);
        seat4.setCameraContainer(this.cameraContainer);
        seat5.setCameraContainer(this.cameraContainer);
        seat6.setCameraContainer(this.cameraContainer);
        seat7.setCameraContainer(this.cameraContainer);
        seat8.setCameraContainer(this.cameraContainer);
        seat9.setCameraContainer(this.cameraContainer);
    }
}
