package com.bratetix.commonapp.module.room.anchor;

import com.bratetix.commonapp.StandIns;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * R4: opened with NEED_STARTSHOW_VIEW (as the start-now form hands it on through PlayLiveActivity),
 * the video room shows its own start form; the show starts on the server only once the form is
 * filled in, with its title and the server tag picked in its tag list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShowViewTest {

    @Test
    public void roomStartsWithTheSetupOfItsOwnForm() throws Exception {
        SeedAnchor.logIn();
        PlayLiveActivity pad = SeedAnchor.open(new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class)
                .putExtra("MODE2", 0).putExtra("NEED_STARTSHOW_VIEW", true));
        FullScreenPushActivity room = SeedAnchor.open(SeedAnchor.next(pad));
        assertTrue(room.findViewById(R.id.tv_startshow_startview).isShown());
        assertNotEquals("\"Room form show\"", String.valueOf(SeedAnchor.room("800001").get("showtitle")));

        SeedAnchor.click(room, R.id.ll_select_live_tag);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_taglist);
        StandIns.await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Acting", ((TextView) room.findViewById(R.id.tv_addtag_startview)).getText().toString());

        ((EditText) room.findViewById(R.id.et_title_startview)).setText("Room form show");
        SeedAnchor.click(room, R.id.tv_startshow_startview);
        StandIns.await(() -> {
            try {
                return StartFormTest.isLive("1") && "Room form show".equals(SeedAnchor.room("800001").get("showtitle").getAsString());
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("Room form show", SeedAnchor.room("800001").get("showtitle").getAsString());
        assertEquals("1", SeedAnchor.room("800001").get("showercateid").getAsString());
        assertTrue(room.findViewById(R.id.tv_startshow_startview) == null);
    }
}
