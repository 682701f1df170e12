package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishTxtActivity;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Text posting and the feed: a text dynamic published from PublishTxtActivity is stored by the server and comes
 * back, with its author and under the auto-chosen category (the shipped seed's first, 1), in the list the feed asks for; liking
 * it then shows in the next load.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTxtFeedTest {
    private AllDyanmicListStatus status;
    private NotifyDynamicData liked;
    private volatile boolean tagsLoaded;

    @Rule
    public final TestRule user = SavedUser.each(this);

    @Subscribe
    public void onList(AllDyanmicListStatus status) {
        this.status = status;
    }

    @Subscribe
    public void onTags(PublishTagStatus status) {
        tagsLoaded = true;
    }

    @Subscribe
    public void onNotify(NotifyDynamicData data) {
        liked = data;
    }

    @Test
    public void publishedTextComesBackInTheFeed() throws Exception {
        ActivityController<PublishTxtActivity> controller = Robolectric.buildActivity(PublishTxtActivity.class).setup();
        PublishTxtActivity activity = controller.get();
        for (int i = 0; i < 1000 && !tagsLoaded; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        String text = "first day on set " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.et_text)).setText(text);
        activity.findViewById(R.id.tv_submit).performClick();
        // the answer's toast reaches the main thread after the screen is told to finish
        assertTrue(StandIns.await(() -> activity.isFinishing() && "posted".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        DynamicActionManager manager = new DynamicActionManager(RuntimeEnvironment.getApplication());
        manager.setRequestTag(42);
        manager.requestList(0, 20, "1");
        DynamicItem post = awaitList(text);
        assertEquals(UserCache.getInstance().getCache().nickname, post.user.nickname);
        assertEquals(42, status.mHashCode);

        manager.like(activity, post.id);
        StandIns.await(() -> liked != null);
        assertEquals("1", liked.islike);
        status = null;
        manager.requestList(0, 20, "");
        post = awaitList(text);
        assertEquals("1", post.like_num);
        assertTrue(post.isZan());
    }

    /** The post with this text in the list that arrives next. */
    private DynamicItem awaitList(String text) throws InterruptedException {
        assertTrue(StandIns.await(() -> status != null));
        for (DynamicItem item : status.list) {
            if (text.equals(item.content)) {
                return item;
            }
        }
        throw new AssertionError("not listed: " + text);
    }
}
