/*
 * Logs in, starts the wallet through its route key from a bare activity, and builds the wallet
 * from the intent that start produced. After the three charge amounts arrive, the grid is laid out
 * by hand so that its rows exist. The second row is then picked and confirmed, and the pay
 * screen's ChargePayInfo must carry that row's amount as its price.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room wallet lists the recharge amounts (v5/charge/list); the amount picked is the one
 * shown and the one sent to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceRoomActivityTest {

    @Test
    public void pickedAmountIsTheAmountCharged() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A null intent is passed because the wallet route gets no extras here.
        ActivityRouter.of("BALANCEACTIVITY").start(from, null);
        MyBalanceRoomActivity wallet = Robolectric.buildActivity(MyBalanceRoomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        RecyclerView grid = wallet.findViewById(R.id.rv_list);
        StandIns.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Without a measure and a layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; an exact 720 by 1280 pixels gives
        // position 1 its holder.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        View item = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("30", ((TextView) item.findViewById(R.id.tv_balance)).getText().toString());
        // Clicking the row only selects the amount; nothing starts until tv_confirm is clicked.
        item.performClick();
        wallet.findViewById(R.id.tv_confirm).performClick();

        Intent pay = shadowOf(wallet).getNextStartedActivity();
        assertEquals("30", ((ChargePayInfo) pay.getSerializableExtra("CHARGEPAYINFO")).price);
    }
}
