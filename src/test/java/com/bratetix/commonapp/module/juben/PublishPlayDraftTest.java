/*
 * Two Robolectric tests drive PublishPlayActivity through its lifecycle with ActivityController,
 * type into the name and story fields, stop the screen, and then read the stored draft back
 * through SaveCache.getPlayCache on the application context. JUnit applies the SavedUser.each()
 * rule around every test. The second test checks that an emptied field overwrites the earlier text
 * in the draft.
 */
package com.bratetix.commonapp.module.juben;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.cache.SaveCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What is typed into the script form is kept as a draft in SaveCache when the screen stops,
 * and the form shows it again when it is opened next time.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPlayDraftTest {
    @Rule
    public final TestRule user = SavedUser.each();

    @Test
    public void draftIsKeptAndRestored() {
        ActivityController<PublishPlayActivity> first = Robolectric.buildActivity(PublishPlayActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.et_name)).setText("Night Train");
        ((EditText) first.get().findViewById(R.id.et_story)).setText("Two strangers share a berth.");
        // The cache is read only after this pause and stop, so the draft being checked is the one
        // written when the screen stopped.
        first.pause().stop();

        // The story field's text is stored in the draft's summary field.
        assertEquals("Night Train", SaveCache.getPlayCache(RuntimeEnvironment.getApplication()).name);
        assertEquals("Two strangers share a berth.", SaveCache.getPlayCache(RuntimeEnvironment.getApplication()).summary);

        // A new controller builds a new activity instance, so any text in its fields can only come
        // from the saved draft.
        PublishPlayActivity second = Robolectric.buildActivity(PublishPlayActivity.class).setup().get();
        assertEquals("Night Train", ((EditText) second.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Two strangers share a berth.", ((EditText) second.findViewById(R.id.et_story)).getText().toString());
    }

    @Test
    public void aClearedFieldIsClearedInTheDraft() {
        ActivityController<PublishPlayActivity> first = Robolectric.buildActivity(PublishPlayActivity.class).setup();
        ((EditText) first.get().findViewById(R.id.et_story)).setText("Two strangers share a berth.");
        first.pause().stop();

        ActivityController<PublishPlayActivity> second = Robolectric.buildActivity(PublishPlayActivity.class).setup();
        ((EditText) second.get().findViewById(R.id.et_story)).setText("");
        second.pause().stop();
        // An empty string is expected, not null and not the earlier story.
        assertEquals("", SaveCache.getPlayCache(RuntimeEnvironment.getApplication()).summary);
    }
}
