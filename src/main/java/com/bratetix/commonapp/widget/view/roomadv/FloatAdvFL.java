/*
 * Declares a floating-ad frame. Its setters take the ad lists, the host activity and a listener.
 * The nested Listener defines the expand, collapse and game-tap callbacks, and GameInfo carries
 * the data of a tapped game.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import java.util.ArrayList;

public class FloatAdvFL extends FrameLayout {
    public FloatAdvFL(Context context) {
        this(context, null);
    }

    public FloatAdvFL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdvs(ArrayList<RoomAdv> p0) {
    }

    public void setActivity(FullScreenPullActivity p0) {
    }

    public void setAdvList(ArrayList<RoomAdv> p0) {
    }

    public void setListener(FloatAdvFL.Listener p0) {
    }

    /**
     * Every default callback is empty, so a caller overrides only the ones it needs.
     */
    public static class Listener {
        public void onExpand() {
        }

        public void onCollapse() {
        }

        public void onGameClick(GameInfo data) {
        }
    }

    /**
     * 浮动广告里的一个游戏：game_tag 选打开方式，"url" 时打开 game_url
     */
    public static class GameInfo {
        public String game_tag;
        public String game_url;
        /**
         * The height is kept as a string and is never parsed in this class.
         */
        public String game_height;

        /**
         * Returns game_height unchanged, possibly null; parsing it is left to the caller.
         */
        public String getGameHW() {
            return game_height;
        }
    }
}
