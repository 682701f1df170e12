package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.avatar.ApiConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/**
 * U11: the hot tab lists the tags with "all" (id "0") first and all lives, and a tapped tag shows
 * only that tag's lives.
 */
@RunWith(RobolectricTestRunner.class)
public class TagLiveFragmentTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        JsonObject seed = JsonParser.parseString("{\"tags\":[{\"id\":\"5\",\"name\":\"Sing\"},{\"id\":\"7\",\"name\":\"Dance\"}],"
                + "\"lives\":[{\"id\":\"1\",\"tag\":\"5\",\"item_type\":\"live\",\"anchor\":{\"id\":\"11\",\"haoma\":\"801\"}},"
                + "{\"id\":\"2\",\"tag\":\"7\",\"item_type\":\"live\",\"anchor\":{\"id\":\"12\",\"haoma\":\"802\"}}]}").getAsJsonObject();
        server = new ApiServer(seed);
        ApiConfig.baseUrl = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tagsThenLivesOfTheTappedTag() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TagLiveFragment fragment = new TagLiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitForItems(fragment, 2);
        TagItem first = fragment.tagView.getSelectedTag();
        assertEquals("0", first.id);

        TagItem sing = new TagItem();
        sing.id = "5";
        sing.name = "Sing";
        new TagSelectListener(fragment).onTagClick(sing);
        waitForItems(fragment, 1);
        assertEquals("5", fragment.selectedTagId);
    }

    private static void waitForItems(TagLiveFragment fragment, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter().getItemCount() == count) {
                break;
            }
            Thread.sleep(20);
        }
        assertEquals(count, fragment.recyclerView.getAdapter().getItemCount());
    }
}
