/*
 * Checks payment results that HomeFlutterActivity reports to Flutter as "paySuccess" events on
 * "com.flutter.mini/home". Each test logs in a seed user and builds the home, then either sends
 * "vip_pay" directly or opens PayCourseActivity from the intent a "recharge" call starts. The
 * started Alipay screen is built from its intent, and the test waits until a paySuccess event
 * appears. lastEvent picks the newest such event out of everything else recorded on that channel.
 */
package com.bratetix.commonapp.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.SeedUser;
import com.bratetix.commonapp.StandIns;
import com.bratetix.commonapp.navigation.RouteRegistry;
import com.bratetix.commonapp.widget.activity.pay.PayCourseActivity;
import com.bratetix.lsp.alipay.AliPayActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Flutter's vip_pay by Alipay SDK makes an order on the server and opens the Alipay screen,
 * whose unpaid answer reaches the Flutter page as paySuccess "0"; an order the server refuses
 * shows its message and answers the same. A recharge goes through the pay screen to the same
 * unpaid answer; by WeChat, with no WeChat to take the order, the pay screen, which shows the
 * recharge's amount, tells the user and Flutter.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {
    private HomeFlutterActivity home;

    @Before
    public void setUp() throws Exception {
        RouteRegistry.registerAll();
        StandIns.login("13800000001");
        // Built after login so the home starts with the logged-in user in place.
        home = Robolectric.buildActivity(HomeFlutterActivity.class).setup().get();
    }

    @Test
    public void unpaidAlipayOrderIsReportedToFlutter() throws Exception {
        vipPay("30");
        // A one-element array lets the lambda keep the intent; getNextStartedActivity consumes it,
        // so it must be kept from the call that first sees it.
        Intent[] next = new Intent[1];
        StandIns.await(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(AliPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("30", next[0].getStringExtra("price"));

        // Setting up the Alipay screen runs the payment, whose unpaid outcome reaches Flutter as
        // type "0".
        Robolectric.buildActivity(AliPayActivity.class, next[0]).setup();
        StandIns.await(() -> lastEvent() != null);
        assertEquals("paySuccess", lastEvent().get("action"));
        assertEquals("0", lastEvent().get("type"));
    }

    @Test
    public void refusedOrderShowsTheServerMessage() throws Exception {
        // An empty amount is refused by the server; its message becomes the toast and Flutter
        // still gets type "0".
        vipPay("");
        StandIns.await(() -> lastEvent() != null);
        assertEquals("0", lastEvent().get("type"));
        assertEquals("amount is required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidRechargeThroughThePayScreenIsReportedToFlutter() throws Exception {
        Map<String, Object> item = new HashMap<>();
        item.put("balance", "30");
        Map<String, Object> args = new HashMap<>();
        args.put("detail", item);
        // The "recharge" call starts the pay screen; its intent carries the balance as the price,
        // as "30" here.
        PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class, SeedUser.call(home, "recharge", args)).setup().get();
        pay.findViewById(R.id.aliRL).performClick();
        // The Alipay option must be chosen before tapping pay, else the WeChat path runs instead.
        pay.findViewById(R.id.tv_pay).performClick();
        Intent alipay = SeedUser.waitForStart(pay);
        assertEquals("30", alipay.getStringExtra("price"));

        Robolectric.buildActivity(AliPayActivity.class, alipay).setup();
        StandIns.await(() -> lastEvent() != null);
        assertEquals("0", lastEvent().get("type"));
    }

    @Test
    public void weChatRechargeShowsItsAmountAndAnswersTheUserAndFlutter() throws Exception {
        Map<String, Object> item = new HashMap<>();
        item.put("balance", "98");
        Map<String, Object> args = new HashMap<>();
        args.put("detail", item);
        PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class, SeedUser.call(home, "recharge", args)).setup().get();
        // The shown price is the recharge's balance, "98", before any option is chosen.
        assertEquals("98", ((TextView) pay.findViewById(R.id.tv_pay_price)).getText().toString());
        pay.findViewById(R.id.wxRL).performClick();
        pay.findViewById(R.id.tv_pay).performClick();

        // no WeChat on this phone takes the order
        StandIns.await(() -> lastEvent() != null);
        assertEquals("0", lastEvent().get("type"));
        // With no WeChat to take the order, the user sees the google_pay_failure string.
        assertEquals(pay.getString(R.string.google_pay_failure), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds info = {type: "alipay", pay_type: {androidalitype: "sdk"}, money: {id: "2", money}};
     * "sdk" selects the SDK path that opens AliPayActivity with that money as its price.
     */
    private void vipPay(String money) {
        Map<String, Object> payType = new HashMap<>();
        payType.put("androidalitype", "sdk");
        Map<String, Object> amount = new HashMap<>();
        amount.put("id", "2");
        amount.put("money", money);
        Map<String, Object> info = new HashMap<>();
        info.put("type", "alipay");
        info.put("pay_type", payType);
        info.put("money", amount);
        Map<String, Object> args = new HashMap<>();
        args.put("info", info);
        SeedUser.send(home, "vip_pay", args);
    }

    /**
     * Scans from the newest event back, so a later paySuccess wins over older ones; null until one
     * exists, which the waits rely on.
     */
    private Map<?, ?> lastEvent() {
        List<Object> events = home.getFlutterEngine().getDartExecutor().events("com.flutter.mini/home");
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("paySuccess".equals(((Map<?, ?>) events.get(i)).get("action"))) {
                return (Map<?, ?>) events.get(i);
            }
        }
        return null;
    }
}
