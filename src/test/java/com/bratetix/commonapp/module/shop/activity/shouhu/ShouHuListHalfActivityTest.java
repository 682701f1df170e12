package com.bratetix.commonapp.module.shop.activity.shouhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.navigation.router.ActivityRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The guard sheet (route KAISHOUHUACTIVITY, as a room opens it) lists the packages
 * (v5/vip/guard); opening one costs its price from the balance: the seed fan (1000) buys a month
 * (300) and the sheet shows him among the guards, and as the room's top guard (in total, this month, this week), with the balance left; renewing extends his guard
 * (still one guard); a year (3000) is then
 * refused while the balance is short; at phone size a finger still reaches the privilege rows below the guards.
 */
@RunWith(RobolectricTestRunner.class)
public class ShouHuListHalfActivityTest {
    private volatile boolean anchorLoaded;

    /** The sheet buys only once it holds the anchor's details. */
    @Subscribe
    public void onAnchor(OtherUserData data) {
        anchorLoaded = true;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void guardIsBoughtOnlyWithEnoughBalance() throws Exception {
        RouteRegistry.registerAll();
        Activity from = SeedUser.logIn("13800000005");
        EventBus.getDefault().register(this);
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", "800002");
        intent.putExtra("USERNUMBER", "800002");
        ActivityRouter.of("KAISHOUHUACTIVITY").start(from, intent);
        ShouHuListHalfActivity sheet = Robolectric.buildActivity(ShouHuListHalfActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView packages = sheet.findViewById(R.id.rv_viplist);
        TextView guards = sheet.findViewById(R.id.tv_num_shouhu);
        TextView balance = sheet.findViewById(R.id.tv_balance);
        assertTrue(StandIns.await(() -> anchorLoaded && packages.getAdapter().getItemCount() == 2
                && "Guards: 0".equals(guards.getText().toString()) && "1000".equals(balance.getText().toString())));

        sheet.findViewById(R.id.ll_desc_xufei).performClick();
        sheet.findViewById(R.id.tv_kaitong).performClick();
        assertTrue(StandIns.await(() -> "guard opened: One month".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandIns.await(() -> "Guards: 1".equals(guards.getText().toString()) && "700".equals(balance.getText().toString())));
        // the fan, the room's only guard, tops it in total, this month and this week with his days; then the list under its header with the month he bought left
        RecyclerView list = sheet.findViewById(R.id.rv_guardlist);
        assertTrue(StandIns.await(() -> list.getAdapter().getItemCount() == 6));
        SeedUser.layOutAsPhone(list);
        View top = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Demo fan", ((TextView) top.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(sheet.getString(R.string.kaishouhu_new2_txt_12, "30"), ((TextView) top.findViewById(R.id.tv_day)).getText().toString());
        View month = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Top guard this month", ((TextView) month.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("Charm this month", ((TextView) month.findViewById(R.id.tv_desc_meili)).getText().toString());
        list.scrollToPosition(5);
        SeedUser.layOutAsPhone(list);
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Demo fan", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(sheet.getString(R.string.room_mixuserlist_shouhu_shengyu, "30"), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(sheet.getString(R.string.kaishouhu_new2_txt_5), ((TextView) sheet.findViewById(R.id.tv_desc_xufei)).getText().toString());
        sheet.findViewById(R.id.tv_kaitong).performClick();
        assertTrue(StandIns.await(() -> "guard renewed: One month".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StandIns.await(() -> "400".equals(balance.getText().toString())));
        assertEquals("Guards: 1", guards.getText().toString());

        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        sheet.findViewById(R.id.tv_kaitong).performClick();
        assertTrue(StandIns.await(() -> "balance too low".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Guards: 1", guards.getText().toString());
        // the pay panel closed, a finger reaches the last privilege row below the guards
        SeedUser.tap(sheet, sheet.findViewById(R.id.v_pay_top));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        SeedUser.scrollTo(sheet, sheet.findViewById(R.id.ll_tq_4));
        SeedUser.tap(sheet, sheet.findViewById(R.id.ll_tq_4));
        assertEquals(sheet.getString(R.string.kaishouhu_new2_txt_27), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** At phone size: a finger on a privilege row shows what it gives; the guard list's header row is a line, not a blank user row with Follow. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void privilegeRowTellsWhatItGives() throws Exception {
        RouteRegistry.registerAll();
        Activity from = SeedUser.logIn("13800000005");
        ActivityRouter.of("KAISHOUHUACTIVITY").start(from, new Intent().putExtra("ROOMNUMBER", "800002").putExtra("USERNUMBER", "800002"));
        ShouHuListHalfActivity sheet = Robolectric.buildActivity(ShouHuListHalfActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = sheet.findViewById(R.id.rv_guardlist);
        assertTrue(StandIns.await(() -> "Guards: 0".equals(((TextView) sheet.findViewById(R.id.tv_num_shouhu)).getText().toString()) && list.getAdapter().getItemCount() > 0));
        SeedUser.layOutAsPhone(sheet.getWindow().getDecorView());
        assertNull(list.getChildAt(0).findViewById(R.id.followView));
        ViewGroup row = sheet.findViewById(R.id.ll_tq_1);
        assertEquals("Guard list", ((TextView) row.getChildAt(0)).getText().toString());
        SeedUser.tap(sheet, row);
        assertEquals(sheet.getString(R.string.kaishouhu_new2_txt_24), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
