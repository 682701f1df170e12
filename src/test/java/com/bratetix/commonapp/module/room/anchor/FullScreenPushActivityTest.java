package com.bratetix.commonapp.module.room.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * R2, R8, R26: the seed user goes live from the "+" menu with a title and a server tag; the room
 * is live on the server, a viewer's chat line shows in the anchor room; leaving stops the show and
 * the summary counts the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenPushActivityTest {

    @Test
    public void goesLiveShowsChatAndEndsWithSummary() throws Exception {
        SeedAnchor.logIn();
        Activity form = SeedAnchor.openStartForm(R.id.liveLL);
        SeedAnchor.pickFirstTag(form, R.id.ll_select_live_tag);
        FullScreenPushActivity room = SeedAnchor.start(form, "Evening show");
        assertEquals("1", SeedAnchor.room("800001").get("live_status").getAsString());
        assertEquals("Evening show", SeedAnchor.room("800001").get("showtitle").getAsString());
        assertEquals("1", SeedAnchor.room("800001").get("showercateid").getAsString());

        try (SeedAnchor.Viewer viewer = new SeedAnchor.Viewer("800001", "10002", "Bob")) {
            viewer.send("{\"cmd\":\"sendChat\",\"fromid\":\"10002\",\"fromname\":\"Bob\",\"content\":\"hello anchor\"}");
            ViewGroup msgs = room.findViewById(R.id.roomMsgRL);
            SeedAnchor.waitFor(() -> shown(msgs).contains("hello anchor"));
            assertTrue(shown(msgs), shown(msgs).contains("hello anchor"));
        }

        room.findViewById(R.id.iv_push_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent summary = SeedAnchor.next(room);
        assertEquals(FinishShowActivity.class.getName(), summary.getComponent().getClassName());
        SeedAnchor.waitFor(() -> notLive());
        assertTrue(notLive());
        FinishShowActivity finish = SeedAnchor.open(summary);
        assertEquals("1", ((TextView) finish.findViewById(R.id.tv_viewercount)).getText().toString());
    }

    static boolean notLive() {
        try {
            return "0".equals(SeedAnchor.room("800001").get("live_status").getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    /** The texts a view shows once laid out on a 720x1280 screen. */
    static String shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return texts(view);
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
