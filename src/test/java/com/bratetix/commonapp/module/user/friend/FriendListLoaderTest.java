/*
 * Checks that FriendListLoader sends each server reply to the event type of the list that asked
 * for it: follows arrive as FavListData and fans as FanListData. setUp builds a small follow graph
 * through SavedUser and registers the test on the default EventBus. The two subscribers turn each
 * event into a labelled string of user ids in the shared posted list. The test asks for follows
 * and waits for one post, then asks for fans and waits for a second, so the order in posted
 * follows the order of the requests. tearDown lets SavedUser settle before unregistering.
 */
package com.bratetix.commonapp.module.user.friend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's follows and fans (a new user following the seed's 10003, followed by another new user)
 * come from the server, each reply to the list that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListLoaderTest {
    private String user;
    private String fan;
    /**
     * Synchronized because the subscribers may add from a thread other than the test's while
     * waitForPosts reads the size.
     */
    private final List<Object> posted = java.util.Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // Order matters: the first user follows 10003, then the second user is created and follows
        // the first, so the first user has exactly one follow and one fan.
        user = SavedUser.newUser();
        SavedUser.call("v5/follow/10003", "");
        fan = SavedUser.newUser();
        SavedUser.call("v5/follow/" + user, "");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onFans(FanListData data) {
        posted.add("fans " + ids(data.list));
    }

    @Subscribe
    public void onFollows(FavListData data) {
        posted.add("follows " + ids(data.list));
    }

    @Test
    public void followsThenFansReachOnlyTheirOwnLists() throws Exception {
        FriendListLoader loader = new FriendListLoader(RuntimeEnvironment.getApplication());
        loader.loadFollows(0, 100, user, null);
        waitForPosts(1);
        loader.loadFanList(0, 100, user);
        waitForPosts(2);
        // The pause and the looper run give a late extra post time to arrive, so the exact-string
        // check below would catch a reply delivered twice or to the wrong list.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[follows [10003], fans [" + fan + "]]", String.valueOf(posted));
    }

    /**
     * Keeps the list's order and yields an empty list for an empty reply, printed as "[]".
     */
    private static List<String> ids(ArrayList<FanFavItem> list) {
        List<String> ids = new ArrayList<>();
        for (FanFavItem item : list) {
            ids.add(item.getUser().id);
        }
        return ids;
    }

    private void waitForPosts(int count) throws InterruptedException {
        StandIns.await(() -> posted.size() >= count);
    }
}
