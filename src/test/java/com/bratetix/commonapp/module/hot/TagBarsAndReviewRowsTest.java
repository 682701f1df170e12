package com.bratetix.commonapp.module.hot;

import static com.bratetix.commonapp.module.hot.HotPageTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.home.TagLiveFragment;
import com.bratetix.commonapp.module.home.YanYiActivity;
import com.bratetix.commonapp.module.tagdynamic.TagDynamicWithActvity;
import com.bratetix.commonapp.module.yanyi.TecLiveActivity;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import java.util.stream.IntStream;

import lib.viewpager.banner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home's tag bar shows its tags (each has a width); a tap on one filters its lives in place (the shipped seed's Audition
 * tag keeps its one live) and the rows show only real values; the hot page's tag bar selects the
 * tapped tag in place. The teacher screen's
 * 名师点评 tab lists the review categories of the seed as "#name# intro" rows; a row opens the tag
 * page, whose tag bar (its tags each with a width) turns to the tapped category's page in place; on a phone the rows keep room under the
 * type-1 banner.
 */
@RunWith(RobolectricTestRunner.class)
public class TagBarsAndReviewRowsTest {

    @Test
    public void homeTagTapFiltersTheLivesAndHotTagSelectsInPlace() throws Exception {
        HotPageTest.signIn();
        RouteRegistry.registerAll();
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.of("MAINBACTIVITY").start(start, null);
        YanYiActivity home = Robolectric.buildActivity(YanYiActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TagLiveFragment));
        TagLiveFragment lives = (TagLiveFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TagLiveFragment).findFirst().get();
        RecyclerView tags = lives.getView().findViewById(R.id.tagView);
        RecyclerView rows = lives.getView().findViewById(R.id.rv_list);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2 && layOut(tags).getChildCount() == 3);
        assertFalse(texts(rows), texts(rows).matches("(?s).*(null|unKnow).*"));
        assertTrue(tags.getChildAt(0).getWidth() > 0);

        tags.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        await(() -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("[Open audition]"));

        HotFragment2 hot = (HotFragment2) home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        await(() -> layOut(hot.tagView).getChildCount() == 2);
        hot.tagView.getChildAt(1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("1087", hot.tagView.getSelectedTag().id);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void teacherReviewTabListsCategoriesAndTheirTagPageSelectsInPlace() throws Exception {
        HomeFlutterActivity flutter = SeedUser.logIn("13800000001");
        Intent intent = SeedUser.call(flutter, "live_high", null);
        TecLiveActivity tecLive = Robolectric.buildActivity(TecLiveActivity.class, intent).setup().get();
        await(() -> tecLive.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MingShiDianPingFragment));
        View page = tecLive.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MingShiDianPingFragment)
                .findFirst().get().getView();
        RecyclerView rows = page.findViewById(R.id.rv_list);
        onPhone(rows);
        await(() -> texts(rows).equals("[#Acting# Teachers review acting][#Directing# Teachers review directing]")
                && page.findViewById(R.id.hotBannerView).getVisibility() == View.VISIBLE
                && IntStream.of(R.id.recliveView, R.id.simpleliveView, R.id.recusersView).allMatch(id -> ((ViewGroup) page.findViewById(id)).getChildCount() > 0));
        // on a phone the rows keep room under the seed's type-1 banner and the rows of live covers
        onPhone(rows);
        assertTrue(rows.getHeight() > 0);

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(tecLive).getNextStartedActivity();
        FragmentActivity tagPage = Robolectric.buildActivity(TagDynamicWithActvity.class, next).setup().get();
        RecyclerView tags = tagPage.findViewById(R.id.tagView);
        await(() -> layOut(tags).getChildCount() == 2);
        assertTrue(tags.getChildAt(0).getWidth() > 0);
        tags.getChildAt(1).performClick();
        assertNull(shadowOf(tagPage).getNextStartedActivity());
        assertEquals(1, ((ConvenientBanner) tagPage.findViewById(R.id.cb_fragment)).getViewPager().getCurrentItem());
    }

    /** Lays the screen of this view out anew at a phone's size (1080x2280). */
    private static void onPhone(View view) {
        view.requestLayout();
        View root = view.getRootView();
        SeedUser.layOutAsPhone(root);
    }

    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The shown texts of a list's rows, laid out at phone width, each in brackets. */
    private static String texts(RecyclerView list) {
        StringBuilder shown = new StringBuilder();
        collect(layOut(list), shown);
        return shown.toString();
    }

    private static void collect(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
