/*
 * Exercises the post screens against the API server. Each test creates posts through
 * SavedUser.call as one user and often switches to a second user. It then opens MyDynamicActivity
 * or DynamicProjectActivity, either through PersonalFunctionHelper2.openFunction or from a
 * logged-in home screen. Finally it taps controls in the first row and checks the outcome by
 * reading the server back or by the text shown. EventBus subscriptions on the test instance
 * capture work-detail, work-collect and buy notices. Only the tests that need them register, and
 * tearDown unregisters after SavedUser.settle().
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeFlutterActivity;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkCollectEvent;
import com.bratetix.commonapp.module.dynamic.activity.event.WorkDetailEvent;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishManager;
import com.bratetix.commonapp.module.personal.PersonalFunctionHelper2;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;

/**
 * Another user's dynamic in a list is reported through the row's report menu and the reason
 * page (v5/jubao/add); a paid post of another user unlocks through the pay dialog, charged once, its author
 * pays nothing and a buyer short of coins is told so; a video post is liked and a project's post, its picture row and author's avatar shown, saved from their rows. PublishManager collects a work and its detail then reads collected.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicActionsTest {
    /**
     * Set by onDetail from the bus. The work test clears it before its second load, so its await
     * waits for the new event.
     */
    private WorkDetailEvent detail;
    private WorkCollectEvent collected;
    /**
     * Written from the EventBus callback, hence an AtomicInteger. Only notices with isbuy equal to
     * "1" are counted.
     */
    private final java.util.concurrent.atomic.AtomicInteger bought = new java.util.concurrent.atomic.AtomicInteger();

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void otherUsersDynamicIsReportedFromTheList() throws Exception {
        SavedUser.newUser();
        SavedUser.call("v5/post", "content=Report%20me&only_txt=1");
        // Takes the id of the newest post (page 0, one item), which the final check matches
        // against jubao_id.
        String id = SavedUser.call("v5/post/list", "page=0&num=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The second newUser switches users, so the collected post belongs to someone else and its
        // row offers the report icon.
        SavedUser.newUser();
        SavedUser.call("v5/post/collect", "id=" + id);

        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = "dynamic_collect";
        item.name = "Collected";
        // openFunction with tag dynamic_collect only records a start on the bare activity, and
        // that Intent builds the collected list.
        PersonalFunctionHelper2.openFunction(profile, item);
        MyDynamicActivity list = Robolectric.buildActivity(MyDynamicActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Report me")));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.getChildAt(0).findViewById(R.id.iv_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dynamic_report).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The reason page's class is taken from the started Intent's component and built by
        // reflection.
        Activity reason = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        RecyclerView reasons = reason.findViewById(R.id.rv_list);
        // Measuring and laying out at 480x1600 makes the RecyclerView create its rows, so child 0
        // exists to be clicked.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 480, 1600);
        reasons.getChildAt(0).performClick();
        reason.findViewById(R.id.tv_submit).performClick();
        ApiServer api = StandIns.api();
        // Succeeds once any stored v5/jubao/add request carries this post's id as jubao_id.
        assertTrue(StandIns.await(() -> api.stored("v5/jubao/add").stream().anyMatch(r -> id.equals(r.get("jubao_id").getAsString()))));
    }

    /** Another user's paid post, collected, shows its lock in the collected list; the pay dialog unlocks it from the balance, once on a double tap. */
    @Test
    public void paidPostIsUnlockedThroughThePayDialog() throws Exception {
        SavedUser.newUser();
        SavedUser.call("v5/post", "content=Behind%20the%20scenes&imgs=/still.jpg&notfree=1");
        String id = SavedUser.call("v5/post/list", "page=0&num=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Seed user 13800000004 logs in, and its token replaces the author's, so the collect and
        // the purchase are made by the buyer (user 10004 below).
        HomeFlutterActivity home = SeedUser.logIn("13800000004");
        SavedUser.token = UserCache.getInstance().getCache().token;
        SavedUser.call("v5/post/collect", "id=" + id);
        SeedUser.tile(home, "dynamic_collect", "Collected");
        MyDynamicActivity list = Robolectric.buildActivity(MyDynamicActivity.class, SeedUser.waitForStart(home)).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Unlock")));
        // Before the purchase, the row shows Unlock and hides the post text.
        assertTrue(!SavedUser.shows(list, "Behind the scenes"));
        // Registered only now, so that bought counts just the notices caused by the taps below.
        EventBus.getDefault().register(this);
        // Adding 0 reads user 10004's balance without changing it, giving the value before the
        // purchase.
        String balance = ApiServer.addBalance("10004", 0);
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_unlock).performClick();
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        ok.performClick();
        // A second tap on the same OK view checks that a double tap pays once.
        ok.performClick();
        // bought must reach 2, one buy notice per tap. The next line still requires the balance to
        // drop by exactly 10: for example, from 100 to 90.
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Unlocked") && SavedUser.shows(list, "Behind the scenes") && bought.get() == 2));
        assertEquals(Long.parseLong(balance) - 10, Long.parseLong(ApiServer.addBalance("10004", 0)));
        // is_buy read from the post detail confirms the purchase is stored on the server for this
        // user.
        assertEquals("1", SavedUser.call("v5/post/detail", "id=" + id).getAsJsonObject().get("is_buy").getAsString());
    }

    /** The author reads his own paid post; a buyer without coins is told the balance is short, not that it is unlocked. */
    @Test
    public void authorHoldsHisPaidPostAndAShortBuyerIsRefused() throws Exception {
        SavedUser.newUser();
        SavedUser.call("v5/post", "content=Rehearsal%20notes&imgs=/still.jpg&notfree=1");
        String id = SavedUser.call("v5/post/list", "page=0&num=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The author's own list (tag release) shows his paid post's text and no Unlock control.
        MyDynamicActivity own = open("release");
        assertTrue(StandIns.await(() -> SavedUser.shows(own, "Rehearsal notes")));
        assertTrue(!SavedUser.shows(own, "Unlock"));

        // A brand-new user is the buyer here, and the buy is expected to be refused with the
        // balance-too-low toast.
        SavedUser.newUser();
        SavedUser.call("v5/post/collect", "id=" + id);
        MyDynamicActivity list = open("dynamic_collect");
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Unlock")));
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_unlock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(StandIns.await(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast())));
        Thread.sleep(3000); // the refresh after the answer runs on a thread of its own
        SavedUser.settle();
        // No alert dialog is left open and the row still reads Unlock, so the refused purchase
        // unlocked nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(SavedUser.shows(list, "Unlock"));
    }

    /** The follow button of a collected post's row follows its author, and the row shows him followed when the list opens again. */
    @Test
    public void authorFollowedFromARowShowsFollowed() throws Exception {
        String author = SavedUser.newUser();
        SavedUser.call("v5/post", "content=Follow%20me&only_txt=1");
        String id = SavedUser.call("v5/post/list", "page=0&num=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        SavedUser.newUser();
        SavedUser.call("v5/post/collect", "id=" + id);
        MyDynamicActivity list = open("dynamic_collect");
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Follow")));
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.iv_status).performClick();
        // follows() returns the JSON text of the current user's follow list, and the check looks
        // for the author's id as a quoted id field.
        assertTrue(StandIns.await(() -> follows().contains("\"id\":\"" + author + "\"")));
        // A freshly opened list shows the state fetched from the server, not only the tapped row's
        // own change.
        MyDynamicActivity again = open("dynamic_collect");
        assertTrue(StandIns.await(() -> SavedUser.shows(again, "Following")));
    }

    /** The like of a video post in My posts, reached from the home's tile, is stored for the user. */
    @Test
    public void videoPostIsLikedFromMyPosts() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        SavedUser.token = UserCache.getInstance().getCache().token;
        SavedUser.call("v5/post", "content=Like%20my%20clip&video_address=/clip.mp4");
        String id = SavedUser.call("v5/post/list", "page=0&num=1&userid=").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        SeedUser.tile(home, "release", "My posts");
        MyDynamicActivity list = Robolectric.buildActivity(MyDynamicActivity.class, SeedUser.waitForStart(home)).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(list, "Like my clip")));
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.likeLL).performClick();
        // The like is confirmed by reading iszan from the post detail on the server.
        assertTrue(StandIns.await(() -> "1".equals(post(id, "iszan"))));
    }

    /** A project's post is saved from the project's updates (Flutter to_projectUpdate), its row then reads Saved and a second tap unsaves it. */
    @Test
    public void projectPostIsSavedFromItsProject() throws Exception {
        HomeFlutterActivity home = SeedUser.logIn("13800000002");
        SavedUser.token = UserCache.getInstance().getCache().token;
        // A nanoTime project id keeps this project's posts apart from those of other runs, so the
        // list filtered by project_id has this post first.
        String project = String.valueOf(System.nanoTime());
        SavedUser.call("v5/post", "content=Set%20day&imgs=/set.jpg&project_id=" + project);
        String id = SavedUser.call("v5/post/list", "page=0&num=1&project_id=" + project).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        Activity updates = Robolectric.buildActivity(com.bratetix.commonapp.module.dynamic.activity.DynamicProjectActivity.class,
                SeedUser.call(home, "to_projectUpdate", new java.util.HashMap<>(java.util.Map.of("projectId", project, "userid", "10002")))).setup().get();
        assertTrue(StandIns.await(() -> SavedUser.shows(updates, "Set day")));
        View pictures = ((RecyclerView) updates.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.sixpicView);
        // The picture row must be at least a fifth as tall as it is wide: a 500-wide row needs a
        // height of 100 or more.
        assertTrue(pictures.getHeight() * 5 >= pictures.getWidth());
        View avatar = ((RecyclerView) updates.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.avatarView);
        // The avatar must be laid out square and more than one pixel high.
        assertTrue(avatar.getHeight() > 1 && avatar.getHeight() == avatar.getWidth());
        ((RecyclerView) updates.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.collectLL).performClick();
        assertTrue(StandIns.await(() -> "1".equals(post(id, "is_collect")) && SavedUser.shows(updates, "Saved")));
        SeedUser.tap(updates, ((RecyclerView) updates.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.collectLL));
        // The second tap unsaves: is_collect returns to 0 and the row label back to Save.
        assertTrue(StandIns.await(() -> "0".equals(post(id, "is_collect")) && SavedUser.shows(updates, "Save")));
    }

    /**
     * Reads one field of the post detail as a string. Checked exceptions become AssertionError, so
     * callers such as await lambdas need not handle them.
     */
    private static String post(String id, String field) {
        try {
            return SavedUser.call("v5/post/detail", "id=" + id).getAsJsonObject().get(field).getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the follow list of the user currently held in UserCache, as JSON text.
     */
    private static String follows() {
        try {
            return SavedUser.call("v5/follows", "user_id=" + UserCache.getInstance().getCache().userid).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Builds MyDynamicActivity for a function tag from the Intent that openFunction records on a
     * bare activity. The name is set to the tag because no label is checked.
     */
    private static MyDynamicActivity open(String tag) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = tag;
        item.name = tag;
        PersonalFunctionHelper2.openFunction(profile, item);
        return Robolectric.buildActivity(MyDynamicActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    @Test
    public void workIsCollectedAndItsDetailSaysSo() throws Exception {
        // The work is created by a new user, so its first detail reads is_collect "0".
        SavedUser.newUser();
        String work = SavedUser.call("v5/work/post", "name=Short%20film&status=1").getAsJsonObject().get("work_id").getAsString();
        EventBus.getDefault().register(this);
        PublishManager manager = new PublishManager(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loadWorkDetail(activity, work);
        assertTrue(StandIns.await(() -> detail != null));
        assertEquals("0", detail.data.is_collect);
        manager.collectWork(activity, work);
        // The collect event must arrive before the detail is loaded again.
        assertTrue(StandIns.await(() -> collected != null));
        // Cleared so that the next await waits for the reload's event and not the first one.
        detail = null;
        manager.loadWorkDetail(activity, work);
        assertTrue(StandIns.await(() -> detail != null));
        assertTrue(detail.data.isCollect());
    }

    /**
     * With no thread mode given, greenrobot EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onDetail(WorkDetailEvent event) {
        detail = event;
    }

    @Subscribe
    public void onBought(com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData event) {
        if ("1".equals(event.isbuy)) {
            bought.incrementAndGet();
        }
    }

    @Subscribe
    public void onCollect(WorkCollectEvent event) {
        collected = event;
    }
}
