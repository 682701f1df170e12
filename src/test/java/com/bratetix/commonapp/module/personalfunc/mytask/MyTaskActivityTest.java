/*
 * Drives the task list: it waits for the task at CLAIMABLE to reach a status, clicks that row's
 * status button, and waits for the reloaded list. The second test adds a share. It makes a new
 * user, taps the share task at position 1, shares through the chooser, and then checks the
 * server's own task list through serverStatus instead of the screen. waitUntil and serverStatus
 * are both polled through StandIns.await, because loading, claiming and reporting all finish after
 * the click returns.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The seed's tasks are listed; the claimable one (status 1) is claimed with v5/task/ling and
 * the reloaded list shows it claimed (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MyTaskActivityTest {
    /** The seed's claimable task, "Daily sign-in", is its third. */
    private static final int CLAIMABLE = 2;

    @Before
    public void setUp() throws Exception {
        // Each test logs in before its activity is built, since the list is loaded for the current
        // user.
        StandIns.login("13800000001");
    }

    @Test
    public void claimingATaskReloadsItAsClaimed() throws Exception {
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // Status "1" marks the task as claimable; the claim below must turn it into "2".
        waitUntil(activity, "1");
        assertEquals("Daily sign-in", activity.tasks.get(CLAIMABLE).name);

        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        // An exact 720 by 1280 pixel measure and layout makes the list bind its rows; otherwise
        // the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The click goes to tv_status inside the row, the claim control, not to the row itself.
        list.findViewHolderForAdapterPosition(CLAIMABLE).itemView.findViewById(R.id.tv_status).performClick();

        waitUntil(activity, "2");
        assertEquals("2", activity.tasks.get(CLAIMABLE).status);
        assertEquals("reward claimed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskSharedOnThisScreenIsClaimedAfterTheReload() throws Exception {
        // A fresh user, so the share task starts unshared and claims made by earlier tests do not
        // carry over.
        SavedUser.newUser();
        MyTaskActivity activity = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        waitUntil(activity, "1");
        RecyclerView list = activity.findViewById(R.id.rv_tasks);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        // The share app is installed before the chooser is built and its option clicked.
        StandIns.installWeChat();
        Robolectric.buildActivity(ShareChooseActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get()
                .findViewById(R.id.wxLL).performClick();
        // Status "1" on the server's task 1 shows that the share was reported; the list on screen
        // is still the one loaded before sharing.
        assertTrue(StandIns.await(() -> "1".equals(serverStatus(1))));

        // claiming the sign-in reloads the list, which now offers the shared task's reward
        list.findViewHolderForAdapterPosition(CLAIMABLE).itemView.findViewById(R.id.tv_status).performClick();
        // The claim reloads the list, and only after this reload does position 1 offer the share
        // reward.
        waitUntil(activity, "2");
        // Layout runs again after the reload so that the rebound rows are placed before holder 1
        // is read.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        assertTrue(StandIns.await(() -> "2".equals(serverStatus(1))));
        SavedUser.settle();
    }

    /**
     * Reads one task's status straight from v5/task/list. Checked exceptions are wrapped so that
     * the method can run inside an await lambda.
     */
    private static String serverStatus(int task) {
        try {
            return SavedUser.call("v5/task/list", "").getAsJsonArray().get(task).getAsJsonObject().get("status").getAsString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The size is checked first so that get(CLAIMABLE) cannot throw while the list is still
     * loading; the assert after the await reports both values if the status never arrives.
     */
    private static void waitUntil(MyTaskActivity activity, String status) throws InterruptedException {
        StandIns.await(() -> activity.tasks.size() > CLAIMABLE && status.equals(activity.tasks.get(CLAIMABLE).status));
        assertEquals(status, activity.tasks.get(CLAIMABLE).status);
    }
}
