package com.bratetix.commonapp.module.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.hot.HotPageTest;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.yanyi.TecLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The audition tab of the teacher live screen (Flutter "live_high") lists the live audition room under the
 * seed's type-1 banner, both with room on a phone, and its row opens that room as an act room with its number and title.
 */
@RunWith(RobolectricTestRunner.class)
public class XuanJueListFragmentTest {

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void auditionRowOpensItsRoom() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        TecLiveActivity tecLive = Robolectric.buildActivity(TecLiveActivity.class, SeedUser.call(home, "live_high", null)).setup().get();
        HotPageTest.await(() -> tecLive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof XuanJueListFragment));
        XuanJueListFragment page = (XuanJueListFragment) tecLive.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof XuanJueListFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        View banner = page.getView().findViewById(R.id.hotBannerView);
        HotPageTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && banner.getVisibility() == View.VISIBLE);
        // on a phone the seed's type-1 banner keeps a banner's height and the list below it gets the rest
        View root = tecLive.getWindow().getDecorView();
        SeedUser.layOutAsPhone(root);
        assertTrue(banner.getHeight() > 0 && list.getHeight() > banner.getHeight());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent watch = SeedUser.waitForStart(tecLive);
        assertEquals(WatchLiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("800001", watch.getStringExtra("ROOMNUMBER"));
        assertEquals("Open audition", watch.getStringExtra("TITLE"));
        assertEquals(1, watch.getIntExtra("ACTMODE", 0));
    }
}
