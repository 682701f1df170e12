package com.bratetix.commonapp.livelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.common.livelist.attention.AttentionUserEvent;
import com.bratetix.commonapp.module.hot.HotPageTest;
import com.bratetix.commonapp.module.hot.KeChengListEvent;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.livelist.hot.GetTecListEvent;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One loader asks for each kind of list in turn; each answer holds what the stand-in stores for
 * that kind (seed lives, teacher, noble and one-to-one users, courses, games, follows, families) and goes to
 * the list that asked for it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListLoaderTest {
    /**
     * Each read and write locks this list, because EventBus deliveries fill it while load() polls
     * and reads it.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onAny(Object event) {
        // A subscriber on Object receives every post. Only events with a public livelist field are
        // kept, and getFields also finds inherited public fields.
        if (java.util.Arrays.stream(event.getClass().getFields()).anyMatch(f -> f.getName().equals("livelist"))) {
            synchronized (events) {
                events.add(event);
            }
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void eachKindListsItsOwnItems() throws Exception {
        HotPageTest.signIn();
        // Registered only after signing in, so recording starts with the loader's requests.
        EventBus.getDefault().register(this);
        LiveListLoader loader = new LiveListLoader(RuntimeEnvironment.getApplication());
        loader.setRequestTag(7);

        // Each string is the ids of the answering list, in order; for example, hot lives give [1,
        // 2] while new lives give [2, 1].
        assertEquals("[1, 2]", load(() -> loader.loadHotLiveList(0, 20), HotLiveStatus.class));
        assertEquals("[1]", load(() -> loader.loadTecList("9"), GetTecListEvent.class));
        assertEquals("[1, 2]", load(loader::loadToutiaoRecList, HotRecStatus.class));
        assertEquals("[2, 1]", load(() -> loader.loadNewLiveList(0, 20), NewLiveListStatus.class));
        assertEquals("[2]", load(() -> loader.loadVoiceHotList(0, 20), HotLiveStatus.class));
        assertEquals("[1]", load(() -> loader.loadVideoHotList(0, 20), HotLiveStatus.class));
        assertEquals("[2]", load(() -> loader.loadVoiceTagList(0, 20, "1087"), TagListStatus.class));
        assertEquals("[1]", load(() -> loader.loadNearbyLive(0, 20, "1", null, null), NearLiveStatus.class));
        assertEquals("[1, 1087]", load(loader::loadLiveCateList, SpecTagLiveListData.class));
        assertEquals("[1]", load(() -> loader.loadGuiZuRecList(0, 4), GuiZuRecListData.class));
        assertEquals("[10002]", load(() -> loader.loadOtoHotListPage(0, 20), OtoHotStatus.class));
        // The first game-show item has no id, so the list's text shows null in its place.
        assertEquals("[null, 1]", load(() -> loader.loadGameShowCateList(0, 20), GameShowListStatus.class));
        assertEquals("[1, 2]", load(() -> loader.loadKeChengList(0, 20, null, null), KeChengListEvent.class));

        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).execute(ApiConfig.baseUrl + "v5/follow/10002?", null, null);
        assertEquals("[1]", load(() -> loader.loadFollowList(0, 20), AttentionUserEvent.class));
        // Only the start of the family list's ids is checked.
        assertTrue(load(() -> loader.loadClanList(0, 20, "1"), ClanListStatus.class).startsWith("[1"));
    }

    /** Starts a load and returns the ids of the one list it answered, checking no other list got it. */
    @SuppressWarnings("unchecked")
    private String load(Runnable request, Class<?> kind) throws Exception {
        synchronized (events) {
            // Cleared before the request, so only events arriving after it are counted.
            events.clear();
        }
        request.run();
        HotPageTest.await(() -> {
            synchronized (events) {
                return events.stream().anyMatch(kind::isInstance);
            }
        });
        // The extra 100 ms gives a second answer routed to the wrong list time to arrive, so the
        // size check below catches it.
        Thread.sleep(100);
        synchronized (events) {
            assertEquals(1, events.size());
            // Reads the livelist field of the single event by reflection and maps each LiveItem to
            // its id; the list's text then reads like [1, 2].
            List<LiveItem> list = (List<LiveItem>) kind.getField("livelist").get(events.get(0));
            return list.stream().map(item -> item.id).collect(Collectors.toList()).toString();
        }
    }
}
