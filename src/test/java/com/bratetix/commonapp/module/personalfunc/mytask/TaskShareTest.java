/*
 * Logs a seed user in, waits for three tasks, and clicks the status button of the share task at
 * position 1. The started intent must be the share chooser, with a registration link that carries
 * the user's id and a task marker. The chooser's share option must start the installed share app's
 * package. A freshly built task activity must then load task 1 as claimable, status "1", because
 * the share was reported.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share task of the seed user opens the share chooser through its route key; a share
 * to WeChat is reported to the API stand-in (v5/share/success), which makes the task claimable.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskShareTest {

    @Test
    public void sharingTheShareTaskMakesItClaimable() throws Exception {
        SeedUser.logIn("13800000001");

        MyTaskActivity tasks = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        // Three tasks must be loaded before position 1 is clicked, or the row would not exist.
        assertTrue(StandIns.await(() -> tasks.tasks.size() == 3));
        RecyclerView list = tasks.findViewById(R.id.rv_tasks);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // An exact measure and layout binds the rows so that the holder at position 1 can be
        // found.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_status).performClick();
        Intent share = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        // The link is built on ApiConfig.webUrl, not on the API base URL.
        assertEquals(ApiConfig.webUrl + "/iumobile/h5/reg.php?u=10001&attr1=task", share.getStringExtra("URL"));

        // The app is installed before the chooser is built, so its share option has something to
        // start.
        StandIns.installWeChat();
        ShareChooseActivity chooser = Robolectric.buildActivity(ShareChooseActivity.class, share).setup().get();
        chooser.findViewById(R.id.wxLL).performClick();
        assertEquals("com.tencent.mm", shadowOf(chooser).getNextStartedActivity().getComponent().getPackageName());

        // A new activity is built instead of reusing tasks, so the list is fetched from the server
        // again after the share.
        MyTaskActivity reloaded = Robolectric.buildActivity(MyTaskActivity.class).setup().get();
        assertTrue(StandIns.await(() -> reloaded.tasks.size() == 3 && "1".equals(reloaded.tasks.get(1).status)));
    }
}
