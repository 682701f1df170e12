package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.StringUtil;

/**
 * 普通拉流
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private static final float DEFAULT_RATIO = 0.6f;


    private boolean dataReady;
    private FrameLayout parentLayout;


    private ArrayList<Touch> touches;

    RoomWebRL roomWebView;

    /**
     * Pages 0 and 2 show room covers, page 1 holds the player layout.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @Override
        public int getCount() {
            // The page count is fixed at three whatever the size of covers.
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself, so identity is enough to match them.
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0||position==2) {
                // covers must hold at least three entries, since pages 0 and 2 read their own
                // index; the entry at index 1 is never read here.
                String cover = covers.get(position);
                view = LayoutInflater.from(context).inflate(com.bratetix.commonapp.R.layout.layout_room_cover, null);
                ImageView iv_cover = (ImageView) view.findViewById(com.bratetix.commonapp.R.id.iv_cover);
                // The placeholder is set first, so an empty or null cover still leaves a visible
                // image.
                ImageLoader.loadDrawable(context, iv_cover, com.bratetix.commonapp.R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(cover)) {
                    ImageLoader.loadImage(context, iv_cover, ApiConfig.getImageUrl(cover));
                }
            } else if (position == 1) {
                view =  LayoutInflater.from(context).inflate(com.bratetix.commonapp.R.layout.activity_fullscreenpull, null);
                parentLayout = (FrameLayout) view.findViewById(com.bratetix.commonapp.R.id.parentFL);
                // If page 1 is destroyed and built again, parentLayout points to the newly
                // inflated layout and dataReady is set again.
                dataReady = true;
                initIfReady();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


}
