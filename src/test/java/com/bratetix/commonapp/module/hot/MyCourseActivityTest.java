/*
 * Creates a new user who owns a bought course, a subscribed film theme and a review post, then
 * opens My learning through the profile's function opener and checks the rows each tab shows.
 * After a second account comments on the post, a freshly opened screen lists the post under the
 * reviewed tab along with that comment.
 */
package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.hot.kecheng.activity.MyCourseActivity;
import com.bratetix.commonapp.module.personal.PersonalFunctionHelper2;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My learning" opened from the profile's function list shows the course the user
 * bought and the film theme subscribed to; its reviews tab lists the user's teacher-review post
 * under "all" and "not yet reviewed", not under "reviewed"; once the teacher commented, "reviewed" lists it
 * with the teacher's review.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the account created below is settled before the next test
        // starts.
        SavedUser.settle();
    }


    @Test
    public void myLearningTabsShowWhatTheUserHas() throws Exception {
        // A fresh account means each tab holds only what the calls below add to it.
        SavedUser.newUser();
        SavedUser.call("v5/class/buyfree", "roomnumber=900001");
        SavedUser.call("v5/online/collect", "type=1&theme_id=1");
        // The nanoTime suffix makes the text unique, so shows() cannot match a post left over from
        // an earlier run.
        String review = "Review me " + System.nanoTime();
        // The query string is built by hand, so the spaces are encoded as %20.
        SavedUser.call("v5/post", "content=" + review.replace(" ", "%20") + "&video_address=/r.mp4&tag_userids=10002&cateid=1");

        MyCourseActivity activity = open();

        activity.findViewById(R.id.tv_course).performClick();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, "Acting basics")));
        activity.findViewById(R.id.tv_tiku).performClick();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, "Classic films")));

        activity.findViewById(R.id.tv_dianping).performClick();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, review)));
        activity.findViewById(R.id.tv_dianping_no).performClick();
        assertTrue(StandIns.await(() -> SavedUser.shows(activity, review)));
        activity.findViewById(R.id.tv_dianping_on).performClick();
        int[] polls = {0};
        // An absence cannot be awaited, so the counter stays false for 101 checks and turns true
        // on the 102nd, when polls[0] is 101. This gives the tab time to load before the negative
        // assertion.
        StandIns.await(() -> polls[0]++ > 100);
        assertFalse(SavedUser.shows(activity, review));

        // Takes the id of the single post on page 0, which is the review just posted.
        String id = SavedUser.call("v5/post/list", "page=0&num=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The comment must come from a different account, so the test switches login before
        // commenting.
        StandIns.login("13800000002");
        SavedUser.call("v5/post/comment", "id=" + id + "&content=Slow%20down%20the%20second%20line");
        // A new screen loads the reviewed state again, rather than relying on the first screen's
        // lists.
        MyCourseActivity again = open();
        again.findViewById(R.id.tv_dianping).performClick();
        assertTrue(StandIns.await(() -> SavedUser.shows(again, review)));
        again.findViewById(R.id.tv_dianping_on).performClick();
        // The teacher's name and the comment are joined by a full-width colon (U+FF1A).
        assertTrue(StandIns.await(() -> SavedUser.shows(again, review) && SavedUser.shows(again, "Demo teacher\uff1aSlow down the second line")));
    }

    private static MyCourseActivity open() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "mylearning";
        item.name = "My learning";
        PersonalFunctionHelper2.openFunction(profile, item);
        return Robolectric.buildActivity(MyCourseActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }
}
