package lib.viewpager.banner.holder;

import android.view.View;

/**
 * Holds the view of one banner page.
 */
public class BannerHolder {

    public final View itemView;

    public BannerHolder(View itemView) {
        this.itemView = itemView;
    }
}
