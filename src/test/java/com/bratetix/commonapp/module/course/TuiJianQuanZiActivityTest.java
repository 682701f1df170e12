/*
 * Loads the circles of course 1 with TagListPresenter and receives the result as an EventBus event
 * on a queue. It then opens the offer screen with those circles and taps add, treating the
 * screen's finishing as proof the join went through.
 */
package com.bratetix.commonapp.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.taglist.TagListPresenter;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * After a purchase the circles of the shipped seed's course 1 are loaded and offered; "add" joins them and closes
 * the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class TuiJianQuanZiActivityTest {
    /**
     * Filled by onTags; the test waits at most 5 seconds for one status.
     */
    private final BlockingQueue<DynamicTagStatus> results = new LinkedBlockingQueue<>();

    @Subscribe
    public void onTags(DynamicTagStatus status) {
        results.add(status);
    }

    @Rule
    public final TestRule user = SavedUser.each(this);

    @Test
    public void courseCirclesAreJoined() throws Exception {
        new TagListPresenter(RuntimeEnvironment.getApplication()).loadTags("1");
        DynamicTagStatus status = results.poll(5, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals("Actors", status.tags.get(0).name);

        // The loaded tag list is passed unchanged in the TUIJIANQUANZI extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiJianQuanZiActivity.class).putExtra("TUIJIANQUANZI", status.tags);
        TuiJianQuanZiActivity activity = Robolectric.buildActivity(TuiJianQuanZiActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_add).performClick();
        // The screen closes once add has joined the circles.
        assertTrue(StandIns.await(activity::isFinishing));
    }
}
