/*
 * Creates an audition activity over HTTP, applies to it from a second account, then opens My
 * activities from the Flutter home tile and checks the first row's type, applier count and host.
 * Afterwards it registers on the default EventBus and asks a presenter tagged 5 for the audition
 * index. The matching XuanJueListEvent is stored in a field that the wait polls, and its first
 * activity_arr entry must be the created title.
 */
package com.bratetix.commonapp.module.hot.xuanjue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.hot.HotPageTest;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJueAdapter;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJueListEvent;
import com.bratetix.commonapp.module.hot.xuanjue.adapter.XuanJuePresenter;
import com.bratetix.commonapp.module.personalfunc.xuanjue.MyXuanJueActivity;
import com.bratetix.commonapp.module.personalfunc.xuanjue.XuanJueFragment;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivityTest;
import com.bratetix.commonapp.util.HttpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An audition activity the user created shows in "my activities" (Flutter "to_function"
 * myactivity), its row with its type, subject, appliers and host, and in the audition index
 * (v5/activity/index) as its activity_arr.
 */
@RunWith(RobolectricTestRunner.class)
public class XuanJueIndexTest {
    /**
     * Declared volatile so that a write from whichever thread EventBus delivers on is seen by the
     * polling check.
     */
    private volatile XuanJueListEvent index;

    @Subscribe
    public void onList(XuanJueListEvent event) {
        // Keeps only the event answering the presenter tagged 5 that carries an index list, and
        // ignores other XuanJueListEvent posts.
        if (event.hashCode == 5 && event.activity_arr != null) {
            index = event;
        }
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so the test unregisters to stop this instance from
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void createdActivityShowsInMyListAndTheIndex() throws Exception {
        HotPageTest.signIn();
        HttpUtil.RequestParams params = new HttpUtil.RequestParams();
        params.add("title", "Spring casting");
        params.add("type", "Feature film");
        params.add("subject", "Comedy");
        // Passing a null callback means the test does not wait on this request. The list read on
        // the next line shows whether the creation went through.
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).execute(ApiConfig.baseUrl + "v5/activity/create?", params, null);
        // Takes the first entry on page 0 as the activity just created.
        String actId = FullScreenPullActivityTest.api("v5/activity/list", "page=0").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        String star = FullScreenPullActivityTest.api("v5/users/login", "mobile=13800000004&password=demo123").get("token").getAsString();
        // This single application is what the row's applier count reflects.
        FullScreenPullActivityTest.api("v5/activity/apply", "act_id=" + actId + "&token=" + star);

        HomeFlutterActivity flutter = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
        SeedUser.tile(flutter, "myactivity", "Mine");
        MyXuanJueActivity mine = Robolectric.buildActivity(MyXuanJueActivity.class, shadowOf(flutter).getNextStartedActivity()).setup().get();
        HotPageTest.await(() -> mine.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof XuanJueFragment));
        Fragment page = mine.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof XuanJueFragment).findFirst().get();
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        HotPageTest.await(() -> list.getAdapter() instanceof XuanJueAdapter && ((XuanJueAdapter) list.getAdapter()).getDatas().stream()
                .anyMatch(item -> item != null && "Spring casting".equals(item.title)));
        // The list must be measured and laid out before it binds rows; otherwise
        // findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Feature film | Comedy", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        // Shows one applier, from the single apply call above.
        assertEquals("1人", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("Demo user", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // Registers only now, just before the index request, so the wait below depends on that
        // request's answer.
        EventBus.getDefault().register(this);
        XuanJuePresenter presenter = new XuanJuePresenter(RuntimeEnvironment.getApplication());
        presenter.setRequestTag(5);
        presenter.requestIndex();
        HotPageTest.await(() -> index != null);
        assertEquals("Spring casting", index.activity_arr.get(0).title);
    }
}
