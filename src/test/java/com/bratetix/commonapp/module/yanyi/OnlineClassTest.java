package com.bratetix.commonapp.module.yanyi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.hot.HotPageTest;
import com.bratetix.commonapp.module.hot.OnlineClassFragment;

import lib.viewpager.banner.ConvenientBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * C11: the Flutter home's "live_high" opens the talent-live tabs; the online-classroom tab shows the
 * online school, whose teaching page lists the seed's two courses and its film theme.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }

    @Test
    public void onlineClassroomTabShowsCoursesAndFilmThemes() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000001");
        TecLiveActivity tecLive = Robolectric.buildActivity(TecLiveActivity.class, SeedUser.call(home, "live_high", null)).setup().get();
        HotPageTest.await(() -> find(tecLive.getWindow().getDecorView(), "云·艺苑") != null);
        View tab = find(tecLive.getWindow().getDecorView(), "云·艺苑");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        HotPageTest.await(() -> shown(tecLive) != null && count(shown(tecLive), R.id.rv_list) == 2 && count(shown(tecLive), R.id.rv_list_tk) == 1);
    }

    /** The page of the pager the user sees, when it is the online school. */
    private static View shown(TecLiveActivity tecLive) {
        ViewPager pager = ((ConvenientBanner) tecLive.findViewById(R.id.cb_home)).getViewPager();
        Fragment f = tecLive.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        return f instanceof OnlineClassFragment ? f.getView() : null;
    }

    /** The items of the online school's list with this id (the seed's courses, its film themes). */
    private static int count(View page, int id) {
        RecyclerView list = page.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
