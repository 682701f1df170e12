/*
 * Opens the call records function from the Flutter home for a logged-in seed account, builds
 * OtoRecordActivity from the returned intent and checks that its list shows exactly one row, named
 * Demo teacher.
 */
package com.bratetix.commonapp.module.record.oto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The call records screen (the "callRecords" function tile) lists the logged-in user's one-to-one calls from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OtoRecordActivityTest {

    @Test
    public void callRecordsFromTheServerAreListed() throws Exception {
        // The Map.of maps are copied into HashMaps, so the call gets mutable maps rather than
        // immutable ones.
        Map<String, Object> info = new HashMap<>(Map.of("tag", "callRecords", "name", "Call records"));
        Intent page = SeedUser.call(SeedUser.logIn("13800000001"), "to_function", new HashMap<>(Map.of("info", info)));
        OtoRecordActivity activity = Robolectric.buildActivity(OtoRecordActivity.class, page).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        StandIns.await(() -> list.getAdapter().getItemCount() >= 1);
        // Measuring and laying out the list in a 1000 by 2000 box binds its visible rows; without
        // it findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The wait accepts one row or more; this pins the count to exactly one.
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Demo teacher", name.getText().toString());
    }
}
