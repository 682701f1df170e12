/*
 * Bottom icon bar for a room screen. It inflates one of four layouts, chosen by the integer styled
 * attribute read into viewType, keeps a reference to every icon found by id, and sends each click
 * to one listener whose methods do nothing unless overridden. Icons missing from the chosen layout
 * stay null, so most setters check for null first. The edit, gift and more icons, the unread text
 * and the root are used without checks, so every layout must provide them. Attributes must be read
 * before initViews, because viewType picks the layout and can't change afterwards.
 */
package com.bratetix.commonapp.widget.view.roombottomicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.LogUtil;

public class RoomBottomIconView extends RelativeLayout implements View.OnClickListener {
    /**
     * Values of the styled integer attribute. TYPE_ROOM and TYPE_ROOM_AU both inflate the default
     * layout. The types also decide which video drawables setVideoState uses and whether
     * updateWaiterCount may change visibility.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_ROOM_AU = 1;
    private static final int TYPE_GAME = 2;
    private static final int TYPE_VOICE_ANCHOR = 3;
    private static final int TYPE_VOICE_VIEWER = 4;
    private View rootView;
    private RoomBottomIconListener listener;
    private ImageView editIcon;
    private ImageView wanIcon;
    private ImageView arrowIcon;
    private ImageView giftIcon;
    private ImageView gameIcon;
    private RelativeLayout privateLayout;
    private TextView unreadText;
    private ImageView shareIcon;
    private ImageView moreIcon;
    private int viewType;
    /**
     * When false, showGiftMode and showGameMode only update the mode flags and leave the gift and
     * game icon visibility untouched.
     */
    private boolean toggleEnabled = true;
    private ImageView wantLianmaiIcon;
    private ImageView micIcon;
    private ImageView videoIcon;
    private ImageView labaIcon;
    /**
     * Taken once from the waiter text's visibility as inflated from the layout.
     */
    private boolean waiterVisible = false;
    private TextView waiterText;
    private ImageView advIcon;
    private ImageView closeFunIcon;
    private ImageView vcIcon;
    /**
     * Visibility the mic icon returns to each time setMicState, setMicMode or setMicShown re-shows
     * it. With the default false, those calls leave the mic INVISIBLE until setShowMicIcon(true)
     * is called.
     */
    private boolean showMicIcon = false;
    private ImageView musicShareIcon;
    private ImageView dtbqIcon;
    private boolean isAdmin = false;
    private ImageView duankaiIcon;
    private ImageView exitIcon;
    /**
     * Last value passed to setActMode; 3 hides the gift icon and its companion view.
     */
    private int actMode;
    private View waiterView;
    private View giftView;

    /**
     * The code-only constructor skips initAttributes, so viewType stays 0 (TYPE_ROOM),
     * toggleEnabled stays true, and the default layout is used.
     */
    public RoomBottomIconView(Context context) {
        super(context);
        initViews();
    }

    public RoomBottomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initViews, since the layout is chosen from viewType.
        initAttributes(context, attrs, 0, 0);
        initViews();
    }

    public RoomBottomIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomBottomIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Entries are read by position in the styleable array. Missing values fall back to
        // TYPE_ROOM and to true. The TypedArray is recycled at once and must not be touched
        // afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoomBottomIconView, defStyleAttr, defStyleRes);
        viewType = typedArray.getInteger(1, TYPE_ROOM);
        toggleEnabled = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * Only swaps the drawable between on and off; the icon's visibility is not changed.
     */
    private void applyMicIcon(boolean open) {
        if (micIcon == null) {
            return;
        }
        if (open) {
            micIcon.setImageResource(R.drawable.ic_room_mic_on);
        } else {
            micIcon.setImageResource(R.drawable.ic_room_mic_off);
        }
    }

    /**
     * Picks the on or off drawable, then resets visibility from showMicIcon unless the icon is
     * GONE. For example, with showMicIcon false a VISIBLE mic becomes INVISIBLE. A GONE mic keeps
     * its state, because nothing in this class sets it GONE.
     */
    public void setMicState(boolean open) {
        if (micIcon == null) {
            return;
        }
        if (open) {
            micIcon.setImageResource(R.drawable.ic_room_mic_on);
        } else {
            micIcon.setImageResource(R.drawable.ic_room_mic_off);
        }
        if (micIcon.getVisibility() != View.GONE) {
            setMicVisible(showMicIcon);
        }
    }

    /**
     * When open, the icon shows the off drawable and takes its visibility from showMicIcon.
     * Otherwise it gets the shangmai drawable and is made INVISIBLE, unless it is GONE.
     */
    public void setMicMode(boolean open) {
        if (micIcon == null) {
            return;
        }
        if (open) {
            micIcon.setImageResource(R.drawable.ic_room_mic_off);
            if (micIcon.getVisibility() != View.GONE) {
                setMicVisible(showMicIcon);
            }
        } else {
            micIcon.setImageResource(R.drawable.room_bottom_shangmai);
            if (micIcon.getVisibility() != View.GONE) {
                micIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Assumes micIcon is non-null; every caller checks for null first. INVISIBLE keeps the icon's
     * space in the row.
     */
    private void setMicVisible(boolean visable) {
        if (visable) {
            micIcon.setVisibility(View.VISIBLE);
        } else {
            micIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Inflating with this view as parent but attachToRoot false gives the root its layout params,
     * and addView then attaches it exactly once.
     */
    private void initViews() {
        if (viewType == TYPE_GAME) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_game, this, false);
        } else if (viewType == TYPE_VOICE_ANCHOR) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_voiceanchor, this, false);
        } else if (viewType == TYPE_VOICE_VIEWER) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room_voiceviewer, this, false);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottomicon_room, this, false);
        }
        addView(rootView);

        editIcon = rootView.findViewById(R.id.iv_bottom_edit);
        wanIcon = rootView.findViewById(R.id.iv_bottom_wan);
        arrowIcon = rootView.findViewById(R.id.iv_bottom_arrow);
        giftIcon = rootView.findViewById(R.id.iv_bottom_gift);
        gameIcon = rootView.findViewById(R.id.iv_bottom_game);
        privateLayout = rootView.findViewById(R.id.bottom_privateRL);
        unreadText = rootView.findViewById(R.id.tv_bottom_unread);
        shareIcon = rootView.findViewById(R.id.iv_bottom_share);
        moreIcon = rootView.findViewById(R.id.iv_bottom_more);
        wantLianmaiIcon = rootView.findViewById(R.id.iv_bottom_wantlianmai);
        micIcon = rootView.findViewById(R.id.iv_bottom_mic);
        videoIcon = rootView.findViewById(R.id.iv_bottom_video);
        labaIcon = rootView.findViewById(R.id.iv_bottom_laba);
        waiterText = rootView.findViewById(R.id.tv_bottom_waitser);
        // The waiter text exists only in some layouts.
        if (waiterText != null) {
            waiterVisible = waiterText.getVisibility() == View.VISIBLE;
        }
        advIcon = rootView.findViewById(R.id.iv_bottom_adv);
        closeFunIcon = rootView.findViewById(R.id.iv_close_fun);
        vcIcon = rootView.findViewById(R.id.iv_bottom_vc);
        musicShareIcon = rootView.findViewById(R.id.iv_bottom_musicshare);
        dtbqIcon = rootView.findViewById(R.id.iv_bottom_dtbq);
        duankaiIcon = rootView.findViewById(R.id.iv_bottom_duankai);
        exitIcon = rootView.findViewById(R.id.iv_room_exit);
        waiterView = rootView.findViewById(R.id.v_waiter);
        giftView = rootView.findViewById(R.id.v_gift);
        // Not null-checked: every layout must contain the edit icon, and the same holds for the
        // gift and more icons below.
        editIcon.setOnClickListener(this);
        if (wanIcon != null) {
            wanIcon.setOnClickListener(this);
        }
        if (arrowIcon != null) {
            arrowIcon.setOnClickListener(this);
        }
        giftIcon.setOnClickListener(this);
        if (gameIcon != null) {
            gameIcon.setOnClickListener(this);
        }
        if (privateLayout != null) {
            privateLayout.setOnClickListener(this);
        }
        if (shareIcon != null) {
            shareIcon.setOnClickListener(this);
        }
        if (dtbqIcon != null) {
            dtbqIcon.setOnClickListener(this);
        }
        moreIcon.setOnClickListener(this);
        if (wantLianmaiIcon != null) {
            wantLianmaiIcon.setOnClickListener(this);
        }
        if (labaIcon != null) {
            labaIcon.setOnClickListener(this);
        }
        if (duankaiIcon != null) {
            duankaiIcon.setOnClickListener(this);
        }
        if (micIcon != null) {
            micIcon.setOnClickListener(this);
        }

        if (videoIcon != null) {
            videoIcon.setOnClickListener(this);
        }
        if (waiterText != null) {
            waiterText.setOnClickListener(this);
        }
        if (advIcon != null) {
            advIcon.setOnClickListener(this);
        }
        if (closeFunIcon != null) {
            closeFunIcon.setOnClickListener(this);
        }
        if (vcIcon != null) {
            vcIcon.setOnClickListener(this);
        }
        if (musicShareIcon != null) {
            musicShareIcon.setOnClickListener(this);
        }
        if (exitIcon != null) {
            exitIcon.setOnClickListener(this);
        }
    }

    /**
     * Room types use the room_video drawables. The game and voice types use the room_au_video
     * drawables.
     */
    public void setVideoState(boolean open) {
        if (videoIcon == null) {
            return;
        }
        if (viewType == TYPE_ROOM || viewType == TYPE_ROOM_AU) {
            if (open) {
                videoIcon.setImageResource(R.drawable.room_video_on);
            } else {
                videoIcon.setImageResource(R.drawable.room_video_off);
            }
        } else {
            if (open) {
                videoIcon.setImageResource(R.drawable.room_au_video_on);
            } else {
                videoIcon.setImageResource(R.drawable.room_au_video_off);
            }
        }


    }

    /**
     * Showing defers to showMicIcon, so setMicShown(true) can still leave the icon INVISIBLE.
     */
    public void setMicShown(boolean show) {
        if (micIcon == null) {
            return;
        }
        if (show) {
            setMicVisible(showMicIcon);
        } else {
            micIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Before hiding, the drawable is reset to the on state, so a later setVideoVisible(true) shows
     * the on image until setVideoState says otherwise.
     */
    public void setVideoVisible(boolean visible) {
        if (videoIcon == null) {
            return;
        }
        if (visible) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            setVideoState(true);
            videoIcon.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Before the first layout pass getHeight returns 0, so the dimension resource is returned
     * instead. After layout the measured height wins.
     */
    public int getViewHeight() {
        int h = rootView.getHeight();
        if (h <= 0) {
            h = getResources().getDimensionPixelOffset(R.dimen.room_bottom_icons_h);
        }
        return h;
    }

    /**
     * Sets the flags even when toggleEnabled is false, so isGiftMode reports the requested mode
     * whether or not the icons changed.
     */
    public void showGiftMode() {
        if (toggleEnabled) {
            giftIcon.setVisibility(View.VISIBLE);
            if (gameIcon != null) {
                gameIcon.setVisibility(View.GONE);
            }
        }
        giftMode = true;
        gameMode = false;
    }


    public void showRootView() {
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until setListener is called. Each case maps one id to one listener method. A
     * switch on R.id values compiles only when those ids are constant expressions.
     */
    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_bottom_edit:
                listener.onEdit();
                break;
            case R.id.iv_bottom_wan:
                listener.onWan();
                break;
            case R.id.iv_bottom_arrow:
                listener.toggleArrow();
                break;
            case R.id.iv_bottom_gift:
                listener.onGift();
                break;
            case R.id.iv_bottom_game:
                listener.onGame();
                break;
            case R.id.bottom_privateRL:
                listener.onPrivate();
                break;
            case R.id.iv_bottom_share:
                listener.onShare();
                break;
            case R.id.iv_bottom_more:
                listener.onMore();
                break;
            case R.id.iv_bottom_wantlianmai:
                listener.onWantLianmai();
                break;
            case R.id.iv_bottom_mic:
                listener.onMic();
                break;
            case R.id.iv_bottom_video:
                listener.onVideo();
                break;
            case R.id.iv_bottom_laba:
                listener.onLaba();
                break;
            case R.id.tv_bottom_waitser:
                listener.onWaiter();
                break;
            case R.id.iv_bottom_adv:
                listener.onAdv();
                break;
            case R.id.iv_close_fun:
                listener.onCloseFun();
                break;
            case R.id.iv_bottom_vc:
                listener.onVc();
                break;
            case R.id.iv_bottom_musicshare:
                listener.onMusicShare();
                break;
            case R.id.iv_bottom_dtbq:
                listener.onDtbq();
                break;
            case R.id.iv_bottom_duankai:
                listener.onDuankai();
                break;
            case R.id.iv_room_exit:
                listener.onExit();
                break;
        }
    }

    /**
     * Any mode other than 3 makes both the gift view and the gift icon VISIBLE. That can bring
     * back a gift icon hidden by showGameMode, although an icon shrunk by hideExtraIcons still
     * takes no space.
     */
    public void setActMode(int mode) {
        this.actMode = mode;
        if (actMode == 3) {
            if (giftView != null) {
                giftView.setVisibility(View.GONE);
            }

            if (giftIcon != null) {
                giftIcon.setVisibility(View.GONE);
            }
        } else {
            if (giftView != null) {
                giftView.setVisibility(View.VISIBLE);
            }
            if (giftIcon != null) {
                giftIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every method has an empty body, so callers override only the clicks they handle.
     */
    public static class RoomBottomIconListener {

        public void toggleArrow() {
        }

        public void onEdit() {
        }

        public void onWan() {
        }

        public void onGift() {
        }

        public void onGame() {
        }

        public void onPrivate() {
        }

        public void onShare() {
        }

        public void onMore() {
        }

        public void onWantLianmai() {
        }

        public void onMic() {
        }

        public void onVideo() {
        }

        public void onLaba() {
        }

        public void onWaiter() {
        }

        public void onAdv() {
        }

        public void onCloseFun() {
        }

        public void onVc() {
        }

        public void onMusicShare() {
        }

        public void onDtbq() {
        }

        public void onDuankai() {
        }

        public void onExit() {
        }
    }

    /**
     * 设置是否显示房管的操作按钮
     */
    public void setIsAdmin(boolean isAdmin) {
        // Both the waiter text and its companion view follow the flag: VISIBLE for admins, GONE
        // otherwise.
        LogUtil.log("cj..." + isAdmin);
        this.isAdmin = isAdmin;
        if (isAdmin) {
            if (waiterText != null) {
                waiterText.setVisibility(View.VISIBLE);
            }
            if (waiterView != null) {
                waiterView.setVisibility(View.VISIBLE);
            }
        } else {
            if (waiterText != null) {
                waiterText.setVisibility(View.GONE);
            }
            if (waiterView != null) {
                waiterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every click into a no-op.
     */
    public void setListener(RoomBottomIconListener listener) {
        this.listener = listener;
    }

    /**
     * 主播端麦位网格的 PK 状态（MicPkListener、MeetingPkListener）：栏上没有显示它的图标
     */
    public void showPkBack(boolean show) {
    }

    public void setPkWin(boolean win) {
    }

    /**
     * Only stores the flag. The mic icon changes on the next setMicState, setMicMode or
     * setMicShown call.
     */
    public void setShowMicIcon(boolean showMicIcon) {
        this.showMicIcon = showMicIcon;
    }

    /**
     * Both start false. showGiftMode and showGameMode each set one flag and clear the other, so
     * they are never both true.
     */
    private boolean giftMode;
    private boolean gameMode;

    /**
     * Mirrors showGiftMode: the gift icon goes GONE and the game icon, when present, becomes
     * VISIBLE.
     */
    public void showGameMode() {
        if (toggleEnabled) {
            giftIcon.setVisibility(View.GONE);
            if (gameIcon != null) {
                gameIcon.setVisibility(View.VISIBLE);
            }
        }
        gameMode = true;
        giftMode = false;
    }

    public boolean isGameMode() {
        return gameMode;
    }

    /**
     * The duankai icon uses VISIBLE and INVISIBLE, so hiding it keeps its slot in the row.
     */
    public void showDuankai() {
        if (duankaiIcon != null) {
            duankaiIcon.setVisibility(VISIBLE);
        }
    }

    public void hideDuankai(){
        if (duankaiIcon != null) {
            duankaiIcon.setVisibility(INVISIBLE);
        }
    }

    /**
     * Counts over 99 are capped for display: 5 shows "5" and 150 shows "99+". Zero or negative
     * hides the badge but keeps its space. unreadText is not null-checked.
     */
    public void setUnreadCount(int count) {
        if (count > 0) {
            unreadText.setVisibility(View.VISIBLE);
            String num = String.valueOf(count);
            if (count > 99) {
                num = "99+";
            }
            unreadText.setText(num);
        } else {
            unreadText.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isGiftMode() {
        return giftMode;
    }

    /**
     * Not forced, so a count of 0 updates the text but never hides an already visible waiter
     * count.
     */
    public void setWaiterCount(int count) {
        updateWaiterCount(count, false);
    }

    public void hidePrivateLayout() {
        if (privateLayout != null) {
            privateLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void hideRootView() {
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing when the layout has no arrow icon.
     */
    public void setArrowState(boolean up) {
        if (arrowIcon == null) {
            return;
        }
        if (up) {
            arrowIcon.setImageResource(R.drawable.room_arrow_up);
        } else {
            arrowIcon.setImageResource(R.drawable.room_arrow_down);
        }
    }

    /**
     * Cancelling right after the jump keeps a running translation animation from moving the root
     * away from the new position.
     */
    public void moveRootY(float y) {
        rootView.setTranslationY(y);
        rootView.animate().cancel();
    }

    /**
     * The arrow is updated when the animation starts, not when it ends: a target of 0 gives the up
     * arrow and any other target gives the down arrow.
     */
    public void animateRootY(float y, long duration) {
        rootView.animate().translationY(y).setDuration(duration);
        if (y == 0) {
            setArrowState(true);
        } else {
            setArrowState(false);
        }
    }

    /**
     * The gift and game icons are shrunk to zero size instead of being set GONE. Later visibility
     * changes from showGiftMode, showGameMode or setActMode then still give them no space.
     */
    public void hideExtraIcons() {
        if (wanIcon != null) {
            wanIcon.setVisibility(View.GONE);
        }
        if (arrowIcon != null) {
            arrowIcon.setVisibility(View.GONE);
        }
        giftIcon.getLayoutParams().width = 0;
        giftIcon.getLayoutParams().height = 0;
        if (gameIcon != null) {
            gameIcon.getLayoutParams().width = 0;
            gameIcon.getLayoutParams().height = 0;
        }
        if (privateLayout != null) {
            privateLayout.setVisibility(View.GONE);
        }
        if (shareIcon != null) {
            shareIcon.setVisibility(View.GONE);
        }
        moreIcon.setVisibility(View.GONE);
    }

    /**
     * Unlike moveRootY, no running animation is cancelled here.
     */
    public void moveRootX(float x) {
        rootView.setTranslationX(x);
    }

    /**
     * Horizontal moves leave the arrow state alone.
     */
    public void animateRootX(float x, long duration) {
        rootView.animate().translationX(x).setDuration(duration);
    }

    /**
     * The text is always updated. In the voice viewer layout visibility never changes. Otherwise
     * forceShow or a positive count makes it VISIBLE, and nothing here hides it. For example,
     * count 0 without force only sets the text to "0".
     */
    public void updateWaiterCount(int count, boolean forceShow) {
        if (waiterText != null) {
            waiterText.setText(String.valueOf(count));
            if (viewType != TYPE_VOICE_VIEWER) {
                if (forceShow) {
                    waiterText.setVisibility(View.VISIBLE);
                } else {
                    if (count > 0) {
                        waiterText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    public void showIcons() {
    }
    public void reset() {
    }
    public void setMicOn(boolean p0) {
    }
    public void setLianMaiOn(boolean p0) {
    }
    public void setVoiceOn(boolean p0) {
    }
    /**
     * Always returns false, whatever giftMode or gameMode hold. isGameMode and isGiftMode read
     * those flags.
     */
    public boolean isGameSelected() {
        return false;
    }
    public void animateTranslationY(int p0, long p1) {
    }
    public boolean isGiftSelected() {
        return false;
    }
    public boolean isGameTabSelected() {
        return false;
    }
    public boolean isGiftTabSelected() {
        return false;
    }
    /**
     * The body is empty, so the root stays where it is; moveRootX, moveRootY and the animate
     * methods move it.
     */
    public void slide(float p0, long p1) {
    }
    public void showMicIcon(boolean p0) {
    }
}
