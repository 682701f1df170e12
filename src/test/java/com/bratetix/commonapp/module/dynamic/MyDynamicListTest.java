/*
 * Opens MyDynamicActivity through PersonalFunctionHelper2.openFunction with a function tag and
 * checks the rows it shows. The open helper builds the list screen from the Intent recorded on a
 * bare activity. It then measures and lays out the RecyclerView inside the await until a row
 * exists. The shows helper searches a view subtree for a TextView with exactly the given text.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SavedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.module.personal.PersonalFunctionHelper2;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "My dynamics" opened from the profile's function list shows a text post the user published
 * (only_txt, no pictures) in its list, without a review row; "my short plays" (MODE 2) lists only the videos published as
 * plays.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicListTest {

    @After
    public void tearDown() throws Exception {
        SavedUser.settle();
    }


    private RecyclerView open(String tag) throws Exception {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionItem item = new FunctionItem();
        item.tag = tag;
        item.name = tag;
        PersonalFunctionHelper2.openFunction(profile, item);
        Intent intent = shadowOf(profile).getNextStartedActivity();
        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Measure and layout repeat on each poll, so rows that arrive with the data are created
        // and laid out at 480x1600.
        StandIns.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            return list.getChildCount() > 0;
        });
        return list;
    }

    @Test
    public void textPostShowsInMyDynamics() throws Exception {
        SavedUser.newUser();
        SavedUser.call("v5/post", "content=Sun%20on%20set&only_txt=1");
        RecyclerView list = open("release");
        assertTrue(shows(list, "Sun on set"));
        // A text-only post shows no review-closed row.
        assertTrue(!shows(list, "Review closed"));
    }

    @Test
    public void shortPlaysListOnlyPlayVideos() throws Exception {
        String me = SavedUser.newUser();
        SavedUser.call("v5/post", "content=Sun%20play&video_address=/a.mp4&playlet=1");
        SavedUser.call("v5/post", "content=Sunday%20clip&video_address=/b.mp4");
        // the play's detail opened once (as the detail screen asks for it): one view
        String play = SavedUser.call("v5/post/list", "userid=" + me + "&playlet=1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        SavedUser.call("v5/post/detail", "id=" + play);
        // its author is live: the row shows the live badge
        SavedUser.call("iumobile/apis/index.php", "action=start_show");
        RecyclerView list = open("playlet");
        SavedUser.call("iumobile/apis/index.php", "action=stop_show");
        // The first row, which must be the play, shows the live badge.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.livingGifView).getVisibility());
        assertTrue(shows(list, "Sun play"));
        assertTrue(!shows(list, "Sunday clip"));
        // The view count reads 1, from the single detail request made above.
        assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_viewnum)).getText().toString());
    }

    /**
     * Checks the view itself before its children, in pre-order, and returns true at the first
     * exact, case-sensitive match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
