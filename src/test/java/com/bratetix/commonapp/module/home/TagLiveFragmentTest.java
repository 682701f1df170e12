/*
 * Shows TagLiveFragment in a bare FragmentActivity, waits for its list to fill with both seeded
 * lives under the default tag, then picks a tag through TagSelectListener and waits for the list
 * to shrink to that tag's single live.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.pojo.tag.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot tab lists the tags with "all" (id "0") first and all lives (the shipped seed's two),
 * and a tapped tag (Acting) shows only that tag's lives.
 */
@RunWith(RobolectricTestRunner.class)
public class TagLiveFragmentTest {
    @Test
    public void tagsThenLivesOfTheTappedTag() throws Exception {
        // Made ready before the fragment is added, because the fragment asks for its tags and
        // lives as soon as it is attached.
        StandIns.api();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TagLiveFragment fragment = new TagLiveFragment();
        // commitNow attaches the fragment at once, so its views exist before the waits read them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        waitForItems(fragment, 2);
        TagItem first = fragment.tagView.getSelectedTag();
        assertEquals("0", first.id);

        TagItem acting = new TagItem();
        acting.id = "1";
        acting.name = "Acting";
        new TagSelectListener(fragment).onTagClick(acting);
        waitForItems(fragment, 1);
        assertEquals("1", fragment.selectedTagId);
    }

    private static void waitForItems(TagLiveFragment fragment, int count) throws InterruptedException {
        // The adapter is null until the first answer arrives, hence the null check before
        // counting; the wait's own result is ignored here.
        StandIns.await(() -> fragment.recyclerView.getAdapter() != null && fragment.recyclerView.getAdapter().getItemCount() == count);
        // Repeated as an assertion so a timeout reports the expected and actual item counts.
        assertEquals(count, fragment.recyclerView.getAdapter().getItemCount());
    }
}
