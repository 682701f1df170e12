/*
 * Page that shows the large image of one PicItem. Paths under external storage are loaded
 * directly. Any other path is turned into a URL by ApiConfig and loaded with PicProgressListener
 * and PicRequestListener attached. The ring and the photo are then updated from PicLoadEvent
 * posts. Every registered page receives every such event, so onLoadStatusChange acts only on
 * events that carry this page's own PicItem object.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.BaseCommonActivity;

import lib.progressbar.circleprogressbar.CircleProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class PicFragment extends BaseCommonActivity {

    PicItem picItem;
    private ImageView photoView;
    private CircleProgressBar progressBar;
    PicLoadEvent loadEvent;

    public PicFragment(PicItem item) {
        this.picItem = item;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadPicture();
    }

    /**
     * Hides the ring first, so a missing item or an empty path leaves only an empty photo view.
     */
    private void loadPicture() {
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        if (picItem == null) {
            return;
        }
        String imgPath = picItem.large;
        if (TextUtils.isEmpty(imgPath)) {
            return;
        }
        // A path counts as local when the external storage root appears anywhere in it; such a
        // path loads directly, with no progress ring.
        if (imgPath.contains(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            ImageLoader.loadImage(getContext(), photoView, imgPath);
        } else {
            // Resets the ring to 0 of 100 before a remote load, so progress from an earlier load
            // does not show.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            // The photo stays hidden until onLoadStatusChange sees status 1 or 2, so only the ring
            // is visible while loading.
            photoView.setVisibility(View.INVISIBLE);
            ImageLoader.loadImageWithProgress(getContext(), photoView, ApiConfig.getImageUrl(imgPath), new PicProgressListener(this), new PicRequestListener(this));
        }
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        photoView = (ImageView) findView(R.id.iv_photo);
        progressBar = (CircleProgressBar) findView(R.id.cpb_progress);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_largepic);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events are received
        // for the page's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadStatusChange(PicLoadEvent event) {
        // Reference comparison: only events for this exact PicItem object are handled, not events
        // for an equal copy.
        if (event.picItem == picItem) {
            // Status 3 updates the ring with the event's progress out of 100. Status 2 reveals the
            // photo and shows the no-picture toast, and status 1 only reveals the photo. Other
            // values are ignored.
            if (event.status == 3) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(event.progress);
            } else if (event.status == 2) {
                progressBar.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                showToast(getResources().getString(R.string.largepic_nopic_tip));
            } else if (event.status == 1) {
                progressBar.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onVisible() {
        super.onVisible();
    }
}
