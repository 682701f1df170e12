package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * U59: the seed's tasks are listed; the claimable one (status 1) is claimed with v5/task/ling and
 * the reloaded list shows it claimed (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    /** The seed's claimable task, "Daily sign-in", is its third. */
    private static final int CLAIMABLE = 2;

    @Before
    public void setUp() throws Exception {
        StandIns.login("13800000001");
    }

    @Test
    public void claimingATaskReloadsItAsClaimed() throws Exception {
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitUntil(activity, "1");
        assertEquals("Daily sign-in", activity.tasks.get(CLAIMABLE).name);

        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(CLAIMABLE).itemView.findViewById(R.id.tv_status).performClick();

        waitUntil(activity, "2");
        assertEquals("2", activity.tasks.get(CLAIMABLE).status);
        assertEquals("reward claimed", ShadowToast.getTextOfLatestToast());
    }

    private static void waitUntil(MyTaskActivity activity, String status) throws InterruptedException {
        StandIns.await(() -> activity.tasks.size() > CLAIMABLE && status.equals(activity.tasks.get(CLAIMABLE).status));
        assertEquals(status, activity.tasks.get(CLAIMABLE).status);
    }
}
