package com.bratetix.commonapp.widget.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.StandIns;
import com.bratetix.lsp.alipay.AliPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * R37: paying for a course shows the channels the course offers; Alipay makes the order on the
 * server and opens the Alipay screen, and the pay screen stays open for another try.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCourseActivityTest {

    @Test
    public void alipayMakesTheOrderAndOpensAlipay() throws Exception {
        StandIns.login("13800000001");
        ShouHuPayInfo info = new ShouHuPayInfo();
        info.alipaytype = "sdk";
        info.shouhuid = "9021";
        info.shouhutype = "9021";
        info.price = "30";
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 1);
        intent.putExtra("SHOUHUPAYINFO", info);
        PayCourseActivity pay = Robolectric.buildActivity(PayCourseActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.aliRL).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.wxRL).getVisibility());

        pay.findViewById(R.id.aliRL).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Intent[] next = new Intent[1];
        StandIns.await(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(AliPayActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("30", next[0].getStringExtra("price"));
        assertFalse(pay.isFinishing());
    }
}
