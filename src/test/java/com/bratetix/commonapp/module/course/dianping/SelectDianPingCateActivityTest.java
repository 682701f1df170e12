/*
 * Opens the category picker with id 2 preselected and waits for the server's categories to appear
 * as text views. It then submits twice: first untouched, to check that the preselected id and name
 * come back, and then after tapping Acting, to check that the new choice replaces them. The find
 * helper walks the view tree for a TextView with exactly the given text.
 */
package com.bratetix.commonapp.module.course.dianping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dianping.SelectDianPingCateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The teacher-review categories of v5/post/cate (the shipped seed's Acting and Directing) are shown with the preselected one chosen; a
 * tap chooses another, and submit hands its id and name back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectDianPingCateActivityTest {
    @Rule
    public final TestRule user = SavedUser.each();

    @Test
    public void chosenCategoryIsHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDianPingCateActivity.class).putExtra("selectCateId", "2");
        SelectDianPingCateActivity activity = Robolectric.buildActivity(SelectDianPingCateActivity.class, intent).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tagsLL);
        // A one-element array lets the await lambda store the found view, since a lambda may only
        // capture effectively final locals.
        TextView[] acting = new TextView[1];
        assertTrue(StandIns.await(() -> (acting[0] = find(tags, "Acting")) != null));

        activity.findViewById(R.id.tv_submit).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result key is selectCateid with a lower-case id, unlike the selectCateId extra sent
        // in.
        assertEquals("2", shadow.getResultIntent().getStringExtra("selectCateid"));
        assertEquals("Directing", shadow.getResultIntent().getStringExtra("selectCateName"));

        acting[0].performClick();
        activity.findViewById(R.id.tv_submit).performClick();
        // The same shadow is read again, so getResultIntent now returns the result set by the
        // second submit.
        assertEquals("1", shadow.getResultIntent().getStringExtra("selectCateid"));
        assertEquals("Acting", shadow.getResultIntent().getStringExtra("selectCateName"));
    }

    /**
     * Searches in pre-order: a child TextView is compared before the subtree of the next child is
     * entered, and the first exact, case-sensitive match wins. It returns null when nothing
     * matches.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
